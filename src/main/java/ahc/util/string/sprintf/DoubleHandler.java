/*
 * A NumberHandler for floating-point values; the no-argument form has no format and prints values
 * in their plain string form.
 */
package ahc.util.string.sprintf;

public class DoubleHandler
extends NumberHandler {
    public DoubleHandler() {
    }

    public DoubleHandler(boolean hasThousandsSeparator, int numDecimals,
            boolean hasPositiveSign, boolean hasSpaceSign) {
        super(hasThousandsSeparator, numDecimals, hasPositiveSign, hasSpaceSign);
    }
}
