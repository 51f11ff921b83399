package interfaces;

import java.util.List;

import time.Instant;

/**
 * Représente une interface permettant l'écriture et la lecture de classes Sample.
 */
public interface SampleIO {

    /**
     * Écrit l'échantillon passer en paramètre.
     * @param sample échantillon à écrire.
     */
    public void writeSample(Sample sample);
    
    /**
     * Produit une liste d'échantillons se trouvant entre deux instants données.
     * @param min Instant qui ne doit pas être dépassé par le Sample le plus ancien de la liste, et à partir duquel les samples doivent être écrits.
     * @param max Instant qui ne doit pas être dépassé par le Sample le plus récent de la liste, et jusqu'au moment où les samples doivent être écrits.
     */
    public List<Sample> readSample(Instant min, Instant max);
    
    /**
     * Produit une liste d'échantillons se trouvant dans l'interface depuis la première ligne.
     */
    public List<Sample> readSample();

}
