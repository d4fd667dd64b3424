package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Unordered set of name/value pairs. JSON null is stored as NULL, since a Hashtable cannot hold
 * null.
 */
public class JSONObject
{
    /**
     * The shared value for JSON null.
     */
    public static final Object NULL = new JSONNull((byte) 0);

    private Hashtable map = new Hashtable();

    /**
     * Reads { "key" : value , ... } from the tokener; ';' is accepted in place of ','.
     */
    public JSONObject( JSONTokener x ) throws JSONException
    {
        if ( x.nextClean() != '{' ) {
            throw x.syntaxError("A JSONObject text must begin with '{'");
        }
        while ( true ) {
            char c = x.nextClean();
            switch ( c ) {
                case 0:
                    throw x.syntaxError("A JSONObject text must end with '}'");
                case '}':
                    return;
                case '"':
                case '\'':
                    break;
                default:
                    throw x.syntaxError("Expected a quoted key");
            }
            x.back();
            String key = (String) x.nextValue();

            if ( x.nextClean() != ':' ) {
                throw x.syntaxError("Expected a ':' after a key");
            }
            map.put(key, x.nextValue());

            // A separator right before '}' ends the object, as in JSONArray.
            switch ( x.nextClean() ) {
                case ',':
                case ';':
                    if ( x.nextClean() == '}' ) {
                        return;
                    }
                    x.back();
                    break;
                case '}':
                    return;
                default:
                    throw x.syntaxError("Expected a ',' or '}'");
            }
        }
    }

    public JSONObject( String source ) throws JSONException
    {
        this(new JSONTokener(source));
    }

    private Object get( String key ) throws JSONException
    {
        Object o = (key == null) ? null : map.get(key);

        if ( o == null ) {
            throw new JSONException("JSONObject[" + quote(key) + "] not found.");
        }
        return o;
    }

    /**
     * The value as text; a nested object or array gives its JSON text.
     */
    public String getString( String key ) throws JSONException
    {
        String s = get(key).toString();

        if ( s == null ) {
            throw new JSONException("JSONObject[" + quote(key) + "] is not convertible to text.");
        }
        return s;
    }

    /**
     * The value as an int; a string holding a number is parsed.
     */
    public int getInt( String key ) throws JSONException
    {
        Object o = get(key);

        if ( o instanceof String ) {
            o = JSONTokener.parseNumber(((String) o).trim());
        }
        if ( o instanceof Integer ) {
            return ((Integer) o).intValue();
        }
        if ( o instanceof Long ) {
            return (int) ((Long) o).longValue();
        }
        if ( o instanceof Double ) {
            return (int) ((Double) o).doubleValue();
        }
        throw new JSONException("JSONObject[" + quote(key) + "] is not a number.");
    }

    /**
     * JSON text of a value: null, a quoted string, a number, true/false, an object or an array.
     */
    public static String valueToString( Object value ) throws JSONException
    {
        if ( value == null || value instanceof JSONNull ) {
            return "null";
        }
        if ( value instanceof String ) {
            return quote((String) value);
        }
        // Numbers, booleans, objects and arrays are their own JSON text.
        return value.toString();
    }

    /**
     * Puts the string in double quotes, escaping quotes, backslashes and control characters.
     */
    static String quote( String s )
    {
        if ( s == null ) {
            return "null";
        }
        int len = s.length();
        StringBuffer sb = new StringBuffer(len + 4);
        sb.append('"');
        for ( int i = 0; i < len; i += 1 ) {
            char c = s.charAt(i);
            switch ( c ) {
                case '"':
                case '\\':
                    sb.append('\\').append(c);
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if ( c < ' ' ) {
                        sb.append("\\u");
                        for ( int shift = 12; shift >= 0; shift -= 4 ) {
                            sb.append("0123456789abcdef".charAt((c >> shift) & 0xf));
                        }
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Gives {"key":value,...} in no particular order, or null if a value fails to convert.
     */
    public String toString()
    {
        try {
            StringBuffer sb = new StringBuffer("{");
            Enumeration keys = map.keys();

            while ( keys.hasMoreElements() ) {
                Object key = keys.nextElement();
                if ( sb.length() > 1 ) {
                    sb.append(',');
                }
                sb.append(quote(key.toString()));
                sb.append(':');
                sb.append(valueToString(map.get(key)));
            }
            sb.append('}');
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
