/*
 * Brings the MIDlet from the splash past the first key and the first-run import, then checks the
 * grid's six enabled names and the record counts of the category stores.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.dortavex.template.AppConstants;

public class StartTest {

    /** Splash, first key, first-run import: the grid lists the six enabled categories. */
    @Test
    public void firstKeyImportsTheDatabaseAndOpensTheGrid() throws Exception {
        Phone.startToGrid();
        assertEquals(1, Phone.screen());
        assertEquals("[adult, birthday, festive, friendship, GoodMorning, GoodNight]",
                SmsStore.enabledNames.toString());
        assertEquals(25, SmsStore.countRecords("categories"));
        for (int i = 0; i < AppConstants.categoryKeys.length; i++) {
            String key = AppConstants.categoryKeys[i];
            // Each category store holds two records after the import, except favorites, which
            // holds none.
            assertEquals(key, key.equals("favorites") ? 0 : 2, SmsStore.countRecords(key));
        }
    }
}
