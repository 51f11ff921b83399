/*
 * Runs the student demo programs and checks what they produce. run swaps System.out for a UTF-8
 * buffer while a demo's main runs, plus a wait for its background threads, and returns what was
 * printed. The question-answering demo is checked through a Phone that exchanges notes with it.
 */
package student.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cyvirix.Phone;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import net.iharder.jpushbullet2.Push;

import org.junit.Test;

public class StudentDemosTest {

    /**
     * Like Runnable but allowed to throw checked exceptions, so main methods that declare throws
     * fit in a lambda.
     */
    private interface Main {
        void run() throws Exception;
    }

    private static String run(Main main, long wait) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on, so println output from other threads reaches the buffer immediately.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            main.run();
            // Keeps capturing for wait ms, so output from threads the demo started is caught too.
            Thread.sleep(wait);
        } finally {
            // Restores the real System.out even when main throws, so later tests print normally.
            System.setOut(out);
        }
        return buffer.toString("UTF-8");
    }

    @Test
    public void linearRegressionPrintsAPrediction() throws Exception {
        String printed = run(() -> StudentDemoLinearRegression.main(new String[0]), 0);
        // Takes the text between the first and second colon and trims it; output ending in ":
        // 21.3\n" gives 21.3.
        double prediction = Double.parseDouble(printed.split(":")[1].trim());
        // A degree-3 fit of one hour of 13 to 27 °C data, carried one hour ahead, stays within these bounds.
        assertTrue(printed, prediction > -20 && prediction < 60);
    }

    @Test
    public void sensorListenerPrintsAndWritesSamples() throws Exception {
        // sensor.txt lives in the working directory and is deleted first, so the two-line count
        // comes from this run alone.
        File file = new File("sensor.txt");
        file.delete();
        String printed = run(() -> StudentDemoSensorListener.main(new String[0]), 7000);
        String[] lines = printed.split("\n");
        // Seven seconds of capture must print exactly two lines; the printed text is the failure
        // message.
        assertEquals(printed, 2, lines.length);
        // Only the first line's shape is checked, and the pattern allows digits and dots only, so
        // a negative value would not match.
        assertTrue(lines[0].matches("Sample:[0-9.]+°C/[0-9.]+"));
        assertEquals(2, Files.readAllLines(file.toPath()).size());
    }

    @Test
    public void answersQuestionsWith42() throws Exception {
        // A fresh temporary directory gives this test its own device and push store; it is set
        // before the demo and the Phone create their clients.
        System.setProperty("cyvirix.dir", Files.createTempDirectory("cyvirix").toString());
        StudentDemoCyviRixAnsweringQuestions.main(new String[0]);
        Phone phone = new Phone();
        List<Push> replies = phone.ask("What is the answer?", 15000);
        assertEquals(1, replies.size());
        assertEquals("I have the answer !", replies.get(0).getTitle());
        assertEquals("42", replies.get(0).getBody());
        // A note that is not a question must get no reply within 1 s plus the Phone's 2 s settling
        // time.
        assertEquals(0, phone.ask("hello", 1000).size());
    }
}
