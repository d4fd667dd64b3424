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

    public JSONArray2(JSONTokener x) throws JSONException {
        this();
        // The first clean character is taken as the opening bracket, so "[]" returns an empty
        // array.
        x.current();
        if (x.current() == ']') {
            return;
        }
        x.advance();
        while (true) {
            // A separator where a value should be records an empty slot as null.
            if (x.current() == ',') {
                x.advance();
                values.addElement(null);
            } else {
                x.advance();
                values.addElement(x.nextValue());
            }
            switch (x.current()) {
                case ',':
                // Semicolons are accepted as separators like commas, and a separator right before
                // ']' ends the array.
                case ';':
                    if (x.current() == ']') {
                        return;
                    }
                    x.advance();
                    continue;
                case ']':
                    return;
                default:
                    throw x.syntaxError("Expected a ',' or ']'");
            }
        }
    }

    public JSONArray2(String source) throws JSONException {
        this(new JSONTokener(source));
    }

    public final String getString(int index) throws JSONException {
        Object o;

        // An out-of-range index and a null element both raise the same "not found" error.
        if (index >= 0 && index < values.size()) {
            o = values.elementAt(index);
        } else {
            o = null;
        }

        if (o == null) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        } else {
            return o.toString();
        }
    }

    private String join(String separator) throws JSONException {
        int len = this.values.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i += 1) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(JSONObject.valueToString(this.values.elementAt(i)));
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
