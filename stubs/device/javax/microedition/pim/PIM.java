// Stand-in for the phone's JSR-75 PIM API (javax.microedition.pim.PIM), which MicroEmulator
// lacks: offers a single contact list named "Contacts" whose entries are read from the UTF-8
// text file named by the system property "contacts.file" (one "name,number" a line).
package javax.microedition.pim;

public class PIM {

    public static final int CONTACT_LIST = 1;

    public static final int READ_WRITE = 3;

    static final String LIST_NAME = "Contacts";

    private static final PIM INSTANCE = new PIM();

    private PIM() {
    }

    public static PIM getInstance() {
        return INSTANCE;
    }

    /** Returns {"Contacts"} for CONTACT_LIST and an empty array for any other type. */
    public String[] listPIMLists(int type) {
        if (type == CONTACT_LIST) {
            return new String[] { LIST_NAME };
        }
        return new String[0];
    }

    /**
     * Opens the "Contacts" list (the mode is ignored). The file is read afresh on every call.
     * Any other type or name throws IllegalArgumentException.
     */
    public PIMList openPIMList(int type, int mode, String name) {
        if (type != CONTACT_LIST || !LIST_NAME.equals(name)) {
            throw new IllegalArgumentException("no such list: " + name);
        }
        return new PIMList(System.getProperty("contacts.file"));
    }
}
