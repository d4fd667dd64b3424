/*
 * Works the app by keys alone: it adds the first message of a category to favorites, adds
 * Favorites back to the grid, then opens it and expects one listed item whose text matches the
 * saved one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FavoritesTest {

    /** A message added to favorites is listed by Favorites once that is added back to the grid. */
    @Test
    public void favoriteIsListedInFavorites() throws Exception {
        Phone.startToGrid();
        Phone.keys(53, 53);
        // Read now, because rowTable holds the open category's rows and is compared again after
        // Favorites opens.
        String text = SmsStore.rowTable[0][0];
        Phone.keys(-4, 53);
        Phone.waitForAlert("sms add successfully");
        Phone.command("Ok");
        assertEquals(4, Phone.screen());
        assertEquals(1, SmsStore.countRecords("favorites"));

        Phone.keys(-7, -7, -6, -2, -2, 53);
        Phone.keys(-4, -4, -4, -4, -4, 53);
        Phone.waitForAlert("favorites add successfully...");
        assertEquals("favorites", SmsStore.enabledNames.lastElement());
        Phone.waitForCanvas();
        Phone.keys(-4, -4, -4, -4, -4, -4, 53);
        assertEquals(3, Phone.screen());
        assertEquals(text, SmsStore.rowTable[0][0]);
        assertEquals(1, ((String[]) Phone.field(MainCanvas.instance.gameScreen.itemScreen, "itemNames")).length);
    }
}
