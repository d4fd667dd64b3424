package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.dortavex.template.HitTheBeavers;

import obsatra.AdCanvas;

public class ExitTest {

    /** With IOF No ads are on: -7 on the grid shows the ad screen, which ends the MIDlet. */
    @Test
    public void backOnTheGridEndsTheMidletThroughTheAdScreen() throws Exception {
        Phone.startToGrid();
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
