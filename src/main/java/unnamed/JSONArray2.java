package unnamed;

import java.util.Vector;

/**
 * Growable list of parsed values; null entries stand for elements left empty between separators.
 */
public final class JSONArray2 {
    public Vector values;

    public JSONArray2() {
        values = new Vector();
     }

    public JSONArray2(JSONTokener2 x) throws JSONException2 {
        this();
        // The first clean character is taken as the opening bracket, so "[]" returns an empty
        // array.
        x.nextClean();
        if (x.nextClean() == ']') {
            return;
        }
        x.next();
        while (true) {
            // A separator where a value should be records an empty slot as null.
            if (x.nextClean() == ',') {
                x.next();
                values.addElement(null);
            } else {
                x.next();
                values.addElement(x.nextValue());
            }
            switch (x.nextClean()) {
                case ',':
                // Semicolons are accepted as separators like commas, and a separator right before
                // ']' ends the array.
                case ';':
                    if (x.nextClean() == ']') {
                        return;
                    }
                    x.next();
                    continue;
                case ']':
                    return;
                default:
                    throw x.syntaxError("Expected a ',' or ']'");
            }
        }
    }

    public JSONArray2(String source) throws JSONException2 {
        this(new JSONTokener2(source));
    }

    public final String getString(int index) throws JSONException2 {
        Object o;

        // An out-of-range index and a null element both raise the same "not found" error.
        if (index >= 0 && index < values.size()) {
            o = values.elementAt(index);
        } else {
            o = null;
        }

        if (o == null) {
            throw new JSONException2("JSONArray[" + index + "] not found.");
        } else {
            return o.toString();
        }
    }

    private String join(String separator) throws JSONException2 {
        int len = this.values.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i += 1) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(JSONValues.valueToString(this.values.elementAt(i)));
        }
        return sb.toString();
    }

    public final String toString() {

        // Returns null instead of text if any element fails to convert.
        try {
            return '[' + join(",") + ']';
        } catch (Exception ex) {
            return null;
        }
    }
}
