package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SendTest {

    private static List<String> sent(final int count) throws Exception {
        Phone.waitFor(count + " sent", new Phone.Check() {
            public boolean ok() throws Exception {
                return Phone.outbox.exists() && Files.readAllLines(Phone.outbox.toPath()).size() >= count;
            }
        });
        Thread.sleep(500);
        return Files.readAllLines(Phone.outbox.toPath());
    }

    private static void openNumberForm(String text) throws Exception {
        Phone.key(53);
        ((TextBox) Phone.current()).setString(text);
        Phone.command("DONE");
    }

    /**
     * Sends the edited message to a typed number and to picked contacts; an empty number or one
     * with a letter in it sends nothing, a leading + is taken. A contact with no number is not
     * listed, so each listed name sends to its own number.
     */
    @Test
    public void sendsToTypedNumberAndPickedContacts() throws Exception {
        Phone.startToGrid();
        Phone.keys(53, 53, -4, -4, -4);
        openNumberForm("Hello one");
        Phone.command("SEND");
        assertEquals(4, Phone.screen());

        openNumberForm("Hello two");
        ((TextField) ((Form) Phone.current()).get(0)).setString("5551234");
        Phone.command("SEND");
        assertEquals(Collections.singletonList("5551234\tHello two"), sent(1));

        openNumberForm("Hello all");
        Phone.command("CONTACTS");
        javax.microedition.lcdui.List contacts = (javax.microedition.lcdui.List) Phone.current();
        assertEquals(3, contacts.size());
        assertEquals("Asha Rao", contacts.getString(0));
        assertEquals("Ravi Kumar", contacts.getString(1));
        contacts.setSelectedFlags(new boolean[] {true, true, true});
        Phone.command("SEND");
        List<String> lines = sent(3);
        assertEquals(3, lines.size());
        assertTrue(lines.subList(1, 3).contains("9876543210\tHello all"));
        assertTrue(lines.subList(1, 3).contains("+919812345678\tHello all"));
        assertEquals(4, Phone.screen());
    }
}
