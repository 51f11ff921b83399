package data;

import interfaces.SampleIO;

import time.Instant;

/**
 * Classe pour la génération d'un fichier de test
 * 
 */
public class Generator {

    /**
     * Permet la génération d'un fichier avec des données de test. Elles sont
     * générées à l'aide d'un bruit simplex (SimplexNoise).
     * 
     *
     * @param sampleIO
     * @param minuteLength
     */
    public static void generateFile(SampleIO sampleIO, int minuteLength) {
        Instant now = Instant.now().truncatedTo(Instant.CHRONO_UNIT_MINUTES);
        float temp, hum;
        // Writes minuteLength samples, oldest first. Zero or a negative length writes nothing.
        for (int i = 0; i < minuteLength; i++) {
            // Dividing epoch seconds by 20000 makes the noise change slowly. Temperature is 20
            // plus 7 times the noise, and humidity is 50 plus 25 times it, with a negated input so
            // the two curves differ.
            temp = 20 + 7*((float) SimplexNoise.noise((double) now.minus(minuteLength-i, Instant.CHRONO_UNIT_MINUTES).toEpochSecond()/20000, (double) now.minus(minuteLength-i, Instant.CHRONO_UNIT_MINUTES).toEpochSecond()/20000));
            hum = 50 + 25*((float) SimplexNoise.noise((double) now.minus(minuteLength-i, Instant.CHRONO_UNIT_MINUTES).toEpochSecond()/-20000, (double) now.minus(minuteLength-i, Instant.CHRONO_UNIT_MINUTES).toEpochSecond()/-20000));
            sampleIO.writeSample(new DataSample(temp, hum, now.minus(minuteLength-i, Instant.CHRONO_UNIT_MINUTES), true));
        }

    }
}
