package chart;

import java.util.Date;
import java.util.List;

import org.jfree.data.general.SeriesException;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;

/**
 * Pour stocker des données. S'utilise en ajoutant des points à un TimeSeries
 * 
 */
public class DataSet {

    /**
     * Any precision value other than MINUTES or HOURS falls back to seconds.
     */
    public static final int PRECISION_SECONDS = 0, PRECISION_MINUTES = 1, PRECISION_HOURS = 2;
    private final TimeSeries series;
    private final int precision;

    /**
     * Constructeur
     * 
     * @param name
     * @param precision
     */
    public DataSet(String name, int precision) {
        this.series = new TimeSeries(name);
        this.precision = precision;
    }

     /**
     * Ajout d'un point à la série. Il faut fournir un instant et une valeur.
     * 
     * @param time
     * @param value
     */
    public void addPoint(Date time, double value) {
        try {
            if (precision == PRECISION_MINUTES) {
                series.add(new Minute(time), value);
            } else if (precision == PRECISION_HOURS) {
                series.add(new Hour(time), value);
            } else {
                series.add(new Second(time), value);
            }
        } catch (SeriesException ex) {
            // Two points in the same period are a duplicate, for example 10:05:12 and 10:05:40 at
            // minute precision. The SeriesException from JFreeChart is rethrown as
            // IllegalArgumentException.
            throw new IllegalArgumentException("La série contient déjà une valeur pour le moment "+time.toString());
        }
    }

    /**
     * Ajout de plusieurs points à la série. Il faut fournir deux listes. Elles
     * doivent être de même dimension.
     * 
     * @param times
     * @param values
     */
    public void addPoints(List<Date> times, List<Double> values) {
        // Only times drives the loop. Extra values are ignored, and a shorter values list throws
        // IndexOutOfBoundsException. Points added before a duplicate stay in the series.
        for (int i = 0; i < times.size(); i++) {
            addPoint(times.get(i), values.get(i));
        }
    }

     /**
     * Retourne la TimeSeries.
     * 
     * @return the series
     */
    TimeSeries getSeries() {
        // Package-private so that only Chart reads the series.
        return series;
    }
}
