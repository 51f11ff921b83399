/*
 * Supplies frames for a Display from a position moved by Display's movement codes: x picks which
 * statistic is shown and y picks how far back the time window reaches. Columns 1 to 4 show the
 * average, the minimum and maximum, the variance and the standard deviation of temperature and
 * humidity. Any other column shows the raw "x,y" pair. Each frame reads perlin.txt again whenever
 * its text is requested, over the window from now back by getSeconds(y). getVariance builds on
 * getAverage, and the standard deviation takes square roots of the variance values.
 */
package tutors.examples;

import display.Display;
import display.Frame;
import display.FrameManager;

import interfaces.Sample;

import java.io.IOException;
import java.util.List;

import time.Instant;

import utils.MySample;
import utils.MySampleFileIO;

public class MyFrames implements FrameManager {

    private static final String FILENAME = "perlin.txt";

    /**
     * Current column and row, both starting at 0, where the default frame shows "0,0".
     */
    private int x = 0;
    private int y = 0;

    @Override
    public Frame getFrame(int movement) {

        // A code other than the four moves, such as MOVE_INIT, keeps the position.
        // Neither x nor y is bounded.
        if(movement == Display.MOVE_UP){
            // Up lowers y, which in getSeconds selects a shorter window.
            y--;
        }else if(movement == Display.MOVE_DOWN){
            y++;
        }else if(movement == Display.MOVE_LEFT){
            x--;
        }else if(movement == Display.MOVE_RIGHT){
            x++;
        }

        // Each frame reads the fields x and y when getText runs, not when the frame is built, so a
        // frame queried after a later move reflects the newer position.
        if (x == 1){
            return new Frame() {
                @Override
                public String getText() {

                    try {
                        return average(y);
                    } catch (IOException e) {
                        System.out.println(e);
                    }
                    // After an IOException is printed, the frame text is null.
                    return null;
                }
            };
        } else if(x ==2){
            return new Frame() {
                @Override
                public String getText() {
                    try {
                        return minAndMax(y);
                    } catch (IOException e) {
                        System.out.println(e);

                    }
                    return null;
                }
            };
        } else if(x == 3){
            return new Frame() {
                @Override
                public String getText() {

                    try {
                        return variance(y);
                    } catch (IOException e) {
                        System.out.println(e);
                    }
                    return null;
                }
            };
        } else if(x == 4){
            return new Frame() {
                @Override
                public String getText() {

                    try {
                        return standardDeviation(y);
                    } catch (IOException e) {
                        System.out.println(e);
                    }
                    return null;
                }
            };
        }else {
            return new Frame() {
                @Override
                public String getText() {
                    return x+","+y;
                }
            };
        }
    }

    private String average(int y) throws IOException {
        // Arguments are evaluated left to right, so the window's start is computed first and its
        // end is a second now() taken a moment later.
        Sample average = getAverage(new MySampleFileIO(FILENAME, false).readSample(Instant.now().minus(getSeconds(y), Instant.CHRONO_UNIT_SECONDS), Instant.now()));
        // getSeconds(y)/60 is integer division: at y = 0 the window is 900 s and the text says 15
        // minutes.
        return "The averages humidity and temperature for the last "+(getSeconds(y)/60)+" minutes were \n" +
                "Temperature : " + String.format("%3.2f", average.getTemperature())+" °C\n"+
                "Humidity : "+ String.format("%3.2f", average.getHumidity())+" %\n";

    }

    /**
     * Sums both readings and divides by the list size, stamping the result with the current time
     * rather than any sample's time. An empty list gives NaN for both values, because 0.0/0 is
     * NaN.
     */
    Sample getAverage(List<Sample> samples) throws IOException {
        double tempA = 0;
        double humA = 0;
        for(Sample sample: samples){
            tempA+= sample.getTemperature();
            humA +=sample.getHumidity();
        }
        return new MySample(tempA/samples.size(), humA/samples.size(), Instant.now(), true);
    }

