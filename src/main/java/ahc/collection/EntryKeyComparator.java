package ahc.collection;

import java.util.Comparator;

/**
 * Comparator to compare keys of map entries.
 */
class EntryKeyComparator implements Comparator {
    /**
     * Inner comparator to compare the objects.
     */
    private final Comparator _inner;

    /**
     * Create a new comparator.
     *
     * @param inner Inner comparator
     */
    public EntryKeyComparator(Comparator inner) {
        _inner = inner;
    }

    /**
     * Compare two map entries. We can also get null as a key value. Null is
     * larger than any other element.
     */
    public int compare(Object o1, Object o2) {
        java.util.Map.Entry entry1 = (java.util.Map.Entry)o1;
        java.util.Map.Entry entry2 = (java.util.Map.Entry)o2;
        // Null keys sort after all others and equal each other, so the inner comparator never
        // receives null. Arguments that are not Map.Entry fail the casts.
        if (entry1.getKey() == null)
            return entry2.getKey() == null ? 0 : 1;
        else if (entry2.getKey() == null)
            return -1;
        else
            return _inner.compare(entry1.getKey(), entry2.getKey());
    }
}
