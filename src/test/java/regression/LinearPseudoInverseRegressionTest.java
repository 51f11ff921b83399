/*
 * Checks the regression on a known cubic temperature and a linear humidity, sampled once a minute
 * for one hour at large epoch-second times, then extrapolated one hour past the data.
 */
package regression;

import static org.junit.Assert.assertEquals;

import interfaces.Sample;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import time.Instant;

import utils.MySample;

public class LinearPseudoInverseRegressionTest {

    @Test
    public void fitsACubicOfEpochSecondsExactly() {
        // A large epoch-second start exercises the offset and hour scaling that keep the powers
        // well conditioned.
        long start = 1_797_000_000L;
        List<Sample> samples = new ArrayList<>();
        for (int minute = 0; minute < 60; minute++) {
            // h is hours since start, the same x the regression uses, so the fit should recover
            // 20, 2, -3, 1 up to the float rounding of the stored values.
            double h = minute / 60.0;
            samples.add(new MySample(20 + 2 * h - 3 * h * h + h * h * h, 50 - 4 * h, new Instant(new Date((start + 60L * minute) * 1000)), true));
        }
        // Two hours after start: 20 + 4 - 12 + 8 = 20 °C and 50 - 8 = 42 %.
        assertEquals(20, LinearPseudoInverseRegression.findPseudoInverseRegression(samples, 3, true).evaluate(start + 7200), 1e-3);
        // Humidity 50 - 4h is a cubic whose higher coefficients are zero, so degree 3 fits it as
        // well.
        assertEquals(42, LinearPseudoInverseRegression.findPseudoInverseRegression(samples, 3, false).evaluate(start + 7200), 1e-3);
        // Degree 1 gives the least-squares line, not an interpolation: a straight humidity is exact.
        assertEquals(42, LinearPseudoInverseRegression.findPseudoInverseRegression(samples, 1, false).evaluate(start + 7200), 1e-3);
    }
}
