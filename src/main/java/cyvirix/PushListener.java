package cyvirix;

/**
 * Représente un écouteur de push CyviRix. Il faut l'ajouter dans la liste des listener d'un CyvirixClient pour qu'il soit actif.
 * 
 */
public interface PushListener {
    
    /**
     * Méthode appelée par le CyvirixClient auquel elle est ajouté lorsqu'un push de type note est reçu.
     * @param title La variable title de l'objet lié au push sur l'appareil.
     * @param body La variable body de l'objet lié au push sur l'appareil.
     */
    public void pushReceived(String title, String body);
    
}
