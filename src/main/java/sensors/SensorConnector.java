/*
 * Reads temperature and humidity on a timer and hands each sample first to the SampleIO, then to
 * every registered SampleListener. On an ARM machine the values come from an external sensor
 * script; elsewhere they come from simplex noise. A background SampleThread runs the loop: start
 * launches it and close asks it to stop. The thread shares the listener list and the delay with
 * callers, hence the synchronized list and the volatile field.
 */
package sensors;

import interfaces.Sample;
import interfaces.SampleIO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import data.SimplexNoise;

import time.Instant;

public class SensorConnector {
    private static final int MINIMAL_SAMPLING_DELAY = 2000;
    private static final int DEFAULT_SAMPLING_DELAY = 20000;
    
    private static final String SENSOR_COMMAND = "AdafruitDHT.py 2302 4";
    
    
    /**
     * Held in milliseconds; volatile so a change made from another thread is seen by the loop the
     * next time it computes its sleep.
     */
    private volatile int samplingDelay = DEFAULT_SAMPLING_DELAY;
    private final SampleThread logger;
    private final List<SampleListener> listeners;
    private SampleIO sampleIO;
    
    private static final boolean isARM = isARM();

    
    public SensorConnector(SampleIO sampleIO){
        this.listeners = Collections.synchronizedList(new ArrayList<>());
        this.sampleIO = sampleIO;
        // On ARM one reading is taken and discarded, so a missing or unreadable sensor makes
        // construction fail.
        if(isARM){
            try {
                takeSample();
            } catch (Exception ex) {
                throw new RuntimeException("Connexion au senseur impossible");
            }
        }
        this.logger = new SampleThread();
    }
    
    public void start(){
        this.logger.start();
    }
    
    /**
     * Only clears the running flag, so the thread exits once its current iteration, including any
     * sleep of up to one delay, is over.
     */
    public void close(){
        this.logger.close();
    }
    
    public boolean addListener(final SampleListener listener){
        return this.listeners.add(listener);
    }
    
    public boolean removeListener(final SampleListener listener){
        return this.listeners.remove(listener);
    }
    
    public void clearListeners(){
        this.listeners.clear();
    }
        
    public static Sample takeSample() throws IOException{
        try {
            if(isARM){
                return takeSampleFromSensor();
            }else{
                return generateSample();
            }
        } catch (InterruptedException ex) {
            throw new IOException(ex.getMessage());
        }
    }
    
    /**
     * Paramètre le délai de prise d'échantillon en secondes. Le délai ne peut pas être plus bas que 2,000s (minimal devant être utilisé par le senseur).
     * La méthode n'est pas réellement bloquante, mais elle ne doit être utilisée qu'à l'initialisation. 
     * @param samplingDelay 
     */
    public void setSamplingDelay(int samplingDelay){
        // Seconds become milliseconds before the check: 5 becomes 5000 and is kept, while 1
        // becomes 1000 and is ignored, leaving the previous delay.
        samplingDelay *= 1000;
        if(samplingDelay >= MINIMAL_SAMPLING_DELAY){
            this.samplingDelay = samplingDelay;
        }
    }
    
    private class SampleThread extends Thread {
        private volatile boolean running = true;
        
        public SampleThread(){
            
        }
        
        @Override
        public void run() {
            while(running){
                try {
                    Instant now = Instant.now();
                    
                    Sample sample = takeSample();                    
                    if(sample != null){
                        sampleIO.writeSample(sample);

                        // Iterating a synchronized list still needs this lock, or a concurrent add
                        // or remove could break the loop.
                        synchronized(listeners){
                            for (SampleListener l : listeners) {
                                l.sampleTaken(sample);
                            }
                        }
                        
                        // Time spent reading and notifying is subtracted so readings start about
                        // one delay apart: with 20000 ms and a 1500 ms reading the thread sleeps
                        // 18500 ms, and work that overruns gives a sleep of 0.
                        long delay = samplingDelay - (Instant.now().toEpochMilli()-now.toEpochMilli());
                        Thread.sleep( (delay) >= 0 ? delay : 0);                        
                    }
                } catch (IOException ex) {
                    System.out.println(ex);
                    // After a failed reading the thread also waits, so the sensor is not asked
                    // again at once.
                    try {
                        Thread.sleep(samplingDelay);
                    } catch (InterruptedException ie) {
                        System.out.println(ie);
                    }
                } catch (InterruptedException ex){
                    // An interrupt is only printed and the loop goes on; the running flag alone
                    // ends it.
                    System.out.println(ex);
                }
            }
            
        }
        
        public void close(){
            this.running = false;
        }
    }
    
    static Sample generateSample(){
        // Truncating to whole seconds makes calls within the same second return equal values.
        // Negating the noise coordinates gives humidity a different path from temperature.
        Instant now = Instant.now().truncatedTo(Instant.CHRONO_UNIT_SECONDS);
        return new SensorSample((float) SimplexNoise.noise(now.toEpochSecond()/20000.0, now.toEpochSecond()/20000.0)*7f + 20f, (float) SimplexNoise.noise(now.toEpochSecond()/-20000.0, now.toEpochSecond()/-20000.0)*25f + 50f, now);
    }
    
    /**
     * Output and error text go into one buffer, error after output, so a failure message from the
     * script reaches the exception.
     */
    static Sample takeSampleFromSensor() throws IOException,InterruptedException{
        Process process = Runtime.getRuntime().exec(SENSOR_COMMAND);
        
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        
        InputStream in = process.getInputStream();
        
        int c;
        while( (c=in.read()) != -1){bout.write(c);}
        
        in = process.getErrorStream();
        while( (c=in.read()) != -1){bout.write(c);}

        process.waitFor();
        process.getOutputStream().close();
        process.getInputStream().close();
        process.getErrorStream().close();
        
        // A failure message printed instead of a reading becomes an IOException, like any other
        // failed reading.
        String output = new String(bout.toByteArray());
        try {
            return SensorSample.parse(output);
        } catch (RuntimeException ex) {
            throw new IOException("Lecture du senseur impossible : " + output.trim());
        }
    }

    private static boolean isARM(){
        // Only the exact value "arm" selects the sensor; any other architecture name uses
        // generated samples.
        return System.getProperty("os.arch").equals("arm");
    }

}
