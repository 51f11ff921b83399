package interfaces;

/**
 * Représente une interface permettant l'écriture et la lecture DANS UN FICHIER de classes Sample.
 */
public interface SampleFileIO extends SampleIO{
    /**
     * Ouvre un fichier pour l'écriture/lecture des échantillons. Le fichier doit être fermé lorsqu'il n'est plus utile.
     * @param path path du fichier.
     */
    public void open(String path);
    
    /**
     * Ferme le fichier utilisé pour l'écriture et la lecture des échantillons.
     */
    public void close();
}
