package display;

/**
 * A cada app le corresponde un frame. Este implementará el método que nos de su
 * salida en texto.
 *
 */
public interface Frame {

    /**
     * Returns the whole text of the frame, printed right after the screen is cleared.
     */
    public String getText();

}
