package net.iharder.jpushbullet2;

import java.util.Properties;

/**
 * Stand-in (stubs/) de la bibliothèque cliente de Cyvirix : un push du compte, lu de son fichier.
 */
public class Push {

    private final Properties properties;

    Push(Properties properties) {
        this.properties = properties;
    }

    /**
     * Temps de création en secondes epoch.
     */
    public double getCreated() {
        return Double.parseDouble(properties.getProperty("created"));
    }

    public boolean isActive() {
        return Boolean.parseBoolean(properties.getProperty("active"));
    }

    public boolean isDismissed() {
        return Boolean.parseBoolean(properties.getProperty("dismissed"));
    }

    public String getTarget_device_iden() {
        return properties.getProperty("target_device_iden");
    }

    public String getType() {
        return properties.getProperty("type");
    }

    public String getTitle() {
        return properties.getProperty("title");
    }

    public String getBody() {
        return properties.getProperty("body");
    }

    /**
     * Le push en JSON, tel que le service le renvoie à sa création.
     */
    @Override
    public String toString() {
        StringBuilder json = new StringBuilder("{\"created\":" + getCreated() + ",\"active\":" + isActive() + ",\"dismissed\":" + isDismissed());
        for (String key : new String[]{"iden", "type", "target_device_iden", "title", "body", "file_url"}) {
            String value = properties.getProperty(key);
            if (value != null) {
                json.append(",\"").append(key).append("\":\"").append(value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t")).append('"');
            }
        }
        return json.append('}').toString();
    }
}
