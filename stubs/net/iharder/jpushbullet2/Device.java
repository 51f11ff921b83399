package net.iharder.jpushbullet2;

import java.util.Properties;

/**
 * Stand-in (stubs/) de la bibliothèque cliente de Cyvirix : un appareil du compte, lu de son
 * fichier.
 */
public class Device {

    private final Properties properties;

    Device(Properties properties) {
        this.properties = properties;
    }

    public String getIden() {
        return properties.getProperty("iden");
    }

    public String getNickname() {
        return properties.getProperty("nickname");
    }
}
