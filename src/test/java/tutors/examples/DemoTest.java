/*
 * Starts the tutors' Demo once for the whole class with its own cyvirix.dir. A single Phone then
 * checks the startup state and the replies to temp, graph, pred(temp), pred(hum) and unknown
 * notes. The tests share the running Demo and the Phone's received list, but each ask counts only
 * pushes newer than its own note, so replies do not leak between tests.
 */
package tutors.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cyvirix.Phone;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import net.iharder.jpushbullet2.Push;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Demo demande un écran (Xvfb en CI) : il ouvre la fenêtre de statistiques.
 */
public class DemoTest {

    private static Phone phone;

    /**
     * Runs once before all tests. Demo.main must return so the Phone can be built, and Demo keeps
     * answering notes afterwards.
     */
    @BeforeClass
    public static void startDemo() throws Exception {
        System.setProperty("cyvirix.dir", Files.createTempDirectory("cyvirix").toString());
        Demo.main(new String[0]);
        // The Phone looks up its target device by nickname in this fresh directory, so Demo has to
        // run first.
        phone = new Phone();
    }

    @Test
    public void startsOnline() throws Exception {
        // Read from the working directory, not from cyvirix.dir.
        assertEquals(1440, Files.readAllLines(new File("perlin.txt").toPath()).size());
        // The pause lets the listener thread deliver the startup push. received is scanned
        // directly rather than through ask, because that push predates any note.
        Thread.sleep(500);
        assertTrue(phone.received.stream().anyMatch(push -> "I'm online!".equals(push.getBody())));
    }

    @Test
    public void answersTemp() throws Exception {
        List<Push> replies = phone.ask("temp", 15000);
        assertEquals(1, replies.size());
        assertEquals("Current conditions at time:", replies.get(0).getTitle());
        // The body must be two lines: a number followed by °C, then a number followed by %H.
        assertTrue(replies.get(0).getBody().matches("(?s)[-0-9.]+ °C\n[-0-9.]+ %H"));
    }

    @Test
    public void answersGraphWithAFile() throws Exception {
        List<Push> replies = phone.ask("graph", 15000);
        assertEquals(1, replies.size());
        assertEquals("file", replies.get(0).getType());
        // dayGraph.png is read from the working directory and must be 1200 pixels wide.
        assertEquals(1200, ImageIO.read(new File("dayGraph.png")).getWidth());
    }

    @Test
    public void answersPredictions() throws Exception {
        List<Push> replies = phone.ask("pred(temp)", 15000);
        assertEquals(1, replies.size());
        assertEquals("Prediction for the next hour", replies.get(0).getTitle());
        // E is allowed because a double may print in scientific notation, such as 1.0E-4.
        assertTrue(replies.get(0).getBody().matches("Temperature : [-0-9.E]+ °C"));
        replies = phone.ask("pred(hum)", 15000);
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).getBody().matches("Humidity : [-0-9.E]+ %"));
    }

    @Test
    public void answersOtherNotesWithOneError() throws Exception {
        List<Push> replies = phone.ask("hello", 15000);
        assertEquals(1, replies.size());
        assertEquals("Error!", replies.get(0).getTitle());
        assertEquals("I did not understand your request", replies.get(0).getBody());
        // A bare pred without an argument must also get a single Error! reply.
        replies = phone.ask("pred", 15000);
        assertEquals(1, replies.size());
        assertEquals("Error!", replies.get(0).getTitle());
    }
}
