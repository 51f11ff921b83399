package chart;

import java.io.File;
import java.io.IOException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * Crée une chart jfree
 * 
 */
public class Chart {

    private final TimeSeriesCollection dataset;
    private final String title;
    private String xAxisLabel, yAxisLabel;

    /**
     * Constructeur utilisant un DataSet.
     *
     * @param title
     * @param data
     */
    public Chart(String title, DataSet data) {
        // The first DataSet becomes the first series of the collection. Any further series come
        // from addDataSet.
        this.dataset = new TimeSeriesCollection(data.getSeries());
        this.title = title;
    }

    /**
     * Ajoute un DataSet à la chart.
     *
     * @param data
     */
    public void addDataSet(DataSet data) {
        dataset.addSeries(data.getSeries());
    }

     /**
     * Défini le texte de l'axe x.
     *
     * @param label
     */
    public void setXAxisLabel(String label) {
        this.xAxisLabel = label;
    }

     /**
     * Défini le texte de l'axe y.
     *
     * @param label
     */
    public void setYAxisLabel(String label) {
        this.yAxisLabel = label;
    }

    /**
     * Enregistre une chart en PNG à partir de son chemin de fichier.
     *
     * @param path
     * @param width
     * @param height
     * @throws IOException
     */
    public void saveChartAsPNG(String path, int width, int height) throws IOException{
        // The chart is rebuilt on every call from the current dataset and labels, so series added
        // or labels set before saving appear in it. Labels never set are passed as null. The
        // legend and tooltips are on and URLs are off.
        ChartUtilities.saveChartAsPNG(new File(path), ChartFactory.createTimeSeriesChart(title, xAxisLabel, yAxisLabel, dataset, true, true, false), width, height);
    }
}
