package net.iharder.jpushbullet2;

/**
 * Stand-in (stubs/) de la bibliothèque cliente de Cyvirix : erreur du dossier qui tient le compte.
 */
public class PushbulletException extends Exception {

    public PushbulletException(String message) {
        super(message);
    }
}
