package ahc.util.string.sprintf;

/**
 * A wrapper for an inner {@link SPrintfHandler} that adds space or zero
 * padding at the beginning or, if the flag is set to
 * <tt>left justification</tt>, at the end of the result string so that the
 * total length of the result string is equal to or greater than the
 * desired minimum width.
 *
 */
class PaddingWrapper
implements SPrintfHandler {
    /**
     * Both templates have the same length. createPadding repeats them for widths beyond that
     * length.
     */
    private static final String PADDING_SPACE = "                                                                                                ";
    private static final String PADDING_ZERO  = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

    private final SPrintfHandler _inner;
    private final boolean        _isLeft;
    private final int            _minLength;
    private final boolean        _isPaddingZero;


    /**
     * Constructs a new instance from an inner handler and a definition of
     * how the padding should look like.
     *
     * @param inner the inner {@link SPrintfHandler}. All method calls
     *        will be delegated to this instance.
     * @param isLeft whether padding should be done on the right side.
     * @param minLength desired minimum length of the result string.
     * @param isPaddingZero whether zero or space padding should be used.
     */
    public PaddingWrapper(
        SPrintfHandler inner,
        boolean isLeft,
        int minLength,
        boolean isPaddingZero
    ){
        _inner = inner;
        _isLeft = isLeft;
        _minLength = minLength;
        _isPaddingZero = isPaddingZero;
    }

    /**
     * Delegates, so the wrapper takes an argument exactly when the inner handler does.
     */
    public boolean hasParameter() { return _inner.hasParameter(); }

    private final String createPadding(int numChars) {
        // Zero or negative means the inner result already reaches the minimum width.
        if (numChars <= 0){ return ""; }

        StringBuffer result = new StringBuffer();
        String paddingRaw = _isPaddingZero ? PADDING_ZERO : PADDING_SPACE;
        int paddingLen = paddingRaw.length();

        // Whole copies of the template first, then the remainder. With template length L and
        // numChars = 2L+5, that is two copies plus 5 chars.
        for (int i=0; i<numChars/paddingLen; i++) {
            result.append(paddingRaw);
        }
        result.append(paddingRaw.substring(0, numChars%paddingLen));
        return result.toString();
    }

    /**
     *
     * @param o {@inheritDoc}. <tt>null</tt> is allowed.
     * @return result of the inner handler surrounded by padding according
     *         to <code>isLeft</code> and <code>minLength</code>, or the
     *         result of the inner handler without padding if the
     *         result's length is greater than or equal to
     *         <code>minLength</code>.
     */
    public String handle(Object o){
        String resultInner = _inner.handle(o);
        // The padding length is measured on the inner result, so it counts any sign or separators.
        String padding = createPadding(_minLength - resultInner.length());
        // Left-justified: the padding follows the text.
        if (_isLeft) {
            return new StringBuffer(resultInner).append(padding).toString();
        } else if (_isPaddingZero && resultInner.length() > 0
                   && "+- ".indexOf(resultInner.charAt(0)) >= 0) {
            // Zeros go after the sign: "-42" in width 5 gives "-0042".
            return new StringBuffer(resultInner.substring(0, 1)).append(padding)
                   .append(resultInner.substring(1)).toString();
        } else {
            return new StringBuffer(padding).append(resultInner).toString();
        }
    }
}
