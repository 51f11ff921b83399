package data;

import interfaces.Sample;

import time.Instant;

/**
 * Cette classe implémente Sample afin de pouvoir retourner des valeurs à
 * n'importe quel Data.
 *
 */
class DataSample implements Sample {

    /**
     * Fields are set only in the constructor. isCelsius says how to read temp, and no conversion
     * is done here.
     */
    private float temp, hum;
    private Instant time;
    private boolean isCelsius;

     /**
     * Lorsqu'on crée un DataSample, nous devons fournir les valeurs précises
     * qu'il contient.
     *
     * @param temp
     * @param hum
     * @param time
     * @param isCelsius
     */
    DataSample(float temp, float hum, Instant time, boolean isCelsius) {
        this.temp = temp;
        this.hum = hum;
        this.time = time;
        this.isCelsius = isCelsius;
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
    public Instant getTime() {
        return time;
    }

    @Override
    public boolean isCelsius() {
        return isCelsius;
    }

}
