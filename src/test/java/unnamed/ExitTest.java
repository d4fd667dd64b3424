/*
 * Brings the app to the category grid, then shows an AdCanvas with a callback that records
 * startMainApp and feeds it a three-element ad so Skip appears. After Skip it returns to the main
 * canvas, confirms isRFWP is "Yes", and checks that -7 makes an AdCanvas current before waiting
 * for the MIDlet to end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.dortavex.template.HitTheBeavers;

import obsatra.AdCanvas;
import obsatra.AppCallback;

public class ExitTest {

    /**
     * Static so the anonymous AppCallback can set it and the test can assert it after Skip.
     */
    private static boolean started;

    /**
     * An ad that comes on a first showing offers Skip, which starts the main app. With IOF No ads
     * are on: -7 on the grid shows the ad screen, which ends the MIDlet.
     */
    @Test
    public void backOnTheGridEndsTheMidletThroughTheAdScreen() throws Exception {
        Phone.startToGrid();
        AdCanvas first = new AdCanvas(HitTheBeavers.midlet, 1, "smsbook", new AppCallback() {
            public void startMainApp() {
                started = true;
            }

            public void exitMainApp() {
            }
        });
        HitTheBeavers.display.setCurrent(first);
        Phone.waitFor("the ad screen", new Phone.Check() {
            public boolean ok() {
                return Phone.current() instanceof AdCanvas;
            }
        });
        // The ad is a 10 by 10 image followed by two strings.
        Vector ad = new Vector();
        ad.addElement(Image.createImage(10, 10));
        ad.addElement("http://ads.example/");
        ad.addElement("id");
        first.adsReceived(ad);
        Phone.command("Skip");
        assertTrue(started);
        // The main canvas must be current again, because Phone.key sends -7 to whatever the
        // display shows.
        HitTheBeavers.midlet.callMainCanvas();
        Phone.waitForCanvas();

        // startToGrid starts with IOF No and a server that answers Yes, so ads are on here.
        assertEquals("Yes", HitTheBeavers.isRFWP);
        Phone.key(-7);
        assertEquals(AdCanvas.class, Phone.current().getClass());
        Phone.waitFor("the MIDlet to end", new Phone.Check() {
            public boolean ok() {
                return MIDletBridge.getCurrentMIDlet() != HitTheBeavers.midlet;
            }
        });
    }
}
