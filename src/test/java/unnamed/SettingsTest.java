/*
 * Saves the settings twice and checks that only the second save is used: its email fills the
 * upload form, and its language is stored with a refreshed message. The settings form then returns
 * to the grid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SettingsTest {

    /**
     * Opens the settings form from the menu, sets the email and picks the first language, then
     * saves. Dismissing the confirmation must leave the grid (screen 1) showing, so that each call
     * starts from the same place.
     */
    private static void save(String email) throws Exception {
        Phone.keys(-6, -2, -2, -2, 53);
        Form form = (Form) Phone.current();
        ((javax.microedition.lcdui.TextField) form.get(0)).setString(email);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(0, true);
        Phone.command("SAVE");
        Phone.waitForAlert("save successfully");
        Phone.command("Ok");
        assertEquals(1, Phone.screen());
    }

    /** The last SAVE is the one the upload form and refresh use; BACK returns to the grid. */
    @Test
    public void savedSettingsFeedUploadAndRefresh() throws Exception {
        Phone.startToGrid();
        save("first@example.com");
        save("second@example.com");

        Phone.keys(-6, -2, 53);
        Phone.command("OK");
        assertEquals("second@example.com", ((javax.microedition.lcdui.TextField) ((Form) Phone.current()).get(0)).getString());
        Phone.command("BACK");
        assertEquals(1, Phone.screen());

        Phone.keys(-4, 53, -6, -2, -2, 53);
        Phone.waitForAlert("sms updated successfully");
        assertEquals(4, SmsStore.countRecords("birthday"));
        // Record id 4 is the last of the four records in the store, so it came from the refresh.
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(
                RecordStore.openRecordStore("birthday", false).getRecord(4)));
        // The first three UTF fields are skipped; the fourth is the language taken from the first
        // choice saved above.
        for (int i = 0; i < 3; i++) {
            record.readUTF();
        }
        assertEquals("Hindi", record.readUTF());
        Phone.command("Ok");

        Phone.keys(-7, -6, -2, -2, -2, 53);
        Phone.command("BACK");
        assertEquals(1, Phone.screen());
    }
}
