/*
 * Checks MyFrames' statistics pages against two samples written to perlin.txt, one 3 minutes old
 * and one 90 seconds old. The position starts at 0,0. Moving right steps through the mean (15 °C,
 * 50 %), the extrema, the population variance (deviations ±5 and ±10 give 25 and 100) and the
 * standard deviation (5 and 10). Moving up shortens the time window, down to an empty one where
 * the statistics become NaN or ±Infinity.
 */
package tutors.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import display.Display;

import java.io.File;

import org.junit.Test;

import time.Instant;

import utils.MySample;
import utils.MySampleFileIO;

public class MyFramesTest {

    private static void assertShows(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text, text.contains(part));
        }
    }

    private static String f(double value) {
        // Uses the default locale, so 15 gives 15.00, or 15,00 where the decimal separator is a
        // comma; the width of 3 never pads, since two decimals already make four characters.
        return String.format("%3.2f", value);
    }

    @Test
    public void statisticsOfEachWindow() throws Exception {
        // MyFrames is expected to read perlin.txt; deleting it first leaves only these two
        // samples.
        new File("perlin.txt").delete();
        MySampleFileIO io = new MySampleFileIO("perlin.txt", false);
        // The times are relative to now: 3 minutes old lies inside the 15-minute window but
        // outside the 2-minute one, and 90 s old lies inside 2 minutes but outside 1.
        io.writeSample(new MySample(20, 60, Instant.now().minus(3, Instant.CHRONO_UNIT_MINUTES), true));
        io.writeSample(new MySample(10, 40, Instant.now().minus(90, Instant.CHRONO_UNIT_SECONDS), true));
        io.close();
        MyFrames frames = new MyFrames();
        // The initial frame shows only its position as x,y.
        assertEquals("0,0", frames.getFrame(Display.MOVE_INIT).getText());
        // y = 0: the last 15 minutes hold both samples.
        assertShows(frames.getFrame(Display.MOVE_RIGHT).getText(), "15 minutes", "Temperature : " + f(15) + " °C", "Humidity : " + f(50) + " %");
        assertShows(frames.getFrame(Display.MOVE_RIGHT).getText(), "max " + f(20) + " °C", "min " + f(10) + " °C", "max " + f(60) + " %", "min " + f(40) + " %");
        assertShows(frames.getFrame(Display.MOVE_RIGHT).getText(), "Temperature : " + f(25) + " °C", "Humidity : " + f(100) + " %");
        assertShows(frames.getFrame(Display.MOVE_RIGHT).getText(), "Temperature : " + f(5) + " °C", "Humidity : " + f(10) + " %");
        // These two moves pass over windows (y = -1 and -2) that this test does not check.
        frames.getFrame(Display.MOVE_UP);
        frames.getFrame(Display.MOVE_UP);
        // y = -3: the last 2 minutes hold the second sample alone.
        assertShows(frames.getFrame(Display.MOVE_UP).getText(), "2 minutes", "Temperature : " + f(0) + " °C");
        // y = -4: the last minute holds no sample.
        assertShows(frames.getFrame(Display.MOVE_UP).getText(), "1 minutes", "NaN");
        // Still the empty 1-minute window: the variance is NaN.
        assertShows(frames.getFrame(Display.MOVE_LEFT).getText(), "NaN");
        // With no samples, the extrema keep their starting values, -Infinity for max and Infinity
        // for min.
        assertShows(frames.getFrame(Display.MOVE_LEFT).getText(), "max -Infinity", "min Infinity");
        // The mean of no samples is NaN.
        assertShows(frames.getFrame(Display.MOVE_LEFT).getText(), "NaN");
    }
}
