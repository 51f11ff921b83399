/*
 * Connects to the push service and replies with a fixed note whenever an incoming note body
 * contains a question mark.
 */
package student.examples;

import java.io.IOException;

import cyvirix.PushListener;
import cyvirix.CyvirixClient;

/**
 * Réponds à toutes les notes contenant le caractère "?".
 */
public class StudentDemoCyviRixAnsweringQuestions {

    public static void main(String[] args) throws IOException {
        final CyvirixClient client = new CyvirixClient("xxx cyvirix key xxx");
        client.addListener(new PushListener(){
            public void pushReceived(String title, String body) {
                // The reply body "42" has no "?", so if that reply comes back to this listener it
                // does not trigger another one.
                if (body.contains("?") ) {
                    try {
                        client.pushNote("I have the answer !","42");
                    } catch (IOException ex) {
                        System.err.println(ex);
                        System.exit(-1);
                    }
                }
            }
        });
    }

}
