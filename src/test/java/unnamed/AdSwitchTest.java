package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.dortavex.template.HitTheBeavers;

public class AdSwitchTest {

    /** IOF Yes and the ad switch answers Yes: ads go on, and the splash still waits for a key. */
    @Test
    public void serverYesTurnsAdsOnAndTheSplashTakesAKey() throws Exception {
        Phone.start("Yes", "Yes");
        assertEquals("Yes", HitTheBeavers.isRFWP);
        Phone.passSplash();
        assertEquals(1, Phone.screen());
    }
}
