/*
 * Shares Integer objects through a fixed table of 1000 bins with chained entries, so repeated
 * requests for one value return the same object. get hashes the value to a bin, walks the chain
 * and appends an entry when no match is found. Entries are never removed. The arithmetic helpers
 * treat null as 0 and send each result through get, while the mod overloads unbox their Integer
 * arguments directly.
 */
package ahc.util;

// caution: this class does not work correctly in multithreaded execution.
public class IntegerFactory {
    public static final int NUM_BINS = 1000;
    /**
     * Each bin heads a singly linked chain; a null slot means no value has hashed there yet.
     */
    private static final Entry[] _bins = new Entry[NUM_BINS];

    private static class Entry {
        Integer _element;
        Entry _next;

        public Entry(Integer element, Entry next) {
            _element = element;
            _next = next;
        }
    }

    /** return newly allocated or shared integer object */
    public static Integer get(int value) {
        int indBin = getBin(value);
        Entry entry = _bins[indBin];
        // An empty bin gets a one-entry chain holding the new Integer.
        if (entry == null) {
            Integer result = new Integer(value);
            _bins[indBin] = new Entry(result, null);
            return result;
        }

        Entry previous = null;
        while (entry != null) {
            if (entry._element.intValue() == value)
                return entry._element;
            previous = entry;
            entry = entry._next;
        }

        Integer result = new Integer(value);
        Entry newEntry = new Entry(result, null);
        // previous is non-null here because the chain held at least one entry; new values go at
        // the tail.
        previous._next = newEntry;
        return result;
    }

    private static int getBin(int value) {
        // Masking the sign bit keeps the index non-negative: -1 becomes 2147483647, and 2147483647
        // % 1000 = 647.
        return (value & 0x7FFFFFFF) % NUM_BINS;
    }

    public static Integer increment(Integer value) {
        return get(getValueNotNull(value) + 1);
    }

    private static int getValueNotNull(Integer value) {
        // Null counts as zero, so increment(null) returns the shared object for 1.
        return value == null ? 0 : value.intValue();
    }

    public static Integer decrement(Integer value) {
        return get(getValueNotNull(value) - 1);
    }

    public static Integer add(Integer v1, Integer v2) {
        return get(getValueNotNull(v1) + getValueNotNull(v2));
    }

    public static Integer add(Integer v1, int v2) {
        return get(getValueNotNull(v1) + v2);
    }

    public static Integer subtract(Integer v1, Integer v2) {
        return get(getValueNotNull(v1) - getValueNotNull(v2));
    }

    public static Integer subtract(Integer v1, int v2) {
        return get(getValueNotNull(v1) - v2);
    }

    public static Integer subtract(int v1, Integer v2) {
        return get(v1 - getValueNotNull(v2));
    }

    public static Integer mod(int a, int b) {
        return get(IntHelper.mod(a, b));
    }

    public static Integer mod(Integer a, int b) {
        return mod(a.intValue(), b);
    }

    public static Integer mod(int a, Integer b) {
        return mod(a, b.intValue());
    }

    public static Integer mod(Integer a, Integer b) {
        return mod(a.intValue(), b.intValue());
    }
}
