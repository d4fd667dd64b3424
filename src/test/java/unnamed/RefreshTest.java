package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RefreshTest {

    /** Refresh stores the server's next messages of the category, a dash in one kept, and says so. */
    @Test
    public void refreshStoresTheServersNextMessages() throws Exception {
        Phone.startToGrid();
        Phone.keys(-4, 53);
        assertEquals(2, SmsStore.countRecords("birthday"));
        Phone.keys(-6, -2, -2, 53);
        assertEquals(5, Phone.screen());
        Phone.waitForAlert("sms updated successfully");
        assertEquals(5, SmsStore.countRecords("birthday"));
        Phone.command("Ok");
        assertEquals(3, Phone.screen());
        assertEquals(Phone.server.messages("birthday").get(0)[4], SmsStore.rowTable[2][0]);
    }
}
