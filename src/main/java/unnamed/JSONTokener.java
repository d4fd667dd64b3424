package unnamed;

/**
 * Reads JSON text one character at a time. The end of the text reads as the character 0.
 */
public class JSONTokener
{
    private String text;
    private int    length;
    private int    pos;

    public JSONTokener( String s )
    {
        // A null text is read as empty text.
        text = (s == null) ? "" : s;
        length = text.length();
        pos = 0;
    }

    /**
     * Returns the next character that is not white space and moves past it, or 0 at the end.
     * The end counts as one character, so back() after reading it returns to the end.
     */
    public char nextClean()
    {
        while ( pos < length ) {
            char c = text.charAt(pos);
            pos += 1;
            if ( c > ' ' ) {
                return c;
            }
        }
        pos = length + 1;
        return 0;
    }

    /**
     * Steps one character back.
     */
    public void back()
    {
        if ( pos > 0 ) {
            pos -= 1;
        }
    }

    // Next raw character, white space included; 0 at the end.
    private char next()
    {
        if ( pos >= length ) {
            pos = length + 1;
            return 0;
        }
        char c = text.charAt(pos);
        pos += 1;
        return c;
    }

    /**
     * Reads an object, array, string, number, true, false or null.
     */
    public Object nextValue() throws JSONException
    {
        char c = nextClean();

        switch ( c ) {
            case '"':
            case '\'':
                return nextString(c);
            case '{':
                back();
                return new JSONObject(this);
            case '[':
                back();
                return new JSONArray(this);
            default:
                break;
        }

        // Unquoted text runs up to white space, a control character or a delimiter.
        StringBuffer sb = new StringBuffer();
        while ( c > ' ' && ",:]}/\\\"'[{;=#".indexOf(c) < 0 ) {
            sb.append(c);
            c = next();
        }
        back();

        String s = sb.toString();
        if ( s.length() == 0 ) {
            throw syntaxError("Missing value");
        }
        if ( s.equals("true") ) {
            return Boolean.TRUE;
        }
        if ( s.equals("false") ) {
            return Boolean.FALSE;
        }
        if ( s.equals("null") ) {
            return JSONObject.NULL;
        }
        Object n = parseNumber(s);
        if ( n == null ) {
            throw syntaxError("Unexpected text '" + s + "'");
        }
        return n;
    }

    // Reads a string up to the closing quote; the opening quote has been read.
    private String nextString( char quote ) throws JSONException
    {
        StringBuffer sb = new StringBuffer();

        while ( true ) {
            if ( pos >= length ) {
                throw syntaxError("Unterminated string");
            }
            char c = next();
            if ( c == quote ) {
                return sb.toString();
            }
            if ( c != '\\' ) {
                sb.append(c);
                continue;
            }
            if ( pos >= length ) {
                throw syntaxError("Unterminated string");
            }
            c = next();
            switch ( c ) {
                case '"':
                case '\'':
                case '\\':
                case '/':
                    sb.append(c);
                    break;
                case 'b':
                    sb.append('\b');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'n':
                    sb.append('\n');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'u':
                    int code = 0;
                    for ( int i = 0; i < 4; i += 1 ) {
                        int d = pos < length ? hexDigit(next()) : -1;
                        if ( d < 0 ) {
                            throw syntaxError("Illegal \\u escape");
                        }
                        code = code * 16 + d;
                    }
                    sb.append((char) code);
                    break;
                default:
                    throw syntaxError("Illegal escape");
            }
        }
    }

    private static int hexDigit( char c )
    {
        if ( c >= '0' && c <= '9' ) {
            return c - '0';
        }
        if ( c >= 'a' && c <= 'f' ) {
            return c - 'a' + 10;
        }
        if ( c >= 'A' && c <= 'F' ) {
            return c - 'A' + 10;
        }
        return -1;
    }

    /**
     * Parses -?digits(.digits)?([eE][+-]?digits)? as Integer, Long or Double.
     * Returns null when s is not such a number or is out of range.
     */
    static Object parseNumber( String s )
    {
        if ( s == null ) {
            return null;
        }
        int len = s.length();
        int i = 0;
        boolean isDecimal = false;

        if ( i < len && s.charAt(i) == '-' ) {
            i += 1;
        }
        int start = i;
        while ( i < len && isDigit(s.charAt(i)) ) {
            i += 1;
        }
        if ( i == start ) {
            return null;
        }
        if ( i < len && s.charAt(i) == '.' ) {
            isDecimal = true;
            i += 1;
            start = i;
            while ( i < len && isDigit(s.charAt(i)) ) {
                i += 1;
            }
            if ( i == start ) {
                return null;
            }
        }
        if ( i < len && (s.charAt(i) == 'e' || s.charAt(i) == 'E') ) {
            isDecimal = true;
            i += 1;
            if ( i < len && (s.charAt(i) == '+' || s.charAt(i) == '-') ) {
                i += 1;
            }
            start = i;
            while ( i < len && isDigit(s.charAt(i)) ) {
                i += 1;
            }
            if ( i == start ) {
                return null;
            }
        }
        if ( i != len ) {
            return null;
        }

        try {
            if ( !isDecimal ) {
                try {
                    long l = Long.parseLong(s);
                    if ( l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE ) {
                        return new Integer((int) l);
                    }
                    return new Long(l);
                } catch ( NumberFormatException e ) {
                    // Too big for a long: fall through to Double.
                }
            }
            double d = Double.parseDouble(s);
            if ( Double.isNaN(d) || Double.isInfinite(d) ) {
                return null;
            }
            return new Double(d);
        } catch ( NumberFormatException e ) {
            return null;
        }
    }

    private static boolean isDigit( char c )
    {
        return c >= '0' && c <= '9';
    }

    /**
     * Makes an exception that tells the message and where in the text it happened.
     */
    public JSONException syntaxError( String message )
    {
        int at = pos > length ? length : pos;
        return new JSONException(message + " at character " + at);
    }
}
