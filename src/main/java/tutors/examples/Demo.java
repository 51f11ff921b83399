/*
 * Starts a sensor reader and a push-notification client that answers incoming notes, then
 * regenerates the sample file and opens the frame display. Each received note body is lower-cased
 * and matched against keywords in a fixed order. "temp" without "pred" replies with a live
 * reading. "graph" charts the last day of generated samples as a PNG and pushes it. "pred" with a
 * "(" fits a degree-3 regression to the last hour and pushes an estimate one hour ahead. Anything
 * else gets an error note. The graph and prediction branches first rewrite perlin.txt with 1440
 * samples and then read from that same file.
 */
package tutors.examples;

import chart.Chart;
import chart.DataSet;

import data.Generator;

import display.Display;

import interfaces.Sample;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import cyvirix.PushListener;
import cyvirix.CyvirixClient;

import regression.LinearPseudoInverseRegression;

import sensors.SensorConnector;

import time.Instant;

import utils.MySample;
import utils.MySampleFileIO;

public class Demo {
    public static void main(String[] args) throws IOException, InterruptedException {

        MySampleFileIO sensorIO = new MySampleFileIO("sensors.txt", true);

        SensorConnector sensor = new SensorConnector(sensorIO);

        CyvirixClient client = new CyvirixClient("YOUR_CYVIRIX_ACCESS_TOKEN");
        client.addListener(new PushListener() {
            @Override
            public void pushReceived(String title, String body) {
                // Demo's own notes come back to its device: they are not requests, so they get no reply.
                if (Arrays.asList("Current conditions at time:", "Prediction for the next hour", "Error!").contains(title)) {
                    return;
                }
                // Order matters: a body with both "temp" and "pred" skips this branch and reaches
                // the prediction check, while one with "temp" and "graph" gets a reading, not a
                // chart.
                if (body.toLowerCase().contains("temp") && !body.toLowerCase().contains("pred")){
                    try {
                        Sample sample = new MySample(SensorConnector.takeSample());
                        client.pushNote("Current conditions at time:", sample.getTemperature() + " °C" + "\n" + sample.getHumidity() + " %H");
                    } catch (IOException e) {
                        System.out.println(e);
                    }


                }else if (body.toLowerCase().contains("graph")) {
                    try {
                        Instant start = Instant.now();

                        MySampleFileIO genIO = new MySampleFileIO("perlin.txt", false);

                        Generator.generateFile(genIO, 1440);
                        genIO.close();


                        // The window runs from one day before start up to start, and start was
                        // captured before the file was regenerated.
                        List<Sample> samples = genIO.readSample(start.minus(1, Instant.CHRONO_UNIT_DAYS), start);

                        DataSet temp = new DataSet("Temperature", DataSet.PRECISION_MINUTES);
                        DataSet hum = new DataSet("Humidity", DataSet.PRECISION_MINUTES);


                        for (Sample sample : samples ){
                            // Both series get the same timestamp for each sample, converted back
                            // to a Date for addPoint.
                            temp.addPoint(new Date(sample.getTime().toEpochMilli()), sample.getTemperature());
                            hum.addPoint(new Date(sample.getTime().toEpochMilli()), sample.getHumidity());
                        }

                        Chart chart1 = new Chart("Temperature & Humidity over the last 24 hours", temp);

                        chart1.addDataSet(hum);

                        chart1.saveChartAsPNG("dayGraph.png", 1200, 400);

                        // The chart is always saved under the same fixed name, so each graph
                        // request overwrites the previous PNG before pushing it.
                        client.pushFile("dayGraph.png", null);
                    } catch (IOException e) {
                        System.out.println(e);
                    }

                } else if (body.toLowerCase().contains("pred") && body.split("\\(").length > 1) {
                    // Reached only when the body has a "(" followed by text: "pred(temp)" splits
                    // into "pred" and "temp)", so element 1 exists.
                    try {
                        System.out.println("pred");
                        Instant start = Instant.now();

                        MySampleFileIO genIO = new MySampleFileIO("perlin.txt", false);
                        Generator.generateFile(genIO, 1440);
                        genIO.close();
                        // The body must contain "(" followed by "temp" to predict temperature; any
                        // other text after it predicts humidity. Without text after "(", the
                        // request is not understood and gets the error note below.
                        LinearPseudoInverseRegression.PolynomialEquation eq = LinearPseudoInverseRegression.findPseudoInverseRegression(genIO.readSample(start.minus(1, Instant.CHRONO_UNIT_HOURS), start), 3, body.split("\\(")[1].startsWith("temp"));

                        // The polynomial is evaluated at start plus one hour, given in epoch
                        // seconds, and the same startsWith test picks the label and unit.
                        client.pushNote("Prediction for the next hour", body.split("\\(")[1].startsWith("temp")? "Temperature : " + eq.evaluate(start.plus(1, Instant.CHRONO_UNIT_HOURS).toEpochSecond()) + " °C" : "Humidity : " + eq.evaluate(start.plus(1, Instant.CHRONO_UNIT_HOURS).toEpochSecond()) + " %");

                    } catch (IOException e) {
                        System.out.println(e);
                    }
                }else{
                    try {
                        client.pushNote("Error!", "I did not understand your request");
                    } catch (IOException e) {
                        System.out.println(e);
                    }
                }
            }
        });
        sensor.start();


        // Writes perlin.txt once at startup, so the display frames have data to read before any
        // graph or prediction request arrives.
        MySampleFileIO genIO = new MySampleFileIO("perlin.txt", false);
        Generator.generateFile(genIO, 1440);
        genIO.close();
        // The display pulls its frames from MyFrames, which reads the perlin.txt written just
        // above.
        new Display(new MyFrames());

    }
}
