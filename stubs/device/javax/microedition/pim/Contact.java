// Stand-in for the phone's JSR-75 PIM contact (javax.microedition.pim.Contact), which
// MicroEmulator lacks: one entry with at most one formatted name and one telephone number.
package javax.microedition.pim;

public class Contact {

    public static final int FORMATTED_NAME = 105;

    public static final int TEL = 115;

    private final String name;

    private final String number;

    Contact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    private String value(int field) {
        if (field == FORMATTED_NAME) {
            return name;
        }
        if (field == TEL) {
            return number;
        }
        return null;
    }

    /** 1 if the field holds a non-empty value, else 0 (also for unknown fields). */
    public int countValues(int field) {
        String v = value(field);
        return (v == null || v.length() == 0) ? 0 : 1;
    }

    /** Only index 0 of a field that has a value exists; anything else throws. */
    public String getString(int field, int index) {
        if (index != 0 || countValues(field) == 0) {
            throw new IndexOutOfBoundsException("field " + field + " index " + index);
        }
        return value(field);
    }
}
