/*
 * Holds written bytes in a buffer and appends them to the text area only on flush, decoding them
 * as UTF-8 so a multi-byte character is never split. clear() drops both pending bytes and the text
 * already shown.
 */
package display;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.swing.JTextArea;

/**
 * Cette classe redirige la sortie vers un JTextArea
 * 
 */
class TextAreaOutputStream extends OutputStream {

    private final JTextArea textArea;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    TextAreaOutputStream(JTextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public void flush() {
        try {
            textArea.append(buffer.toString("utf-8"));
            buffer.reset();
        } catch (UnsupportedEncodingException ex) {
        }
    }

    public void clear() {
        buffer.reset();
        textArea.setText("");
    }

    @Override
    public void write(int b) {
        buffer.write(b);
    }
}
