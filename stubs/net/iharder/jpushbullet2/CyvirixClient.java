package net.iharder.jpushbullet2;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in (stubs/) du service de push Cyvirix et de sa bibliothèque cliente, qu'aucun registre ne
 * sert. Les appareils et les pushs du compte sont gardés dans un dossier de cette machine
 * (propriété système cyvirix.dir, par défaut le dossier cyvirix du dossier courant), un fichier
 * chacun, que d'autres processus partagent. La clé d'API n'est pas vérifiée. La méthode main joue
 * le téléphone de la personne : elle envoie une note à un appareil et affiche les réponses.
 */
public class CyvirixClient {

    private static final long POLL_DELAY = 200;
    private static final long PHONE_WAIT = 10000;

    private final File devices, pushes, files;
    private final List<AbstractPushbulletListener> listeners = new CopyOnWriteArrayList<>();

    public CyvirixClient(String key) {
        File dir = new File(System.getProperty("cyvirix.dir", "cyvirix"));
        this.devices = new File(dir, "devices");
        this.pushes = new File(dir, "pushes");
        this.files = new File(dir, "files");
        devices.mkdirs();
        pushes.mkdirs();
        files.mkdirs();
    }

    public List<Device> getDevices() throws PushbulletException {
        List<Device> list = new ArrayList<>();
        for (File file : list(devices)) {
            list.add(new Device(load(file)));
        }
        return list;
    }

    public Device createDevice(String nickname) throws PushbulletException {
        Properties properties = new Properties();
        properties.setProperty("iden", UUID.randomUUID().toString());
        properties.setProperty("nickname", nickname);
        store(devices, properties.getProperty("iden"), properties);
        return new Device(properties);
    }

    /**
     * Envoie une note à l'appareil et retourne le push créé, en JSON.
     */
    public String sendNote(String email, String title, String body, String deviceIden) throws PushbulletException {
        return send("note", title, body, null, deviceIden).toString();
    }

    /**
     * Garde une copie du fichier dans le dossier du compte et l'envoie à l'appareil ; retourne le
     * push créé, en JSON.
     */
    public String sendFile(String email, File file, String body, String deviceIden) throws PushbulletException {
        File copy = new File(files, UUID.randomUUID() + "-" + file.getName());
        try {
            Files.copy(file.toPath(), copy.toPath());
        } catch (IOException ex) {
            throw new PushbulletException(ex.toString());
        }
        return send("file", null, body, copy.getAbsolutePath(), deviceIden).toString();
    }

    public void addCyvirixListener(AbstractPushbulletListener listener) {
        listeners.add(listener);
    }

    /**
     * Lance le fil qui surveille le dossier des pushs et remet chaque lot de nouveaux pushs aux
     * écouteurs. Le premier lot tient tous les pushs déjà présents. Le fil n'est pas un démon : il
     * garde le programme en vie, comme le ferait la connexion au service.
     */
    public void startWebsocket() {
        new Thread("cyvirix-websocket") {
            @Override
            public void run() {
                Set<String> seen = new HashSet<>();
                while (true) {
                    try {
                        List<Push> batch = new ArrayList<>();
                        for (File file : list(pushes)) {
                            if (seen.add(file.getName())) {
                                batch.add(new Push(load(file)));
                            }
                        }
                        if (!batch.isEmpty()) {
                            for (AbstractPushbulletListener listener : listeners) {
                                try {
                                    listener.pushReceived(new PushbulletEvent(batch));
                                } catch (RuntimeException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        sleep(POLL_DELAY);
                    } catch (PushbulletException | InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }.start();
    }

    private Push send(String type, String title, String body, String fileUrl, String deviceIden) throws PushbulletException {
        long now = System.currentTimeMillis();
        Properties properties = new Properties();
        properties.setProperty("iden", UUID.randomUUID().toString());
        properties.setProperty("type", type);
        properties.setProperty("active", "true");
        properties.setProperty("dismissed", "false");
        properties.setProperty("created", Double.toString(now / 1000.0));
        properties.setProperty("target_device_iden", deviceIden);
        for (String[] entry : new String[][]{{"title", title}, {"body", body}, {"file_url", fileUrl}}) {
            if (entry[1] != null) {
                properties.setProperty(entry[0], entry[1]);
            }
        }
        // Names begin with the creation time, so the sorted listing gives the pushes in order.
        store(pushes, now + "-" + properties.getProperty("iden"), properties);
        return new Push(properties);
    }

    private static List<File> list(File dir) throws PushbulletException {
        File[] found = dir.listFiles((parent, name) -> name.endsWith(".properties"));
        if (found == null) {
            throw new PushbulletException("Cannot read " + dir);
        }
        Arrays.sort(found);
        return Arrays.asList(found);
    }

    private static Properties load(File file) throws PushbulletException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException ex) {
            throw new PushbulletException(ex.toString());
        }
        return properties;
    }

    /**
     * Écrit d'abord un fichier temporaire puis le renomme, pour qu'aucun lecteur ne voie un
     * fichier à moitié écrit.
     */
    private static void store(File dir, String name, Properties properties) throws PushbulletException {
        File temporary = new File(dir, name + ".tmp");
        try {
            try (Writer writer = Files.newBufferedWriter(temporary.toPath(), StandardCharsets.UTF_8)) {
                properties.store(writer, null);
            }
            Files.move(temporary.toPath(), new File(dir, name + ".properties").toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException ex) {
            throw new PushbulletException(ex.toString());
        }
    }

    /**
     * Le téléphone : envoie la note (titre, corps) à l'appareil nommé, puis affiche pendant 10
     * secondes les pushs qui arrivent à cet appareil.
     *
     * @param args surnom de l'appareil, titre, corps.
     */
    public static void main(String[] args) throws PushbulletException, InterruptedException {
        CyvirixClient phone = new CyvirixClient(null);
        String iden = null;
        for (Device device : phone.getDevices()) {
            if (device.getNickname().equals(args[0])) {
                iden = device.getIden();
            }
        }
        if (iden == null) {
            throw new PushbulletException("No device named " + args[0]);
        }
        final String target = iden;
        final Push note = phone.send("note", args[1], args[2], null, target);
        System.out.println("sent " + note);
        phone.addCyvirixListener(new AbstractPushbulletListener() {
            @Override
            public void pushReceived(PushbulletEvent pushEvent) {
                for (Push push : pushEvent.getPushes()) {
                    if (push.getCreated() > note.getCreated() && target.equals(push.getTarget_device_iden())) {
                        System.out.println("received " + push);
                    }
                }
            }
        });
        phone.startWebsocket();
        Thread.sleep(PHONE_WAIT);
        System.exit(0);
    }
}
