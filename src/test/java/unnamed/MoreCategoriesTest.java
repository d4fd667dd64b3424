package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class MoreCategoriesTest {

    private static void openMoreCategories() throws Exception {
        Phone.keys(-6, -2, -2, 53);
        assertEquals(2, Phone.screen());
    }

    /**
     * More categories lists the disabled ones, also one removed after the list was first shown,
     * and adds the picked one back to the grid. Its left soft key opens its menu, and a second
     * press picks Upload.
     */
    @Test
    public void addsADisabledCategoryBackToTheGrid() throws Exception {
        Phone.startToGrid();
        openMoreCategories();
        Phone.key(-7);
        assertEquals(1, Phone.screen());

        openMoreCategories();
        Phone.key(-6);
        assertTrue(Phone.current() instanceof MainCanvas);
        assertTrue((Boolean) Phone.field(MainCanvas.instance.moreCategoriesScreen, "menuOpen"));
        Phone.key(-6);
        assertEquals("-SMS-", ((TextBox) Phone.current()).getTitle());
        Phone.command("BACK");
        assertEquals(1, Phone.screen());

        Phone.hold(53, 800);
        Phone.waitForAlert("Do you want to remove adult ...?");
        Phone.command("OK");
        openMoreCategories();
        String[] shown = (String[]) Phone.field(MainCanvas.instance.moreCategoriesScreen, "categoryNames");
        assertEquals("Adult", shown[0]);
        assertEquals(20, shown.length);

        Phone.keys(-4, 53);
        Phone.waitForAlert("kiss add successfully...");
        assertEquals(1, Phone.screen());
        assertTrue(SmsStore.enabledNames.contains("kiss"));
        assertFalse(SmsStore.disabledNames.contains("kiss"));
        assertTrue(SmsStore.disabledNames.contains("adult"));
    }
}
