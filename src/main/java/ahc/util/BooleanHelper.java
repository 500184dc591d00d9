/*
 * Turns strings into booleans by lowercasing them and checking them against a fixed set of
 * accepted true spellings. Any other string counts as false, and only a null input gives null from
 * parseToObject.
 */
package ahc.util;

import ahc.collection.Set;
import ahc.collection.SetHelper;

public class BooleanHelper {
    public static Boolean get(boolean b) {	return (b ? Boolean.TRUE : Boolean.FALSE); }

    private static final Set _trueValues	= SetHelper.createSet();
    static {
        _trueValues.add("true");
        _trueValues.add("t");
        _trueValues.add("yes");
        _trueValues.add("y");
        _trueValues.add("1");
        _trueValues.add("j");
    }


    /** returns <code>null</code> if  <code>strVal</code> is <code>null</code>, otherwise parses as boolean, returns a Boolean */
    public static Boolean parseToObject(String strVal) {
        if (strVal == null)
            return null;
        // Only the input is lowercased, so the set entries must stay lowercase: "YES" becomes
        // "yes" and matches.
        return get(_trueValues.contains(strVal.toLowerCase()));
    }

    public static boolean parse(String strVal) {
        // A null input gives false here, because equals with a null argument returns false.
        return Boolean.TRUE.equals(parseToObject(strVal));
    }


}
