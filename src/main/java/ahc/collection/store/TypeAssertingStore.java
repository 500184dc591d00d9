/*
 * Guards another store so that only instances of one class, or null, go into it. Every method that
 * inserts or overwrites an element checks it first, and everything else is forwarded unchanged.
 * Iterators from the inner store are wrapped in CheckingIterator, so writes through them are
 * checked too. Copies made by cloneEmpty, clone and immutableView keep the same type guard.
 */
package ahc.collection.store;

import ahc.collection.Iterator;
import ahc.collection.equality.EqualityStrategy;

public class TypeAssertingStore implements Store {

    /**
     * Tested with Class.isInstance, so subclasses and implementers of the type pass.
     */
    private final Class _type;
    private final Store _inner;

    public TypeAssertingStore(Class type, Store inner){
        _type = type;
        _inner = inner;
    }


    /**
     * Null always passes. Any other value that is not an instance of _type raises
     * IllegalArgumentException naming the type, the value and its runtime class, before the inner
     * store is touched.
     */
    private void check(Object o){
        if(o != null && ! _type.isInstance(o)){
            throw new IllegalArgumentException("Attempt to add an element that is not of type "
                    + _type + ": " + o + " [" + o.getClass().getName() + "]");
        }
    }

    /**
     * Keeps a null result null, so a failed first or last lookup is not turned into a wrapper.
     */
    private CheckingIterator createCheckingIterator(Iterator iter){
        return (iter != null)? new CheckingIterator(iter) : null;
    }


    /**
     * Inner class, so its checks use the enclosing store's _type. Only replace, set and add take a
     * value and are checked; the rest forward directly.
     */
    private class CheckingIterator implements Iterator{

        final Iterator _inner;

        public CheckingIterator(Iterator inner){
            _inner = inner;
        }

        public Object previous(int n) { return _inner.previous(n); }
        public boolean hasCurrent() { return _inner.hasCurrent(); }
        public Object current() { return _inner.current(); }
        public int currentIndex() { return _inner.currentIndex(); }
        public Object next(int n) { return _inner.next(n); }

        public boolean replace(Object o) {
            check(o);
            return _inner.replace(o);
        }

        public boolean hasNext() { return _inner.hasNext(); }
        public Object next() { return _inner.next(); }
        public void remove() { _inner.remove(); }
        public boolean hasPrevious() { return _inner.hasPrevious(); }
        public Object previous() { return _inner.previous(); }
        public int nextIndex() { return _inner.nextIndex(); }
        public int previousIndex() { return _inner.previousIndex(); }

        public void set(Object o) {
            check(o);
            _inner.set(o);
        }

        public void add(Object o) {
            check(o);
            _inner.add(o);
        }
    }


    public boolean preservesOrdering() {
        return _inner.preservesOrdering();
    }

    public boolean isSorted() {
        return _inner.isSorted();
    }

    public void prepend(Object o) {
        check(o);
        _inner.prepend(o);
    }

    public void append(Object o) {
        check(o);
        _inner.append(o);
    }

    public Iterator before() {
        return createCheckingIterator(_inner.before());
    }

    public Iterator begin() {
        return createCheckingIterator(_inner.begin());
    }

    public Iterator end() {
        return createCheckingIterator(_inner.end());
    }

    public Iterator after() {
        return createCheckingIterator(_inner.after());
    }

    public Iterator iter(int n) {
        return createCheckingIterator(_inner.iter(n));
    }

    public Iterator first(Object o) {
        return createCheckingIterator(_inner.first(o));
    }

    public Iterator last(Object o) {
        return createCheckingIterator(_inner.last(o));
    }

    public void compactSize() {
        _inner.compactSize();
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
        _inner.clear();
    }

    public Object[] toArray() {
        return _inner.toArray();
    }

    public Object[] toArray(Object[] a) {
        return _inner.toArray(a);
    }

    /**
     * Not checked, since removing puts no value into the inner store.
     */
    public boolean remove(Object o) {
        return _inner.remove(o);
    }

    public Object get(int index) {
        return _inner.get(index);
    }

    /**
     * Checked before delegating, so a rejected value leaves the element at index in place.
     */
    public Object set(int index, Object element) {
        check(element);
        return _inner.set(index, element);
    }

    public Object remove(int index) {
        return _inner.remove(index);
    }


    public EqualityStrategy getEqualityStrategy() {
        return _inner.getEqualityStrategy();
    }

    public void setEqualityStrategy(EqualityStrategy eqStrat) {
        _inner.setEqualityStrategy(eqStrat);
    }


    public Store cloneEmpty() {
        return new TypeAssertingStore(_type, _inner.cloneEmpty());
    }

    /**
     * Puts the inner store's read-only view under a new guard of the same type; writes through it
     * still face the type check first and then whatever the view does.
     */
    public Store immutableView() {
        return new TypeAssertingStore(_type, _inner.immutableView());
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    public Object clone() {
        // Clones the inner store and guards the clone with the same type.
        return new TypeAssertingStore(_type, (Store)_inner.clone());
    }
}
