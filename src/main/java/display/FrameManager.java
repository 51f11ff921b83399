package display;

/**
 * Administration des frames. Pour chaque application il doit y avoir un
 * FrameManager qui s'implémente.
 * 
 */
public interface FrameManager {

    /**
     * Receives one of the Display.MOVE_ codes. getText is called on the result at once, so it must
     * not be null.
     */
    public Frame getFrame(int movement);

}
