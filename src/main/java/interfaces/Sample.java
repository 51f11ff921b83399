package interfaces;

import time.Instant;

/**
 * Représente les données d'un senseur, c'est-à-dire la température et l'humidité.
 */
public interface Sample {
    public Instant getTime();
    public float getTemperature();
    public float getHumidity();
    /**
     * False means getTemperature is in Fahrenheit, which Stats implementations must adjust.
     */
    public boolean isCelsius();
}
