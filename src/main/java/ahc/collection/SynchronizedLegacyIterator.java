/*
 * java.util.Iterator counterpart of SynchronizedIterator. hasNext, next and remove each run under
 * the monitor of the collection given to create. create returns null for a null iterator and
 * throws IllegalArgumentException for a null lock. Each step is locked on its own, never a whole
 * traversal.
 */
package ahc.collection;

class SynchronizedLegacyIterator implements java.util.Iterator {

    private final java.util.Iterator _inner;
    private final Object _lock;

    public static SynchronizedLegacyIterator create(java.util.Iterator inner,
            java.util.Collection lock) {
        if (null == inner) {
            return null;
        } else if (null == lock) {
            throw new IllegalArgumentException("Lock must not be null");
        }
        return new SynchronizedLegacyIterator(inner, lock);
    }

    private SynchronizedLegacyIterator(java.util.Iterator inner, java.util.Collection lock) {
        _inner = inner;
        _lock = lock;
    }

    public boolean hasNext() {
        synchronized (_lock) {
            return _inner.hasNext();
        }
    }

    public Object next() {
        synchronized (_lock) {
            return _inner.next();
        }
    }

    public void remove() {
        synchronized (_lock) {
            _inner.remove();
        }
    }

}
