/*
 * Tests sensor reading. SensorSample.parse must read the script's Temp=…* Humidity=…% line as a
 * Celsius sample and reject the failure message, and SensorConnector.takeSampleFromSensor must
 * turn a failed script run into an IOException.
 */
package sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

public class SensorSampleTest {

    @Test
    public void parsesTheSensorScriptOutput() {
        // The * after the temperature and the % after the humidity are unit marks around the
        // numbers, and the trailing newline must be accepted.
        SensorSample sample = SensorSample.parse("Temp=22.0*  Humidity=36.9%\n");
        assertEquals(22.0f, sample.getTemperature(), 0);
        assertEquals(36.9f, sample.getHumidity(), 0);
        assertTrue(sample.isCelsius());
    }

    /**
     * Any RuntimeException subclass satisfies this test, so the exact type parse throws is not
     * pinned down.
     */
    @Test(expected = RuntimeException.class)
    public void refusesAFailedReading() {
        SensorSample.parse("Failed to get reading. Try again!\n");
    }

    /**
     * Le script du senseur (la doublure de stubs/, sans DHT_TEMP ni DHT_HUMIDITY) écrit un message
     * d'échec : le fil d'échantillonnage doit recevoir une IOException, qu'il attrape.
     */
    @Test(expected = IOException.class)
    public void aFailedSensorScriptGivesAnIOException() throws Exception {
        SensorConnector.takeSampleFromSensor();
    }
}
