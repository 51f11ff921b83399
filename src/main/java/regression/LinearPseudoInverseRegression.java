/*
 * Fits a least-squares polynomial to sample values against time. findPseudoInverseRegression
 * builds the Vandermonde matrix of hours since the first sample and multiplies the value vector by
 * its SVD pseudo-inverse to get the coefficients. It returns them with the time offset in a
 * PolynomialEquation, whose evaluate applies the same shift and scale before using Horner's
 * scheme. The list must hold at least one sample, because the first one fixes the offset.
 */
package regression;

import interfaces.Sample;

import java.util.List;

import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;

/**
 * Régression polynomiale des moindres carrés, calculée par la pseudo-inverse de la matrice de
 * Vandermonde.
 */
public class LinearPseudoInverseRegression {

    /**
     * Les temps, en secondes epoch, sont ramenés à des heures autour du premier échantillon : leurs
     * puissances restent ainsi précises en double.
     */
    private static final double SCALE = 3600;

    /**
     * Produit le polynôme de degré donné le plus proche, au sens des moindres carrés, des points
     * (temps de l'échantillon en secondes epoch, température ou humidité).
     *
     * @param samples les échantillons.
     * @param degree le degré du polynôme.
     * @param temperature true pour la température, false pour l'humidité.
     */
    public static PolynomialEquation findPseudoInverseRegression(List<Sample> samples, int degree, boolean temperature) {
        // samples.get(0) throws on an empty list. The first sample, not the earliest, is the
        // origin, so samples listed before an earlier one get a negative x.
        double offset = samples.get(0).getTime().toEpochSecond();
        // One row per sample, with columns x^0 .. x^degree; degree 3 with 60 samples gives a 60 ×
        // 4 matrix.
        double[][] vandermonde = new double[samples.size()][degree + 1];
        double[] values = new double[samples.size()];
        for (int i = 0; i < samples.size(); i++) {
            Sample sample = samples.get(i);
            double x = (sample.getTime().toEpochSecond() - offset) / SCALE;
            for (int j = 0; j <= degree; j++) {
                vandermonde[i][j] = Math.pow(x, j);
            }
            values[i] = temperature ? sample.getTemperature() : sample.getHumidity();
        }
        // For a non-square matrix the SVD solver's inverse is the Moore–Penrose pseudo-inverse, so
        // pseudoInverse × values is the least-squares solution. With fewer distinct times than
        // degree + 1 it gives the minimum-norm one.
        RealMatrix pseudoInverse = new SingularValueDecomposition(MatrixUtils.createRealMatrix(vandermonde)).getSolver().getInverse();
        // Coefficients come out in ascending powers, matching the column order.
        return new PolynomialEquation(pseudoInverse.operate(values), offset);
    }

    /**
     * Polynôme évalué en secondes epoch.
     */
    public static class PolynomialEquation {

        /**
         * coefficients[j] multiplies t^j, t being hours since offset.
         */
        private final double[] coefficients;
        private final double offset;

        PolynomialEquation(double[] coefficients, double offset) {
            this.coefficients = coefficients;
            this.offset = offset;
        }

        /**
         * @param x temps en secondes epoch.
         */
        public double evaluate(double x) {
            // Same shift and scale as the fit; x = offset + 7200 gives t = 2.
            double t = (x - offset) / SCALE;
            double value = 0;
            // Horner's scheme from the highest power down: for {a, b, c} it computes (c·t + b)·t +
            // a.
            for (int i = coefficients.length - 1; i >= 0; i--) {
                value = value * t + coefficients[i];
            }
            return value;
        }
    }
}
