package ahc.util.string.sprintf;

/**
 * An instance of this class is able to identify conversion characters
 * used in a conversion specification for a particular data type.
 *
 *
 */
public interface SPrintfHandlerType {

    /**
     * Returns the number of chars of the given pattern that can be
     * handled by this <tt>SPrintfHandlerType</tt>.
     *
     * @param pattern the pattern to be tested.
     * @return the number of chars in <tt>pattern</tt> that can be
     *         handled by this handler type. <code>0</code> if
     *         <tt>pattern</tt> is not of the handler type.
     */
    public int numPatternChars(String pattern);

    /**
     * Creates a {@link SPrintfHandler} corresponding to the given pattern.
     *
     * @param pattern the pattern, must contain a conversion specification
     *        of the right type.
     * @return a handler suitable to convert objects (or values) according
     *         to the given pattern.
     */
    public SPrintfHandler getHandler(String pattern);
}
