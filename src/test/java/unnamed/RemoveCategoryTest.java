package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RemoveCategoryTest {

    /** A long press asks to remove the category: Cancel keeps it, OK removes it from the grid. */
    @Test
    public void longPressAndOkRemovesCancelKeeps() throws Exception {
        Phone.startToGrid();
        Phone.hold(53, 800);
        Phone.waitForAlert("Do you want to remove adult ...?");
        Phone.command("Cancel");
        assertEquals(6, SmsStore.enabledNames.size());
        assertEquals(1, Phone.screen());

        Phone.hold(53, 800);
        Phone.waitForAlert("Do you want to remove adult ...?");
        Phone.command("OK");
        assertEquals("[birthday, festive, friendship, GoodMorning, GoodNight]",
                SmsStore.enabledNames.toString());
        assertEquals("adult", SmsStore.disabledNames.elementAt(0));
        assertEquals(1, Phone.screen());
    }
}
