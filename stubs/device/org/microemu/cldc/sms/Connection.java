// Stand-in for an "sms://" protocol handler, which MicroEmulator lacks. MicroEmulator's
// Connector opens "sms://..." through org.microemu.cldc.sms.Connection. Instead of sending,
// each message is appended as one line to the UTF-8 file named by the system property
// "sms.outbox":
//     <address without "sms://"><TAB><text>
// In the text, '\' is written as \\, newline as \n, carriage return as \r and tab as \t.
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    private static final String PREFIX = "sms://";

    /** One lock for every connection, so lines from different threads never mix. */
    private static final Object OUTBOX_LOCK = new Object();

    private String address;

    /** Public no-argument constructor, needed by MicroEmulator's Connector. */
    public Connection() {
    }

    /** name is the whole URL, e.g. "sms://9876543210". */
    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection c = new Connection();
        c.address = stripPrefix(name);
        return c;
    }

    public Message newMessage(String type) {
        Text msg = new Text();
        msg.address = address;
        return msg;
    }

    /** Appends the message to the outbox; no "sms.outbox" property gives an IOException. */
    public void send(Message msg) throws IOException {
        Text text = (Text) msg;
        String path = System.getProperty("sms.outbox");
        if (path == null || path.length() == 0) {
            throw new IOException("system property sms.outbox is not set");
        }
        String to = text.address != null ? text.address : address;
        byte[] line = (to + "\t" + escape(text.payload) + "\n").getBytes("UTF-8");
        synchronized (OUTBOX_LOCK) {
            OutputStream out = new FileOutputStream(path, true);
            try {
                out.write(line);
            } finally {
                out.close();
            }
        }
    }

    public void close() throws IOException {
    }

    private static String stripPrefix(String s) {
        if (s != null && s.startsWith(PREFIX)) {
            return s.substring(PREFIX.length());
        }
        return s;
    }

    private static String escape(String s) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\\') {
                b.append("\\\\");
            } else if (ch == '\n') {
                b.append("\\n");
            } else if (ch == '\r') {
                b.append("\\r");
            } else if (ch == '\t') {
                b.append("\\t");
            } else {
                b.append(ch);
            }
        }
        return b.toString();
    }

    /** The text message handed out by newMessage. */
    static class Text implements TextMessage {

        String address;

        String payload;

        public void setAddress(String addr) {
            address = stripPrefix(addr);
        }

        public void setPayloadText(String data) {
            payload = data;
        }
    }
}
