/*
 * Uploads a message from the menu twice. The first attempt goes through a proxy port that never
 * answers and fails; the second reaches the test server, whose catalogue must end with the text,
 * email and language given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class UploadTest {

    /** Fills the gauge, as its timer would in 20 seconds, once the server has answered. */
    private static void fillGauge() throws Exception {
        // Waits until the form gains its fourth item, the gauge, then sets it to 20.
        final Form form = (Form) Phone.current();
        Phone.waitFor("the gauge", new Phone.Check() {
            public boolean ok() {
                return form.size() == 4;
            }
        });
        ((Gauge) form.get(3)).setValue(20);
    }

    /**
     * An upload reaches the server's catalogue; a failed one offers the form again. The form is
     * not held while the server has yet to answer.
     */
    @Test(timeout = 60000)
    public void uploadReachesTheServerAndAFailureOffersTheFormAgain() throws Exception {
        Phone.startToGrid();
        Phone.keys(-6, -2, 53);
        ((TextBox) Phone.current()).setString("Many happy returns of the day");
        Phone.command("OK");
        String proxyPort = System.getProperty("http.proxyPort");
        // A loopback socket with a backlog of 1 that never answers; pointing the HTTP proxy at it
        // keeps the upload waiting and then failing.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        Phone.command("UPLOAD");
        // While the request waits, the form holds three items, with no gauge yet.
        assertEquals(3, ((Form) Phone.current()).size());
        silent.close();
        System.setProperty("http.proxyPort", proxyPort);
        fillGauge();
        // The failure alert, once dismissed, brings back the upload form for a retry.
        Phone.waitForAlert("retry something went wrong..");
        Phone.command("Ok");
        Form form = (Form) Phone.current();
        assertEquals("upload", form.getTitle());

        ((TextField) form.get(0)).setString("me@example.com");
        ((ChoiceGroup) form.get(1)).setSelectedIndex(1, true);
        Phone.command("UPLOAD");
        fillGauge();
        Phone.waitForAlert("sms upload successfully");
        Phone.command("Ok");
        assertEquals(1, Phone.screen());
        // The new message is the last entry of the server's birthday list; field 4 holds the text,
        // 3 the email and 1 the language.
        List<String[]> birthday = Phone.server.messages("birthday");
        String[] last = birthday.get(birthday.size() - 1);
        assertEquals("Many happy returns of the day", last[4]);
        assertEquals("me@example.com", last[3]);
        assertEquals("Hindi", last[1]);
    }
}
