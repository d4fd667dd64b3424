package unnamed;

/**
 * Thrown for any problem while reading or writing JSON text.
 */
public class JSONException extends Exception
{
    public JSONException( String message )
    {
        super(message);
    }
}
