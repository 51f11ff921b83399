/*
 * Immutable Celsius sample holding a temperature, a humidity and the instant it was made, built
 * directly or parsed from sensor text.
 */
package sensors;

import interfaces.Sample;

import time.Instant;

class SensorSample implements Sample {
    private float temp;
    private float hum;
    private Instant time;
            
    SensorSample(float temp, float hum, Instant time){
        this.temp = temp;
        this.hum = hum;
        this.time = time;
    }
    
    // Lit une sortie du senseur de la forme "Temp=22.0*  Humidity=36.9%".
    static SensorSample parse(String string){
        // For "Temp=22.0*  Humidity=36.9%", split[1] is "22.0*  Humidity" and is cut at '*' to
        // give 22.0, and split[2] "36.9%" is cut at '%' to give 36.9. Text without these markers
        // throws a runtime exception, and the time is the moment of parsing.
        String[] split = string.split("=");
        return new SensorSample(Float.parseFloat(split[1].substring(0, split[1].indexOf('*'))), Float.parseFloat(split[2].substring(0, split[2].indexOf('%'))), Instant.now());
    }
    
    @Override
    public float getTemperature() {
        return this.temp;
    }

    @Override
    public float getHumidity() {
        return this.hum;
    }

    @Override
    public Instant getTime() {
        return this.time;
    }

    @Override
    public boolean isCelsius() {
        return true;
    }    
}
