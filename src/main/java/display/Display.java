package display;

import java.awt.HeadlessException;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Components :
 * 
 *		-Frames : chaque frame fournit son texte (getText ()). Ces frames seront dessinées par l'interface humaine du Terminal (Display).
 *		-Frame manager : interface qui donne la frame à afficher selon le déplacement demandé. Le rôle du frame manager est garder compte de quelle frame nous nous trouvons maintenant et de permettre la mobilité entre les différent frames.
 *		-Display : C'est notre interface humaine du terminal. Il capture les clés de l'utilisateur tout en dessinant les frames qu'il reçoit par l'interface frame (getText ()).
 *		-Terminal : Dans ce cas-ci : Linux Command Line Display et Graphic Interface with Swing Console Emulator
 */
public class Display {

    /**
     * These codes are passed to FrameManager.getFrame. MOVE_INIT is sent once, when the display is
     * built.
     */
    public static final int MOVE_INIT = -1, MOVE_UP = 0, MOVE_DOWN = 1, MOVE_LEFT = 2, MOVE_RIGHT = 3;

    private final FrameManager frames;
    private Terminal terminal;

    public Display(FrameManager frames) throws IOException {
        this.frames = frames;
        try{
            // Creating the Swing window throws HeadlessException when no display is available, and
            // the command-line terminal is used instead.
            this.terminal = new GraphicalTerminal();
        }catch(HeadlessException ex){
            System.out.println(ex);
            this.terminal = new LinuxCommandLineTerminal();
        }
        // The first frame is painted only after a terminal has been chosen.
        this.terminal.paintFrame(MOVE_INIT);
    }

    private interface Terminal {

        void clearConsole();

        void paintFrame(int movement);
    }

    private class LinuxCommandLineTerminal implements Terminal {

        private final java.io.Console console;
        private final CommandLineKeyListener listener;
        private String ttyConfig;

        public LinuxCommandLineTerminal() throws IOException {
            console = System.console();
            try {
                // Building the listener already switches the terminal to cbreak mode, before the
                // thread starts.
                listener = new CommandLineKeyListener();
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex.getMessage());
            }
            // nos aseguramos de recuperar el CBreak cuando se ciere la aplicacon
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    try {
                        // On JVM exit, stty sane restores the terminal so the shell is not left
                        // without echo and line mode.
                        listener.running = false;
                        System.out.println(LinuxCommandLineTerminal.this.stty("sane"));
                    } catch (Exception ex) {
                        System.out.println(ex);
                    }
                }
            });
            listener.start();
        }

        @Override
        public void clearConsole() {
            // ESC c resets the terminal, which clears the screen.
            console.writer().print("\033c");
        }

        @Override
        public void paintFrame(int movement) {
            // The screen is cleared first so only the new frame is visible.
            this.clearConsole();
            console.writer().println(frames.getFrame(movement).getText());
        }

        /**
         * This method will allow immediate key press reaction. This is done by
         * playing with stty settings. we make the terminal in cbreak mode, with
         * stty -icanon.
         */
        private void setTerminalToCBreak() throws IOException, InterruptedException {

            // get the current terminal configuration
            ttyConfig = stty("-g");

            // set the console to be character-buffered instead of line-buffered
            stty("-icanon min 1");

            // disable character echoing
            stty("-echo");
        }

        /**
         * Execute the stty command with the specified arguments against the
         * current active terminal.
         */
        private String stty(final String args)
                throws IOException, InterruptedException {

            // stty acts on the terminal on its standard input, hence the redirect from /dev/tty.
            // The redirect needs sh -c because Runtime.exec runs no shell.
            String cmd = "stty " + args + " < /dev/tty";

            return exec(new String[]{
                "sh",
                "-c",
                cmd
            });
        }

        /**
         * Execute the specified command and return the output (both stdout and
         * stderr).
         */
        private String exec(final String[] cmd)
                throws IOException, InterruptedException {

            ByteArrayOutputStream bout = new ByteArrayOutputStream();

            Process p = Runtime.getRuntime().exec(cmd);

            int c;
            InputStream in;

            in = p.getInputStream();

            // stdout and stderr are concatenated in that order, not interleaved.
            while ((c = in.read()) != -1) {
                bout.write(c);
            }

            in = p.getErrorStream();

            while ((c = in.read()) != -1) {
                bout.write(c);
            }

            p.waitFor();

            // Bytes are decoded with the platform default charset.
            return new String(bout.toByteArray());
        }

        private class CommandLineKeyListener extends Thread {

            private boolean running = true;

            public CommandLineKeyListener() throws IOException, InterruptedException {
                setTerminalToCBreak(); // permite capturar las teclas con afrontamiento rápido de la memoria intermedia de línea.
            }

            @Override
            public void run() {
                try {
                    int input;
                    while (running) {
                        // read blocks, so clearing running takes effect only after the next key.
                        input = System.in.read();
                        // Arrow keys arrive as ESC [ followed by A to D (27, 91, 65 to 68). Any
                        // other byte is dropped.
                        if (input == 27) { // caracter de escape 
                            input = System.in.read();
                            if (input == 91) { // [ 
                                input = System.in.read();
                                switch (input) {
                                    case 65: // up
                                        paintFrame(MOVE_UP);
                                        break;
                                    case 66: // down
                                        paintFrame(MOVE_DOWN);
                                        break;
                                    case 68: // left
                                        paintFrame(MOVE_LEFT);
                                        break;
                                    case 67: // right
                                        paintFrame(MOVE_RIGHT);
                                        break;
                                }
                            }
                        }
                    }
                } catch (IOException ex) {
                    System.out.println(ex);
                }
            }
        }
    }

    /**
     * Not private, because Console takes a GraphicalTerminal and calls handleInput.
     */
    class GraphicalTerminal implements Terminal {

        private Console console;

        public GraphicalTerminal() throws IOException {
            try {
                this.console = new Console(this);
            } catch (UnsupportedEncodingException ex) {
                throw new IOException(ex.getMessage());
            }
        }

        /**
         * Keys other than the four arrows are ignored.
         */
        public void handleInput(KeyEvent evt){//2)Determination des instructions suivant la touche capturée
            if (evt.getKeyCode() == KeyEvent.VK_UP) {
                this.paintFrame(MOVE_UP);
            } else if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
                this.paintFrame(MOVE_DOWN);
            } else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
                this.paintFrame(MOVE_LEFT);
            } else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
                this.paintFrame(MOVE_RIGHT);
            }
        }

        @Override
        public void clearConsole() {
            this.console.clear();
        }

        @Override
        public void paintFrame(int movement) { //3) Obtenir le prochain cadre à afficher
            // The console is cleared first so only the new frame stays in the text area.
            this.clearConsole();
            System.out.println(frames.getFrame(movement).getText());
        }
    }

}
