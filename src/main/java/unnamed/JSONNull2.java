package unnamed;

final class JSONNull2 {

    /**
     * No instances can be made outside this class.
     */
    private JSONNull2() {}

    /**
     * Compares equal to Java null as well as to itself.
     */
    public final boolean equals(final Object object) {
        return object == null || object == this;
    }

    public final String toString() {
        return "null";
    }
}
