package sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SensorSampleTest {

    @Test
    public void parsesTheSensorScriptOutput() {
        SensorSample sample = SensorSample.parse("Temp=22.0*  Humidity=36.9%\n");
        assertEquals(22.0f, sample.getTemperature(), 0);
        assertEquals(36.9f, sample.getHumidity(), 0);
        assertTrue(sample.isCelsius());
    }

    @Test(expected = RuntimeException.class)
    public void refusesAFailedReading() {
        SensorSample.parse("Failed to get reading. Try again!\n");
    }
}
