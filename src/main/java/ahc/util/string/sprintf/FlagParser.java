/*
 * Parses the flags, width and precision that follow the leading '%' of a conversion specification,
 * in one left-to-right pass in the constructor starting at offset 1. The offset where parsing
 * stopped is where the conversion letter is expected.
 */
package ahc.util.string.sprintf;

class FlagParser {
    private final boolean _hasThousandsSeparator,
                          _isLeftJustified,
                          _hasPositiveSign,
                          _hasSpaceSign,
                          _hasZeroPadding;
    private final int     _minWidth,
                          _precision;

    private String _pattern;
    private int _curOffs = 1;

    /**
     * Each flag is tried once, in this fixed order, so "%-'5d" stops at the quote with width 0 and
     * conversion index 2.
     */
    public FlagParser(String pattern) {
        _pattern = pattern;

        _hasThousandsSeparator = parseBoolean('\'');
        _isLeftJustified       = parseBoolean('-');
        _hasPositiveSign       = parseBoolean('+');
        _hasSpaceSign          = parseBoolean(' ');
        _hasZeroPadding        = parseBoolean('0');
        _minWidth              = parseInt();
        // Precision is -1 when no '.' follows the width; a '.' with no digits, as in "%.s", gives
        // 0.
        if (parseBoolean('.')){
            _precision         = parseInt();
        } else {
            _precision         = -1;
        }
    }

    /**
     * Reads consecutive decimal digits and advances the offset past them, returning 0 when there
     * are none.
     */
    private int parseInt() {
        int result = 0;
        while (_curOffs < _pattern.length()
               && Character.isDigit(_pattern.charAt(_curOffs))) {
            result = result*10 + _pattern.charAt(_curOffs++) - '0';
        }
        return result;
    }

    private boolean parseBoolean(char ch) {
        if (_curOffs < _pattern.length() &&
            _pattern.charAt(_curOffs) == ch){
            _curOffs++;
            return true;
        } else {
            return false;
        }
    }

    public int indConversionSpecifier() {
        return _curOffs;
    }

    public boolean hasThousandsSeparator() {
        return _hasThousandsSeparator;
    }

    public boolean isLeftJustified() {
        return _isLeftJustified;
    }

    public boolean hasPositiveSign() {
        return _hasPositiveSign;
    }

    public boolean hasSpaceSign() {
        return _hasSpaceSign;
    }

    public boolean hasZeroPadding() {
        return _hasZeroPadding;
    }

    public int minWidth() {
        return _minWidth;
    }

    public int precision() {
        return _precision;
    }
}
