package ahc.util;

import java.util.Comparator;

/** compares objects by their natural order, i.e. by <code>Comparable.compareTo</code>. */
public class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    public NaturalOrderComparator() {
    }

    public int compare(Object o1, Object o2) {
        return ((Comparable) o1).compareTo(o2);
    }
}
