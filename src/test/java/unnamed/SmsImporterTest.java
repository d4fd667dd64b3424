/*
 * Runs SmsImporter and the JSON classes on well-formed and malformed text. Messages are imported
 * into a named record store and counted, and categories into the categories store. The JSON round
 * trip is checked directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** SmsImporter and the JSON classes on good and bad text. */
public class SmsImporterTest {

    /**
     * Starts the MIDlet once for the class, so that the importer writes to its record stores.
     */
    @BeforeClass
    public static void phone() throws Exception {
        Phone.start("No", null);
    }

    @Test
    public void importsMessagesSkippingIdZero() {
        String json = "{ \"SMSes\" : [ {\"smsId\":3, \"smsText\":\"Say \\\"hi\\\"\\n\\u00e9\", \"language\":\"Hindi\","
                + " \"smsContributor\":\"ann\"}, {\"smsId\":0,\"smsText\":\"skip\",\"language\":\"x\",\"smsContributor\":\"y\"},"
                + "{\"smsId\":\"4\",\"smsText\":\"Two\",\"language\":\"English\",\"smsContributor\":\"bob\"} ] }";
        assertEquals("ok", SmsImporter.importSmses(json, "good"));
        assertEquals(2, SmsStore.countRecords("good"));
        SmsStore.loadTable("good", 2);
        assertEquals("Say \"hi\"\n\u00e9", SmsStore.rowTable[0][0]);
        assertEquals("bob", SmsStore.rowTable[1][1]);
        // Both imported messages are stored unread.
        assertEquals(2, SmsStore.countDisabled("good"));
        // An empty SMSes array succeeds and writes nothing.
        assertEquals("ok", SmsImporter.importSmses("{\"SMSes\":[]}", "none"));
        assertEquals(0, SmsStore.countRecords("none"));
    }

    @Test
    public void badTextReturnsTheErrorAndKeepsRecordsBeforeIt() {
        String json = "{\"SMSes\":[{\"smsId\":1,\"smsText\":\"kept\",\"language\":\"English\",\"smsContributor\":\"a\"},"
                + "{\"smsId\":\"x\",\"smsText\":\"lost\",\"language\":\"English\",\"smsContributor\":\"a\"}]}";
        // The first input fails on its second entry, whose id "x" is not a number; the rest are
        // null, empty, truncated, wrongly typed or keyless. Each one must return an error text,
        // not "ok".
        String[] bad = {json, null, "", "null", "{\"SMSes\":[{\"smsId\":2,", "{\"SMSes\":5}", "{\"other\":[]}", "[1,2]"};
        for (int i = 0; i < bad.length; i++) {
            String result = SmsImporter.importSmses(bad[i], "bad");
            assertTrue(bad[i] + " gave " + result, result != null && !result.equals("ok"));
        }
        // Only "kept", written before the bad entry, reaches the store; the other inputs add
        // nothing.
        assertEquals(1, SmsStore.countRecords("bad"));
    }

    @Test
    public void importsCategoriesWithTheFirstSixEnabled() {
        StringBuffer json = new StringBuffer("{\"categories\":[");
        for (int i = 1; i <= 7; i++) {
            json.append(i > 1 ? "," : "").append("{\"Name\":\"c").append(i).append("\",\"Url\":\"u\",\"no of sms\":").append(i).append("}");
        }
        SmsImporter.importCategories(json.append("]}").toString());
        // c8 lacks the Url and count keys, and the names loaded below show that it was not stored.
        SmsImporter.importCategories("{\"categories\":[{\"Name\":\"c8\"}]}");
        SmsStore.enabledNames = new Vector();
        SmsStore.disabledNames = new Vector();
        SmsStore.loadNames("categories", 0);
        assertEquals("[c1, c2, c3, c4, c5, c6]", SmsStore.enabledNames.toString());
        assertEquals("[c7]", SmsStore.disabledNames.toString());
        // The count field of c7 was written as 7.
        assertEquals(7, SmsStore.findCategoryNo("c7"));
    }

    @Test
    public void nestedValuesComeBackAsJsonText() throws Exception {
        JSONObject o = new JSONObject("{\"a\":{\"b\":[true,false,null,-1.5,\"q\\\\\"]},\"n\":-7}");
        JSONObject inner = new JSONObject(o.getString("a"));
        JSONArray list = new JSONArray(inner.getString("b"));
        // Nested values come back as JSON text; the second getString is parsed again, and the
        // escaped backslash survives the round trip.
        assertEquals("[true,false,null,-1.5,\"q\\\\\"]", list.toString());
        assertEquals(-7, o.getInt("n"));
        assertEquals("\"a\\\"b\\n\"", JSONObject.valueToString("a\"b\n"));
    }
}
