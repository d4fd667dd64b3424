package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.dortavex.template.HitTheBeavers;

public class AdSwitchDownTest {

    /** IOF Yes and no server: ads stay off, and -7 on the grid ends the MIDlet at once. */
    @Test
    public void serverDownLeavesAdsOffAndExitIsDirect() throws Exception {
        Phone.start("Yes", null);
        assertEquals("", HitTheBeavers.isRFWP);
        Phone.passSplash();
        Phone.display().keyPressed(-7);
        Phone.waitFor("the MIDlet to end", new Phone.Check() {
            public boolean ok() {
                return MIDletBridge.getCurrentMIDlet() != HitTheBeavers.midlet;
            }
        });
    }
}
