/*
 * Immutable Sample that holds temperature, humidity, time and unit, given directly or read once
 * from another Sample.
 */
package utils;

import interfaces.Sample;

import time.Instant;

/**
 * Échantillon dont les valeurs sont fournies à la construction ou copiées d'un autre Sample.
 */
public class MySample implements Sample {

    /**
     * Stored as float like the getters return, so doubles passed in are narrowed; 36.9 becomes the
     * nearest float.
     */
    private final float temp, hum;
    private final Instant time;
    private final boolean isCelsius;

    /**
     * Copie les valeurs d'un autre échantillon.
     *
     * @param sample
     */
    public MySample(Sample sample) {
        // The float getters widen to double here and the main constructor narrows them back, which
        // reproduces the copied values exactly.
        this(sample.getTemperature(), sample.getHumidity(), sample.getTime(), sample.isCelsius());
    }

    /**
     * @param temperature
     * @param humidity
     * @param time
     * @param isCelsius
     */
    public MySample(double temperature, double humidity, Instant time, boolean isCelsius) {
        this.temp = (float) temperature;
        this.hum = (float) humidity;
        // The Instant is kept by reference.
        this.time = time;
        this.isCelsius = isCelsius;
    }

    @Override
    public Instant getTime() {
        return time;
    }

    @Override
    public float getTemperature() {
        return temp;
    }

    @Override
    public float getHumidity() {
        return hum;
    }

    @Override
    public boolean isCelsius() {
        return isCelsius;
    }
}