    private String minAndMax(int y) throws IOException {
        List<Sample> samples = new MySampleFileIO(FILENAME, false).readSample(Instant.now().minus(getSeconds(y), Instant.CHRONO_UNIT_SECONDS), Instant.now());
        // Starting at the infinities lets the first sample set all four bounds; with no samples,
        // the infinities themselves are printed.
        double tempMax = Double.NEGATIVE_INFINITY;
        double humMax = Double.NEGATIVE_INFINITY;
        double tempMin = Double.POSITIVE_INFINITY;
        double humMin = Double.POSITIVE_INFINITY;

        for(Sample sample: samples){
            if(sample.getTemperature()>tempMax){
                tempMax = sample.getTemperature();
            }
            if(sample.getHumidity()>humMax){
                humMax = sample.getHumidity();
            }
            if(sample.getTemperature()<tempMin){
                tempMin = sample.getTemperature();
            }
            if(sample.getHumidity()<humMin){
                humMin = sample.getHumidity();
            }
        }
        return "The min and max humidity and temperature for the last "+(getSeconds(y)/60)+" minutes were \n" +
                "Temperature : max " + String.format("%3.2f", tempMax)+" °C\n"+
                "Temperature : min " + String.format("%3.2f", tempMin)+" °C\n"+
                "Humidity : max "+ String.format("%3.2f", humMax)+" %\n"+
                "Humidity : min "+ String.format("%3.2f", humMin)+" %\n";
    }

    private String variance(int y) throws IOException {
        Sample variance = getVariance(new MySampleFileIO(FILENAME, false).readSample(Instant.now().minus(getSeconds(y), Instant.CHRONO_UNIT_SECONDS), Instant.now()));
        return "The variances of humidity and temperature for the last "+(getSeconds(y)/60)+" minutes were \n" +
                "Temperature : " + String.format("%3.2f", variance.getTemperature())+" °C\n"+
                "Humidity : "+ String.format("%3.2f", variance.getHumidity())+" %\n";

    }

    /**
     * Population variance: squared deviations from the mean are divided by the count i, not i - 1.
     * For temperatures 20 and 22 the mean is 21 and the variance is (1 + 1) / 2 = 1.
     */
    Sample getVariance(List<Sample> samples) throws IOException {
        Sample average = getAverage(samples);
        double tempVar = 0;
        double humVar = 0;
        int i=0;
        for(Sample sample: samples){
            tempVar += Math.pow(sample.getTemperature()-average.getTemperature(),2);
            humVar +=  Math.pow(sample.getHumidity()-average.getHumidity(),2);
            i++;
        }
        return new MySample(tempVar/i, humVar/i, Instant.now(), true);
    }

    private String standardDeviation(int y) throws IOException {
        // Only the printed values are square-rooted, so a variance of 1 prints as 1.00.
        Sample variance = getVariance(new MySampleFileIO(FILENAME, false).readSample(Instant.now().minus(getSeconds(y), Instant.CHRONO_UNIT_SECONDS), Instant.now()));
        return "The standard deviations of humidity and temperature for the last "+(getSeconds(y)/60)+" minutes were \n" +
                "Temperature : " + String.format("%3.2f", Math.sqrt(variance.getTemperature()))+" °C\n"+
                "Humidity : "+ String.format("%3.2f", Math.sqrt(variance.getHumidity()))+" %\n";
    }

    // Maps the vertical position to the length of the time window in seconds
    private int getSeconds(int y){
        // Rows -4 to 4 run from 1 minute to 4 hours; for example, y = 2 gives 3600 s.
        switch(y){
            case -4 :
                return 60;
            case -3 :
                return 60*2;
            case -2 :
                return 60*5;
            case -1 :
                return 60*10;
            case 0 :
                return 60*15;
            case 1 :
                return 60*30;
            case 2 :
                return 60*60;
            case 3 :
                return 60*60*2;
            case 4 :
                return 60*60*4;
            default:
                return -1;
        }
    }
}
