package unnamed;

final class JSONNull
{
    private JSONNull()
    {
    }    
	
    /**
     * Equal to Java null as well as to itself.
     */
    public boolean equals( Object object )
    {
        return object == null || object == this;
    }
	
    public String toString()
    {
        // Prints as the JSON literal null.
        return "null";
    }    

    // Package access for creating the shared instance.
    JSONNull( byte b )
    {
        this();
    }
}
