/*
 * Subclass of NumberHandler that adds no behavior; its constructors only pass the options up
 * unchanged.
 */
package ahc.util.string.sprintf;

public class IntHandler
extends NumberHandler {
    /**
     * Options are left to NumberHandler's no-argument constructor.
     */
    public IntHandler() {
    }

    public IntHandler(boolean hasThousandsSeparator, int numDecimals,
            boolean hasPositiveSign, boolean hasSpaceSign) {
        super(hasThousandsSeparator, numDecimals, hasPositiveSign, hasSpaceSign);
    }
}
