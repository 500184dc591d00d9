/*
 * Handler type for the "f" conversion: plain "%f" shares one unformatted DoubleHandler, while
 * flagged forms get a new formatted one.
 */
package ahc.util.string.sprintf;

public class DoubleHandlerType extends AbstractHandlerType {
    private static final DoubleHandler DEFAULT_HANDLER = new DoubleHandler();

    public DoubleHandlerType() {
	super("f");
    }

    protected SPrintfHandler getDefaultHandler() {
	return DEFAULT_HANDLER;
    }

    /**
     * A missing precision (-1) becomes up to twenty optional decimals in NumberHandler.
     */
    protected SPrintfHandler getHandler(FlagParser flags) {
	return new DoubleHandler(
	    flags.hasThousandsSeparator(),
	    flags.precision(),
	    flags.hasPositiveSign(),
	    flags.hasSpaceSign()
	);
    }
}
