package student.examples;

import interfaces.Sample;
import interfaces.SampleIO;

import java.io.IOException;

import sensors.SampleListener;
import sensors.SensorConnector;

import utils.MySampleFileIO;

/**
 *
 * Lecteur de l'objet SensorConnector dans la forme d'un écouteur.
 */
public class StudentDemoSensorListener {

    public static void main(String[] args) throws IOException {
        //Nous avons besoin d'un objet capable d'écrire les échantillons en fichier
        SampleIO sampleIO=new MySampleFileIO("sensor.txt", true);

        //Nous allons demander au senseur un ensemble de valeurs (ici 5 secondes d'intervalle)
        SensorConnector sensor = new SensorConnector(sampleIO);
        // 5 s becomes 5000 ms, above the 2000 ms minimum, so it is accepted. It is set before
        // start as required.
        sensor.setSamplingDelay(5);

        //Le senseur va fournir à tous les autres objets les valeurs lues du senseur.
        //Ainsi, nous pouvons définir les lignes de code de notre choix à être exécutées.
        //Ci-bas, sampleTaken est un écouteur qui n'écrit que les variables du senseur.
        sensor.addListener(new SampleListener(){
            public void sampleTaken(Sample sample) {
                try {
                    // The °C label holds because sensor samples are always Celsius.
                    System.out.println("Sample:"+sample.getTemperature()+"°C/"+sample.getHumidity());
                } catch (Exception ex) {
                    System.err.println(ex);
                    System.exit(-1);
                }
            }
        });
        //Lancement de cet objet.
        sensor.start();
    }

}
