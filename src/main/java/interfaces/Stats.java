package interfaces;

import java.util.List;

/**
 * Représente une interface de statistique donc les méthodes doivent exécuter les opérations
 * seulement sur la valeur de température de chaque Sample, sauf si le Sample serait en Fahrenheit 
 * (en ce cas il faut ajuster). Il est important de savoir que dans toutes les méthodes, il ne faut retourner
 * que des opérations employant les unités du paramètre samples, ce qui approche le problème de manière statistique.
 */
public interface Stats {
    /**
     * Produit le Sample qui représente la moyenne des valeurs de chaque point de samples.
     * @param samples les échantillons desquels on veut extraire une moyenne.
     */
    public Sample getAverage(List<Sample> samples);
    /**
     * Produit le Sample contenant la plus petite valeur des points de samples.
     * @param samples l'ensemble des échantillons à considérer.
     */
    public Sample getMin(List<Sample> samples);
    /**
     * Produit le Sample contenant la plus grande valeur des points de samples.
     * @param samples l'ensemble des échantillons à considérer.
     */
    public Sample getMax(List<Sample> samples);
    /**
     * Produit le Sample représentant la variance de samples.
     * @param samples l'ensemble des échantillons à considérer.
     */
    public Sample getVariance(List<Sample> samples);
    /**
     * Produit le Sample représentant l'écart-type de samples.
     * @param samples l'ensemble des échantillons à considérer.
     */
    public Sample getStandardDeviation(List<Sample> samples);
}
