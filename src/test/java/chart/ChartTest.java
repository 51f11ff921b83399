/*
 * Tests Chart and DataSet. A chart with two data sets must be saved as a PNG of the requested
 * size, and a minute-precision data set must reject two points that fall in the same minute.
 */
package chart;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChartTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesTwoDataSetsAsPNG() throws Exception {
        DataSet temp = new DataSet("Temperature", DataSet.PRECISION_MINUTES);
        DataSet hum = new DataSet("Humidity", DataSet.PRECISION_MINUTES);
        // The points at 0 and 60000 ms fall in different minutes, so both are accepted.
        temp.addPoints(Arrays.asList(new Date(0), new Date(60000)), Arrays.asList(20.0, 21.0));
        hum.addPoint(new Date(0), 50);
        Chart chart = new Chart("Temperature & Humidity", temp);
        chart.addDataSet(hum);
        File png = new File(folder.getRoot(), "chart.png");
        // Only the size of the saved image is checked, by reading the file back.
        chart.saveChartAsPNG(png.getPath(), 300, 200);
        BufferedImage image = ImageIO.read(png);
        assertEquals(300, image.getWidth());
        assertEquals(200, image.getHeight());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesTwoPointsInOnePeriod() {
        DataSet temp = new DataSet("Temperature", DataSet.PRECISION_MINUTES);
        temp.addPoint(new Date(0), 20);
        // 0 and 30000 ms fall in the same minute, so this second point must throw
        // IllegalArgumentException.
        temp.addPoint(new Date(30000), 21);
    }
}
