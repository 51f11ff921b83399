package net.iharder.jpushbullet2;

/**
 * Stand-in (stubs/) de la bibliothèque cliente de Cyvirix : écouteur des nouveaux pushs du compte.
 */
public abstract class AbstractPushbulletListener {

    public abstract void pushReceived(PushbulletEvent pushEvent);
}
