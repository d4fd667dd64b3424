// Stand-in for the phone's JSR-75 PIM contact list (javax.microedition.pim.PIMList), which
// MicroEmulator lacks: holds the contacts read from a "name,number" text file. A missing path
// or file gives an empty list.
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public class PIMList {

    private final Vector contacts = new Vector();

    PIMList(String path) {
        if (path != null) {
            read(path);
        }
    }

    /**
     * Each non-blank line is "name,number", split at the last comma; both parts are trimmed.
     * A line without a comma is a name with no number.
     */
    private void read(String path) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }
                int comma = line.lastIndexOf(',');
                String name = line;
                String number = "";
                if (comma >= 0) {
                    name = line.substring(0, comma);
                    number = line.substring(comma + 1);
                }
                contacts.addElement(new Contact(name.trim(), number.trim()));
            }
        } catch (IOException e) {
            // Missing or unreadable file: keep what was read, usually nothing.
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** Enumerates Contact objects in file order. */
    public Enumeration items() {
        return contacts.elements();
    }

    /** Nothing to release: the file was read when the list was opened. */
    public void close() {
    }

    /** Only FORMATTED_NAME and TEL are supported. */
    public boolean isSupportedField(int field) {
        return field == Contact.FORMATTED_NAME || field == Contact.TEL;
    }
}
