/*
 * Read-only view over another store. Queries and iterators pass through to it, with the iterators
 * wrapped in ImmutableIterator so they cannot write either, and the methods that add, remove,
 * overwrite or clear throw UnsupportedOperationException. Only a reference is kept, so changes
 * made to the wrapped store directly stay visible through the view.
 */
package ahc.collection.store;

import ahc.collection.Iterator;
import ahc.collection.equality.EqualityStrategy;

class ImmutableStore implements Store {

    private final Store _inner;

    public ImmutableStore(Store inner){
        _inner = inner;
    }

    public boolean preservesOrdering() {
        return _inner.preservesOrdering();
    }

    public boolean isSorted() {
        return _inner.isSorted();
    }

    public void prepend(Object o) {
        throw new UnsupportedOperationException("immutable store");
    }

    public void append(Object o) {
        throw new UnsupportedOperationException("immutable store");
    }

    public Iterator before() {
        return ImmutableIterator.create(_inner.before());
    }

    public Iterator begin() {
        return ImmutableIterator.create(_inner.begin());
    }

    public Iterator end() {
        return ImmutableIterator.create(_inner.end());
    }

    public Iterator after() {
        return ImmutableIterator.create(_inner.after());
    }

    public Iterator iter(int n) {
        return ImmutableIterator.create(_inner.iter(n));
    }

    public Iterator first(Object o) {
        return ImmutableIterator.create(_inner.first(o));
    }

    public Iterator last(Object o) {
        return ImmutableIterator.create(_inner.last(o));
    }

    /**
     * Succeeds silently, unlike the other changing methods, and leaves the wrapped store
     * untouched.
     */
    public void compactSize() {
        // do nothing.
    }

    public int size() {
        return _inner.size();
    }

    public boolean isEmpty() {
        return _inner.isEmpty();
    }

    public boolean contains(Object o) {
        return _inner.contains(o);
    }

    public void clear() {
        throw new UnsupportedOperationException("immutable store");
    }

    public Object[] toArray() {
        return _inner.toArray();
    }

    public Object[] toArray(Object[] a) {
        return _inner.toArray(a);
    }

    public boolean remove(Object o) {
        throw new UnsupportedOperationException("immutable store");
    }

    public Object get(int index) {
        return _inner.get(index);
    }

    public Object set(int index, Object element) {
        throw new UnsupportedOperationException("immutable store");
    }

    public Object remove(int index) {
        throw new UnsupportedOperationException("immutable store");
    }


    public EqualityStrategy getEqualityStrategy() {
        return _inner.getEqualityStrategy();
    }

    public void setEqualityStrategy(EqualityStrategy eqStrat) {
        throw new UnsupportedOperationException("immutable store");
    }


    /**
     * Wraps an empty copy of the inner store, so the result starts empty and cannot be filled
     * through itself.
     */
    public Store cloneEmpty() {
        return new ImmutableStore(_inner.cloneEmpty());
    }

    /**
     * Already read-only, so it returns itself rather than nesting another wrapper.
     */
    public Store immutableView() {
        return this;
    }

    @SuppressWarnings({"CloneDoesntCallSuperClone"})
    public Object clone() {
        // Clones the inner store and wraps the clone, so the copy is read-only too.
        return new ImmutableStore((Store)_inner.clone());
    }
}
