/*
 * Exercises SmsStore on record stores of the running MIDlet: six-field category records split by
 * status into the enabled and disabled name vectors, five-field message records read and marked
 * read, records too short for a call, and lookup of a category's count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The record-store rules the screens rest on, on stores of the running MIDlet's RMS. */
public class SmsStoreTest {

    @BeforeClass
    public static void phone() throws Exception {
        Phone.start("No", null);
    }

    /**
     * Writes a six-field category record: name, file name, count, status and two fixed trailing
     * fields.
     */
    private static void category(String store, String name, String count, String status) {
        SmsStore.addSixFieldRecord(store, name, name + ".txt", count, status, "0", "10");
    }

    private static Vector names(String... names) {
        Vector v = new Vector();
        for (String n : names) {
            v.addElement(n);
        }
        return v;
    }

    @Test
    public void loadNamesSplitsByStatusAndAppendsOrOverwrites() {
        category("cats", "a", "2", "1");
        category("cats", "b", "3", "0");
        category("cats", "c", "4", "1");
        // Status "1" is enabled and "0" is disabled; d, with status "2", lands in neither vector.
        category("cats", "d", "5", "2");

        SmsStore.enabledNames = new Vector();
        SmsStore.disabledNames = new Vector();
        SmsStore.loadNames("cats", 0);
        assertEquals(names("a", "c"), SmsStore.enabledNames);
        assertEquals(names("b"), SmsStore.disabledNames);

        SmsStore.enabledNames = names("x", "y", "z");
        SmsStore.disabledNames = new Vector();
        // Mode 1 writes over the enabled vector from index 0 and keeps what lies past the loaded
        // names: x, y, z becomes a, c, z.
        SmsStore.loadNames("cats", 1);
        assertEquals(names("a", "c", "z"), SmsStore.enabledNames);
        assertEquals(names("b"), SmsStore.disabledNames);
        SmsStore.enabledNames = names("x");
        SmsStore.disabledNames = new Vector();
        SmsStore.loadNames("cats", 1);
        // A shorter vector grows: x becomes a, c.
        assertEquals(names("a", "c"), SmsStore.enabledNames);

        // The name is matched case-insensitively, so "B" enables b, while a is disabled.
        SmsStore.updateField("cats", "B", "1");
        SmsStore.updateField("cats", "a", "0");
        SmsStore.enabledNames = new Vector();
        SmsStore.disabledNames = names("x", "y");
        // Mode 2 writes the disabled names over x, y from index 0, giving a, y. The enabled
        // vector, empty before, receives b and c.
        SmsStore.loadNames("cats", 2);
        assertEquals(names("b", "c"), SmsStore.enabledNames);
        assertEquals(names("a", "y"), SmsStore.disabledNames);
        SmsStore.enabledNames = new Vector();
        SmsStore.disabledNames = new Vector();
        SmsStore.loadNames("cats", 2);
        assertEquals(names("a"), SmsStore.disabledNames);
    }

    @Test
    public void messagesAreReadAndMarkedRead() {
        SmsStore.addFiveFieldRecord("msgs", "1", "Hello", "0", "English", "ann");
        SmsStore.addFiveFieldRecord("msgs", "2", "Bye", "0", "Hindi", "bob");
        SmsStore.addFiveFieldRecord("msgs", "3", "hello", "0", "English", "cid");
        // Messages stored with status "0" count as unread.
        assertEquals(3, SmsStore.countDisabled("msgs"));

        // "HELLO" matches both "Hello" and "hello" case-insensitively, yet the count falls only
        // from 3 to 2, so only the first matching record is marked.
        SmsStore.updateStatus("msgs", "HELLO", "1");
        assertEquals(2, SmsStore.countDisabled("msgs"));
        // Each row holds the text at column 0 and the contributor at column 1, in record order.
        SmsStore.loadTable("msgs", 3);
        assertEquals("Hello", SmsStore.rowTable[0][0]);
        assertEquals("ann", SmsStore.rowTable[0][1]);
        assertEquals("hello", SmsStore.rowTable[2][0]);
        assertEquals("cid", SmsStore.rowTable[2][1]);

        // No matching text leaves the count unchanged, and a store with no records counts 0.
        SmsStore.updateStatus("msgs", "none", "1");
        assertEquals(2, SmsStore.countDisabled("msgs"));
        assertEquals(0, SmsStore.countDisabled("empty"));
    }

    /** A record with fewer fields than a call reads is passed over, not read again forever. */
    @Test(timeout = 20000)
    public void shortRecordsArePassedOver() throws Exception {
        // The three-field first record is too short for any of the calls below and must be
        // skipped; the 20-second timeout catches a loop that rereads it.
        SmsStore.saveFirstRecord("short", "x", "y", "z");
        category("short", "love", "12", "1");
        SmsStore.addFiveFieldRecord("short", "love", "Hi", "0", "English", "ann");
        SmsStore.enabledNames = new Vector();
        SmsStore.disabledNames = new Vector();
        SmsStore.loadNames("short", 0);
        assertEquals(names("love"), SmsStore.enabledNames);
        SmsStore.updateField("short", "none", "1");
        SmsStore.updateStatus("short", "none", "1");
        assertEquals(1, SmsStore.countDisabled("short"));
        SmsStore.loadTable("short", 3);
        // The message is the third record, so it lands in row 2.
        assertEquals("Hi", SmsStore.rowTable[2][0]);
        SmsStore.addFiveFieldRecord("categories", "jokes", "x", "1", "English", "a");
        // A five-field record in the categories store is too short to be read as a category, so
        // the count found is 0.
        assertEquals(0, SmsStore.findCategoryNo("jokes"));

        RecordStore first = RecordStore.openRecordStore("first", true);
        // The bytes are one field in DataOutputStream UTF form: a two-byte length of 2, then the
        // characters "me".
        byte[] oneField = {0, 2, 'm', 'e'};
        first.addRecord(oneField, 0, oneField.length);
        first.closeRecordStore();
        assertEquals("me", SmsStore.readFirstRecord("first")[0]);
    }

    @Test
    public void findCategoryNoReadsTheCountOfTheNamedCategory() {
        category("categories", "love", "12", "1");
        category("categories", "kiss", "7", "0");
        // The lookup ignores case and returns the parsed count field, here 7.
        assertEquals(7, SmsStore.findCategoryNo("KISS"));
        assertEquals(12, SmsStore.findCategoryNo("love"));
        assertEquals(0, SmsStore.findCategoryNo("jokes"));
    }
}
