/*
 * Holds a JSON array's elements in a public Vector, parsed from a JSONTokener or a string. Typed
 * getters read through opt, which gives null outside the range, and toString rebuilds the text
 * with JSONObject.valueToString.
 */
package unnamed;

import java.util.Vector;

public final class JSONArray
{
    public Vector values = new Vector();
    public JSONArray()
    {
    }

    public JSONArray( JSONTokener x )
        throws JSONException

    {
        this();
        // Skips the opening '['; an immediate ']' gives an empty array.
        x.nextClean();

        if ( x.nextClean() == ']' ) {
            return;
        }
        x.back();
        // Each pass reads one element and then a separator; a comma straight after another
        // separator stores null, so "[1,,2]" gives 1, null, 2.
        while ( true ) {
            if ( x.nextClean() == ',' ) {
                x.back();
                values.addElement(null);
            } else {
                x.back();
                values.addElement(x.nextValue());
            }
            switch ( x.nextClean() ) {
                case ',':
                // A semicolon also separates elements, and a separator right before ']' ends the
                // array, so "[1,]" gives just 1.
                case ';':
                    if ( x.nextClean() == ']' ) {
                        return;
                    }
                    x.back();
                    break;
                case ']':
                    return;
                default:
                    throw x.syntaxError("Expected a ',' or ']'");
            }
        }
    }

    
    public JSONArray( String source ) throws JSONException
    {
        this(new JSONTokener(source));
    }


    public JSONObject getJSONObject( int index ) 
            throws JSONException
    {
        Object o = opt(index);

        // A stored null and an out-of-range index both report not found.
        if ( o == null ) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        if ( o instanceof JSONObject ) {
            return (JSONObject) o;
        }
        throw new JSONException("JSONArray[" + index +
            "] is not a JSONObject.");
    }

    private Object opt( int index )
    {
        if ( index < 0 || index >= values.size() ) {
            return null;
        }
        return values.elementAt(index);
    }

    public String getString( int index ) throws JSONException
    {
        Object o = opt(index);

        if ( o == null ) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        // Any element type is accepted and converted with toString, so a number yields its text.
        return o.toString();
    }
    
    private String join(String separator) throws JSONException
    {
        int    len = values.size();
        StringBuffer sb = new StringBuffer();

        for ( int i = 0; i < len; i += 1 ) {
            if ( i > 0 ) {
                sb.append(separator);
            }
            sb.append(JSONObject.valueToString(values.elementAt(i)));
        }
        return sb.toString();
    }
    

    public String toString()
    {
        try {
            return '[' + join(",") + ']';
        } catch (Exception e) {
            return null;
        }
    }    
}
