/*
 * Handler type for the d, i, u and c conversions; every bare form shares one default IntHandler.
 */
package ahc.util.string.sprintf;

public class IntHandlerType extends AbstractHandlerType {
    private static final IntHandler DEFAULT_HANDLER = new IntHandler();

    public IntHandlerType() {
	super("diuc");
    }

    protected SPrintfHandler getDefaultHandler() {
        return DEFAULT_HANDLER;
    }

    protected SPrintfHandler getHandler(FlagParser flags) {
        // A missing precision (-1) becomes 0 minimum digits.
        int minNumDigits = (flags.precision() >= 0) ? (flags.precision()) : (0);

        return new IntHandler(
            flags.hasThousandsSeparator(),
            minNumDigits,
            flags.hasPositiveSign(),
            flags.hasSpaceSign()
        );
    }
}
