/*
 * Integer helpers: a modulo whose result always lies in 0 to b-1, and two- and three-argument max
 * and min for int and long.
 */
package ahc.util;

public class IntHelper {
    /** like mod but assures a non-negative result */
    public static int mod(int a, int b) {
        if (b <= 0)
            throw new IllegalArgumentException("second argument must be positive for mod");
        // Java's % keeps the sign of a, so a negative a is shifted by b: mod(-7, 3) gives (-1 + 3)
        // % 3 = 2.
        if (a >= 0)
            return a % b;
        else
            return (a % b + b) % b;
    }

    public static int max(int a, int b) { return (a > b ? a : b); }
    /**
     * Nested conditionals pick the largest of three without temporaries; the min variants mirror
     * this.
     */
    public static int max(int a, int b, int c) { return (a > b ? (a > c ? a : c) : (b > c ? b : c)); }
    public static int min(int a, int b) { return (a > b ? b : a); }
    public static int min(int a, int b, int c) { return (a > b ? (b > c ? c : b) : (a > c ? c : a)); }

    public static long max(long a, long b) { return (a > b ? a : b); }
    public static long max(long a, long b, long c) { return (a > b ? (a > c ? a : c) : (b > c ? b : c)); }
    public static long min(long a, long b) { return (a > b ? b : a); }
    public static long min(long a, long b, long c) { return (a > b ? (b > c ? c : b) : (a > c ? c : a)); }
}
