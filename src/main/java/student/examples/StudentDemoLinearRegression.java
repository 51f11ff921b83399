/*
 * Generates sample data into a file and reads back the last hour of it. It then fits a degree-3
 * polynomial to the temperatures and prints the value that polynomial gives one hour after now.
 */
package student.examples;

import data.Generator;

import interfaces.Sample;

import java.io.IOException;
import java.util.List;

import regression.LinearPseudoInverseRegression;

import time.Instant;

import utils.MySampleFileIO;

/**
 * Utilisation de la régression des moindres carrées pour estimer la température 
*/
public class StudentDemoLinearRegression {

    public static void main(String[] args) throws IOException, InterruptedException {
        //Extraction des données
        MySampleFileIO genIO = new MySampleFileIO("perlin.txt", false);
        // Captured before generation so the read window and the prediction both refer to the same
        // instant.
        Instant now = Instant.now();        
        Generator.generateFile(genIO, 60*24); //Genere les donnees
        genIO.close();
        List<Sample> points = genIO.readSample(now.minus(1, Instant.CHRONO_UNIT_HOURS), now);
        //Regression
        int degree=3;
        boolean temperature=true;
        // The true flag selects temperature rather than humidity as the fitted value.
        LinearPseudoInverseRegression.PolynomialEquation eq = LinearPseudoInverseRegression.findPseudoInverseRegression(points, degree, temperature);
        //Prediction 1h dans le futur
        Instant nextHour=now.plus(1, Instant.CHRONO_UNIT_HOURS);
        // The fitted polynomial is evaluated at the epoch-second value of now plus one hour.
        double temperatureNextHour=eq.evaluate(nextHour.toEpochSecond());
        System.out.println("Prediction of Temperature for next hour  : "+temperatureNextHour);
    }

}
