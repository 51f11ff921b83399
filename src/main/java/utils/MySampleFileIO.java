/*
 * Persists samples as semicolon-separated text lines and reads them back. Writing is lazy: the
 * constructor and open only record the path, and the first writeSample opens a PrintWriter,
 * truncating the file if append was false. It then sets append to true, so a write after close
 * appends. Reading ignores the writer and parses the whole file on each call, so it sees every
 * flushed line, including lines from other instances on the same path.
 */
package utils;

import interfaces.Sample;
import interfaces.SampleFileIO;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import time.Instant;

/**
 * Écrit et lit des échantillons dans un fichier texte, un échantillon par ligne : le temps en
 * millisecondes, la température, l'humidité et isCelsius, séparés par des points-virgules.
 */
public class MySampleFileIO implements SampleFileIO {

    private String path;
    /**
     * Decides only the first opening; it becomes true afterwards, so a writer reopened after close
     * appends.
     */
    private boolean append;
    /**
     * Null until the first write and again after close; writeSample and close touch it under the
     * object's lock.
     */
    private PrintWriter writer;

    /**
     * @param path path du fichier.
     * @param append si false, le fichier est remplacé à la première écriture de cet objet, et non à
     * son ouverture : un objet qui ne fait que lire ne l'efface pas.
     */
    public MySampleFileIO(String path, boolean append) {
        this.append = append;
        // Only stores the path; the file is not touched here.
        open(path);
    }

    @Override
    public void open(String path) {
        // The file is opened for writing only on the first writeSample.
        this.path = path;
    }

    @Override
    public synchronized void close() {
        // Closing twice, or before any write, does nothing.
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    /**
     * L'échantillon est écrit à la fin du fichier et vidé aussitôt, de sorte qu'une lecture le voit
     * avant close.
     */
    @Override
    public synchronized void writeSample(Sample sample) {
        if (writer == null) {
            try {
                // With append false, FileWriter truncates the file at this point, on this object's
                // first write.
                writer = new PrintWriter(new FileWriter(path, append));
            } catch (IOException ex) {
                // On failure the writer stays null and append stays unchanged, so the next
                // writeSample tries to open the file again.
                throw new UncheckedIOException(ex);
            }
            append = true;
        }
        // Line format is epoch millis;temperature;humidity;isCelsius, for example
        // 3000;3.0;30.0;false.
        writer.println(sample.getTime().toEpochMilli() + ";" + sample.getTemperature() + ";" + sample.getHumidity() + ";" + sample.isCelsius());
        writer.flush();
    }

    /**
     * Les bornes min et max sont incluses ; l'ordre du fichier est gardé.
     */
    @Override
    public List<Sample> readSample(Instant min, Instant max) {
        List<Sample> samples = new ArrayList<>();
        for (Sample sample : readSample()) {
            // Written as two negations so that samples exactly at min or max are kept.
            if (!sample.getTime().isBefore(min) && !sample.getTime().isAfter(max)) {
                samples.add(sample);
            }
        }
        return samples;
    }

    @Override
    public List<Sample> readSample() {
        List<Sample> samples = new ArrayList<>();
        try {
            // A missing file throws UncheckedIOException; an empty file gives an empty list.
            for (String line : Files.readAllLines(Paths.get(path))) {
                // A line with fewer than four fields, such as a blank one, throws
                // ArrayIndexOutOfBoundsException, and a malformed number throws
                // NumberFormatException.
                String[] fields = line.split(";");
                // Float.parseFloat reads back exactly the float text that writeSample printed.
                samples.add(new MySample(Float.parseFloat(fields[1]), Float.parseFloat(fields[2]), new Instant(new Date(Long.parseLong(fields[0]))), Boolean.parseBoolean(fields[3])));
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return samples;
    }
}
