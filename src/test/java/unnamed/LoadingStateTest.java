package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoadingStateTest {

    /** The sixth action opens the loading state, which passes back to the screen it came from. */
    @Test
    public void everySixthActionPassesThroughLoading() throws Exception {
        Phone.startToGrid();
        Phone.keys(53, 53, -3, 53, 53, 53);
        assertEquals(5, MainCanvas.pendingState);
        Phone.key(53);
        assertEquals(0, MainCanvas.pendingState);
        assertEquals(4, Phone.screen());
        assertEquals(-1, ((Integer) Phone.field(MainCanvas.instance, "skipAction")).intValue());
    }
}
