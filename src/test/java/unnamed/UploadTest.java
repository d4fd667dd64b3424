package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class UploadTest {

    /** Fills the gauge, as its timer would in 20 seconds. */
    private static void upload() throws Exception {
        Phone.command("UPLOAD");
        ((Gauge) ((Form) Phone.current()).get(3)).setValue(20);
    }

    /** An upload reaches the server's catalogue; a refused one offers the form again. */
    @Test
    public void uploadReachesTheServerAndAFailureOffersTheFormAgain() throws Exception {
        Phone.startToGrid();
        Phone.keys(-6, -2, 53);
        ((TextBox) Phone.current()).setString("Many happy returns of the day");
        Phone.command("OK");
        upload();
        Phone.waitForAlert("retry something went wrong..");
        Phone.command("Ok");
        Form form = (Form) Phone.current();
        assertEquals("upload", form.getTitle());

        ((TextField) form.get(0)).setString("me@example.com");
        ((ChoiceGroup) form.get(1)).setSelectedIndex(1, true);
        upload();
        Phone.waitForAlert("sms upload successfully");
        Phone.command("Ok");
        assertEquals(1, Phone.screen());
        List<String[]> birthday = Phone.server.messages("birthday");
        String[] last = birthday.get(birthday.size() - 1);
        assertEquals("Many happy returns of the day", last[4]);
        assertEquals("me@example.com", last[3]);
        assertEquals("Hindi", last[1]);
    }
}
