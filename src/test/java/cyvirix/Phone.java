/*
 * Test helper that plays the user's phone. The constructor looks up the device nicknamed Raspberry
 * Pi, registers a listener that adds every pushed batch to received, and then starts the client's
 * listening thread. ask sends a note to that device and polls received for pushes that are newer
 * than the note and target the same device.
 */
package cyvirix;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.iharder.jpushbullet2.AbstractPushbulletListener;
import net.iharder.jpushbullet2.Device;
import net.iharder.jpushbullet2.Push;
import net.iharder.jpushbullet2.PushbulletEvent;

/**
 * Le téléphone de la personne, pour les tests : envoie des notes à l'appareil Raspberry Pi et
 * recueille les pushs qui lui arrivent.
 */
public class Phone {

    /**
     * A copy-on-write list, because the listener thread appends while test threads stream over it.
     */
    public final List<Push> received = new CopyOnWriteArrayList<>();
    private final net.iharder.jpushbullet2.CyvirixClient client = new net.iharder.jpushbullet2.CyvirixClient(null);
    /**
     * Null if no device has the nickname; after() then throws NullPointerException once a push
     * newer than the note is seen.
     */
    private String iden;

    public Phone() throws Exception {
        // If several devices share the nickname, the last one listed is used.
        for (Device device : client.getDevices()) {
            if (device.getNickname().equals("Raspberry Pi")) {
                iden = device.getIden();
            }
        }
        client.addCyvirixListener(new AbstractPushbulletListener() {
            @Override
            public void pushReceived(PushbulletEvent pushEvent) {
                received.addAll(pushEvent.getPushes());
            }
        });
        // Started last, so no batch can arrive before the listener is registered.
        client.startWebsocket();
    }

    /**
     * Envoie la note, attend la première réponse au plus wait ms, puis encore 2 s pour voir si
     * d'autres suivent, et retourne les pushs arrivés à l'appareil après la note.
     */
    public List<Push> ask(String body, long wait) throws Exception {
        String json = client.sendNote(null, "", body, iden);
        // Extracts the created timestamp by splitting the returned JSON text: for
        // ...,"created":1.5,... it takes 1.5. A missing field throws
        // ArrayIndexOutOfBoundsException.
        double created = Double.parseDouble(json.split("\"created\":")[1].split(",")[0]);
        long end = System.currentTimeMillis() + wait;
        // Polls every 100 ms until a reply shows up or wait ms pass. A timeout is not an error;
        // the caller gets an empty list.
        while (after(created).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // The extra 2 s lets callers assert the exact number of replies, not just that one
        // arrived.
        Thread.sleep(2000);
        return after(created);
    }

    private List<Push> after(double created) {
        // Strictly newer than the note, so the note itself and replies to earlier asks are
        // excluded; the device filter drops pushes meant for other devices.
        return received.stream().filter(push -> push.getCreated() > created && iden.equals(push.getTarget_device_iden())).collect(Collectors.toList());
    }
}
