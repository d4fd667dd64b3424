package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.SplashCanvas;

import stubs.SmsServiceStub;

/**
 * Test helper: starts the MIDlet in MicroEmulator's Headless set-up (RMS in memory) from the
 * built JAD, with the stub server as its HTTP proxy and the contacts and outbox files of the
 * device stand-ins, and works it as a user would: keys on the current canvas, commands on forms.
 * Each test class runs in a JVM of its own, so start is called once a class.
 */
final class Phone {

    static SmsServiceStub server;
    static File outbox;

    /**
     * iof is the JAD's IOF attribute; adWord is what the server's ad switch answers, or null for
     * no server at all.
     */
    static void start(String iof, String adWord) throws Exception {
        File dir = Files.createTempDirectory("phone").toFile();
        outbox = new File(dir, "outbox.txt");
        File contacts = new File(dir, "contacts.txt");
        write(contacts, "Asha Rao,9876543210\nNo Number\nRavi Kumar,+919812345678\nOffice,12ab34\n");
        System.setProperty("sms.outbox", outbox.getPath());
        System.setProperty("contacts.file", contacts.getPath());
        int port = 1;
        if (adWord != null) {
            server = new SmsServiceStub(0, adWord);
            port = server.port();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        String jad = new String(Files.readAllBytes(Paths.get("target/HitTheBeavers.jad")), "UTF-8");
        File jadFile = new File(dir, "HitTheBeavers.jad");
        write(jadFile, jad.replaceAll("IOF: \\w+", "IOF: " + iof));
        Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad",
                jadFile.getAbsolutePath(), HitTheBeavers.class.getName()});
        waitFor("the splash", new Check() {
            public boolean ok() {
                return current() instanceof SplashCanvas;
            }
        });
    }

    /** Starts the MIDlet and presses a key once the splash takes one: the category grid opens. */
    static void startToGrid() throws Exception {
        start("No", "Yes");
        passSplash();
    }

    static void passSplash() throws Exception {
        final SplashCanvas splash = (SplashCanvas) current();
        // The splash takes keys after its sixth paint; its timer paints once a second.
        for (int i = 0; i < 7; i++) {
            splash.repaintCanvas();
            display().serviceRepaints();
        }
        key(53);
        waitForCanvas();
    }

    /** Waits for a timed alert to give the screen back to the main canvas. */
    static void waitForCanvas() throws Exception {
        waitFor("the main canvas", new Check() {
            public boolean ok() {
                return current() instanceof MainCanvas;
            }
        });
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static int screen() throws Exception {
        return ((Integer) field(MainCanvas.instance, "activeScreen")).intValue();
    }

    /** Presses and releases a key, then lets the canvas's 100 ms timer paint. */
    static void key(int code) throws Exception {
        hold(code, 0);
    }

    static void hold(int code, int millis) throws Exception {
        display().keyPressed(code);
        Thread.sleep(millis + 50);
        display().keyReleased(code);
        Thread.sleep(250);
    }

    static void keys(int... codes) throws Exception {
        for (int code : codes) {
            key(code);
        }
    }

    /** Fires the current screen's command with this label, as a soft key press would. */
    static void command(String label) throws Exception {
        Displayable d = current();
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector commands = (Vector) m.invoke(d);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                display().commandAction(c, d);
                Thread.sleep(250);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    static String alertText() {
        return current() instanceof Alert ? ((Alert) current()).getString() : null;
    }

    static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void waitFor(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; current " + current());
            }
            Thread.sleep(100);
        }
    }

    static void waitForAlert(final String text) throws Exception {
        waitFor("alert " + text, new Check() {
            public boolean ok() {
                return text.equals(alertText());
            }
        });
    }

    static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
