/*
 * Handler type for the "s" conversion.
 */
package ahc.util.string.sprintf;

public class StringHandlerType
extends AbstractHandlerType {
    private static final StringHandler DEFAULT_HANDLER = new StringHandler();

    public StringHandlerType() {
	super("s");
    }

    protected SPrintfHandler getDefaultHandler() {
	return DEFAULT_HANDLER;
    }

    /**
     * Only a positive precision truncates; "%.0s" and a missing precision use the unlimited
     * default, though padding still applies.
     */
    protected SPrintfHandler getHandler(FlagParser flags) {
	return (flags.precision() > 0) ? new StringHandler(flags.precision())
				       : getDefaultHandler();
    }
}
