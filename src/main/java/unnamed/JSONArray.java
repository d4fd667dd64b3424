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
        // Parsing starts at the current character; an immediate ']' gives an empty array.
        x.current();

        if ( x.current() == ']' ) {
            return;
        }
        x.advance();
        while ( true ) {
            // A comma with no value before it adds a null element.
            if ( x.current() == ',' ) {
                x.advance();
                values.addElement(null);
            } else {
                x.advance();
                values.addElement(x.nextValue());
            }
            switch ( x.current() ) {
                case ',':
                case ';':
                    if ( x.current() == ']' ) {
                        return;
                    }
                    x.advance();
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


    /**
     * Throws when the index is out of range, the stored element is null, or the element is not a
     * JSONObject.
     */
    public JSONObject getJSONObject( int index ) 
            throws JSONException
    {
        Object o = opt(index, this);

        if ( o == null ) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        if ( o instanceof JSONObject ) {
            return (JSONObject) o;
        }
        throw new JSONException("JSONArray[" + index +
            "] is not a JSONObject.");
    }

    /**
     * Out-of-range indices give null rather than an exception.
     */
    private Object opt( int index, JSONArray self )
    {
        if ( index < 0 || index >= self.values.size() ) {
            return null;
        }
        return self.values.elementAt(index);
    }
    
    private String join(String separator) throws JSONException
    {
        JSONArray self = this;
        int    len = self.values.size();
        StringBuffer sb = new StringBuffer();

        for ( int i = 0; i < len; i += 1 ) {
            if ( i > 0 ) {
                sb.append(separator);
            }
            sb.append(JSONObject.valueToString(self.values.elementAt(i)));
        }
        return sb.toString();
    }
    

    /**
     * Gives "[" + elements joined by "," + "]", or null if any element fails to convert.
     */
    public String toString()
    {
        try {
            return '[' + join(",") + ']';
        } catch (Exception e) {
            return null;
        }
    }    
}
