package ahc.util.string.sprintf;

/**
 * Derivatives have the task to convert an object into a string
 * representation according to a rule. The string representation
 * could be, for example, the result of a number format.
 *
 *
 */
public interface SPrintfHandler {

    /**
     * Tells whether derivatives of this handler have an argument or not.
     *
     * @return <tt>true</tt> iff an argument is required. No default behavior.
     */
    public boolean hasParameter();

    /**
     * Returns a string representation of the given object.
     *
     * @param o the object that should be converted to String or
     *          <tt>null</tt> if the appropriate <tt>hasParameter()</tt>
     *          method returns <tt>false</tt>.
     * @return the string representation of <tt>o</tt>.
     */
    public String handle(Object o);
}
