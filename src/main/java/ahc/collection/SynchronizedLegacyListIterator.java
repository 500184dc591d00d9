/*
 * ListIterator wrapper that runs each navigation or mutation call on the inner iterator while
 * holding the lock list it was created with. SynchronizedLegacyList passes its own lock, so
 * iterator steps and list calls share one monitor. create returns null for a null iterator and
 * throws IllegalArgumentException for a null lock.
 */
package ahc.collection;

import java.util.ListIterator;

class SynchronizedLegacyListIterator implements ListIterator {

    private final ListIterator _inner;
    private final Object _lock;

    public static SynchronizedLegacyListIterator create(ListIterator inner, java.util.List lock) {
        if (null == inner) {
            return null;
        } else if (null == lock) {
            throw new IllegalArgumentException("Lock must not be null");
        }
        return new SynchronizedLegacyListIterator(inner, lock);
    }

    private SynchronizedLegacyListIterator(ListIterator inner, java.util.List lock) {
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

    public boolean hasPrevious() {
        synchronized (_lock) {
            return _inner.hasPrevious();
        }
    }

    public Object previous() {
        synchronized (_lock) {
            return _inner.previous();
        }
    }

    public int nextIndex() {
        synchronized (_lock) {
            return _inner.nextIndex();
        }
    }

    public int previousIndex() {
        synchronized (_lock) {
            return _inner.previousIndex();
        }
    }

    public void remove() {
        synchronized (_lock) {
            _inner.remove();
        }
    }

    public void set(Object o) {
        synchronized (_lock) {
            _inner.set(o);
        }
    }

    /**
     * add, set and remove change the underlying list. Holding the same lock as the list wrapper
     * keeps them from interleaving with the wrapper's methods.
     */
    public void add(Object o) {
        synchronized (_lock) {
            _inner.add(o);
        }
    }

}
