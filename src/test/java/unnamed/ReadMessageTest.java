/*
 * Drives the running MIDlet by key codes from the grid into the first category's message list and
 * one message, checking the screen number, the index on view and how many of the category's
 * messages stay unread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReadMessageTest {

    /**
     * Reads the selector's private smsIndex field by reflection; it holds the index of the message
     * on view.
     */
    private static int shown() throws Exception {
        return ((Integer) Phone.field(MainCanvas.instance.gameScreen.itemScreen.selector, "smsIndex")).intValue();
    }

    /** A category opens to its list, the list to one message; next and previous wrap; read marks. */
    @Test
    public void opensAMessageMarksItReadAndWrapsNextAndPrevious() throws Exception {
        Phone.startToGrid();
        assertEquals(2, SmsStore.countDisabled("adult"));
        Phone.key(53);
        assertEquals(3, Phone.screen());
        Phone.key(53);
        assertEquals(4, Phone.screen());
        assertEquals(0, shown());
        // Opening the first message marks it read, so the unread count drops from 2 to 1.
        assertEquals(1, SmsStore.countDisabled("adult"));

        Phone.keys(-3, 53);
        assertEquals(1, shown());
        assertEquals(0, SmsStore.countDisabled("adult"));
        Phone.key(53);
        // With two messages, stepping on from index 1 wraps to 0.
        assertEquals(0, shown());
        Phone.keys(-4, 53);
        assertEquals(1, shown());

        Phone.key(-7);
        assertEquals(3, Phone.screen());
        Phone.key(-7);
        assertEquals(1, Phone.screen());
    }
}
