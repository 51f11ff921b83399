package cyvirix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.iharder.jpushbullet2.AbstractPushbulletListener;
import net.iharder.jpushbullet2.Device;
import net.iharder.jpushbullet2.Push;
import net.iharder.jpushbullet2.PushbulletEvent;
import net.iharder.jpushbullet2.PushbulletException;

/**
 * Classe principale permettant à utiliser les classes reliées au Cyvirix du projet. Les objets instanciés allument une connexion avec les appareils liés au compte
 * Cyvirix, et l'appareil créé pour ce programme sur Cyvirix. Les objets créés extraient les pushs posés dans le dossier de messages du Cyvirix, et ceux qui n'ont pas été 
 * classés au préalable envoyés aux PushListeners en ayant lu les body et title des pushs.
 * 
 */
public class CyvirixClient {
    
    /**
     * Devices are matched on this exact nickname. The first run creates a device with it, and
     * later runs reuse that device.
     */
    private static final String DEFAULT_NICKNAME = "Raspberry Pi";
    
    private net.iharder.jpushbullet2.CyvirixClient client;
    private List<PushListener> listeners;
    
    private String iden;
    /**
     * Creation time of the startup note, as the server reports it. Only pushes created strictly
     * after it reach the listeners.
     */
    private double timestamp;
    
    /**
     * Construit l'objet en demandant l'ensemble de ses appareils, puis en regardant s'il contient l'appareil voulu par ce programme.
     * Si l'appareil Raspberry Pi ne se trouve pas déjà parmi les appareils du compte, alors il est créé.
     * Lève une IOException si un autre problème de connexion empêche de créer l'appareil. 
     * @param key clé d'API Cyvirix.
     */
    public CyvirixClient(final String key) throws IOException{
        
        try {
            client = new net.iharder.jpushbullet2.CyvirixClient(key);
            
            boolean isCreated = false;
            // Devices without a nickname are skipped. If several carry the nickname, the last one
            // listed provides iden.
            for (Device dev : client.getDevices()) {
                if(dev.getNickname() != null){
                    if(dev.getNickname().equals(DEFAULT_NICKNAME)){
                        isCreated = true;
                        this.iden = dev.getIden();
                    }
                }
            }
            
            if(!isCreated){
                this.iden = client.createDevice(DEFAULT_NICKNAME).getIden();
            }
            
            // The startup note is also sent to this program's own device. Its creation time
            // becomes the cut-off for incoming pushes.
            String result = client.sendNote(null, "Raspberry PI", "I'm online!", iden);
            // The JSON reply is cut at "created": and the following comma, so a reply containing
            // "created":12.5, gives 12.5. A reply without that key throws an unchecked exception,
            // not an IOException.
            this.timestamp = Double.parseDouble(result.split("\"created\":")[1].split(",")[0]);    
            
            this.listeners = Collections.synchronizedList(new ArrayList<>());
            client.addCyvirixListener(new InternalListener());
            client.startWebsocket();
        } catch (PushbulletException ex) {
            // Only the library's message is kept in the IOException.
            throw new IOException(ex.getMessage());
        }
        
    }
    
    /**
     * Ajoute un push de type note à envoyer à l'appareil lié à l'objet CyvirixClient.
     * @param title le title du push, visible dès la notification de CyviRix
     * @param body le body du push, seulement visible dans le push.
     * @throws IOException Peut lever une erreur si la connexion échoue. Voir net.iharder.jpushbullet2.CyvirixClient.sendNote(String,String,String,String) pour voir les raisons principales.
     */
    public void pushNote(final String title, final String body) throws IOException{
        try {
            // Notes target this program's own device, so each one also arrives back at the
            // listeners.
            client.sendNote(null, title, body, iden);
        } catch (PushbulletException ex) {
            throw new IOException(ex.getMessage());
        }
    }
    
    /**
     * Ajoute un push de type fichier à envoyer à l'appareil lié à l'objet CyvirixClient.
     * @param path path du fichier à envoyer.
     * @param body le body du push, seulement visible dans le push.
     * @throws IOException Peut lever une erreur si la connexion échoue. Voir net.iharder.jpushbullet2.CyvirixClient.sendFile pour voir les raisons principales.
     */    
    public void pushFile(final String path, final String body) throws IOException{
        try {
            client.sendFile(null, new File(path), body, iden);
        } catch (PushbulletException ex) {
            throw new IOException(ex.getMessage());
        }
    }
    
    /**
     * Ajoute un écouteur à la liste des PushListeners gérés par l'objet.
     * @param listener l'écouteur.
     */
    public boolean addListener(final PushListener listener){
        return this.listeners.add(listener);
    }
    
    /**
     * Supprime un écouteur de la liste des PushListeners gérés par l'objet.
     * @param listener l'écouteur.
     */    
    public boolean removeListener(final PushListener listener){
        return this.listeners.remove(listener);
    }
    
    /**
     * Supprime tous les écouteurs gérés par cet objet.
     */
    public void clearListeners(){
        this.listeners.clear();
    }
    
    private class InternalListener extends AbstractPushbulletListener{

        public InternalListener(){
            
        }        
        
        @Override
        public void pushReceived(PushbulletEvent pushEvent) {
            List<Push> pushes = pushEvent.getPushes();
            for (Push push : pushes) {                
                // The strict comparison excludes the startup note itself and anything older.
                if(push.getCreated() > timestamp){
                    // Only active, undismissed notes aimed at this device are forwarded. Pushes
                    // with no target device are ignored.
                    if(push.isActive() && !push.isDismissed()){
                        if(push.getTarget_device_iden() != null){
                            if(push.getTarget_device_iden().equals(iden)){
                                if(push.getType().equals("note")){
                                    // Iterating a synchronized list needs its lock. Listeners run
                                    // while it is held, so add and remove calls from other threads
                                    // wait.
                                    synchronized(listeners){
                                        for (PushListener listener : listeners) {
                                            listener.pushReceived(push.getTitle(), push.getBody());
                                        }
                                    }
                                }
                            }
                        }           
                    }
                }
            }
        }        
        
    }
}
