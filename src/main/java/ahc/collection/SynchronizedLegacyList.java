/*
 * Wraps a java.util.List so that every List method runs inside a synchronized block on a separate
 * lock list, while the wrapped list does the actual work. The methods that return views (iterator,
 * listIterator and subList) wrap their result with the same lock. Everything derived from this
 * list therefore synchronizes on one monitor, however deep the nesting goes. create returns null
 * for a null list and throws IllegalArgumentException for a null lock.
 */
package ahc.collection;

import java.util.ListIterator;

class SynchronizedLegacyList implements java.util.List {

    private final java.util.List _inner;
    /**
     * The lock is a separate List object, not the wrapped list. Sublist wrappers receive this same
     * object, so a parent and all its sublists contend for one monitor.
     */
    private final java.util.List _lock;

    public static SynchronizedLegacyList create(java.util.List inner, java.util.List lock) {
        if (null == inner) {
            return null;
        } else if (null == lock) {
            throw new IllegalArgumentException("Lock must not be null");
        }
        return new SynchronizedLegacyList(inner, lock);
    }

    private SynchronizedLegacyList(java.util.List inner, java.util.List lock) {
        _inner = inner;
        _lock = lock;
    }

    public int size() {
        synchronized (_lock) {
            return _inner.size();
        }
    }

    public boolean isEmpty() {
        synchronized (_lock) {
            return _inner.isEmpty();
        }
    }

    public boolean contains(Object o) {
        synchronized (_lock) {
            return _inner.contains(o);
        }
    }

    public java.util.Iterator iterator() {
        synchronized (_lock) {
            // Only the creation of the iterator is guarded here. Each later step on the iterator
            // takes the lock again by itself, so a full loop is not atomic unless the caller holds
            // the lock around it.
            return SynchronizedLegacyIterator.create(_inner.iterator(), _lock);
        }
    }

    public Object[] toArray() {
        synchronized (_lock) {
            return _inner.toArray();
        }
    }

    public Object[] toArray(Object[] a) {
        synchronized (_lock) {
            return _inner.toArray(a);
        }
    }

    public boolean add(Object o) {
        synchronized (_lock) {
            return _inner.add(o);
        }
    }

    public boolean remove(Object o) {
        synchronized (_lock) {
            return _inner.remove(o);
        }
    }

    public boolean containsAll(java.util.Collection c) {
        synchronized (_lock) {
            return _inner.containsAll(c);
        }
    }

    public boolean addAll(java.util.Collection c) {
        synchronized (_lock) {
            return _inner.addAll(c);
        }
    }

    public boolean addAll(int index, java.util.Collection c) {
        synchronized (_lock) {
            return _inner.addAll(index, c);
        }
    }

    public boolean removeAll(java.util.Collection c) {
        synchronized (_lock) {
            return _inner.removeAll(c);
        }
    }

    public boolean retainAll(java.util.Collection c) {
        synchronized (_lock) {
            return _inner.retainAll(c);
        }
    }

    public void clear() {
        synchronized (_lock) {
            _inner.clear();
        }
    }

    public Object get(int index) {
        synchronized (_lock) {
            return _inner.get(index);
        }
    }

    public Object set(int index, Object element) {
        synchronized (_lock) {
            return _inner.set(index, element);
        }
    }

    public void add(int index, Object element) {
        synchronized (_lock) {
            _inner.add(index, element);
        }
    }

    public Object remove(int index) {
        synchronized (_lock) {
            return _inner.remove(index);
        }
    }

    public int indexOf(Object o) {
        synchronized (_lock) {
            return _inner.indexOf(o);
        }
    }

    public int lastIndexOf(Object o) {
        synchronized (_lock) {
            return _inner.lastIndexOf(o);
        }
    }

    public ListIterator listIterator() {
        synchronized (_lock) {
            return SynchronizedLegacyListIterator.create(_inner.listIterator(), _lock);
        }
    }

    public ListIterator listIterator(int index) {
        synchronized (_lock) {
            return SynchronizedLegacyListIterator.create(_inner.listIterator(index), _lock);
        }
    }

    public java.util.List subList(int fromIndex, int toIndex) {
        synchronized (_lock) {
            // The sublist wrapper gets _lock rather than the sublist itself as its lock. Calls
            // through the sublist wrapper and calls through this wrapper therefore exclude each
            // other.
            return SynchronizedLegacyList.create(_inner.subList(fromIndex, toIndex), _lock);
        }
    }

}
