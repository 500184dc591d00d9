/*
 * Wraps another iterator as read-only: movement and reads pass straight through, while replace,
 * set, add and remove throw UnsupportedOperationException.
 */
package ahc.collection.store;

import ahc.collection.Iterator;

class ImmutableIterator implements Iterator {

    /**
     * Package-visible, so code in this package can reach the wrapped iterator.
     */
    final Iterator _inner;

    private ImmutableIterator(Iterator inner){
        _inner = inner;
    }

    /**
     * Null in gives null out, so a store method that reports no match with null, such as first,
     * still returns null through the wrapper instead of a wrapper around nothing.
     */
    public static ImmutableIterator create(Iterator inner){
        return (inner != null)? new ImmutableIterator(inner) : null;
    }

    public Object previous(int n) {
        return _inner.previous(n);
    }

    public boolean hasCurrent() {
        return _inner.hasCurrent();
    }

    public Object current() {
        return _inner.current();
    }

    public int currentIndex() {
        return _inner.currentIndex();
    }

    public Object next(int n) {
        return _inner.next(n);
    }

    public boolean replace(Object o) {
        throw new UnsupportedOperationException("immutable store");
    }

    public boolean hasNext() {
        return _inner.hasNext();
    }

    public Object next() {
        return _inner.next();
    }

    public void remove() {
        throw new UnsupportedOperationException("immutable store");
    }

    public boolean hasPrevious() {
        return _inner.hasPrevious();
    }

    public Object previous() {
        return _inner.previous();
    }

    public int nextIndex() {
        return _inner.nextIndex();
    }

    public int previousIndex() {
        return _inner.previousIndex();
    }

    public void set(Object o) {
        throw new UnsupportedOperationException("immutable store");
    }

    public void add(Object o) {
        throw new UnsupportedOperationException("immutable store");
    }
}
