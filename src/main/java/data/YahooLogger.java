/*
 * Polls the weather service on a background thread and writes each reading to the given SampleIO
 * as one sample. The constructor only builds the thread and its service client. start() launches
 * the loop, and close() clears a volatile flag that the loop checks before each reading. Readings
 * are requested in Fahrenheit, so every sample is marked as not Celsius and stamped with the
 * minute it was taken.
 */
package data;

import com.github.fedy2.weather.YahooWeatherService;
import com.github.fedy2.weather.data.Channel;
import com.github.fedy2.weather.data.unit.DegreeUnit;

import interfaces.SampleIO;

import java.io.IOException;

import javax.xml.bind.JAXBException;

import time.Instant;

/**
 * Enregistre périodiquement la température et l'humidité fournies par le
 * service météo de Yahoo.
 *
 */
public class YahooLogger {

    private static final int MINIMAL_SAMPLING_DELAY = 1 * 30 * 1000 * 60;
    /**
     * 1 × 30 × 1000 × 60 = 1,800,000 milliseconds, so a new reading starts every thirty minutes.
     */
    private static final int DEFAULT_SAMPLING_DELAY = 1 * 30 * 1000 * 60;

    private int samplingDelay = DEFAULT_SAMPLING_DELAY;
    private final LoggerThread logger;
    private SampleIO sampleIO;

    public YahooLogger(SampleIO sampleIO) throws IOException {
        this.logger = new LoggerThread();
        this.sampleIO = sampleIO;
    }

    public void start() {
        logger.start();
    }

    public void close() {
        logger.close();
    }

    private class LoggerThread extends Thread {

        private YahooWeatherService service;
        private volatile boolean running;

        /**
         * The JAXBException from the service client is rethrown as an IOException, so the outer
         * constructor only declares IOException.
         */
        public LoggerThread() throws IOException {
            try {
                service = new YahooWeatherService();
            } catch (JAXBException ex) {
                throw new IOException(ex.getMessage());
            }
            running = true;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // Truncating to the minute gives both the sample timestamp and the start of
                    // the period that the delay below is measured from.
                    Instant now = Instant.now().truncatedTo(Instant.CHRONO_UNIT_MINUTES);
                    Channel channel = service.getForecast("975268", DegreeUnit.FAHRENHEIT);
                    sampleIO.writeSample(new DataSample(channel.getItem().getCondition().getTemp(), channel.getAtmosphere().getHumidity().intValue(), now, false));
                    // Time already spent is subtracted so the period holds. For example, if the
                    // cycle began at 10:00:00 and 45 seconds have elapsed, 1,800,000 − 45,000 =
                    // 1,755,000 ms remain.
                    long delay = samplingDelay - (Instant.now().toEpochMilli() - now.toEpochMilli());
                    // sleep rejects negative values, so a cycle that overran is clamped to zero
                    // and the next one starts at once.
                    sleep(delay < 0 ? 0 : delay);
                } catch (IOException ex) {
                    System.out.println("YahooLogger thread " + ex);
                } catch (InterruptedException ex) {
                    System.out.println("YahooLogger thread " + ex);
                } catch (JAXBException ex) {
                    System.out.println("YahooLogger thread " + ex);
                }
            }

        }

        /**
         * The thread ends only after its current sleep returns.
         */
        public void close() {
            running = false;
        }
    }
}
