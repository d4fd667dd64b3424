/*
 * Sends one GET request for SMS text built from a category, a language and the last seen message
 * id. It reads the whole body and returns it decoded as UTF-8. A non-OK status leaves the buffer
 * null, so the later toString throws, and the catch then returns the literal string "null", as it
 * does for any other exception.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class SmsFetcher {

    public static String fetchSms(String categories, String languages, String lastId) {
        try {
            // Arguments are inserted exactly as passed. The query asks for 5 messages after
            // lastId, with both hash fields set to 0.
            String fetcherUrl = "http://sms-service.example/smsbook/smsMain?SMSCategory=" +
                                categories +
                                "&SMSLanguage1=" +
                                languages +
                                "&LastSMSID=" +
                                lastId +
                                "&NumberOfSMS=5&CategoryHash=0&LanguageHash=0";
            HttpConnection hc = null;
            InputStream inputStream = null;
            StringBuffer httpResponse = null;
            try {
                hc = (HttpConnection) Connector.open(fetcherUrl);
                hc.setRequestMethod(HttpConnection.GET);
                hc.setRequestProperty("User-Agent", "Profile/MIDP-2.1 Confirguration/CLDC-1.1");
                int responseCode = hc.getResponseCode();
                if (responseCode == HttpConnection.HTTP_OK) {
                    httpResponse = new StringBuffer();
                    inputStream = hc.openDataInputStream();
                    int ch;
                    // The bytes are decoded as UTF-8 once all are read, so multi-byte text keeps
                    // its characters.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    while ((ch = inputStream.read()) != -1) {
                        bytes.write(ch);
                    }
                    httpResponse.append(new String(bytes.toByteArray(), "UTF-8"));
                } else {
                    System.out.println("Error in opening HTTP Connection. Error#" + responseCode);
                }
            } finally {
                // Runs on every path, including a thrown exception, closing the stream before the
                // connection.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (hc != null) {
                    hc.close();
                }

            }
            return httpResponse.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get the four-letter text "null", not a null reference.
            return "null";
        }
    }
}
