/*
 * Tests that YahooLogger logs through a MySampleFileIO. With yahoo.temp set to 70 and
 * yahoo.humidity to 45, the first logged sample must hold exactly 70 and 45 and be marked not
 * Celsius.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import interfaces.Sample;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utils.MySampleFileIO;

/**
 * The stand-in of Yahoo's server answers through -Djava.protocol.handler.pkgs=yahoo, set in the pom.
 */
public class YahooLoggerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void logsTheWeatherAsNonCelsius() throws Exception {
        // 70 must come back unchanged with isCelsius false, so no unit conversion is expected.
        System.setProperty("yahoo.temp", "70");
        System.setProperty("yahoo.humidity", "45");
        // With append false the file is created only at the logger's first write, which is why the
        // loop checks exists() before reading.
        MySampleFileIO io = new MySampleFileIO(new File(folder.getRoot(), "yahoo.txt").getPath(), false);
        YahooLogger logger = new YahooLogger(io);
        logger.start();
        List<Sample> samples;
        // Polls every 100 ms for up to 15 s; reading the missing file would throw
        // UncheckedIOException.
        long end = System.currentTimeMillis() + 15000;
        do {
            Thread.sleep(100);
            samples = new File(folder.getRoot(), "yahoo.txt").exists() ? io.readSample() : List.of();
        } while (samples.isEmpty() && System.currentTimeMillis() < end);
        logger.close();
        // If nothing was logged within 15 s, samples is empty and get(0) fails the test with
        // IndexOutOfBoundsException.
        assertEquals(70f, samples.get(0).getTemperature(), 0);
        assertEquals(45f, samples.get(0).getHumidity(), 0);
        assertFalse(samples.get(0).isCelsius());
    }
}
