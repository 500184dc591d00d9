/*
 * Builds a DecimalFormat pattern from sprintf flags and formats numbers with it. The positive
 * subpattern carries an optional '+' or ' ' sign and the negative one always '-'. Symbols come
 * from Locale.US, so grouping is ',' and the decimal point is '.' whatever the default locale.
 */
package ahc.util.string.sprintf;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Base class for both <tt>Integer</tt> and <tt>Double</tt> handlers.
 *
 */
abstract class NumberHandler
implements SPrintfHandler {

    protected final DecimalFormat _nf;

    /**
     * Creates a handler without a number format; values are printed
     * in their plain string form.
     */
    public NumberHandler() {
        _nf = null;
    }

    public NumberHandler(
        boolean hasThousandsSeparator,
        int numDecimals,
        boolean hasPositiveSign,
        boolean hasSpaceSign
    ) {
        String patternNoSign = new StringBuffer(
                                    getPatternPre(hasThousandsSeparator))
                               .append(getPatternDecimals(numDecimals))
                               .toString();
        // '+' wins when both sign flags are set. Example: separator, 2 decimals and '+' give
        // "+#,##0.00;-#,##0.00".
        String posPattern = new StringBuffer(
                                hasPositiveSign ? "+"
                              : hasSpaceSign    ? " "
                              : "")
                            .append(patternNoSign)
                            .toString();
        String pattern = new StringBuffer(posPattern)
                         .append(";-")
                         .append(patternNoSign)
                         .toString();

        _nf = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
    }

    private String getPatternPre(boolean hasThousandsSeparator) {
        return hasThousandsSeparator ? "#,##0" : "0";
    }

    /**
     * Zero decimals add nothing and a negative count gives twenty optional digits; otherwise zeros
     * are appended in blocks of ten and cut, so 12 yields ".000000000000".
     */
    private String getPatternDecimals(int numDecimals) {
        if (numDecimals == 0) {
            return "";
        }
        if (numDecimals < 0) {
            return ".####################";
        }

        StringBuffer result = new StringBuffer();
        while (result.length() < numDecimals) {
            result.append("0000000000");
        }
        return
            new StringBuffer(".")
            .append(result.toString().substring(0, numDecimals))
            .toString();
    }


    public boolean hasParameter() {
        return true;
    }

    public String handle(Object o) {
        // A null argument, or a handler with no format, yields the object's string form, which is
        // "null" for null.
        if (_nf == null || o == null){
            return new StringBuffer("").append(o).toString();
        } else {
            return _nf.format(o);
        }
    }
}
