package ahc.util.string;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Static helpers on Strings. */
public class StringHelper {

    private StringHelper() {
    }

    /** Replaces every occurrence of <code>from</code> in <code>text</code>, taken literally. */
    public static String replace(String text, String from, String to) {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int ind;
        while ((ind = text.indexOf(from, start)) >= 0) {
            result.append(text.substring(start, ind)).append(to);
            start = ind + from.length();
        }
        return result.append(text.substring(start)).toString();
    }

    /** Escapes backslash, double quote and control characters the way Java literals do. */
    public static String escape(String s) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
            case '\\': result.append("\\\\"); break;
            case '"':  result.append("\\\""); break;
            case '\n': result.append("\\n"); break;
            case '\t': result.append("\\t"); break;
            case '\r': result.append("\\r"); break;
            default:
                if (Character.isISOControl(ch)) {
                    String hex = Integer.toHexString(ch);
                    result.append("\\u").append("0000".substring(hex.length())).append(hex);
                } else {
                    result.append(ch);
                }
            }
        }
        return result.toString();
    }

    /** The first <code>maxLen</code> characters, or <code>s</code> itself when shorter. */
    public static String truncate(String s, int maxLen) {
        return (s.length() > maxLen) ? s.substring(0, maxLen) : s;
    }

    /** The number with its thousands grouped by ',', e.g. 1500 gives "1,500". */
    public static String prettyPrint(long value) {
        return new DecimalFormat("#,##0", new DecimalFormatSymbols(Locale.US)).format(value);
    }

    /** The string with its first character in lower case, e.g. "FooBar" gives "fooBar". */
    public static String firstLower(String s) {
        if (s.length() == 0) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
