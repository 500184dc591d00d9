package ahc.util.string.sprintf;

import ahc.util.string.StringHelper;

/**
 * Prints a string argument, optionally truncated to a maximum length.
 *
 */
public class StringHandler
implements SPrintfHandler {

    private final int _maxLen;

    /**
     * Creates a new instance with no restriction of the maximum length.
     */
    public StringHandler() {
        // Integer.MAX_VALUE serves as "no limit".
        this(Integer.MAX_VALUE);
    }

    /**
     * Creates a new instance onto which the <tt>handle()</tt> results
     * will be restricted to a maximum length.
     *
     * @param maxLen the maximum length.
     */
    public StringHandler(int maxLen){
        _maxLen = maxLen;
    }

    /**
     *
     * @return {@inheritDoc}: <tt>true</tt>.
     */
    public boolean hasParameter() { return true; }

    /**
     *
     * @param o {@inheritDoc} Must be a <tt>String</tt>;
     *          <tt>null</tt> is always allowed.
     * @return <tt>o</tt> truncated to the maximum length, or an empty
     *         string <tt>""</tt> if <tt>o</tt> is <tt>null</tt>.
     */
    public String handle(Object o){
        // A null argument becomes an empty string, unlike NumberHandler, which prints "null".
        if (o == null) { return ""; }
        // Any argument that is not a String throws ClassCastException.
        String s = (String) o;
        return StringHelper.truncate(s, _maxLen);
    }
}
