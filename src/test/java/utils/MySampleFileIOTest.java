/*
 * Tests MySampleFileIO. Windowed reads keep inclusive bounds and file order. A non-append instance
 * truncates the file only at its first write and appends from then on, and another appending
 * instance adds to the same file.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import interfaces.Sample;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import time.Instant;

public class MySampleFileIOTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds an Instant from epoch milliseconds through Date.
     */
    private static Instant at(long millis) {
        return new Instant(new Date(millis));
    }

    @Test
    public void readsTheSamplesOfAWindow() throws Exception {
        String path = new File(folder.getRoot(), "samples.txt").getPath();
        MySampleFileIO io = new MySampleFileIO(path, true);
        for (int i = 1; i <= 4; i++) {
            // Sample i has temperature i, humidity 10i, time i seconds and isCelsius for even i,
            // so sample 3 is 3, 30, 3000 ms, false.
            io.writeSample(new MySample(i, 10 * i, at(1000 * i), i % 2 == 0));
        }
        io.close();
        // The bounds 2000 and 3000 are inclusive, so samples 2 and 3 come back in that order.
        List<Sample> window = io.readSample(at(2000), at(3000));
        assertEquals(2, window.size());
        assertEquals(2f, window.get(0).getTemperature(), 0);
        assertEquals(30f, window.get(1).getHumidity(), 0);
        assertEquals(3000, window.get(1).getTime().toEpochMilli());
        assertFalse(window.get(1).isCelsius());
        assertEquals(4, io.readSample().size());

        // Opening without append replaces nothing until this object writes.
        MySampleFileIO replacing = new MySampleFileIO(path, false);
        // Constructing without append has not touched the file yet, so all four samples are still
        // there.
        assertEquals(4, replacing.readSample().size());
        replacing.writeSample(new MySample(5, 50, at(5000), true));
        replacing.writeSample(new MySample(6, 60, at(6000), true));
        // The first write truncated the file and the second appended, leaving samples 5 and 6.
        assertEquals(2, replacing.readSample().size());
        replacing.close();
        // A separate appending instance adds sample 7, and replacing rereads the file, so it sees
        // three lines even without this instance being closed, since each write is flushed.
        new MySampleFileIO(path, true).writeSample(new MySample(7, 70, at(7000), true));
        assertEquals(3, replacing.readSample().size());
    }
}
