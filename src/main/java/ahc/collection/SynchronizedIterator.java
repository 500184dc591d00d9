/*
 * Wraps an ahc.collection Iterator so that each call runs while holding the monitor of the
 * collection given at creation. This serializes the call with any other code that synchronizes on
 * that collection. Instances come only from the static create method. It returns null for a null
 * iterator, so callers can wrap results without checking, and it throws IllegalArgumentException
 * for a null lock. Each method takes the lock on its own, so a pair of calls such as hasNext then
 * next is not atomic unless the caller holds the same lock around both.
 */
package ahc.collection;

class SynchronizedIterator implements Iterator {

    private final Iterator _inner;
    /**
     * Kept as Object even though create requires a Collection, because only its monitor is used.
     */
    private final Object _lock;

    public static SynchronizedIterator create(Iterator inner, Collection lock) {
        if (null == inner) {
            return null;
        } else if (null == lock) {
            throw new IllegalArgumentException("Lock must not be null");
        }
        return new SynchronizedIterator(inner, lock);
    }

    private SynchronizedIterator(Iterator inner, Collection lock) {
        _inner = inner;
        _lock = lock;
    }

    public boolean hasCurrent() {
        synchronized (_lock) {
            return _inner.hasCurrent();
        }
    }

    public Object current() {
        synchronized (_lock) {
            return _inner.current();
        }
    }

    public int currentIndex() {
        synchronized (_lock) {
            return _inner.currentIndex();
        }
    }

    public Object next(int steps) {
        synchronized (_lock) {
            return _inner.next(steps);
        }
    }

    public Object previous(int steps) {
        synchronized (_lock) {
            return _inner.previous(steps);
        }
    }

    public boolean replace(Object item) {
        synchronized (_lock) {
            return _inner.replace(item);
        }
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

    public void add(Object o) {
        synchronized (_lock) {
            _inner.add(o);
        }
    }

}
