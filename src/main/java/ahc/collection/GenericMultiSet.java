/*
 * Counts occurrences of elements by mapping each distinct element to an Integer count in an
 * underlying Map. add and removeSingle move a count up or down by one, and removeSingle drops an
 * element whose last occurrence goes. The java.util Collection methods, iteration, size, toArray
 * and the predicate queries act on distinct elements only, ignoring counts. Iteration wraps the
 * map's key iterator and moves forward only. clone and immutableSetView use a private constructor
 * that skips the public constructor's check for an empty map.
 */
package ahc.collection;

import ahc.collection.mod.ExternalIterator;
import ahc.collection.mod.Function1;
import ahc.collection.mod.Predicate1;
import ahc.exception.TunnelingException;
import ahc.util.IntegerFactory;

import java.util.Arrays;

/**
 * Implements the Bag class by using a Map.
 */
public class GenericMultiSet implements MultiSet {

    /**
     * An element without a key has count zero; removeSingle and removeAll(MultiSet) delete the key
     * instead of keeping a count at or below zero.
     */
    private final Map _map;    // <entry, count> pair

    public GenericMultiSet(Map map) {
        if (!map.isEmpty()) {
            throw new IllegalArgumentException("map must be empty");
        }
        _map = map;
    }
    /**
     * the cloning constructor
     */
    private GenericMultiSet(Map map, boolean dummy) {
        _map = map;
    }

    public int getCount(Object o) {
        Integer count = getInt(o);
        // A null from the map means the element is absent, so it becomes 0.
        return count==null ? 0 : count.intValue();
    }

    private Integer getInt(Object o) {
        return (Integer) _map.get(o);
    }

    public boolean removeSingle(Object o) {
        Integer count = getInt(o);
        if (count == null) {
            return false;
        }
        // The last occurrence deletes the key instead of storing a zero count, e.g. {a:1} becomes
        // empty while {a:3} becomes {a:2}.
        if (count.intValue() == 1) {
            _map.remove(o);
        }
        else {
            _map.put(o, IntegerFactory.decrement(count));
        }
        return true;
    }

    public boolean add(Object o) {
        Integer count = getInt(o);
        // The current count, null for a new element, goes to IntegerFactory.increment, and the
        // result replaces the stored count; the method always reports true.
        _map.put(o, IntegerFactory.increment(count));
        return true;
    }

    public Iterator before() {
        // Iterates over the map's key view, so each distinct element appears once however high its
        // count.
        return new MultiSetIterator(_map.keys().before());
    }

    public Iterator begin() {
        // before plus one step puts the iterator on the first element, or on none when the set is
        // empty.
        Iterator result = before();
        result.next();
        return result;
    }

    protected class MultiSetIterator implements Iterator {

        private final Iterator _keysIter;

        public MultiSetIterator(Iterator keysIter) {
            _keysIter = keysIter;
        }

        public boolean hasCurrent() {
            return _keysIter.hasCurrent();
        }

        public Object current() {
            return _keysIter.current();
        }

        public Object next(int n) {
            _keysIter.next(n);
            // Returns the new current element, or null once the iterator has moved past the last
            // one.
            return safeCurrent();
        }

        public boolean hasNext() {
            return _keysIter.hasNext();
        }

        public Object next() {
            _keysIter.next();
            return safeCurrent();
        }

        private Object safeCurrent() {
            return _keysIter.hasCurrent() ? _keysIter.current() : null;
        }

        /**
         * Only forward traversal is supported; index queries, backward moves and every change
         * throw UnsupportedOperationException.
         */
        public int currentIndex() {
            throw new UnsupportedOperationException();
        }

        public Object previous(int n) {
            throw new UnsupportedOperationException();
        }

        public boolean replace(Object o) {
            throw new UnsupportedOperationException();
        }

        public boolean hasPrevious() {
            throw new UnsupportedOperationException();
        }

        public Object previous() {
            throw new UnsupportedOperationException();
        }

        public int nextIndex() {
            throw new UnsupportedOperationException();
        }

        public int previousIndex() {
            throw new UnsupportedOperationException();
        }
        public void remove() {
            throw new UnsupportedOperationException();
        }

        public void set(Object o) {
            throw new UnsupportedOperationException();
        }

        public void add(Object o) {
            throw new UnsupportedOperationException();
        }
    }

    public int size() {
        // Counts distinct elements, so {a:3, b:1} has size 2.
        return _map.size();
    }

    public boolean isEmpty() {
        return _map.isEmpty();
    }

    public boolean contains(Object o) {
        return _map.containsKey(o);
    }

    public java.util.Iterator iterator() {
        // Starts before the first element, so the first java.util-style next() call moves onto
        // that element and returns it.
        return before();
    }

    public Object[] toArray() {
        // One array slot per distinct element; counts are not expanded.
        return _map.keys().toArray();
    }

    public Object[] toArray(Object[] a) {
        return _map.keys().toArray(a);
    }
    
    public boolean remove(Object o) {
        // Drops every occurrence at once, and returns false only when no count was stored.
        return _map.remove(o) != null;
    }
    
    public boolean containsAll(java.util.Collection c) {
        return _map.keys().containsAll(c);
    }
    
    public boolean addAll(java.util.Collection c) {
        java.util.Iterator iter = c.iterator();
        while (iter.hasNext()) {
            add(iter.next());
        }
        // Reports true even when c is empty.
        return true;
    }
    
    /**
     * Adds the items of an object array to this bag.
     * 
     * @param newItems an object array of items to add to the bag.  If null, then nothing happens.
     * @return true if items were added
     */
    public boolean addAll(Object[] newItems) {
        if(newItems == null) {
            // A null array adds nothing and reports false.
            return false;
        }
        return addAll(Arrays.asList(newItems));
    }
    
    
    public boolean removeAll(java.util.Collection c) {
        boolean modified = false;
        java.util.Iterator iter = c.iterator();
        while (iter.hasNext()) {
            // Each element of c is removed with all its occurrences.
            if (remove(iter.next())) {
                modified = true;
            }
        }
        return modified;
    }
    
    public boolean retainAll(java.util.Collection c) {
        // Decided per distinct element; a kept element keeps its full count. The elements to drop
        // are collected first, since removing from the map ends the iteration over its keys.
        java.util.List toRemove = new java.util.ArrayList();
        Iterator iter = begin();
        while (iter.hasCurrent()) {
            if (!c.contains(iter.current())) {
                toRemove.add(iter.current());
            }
            iter.next();
        }
        return removeAll(toRemove);
    }
    
    public void clear() {
        _map.clear();
    }

    public void foreach(ExternalIterator iter) {
        _map.keys().foreach(iter);
    }

    public Object firstMatch(Predicate1 pred) {
        return _map.keys().firstMatch(pred);
    }

    public Collection allMatches(Predicate1 pred) {
        return _map.keys().allMatches(pred);
    }

    public int numMatches(Predicate1 pred) {
        return _map.keys().numMatches(pred);
    }

    public boolean matchesAll(Predicate1 pred) {
        return _map.keys().matchesAll(pred);
    }

    public boolean matchesAny(Predicate1 pred) {
        return _map.keys().matchesAny(pred);
    }

    public void addAll(MultiSet m) {
        Iterator iter = m.begin();
        while (iter.hasCurrent()) {
            Integer curValue = getInt(iter.current());
            // Counts add up, e.g. {a:2} plus {a:3} gives a:5; the current count may be null for an
            // element new to this set.
            _map.put(iter.current(), IntegerFactory.add(curValue, m.getCount(iter.current())));
            iter.next();
        }
    }

    public void removeAll(MultiSet m) {
        Iterator iter = m.begin();
        while (iter.hasCurrent()) {
            Integer curValue = getInt(iter.current());
            // An element whose count reaches zero is dropped: {a:2} minus {a:3} leaves no a.
            curValue = IntegerFactory.subtract(curValue, m.getCount(iter.current()));
            if (curValue.intValue() <= 0) {
                _map.remove(iter.current());
            }
            else {
                _map.put(iter.current(), curValue);
            }
            iter.next();
        }
    }

    public boolean removeAllSingle(java.util.Collection c) {
        boolean modified = false;
        java.util.Iterator iter = c.iterator();
        while (iter.hasNext()) {
            // Removes one occurrence per element of c, so an element listed twice in c loses two.
            if (removeSingle(iter.next())) {
                modified = true;
            }
        }
        return modified;
    }

    public MultiSet cloneEmptyMultiSet() {
        return (MultiSet)cloneEmpty();
    }	
    public Set cloneEmptySet() {
        return (Set)cloneEmpty();
    }	
    
    public Collection cloneEmpty() {
        // The empty map copy passes the public constructor's emptiness check.
        return new GenericMultiSet(_map.cloneEmpty());
    }
    public Object clone() {
        // Uses the cloning constructor because the cloned map may hold elements.
        return new GenericMultiSet((Map) _map.clone(), true);
    }
    
    public Collection immutableView() {
        return immutableSetView();
    }
    public Set immutableSetView() {
        // The map's immutable view goes through the cloning constructor because it need not be
        // empty.
        return new GenericMultiSet(_map.immutableView(), true);
    }
    public Collection transform(final Function1 function) {
        // The result is an empty copy of this multiset, so equal results are counted rather than
        // collapsed.
        Collection result = cloneEmpty();
        try {
            Iterator iter = begin();        
            while(iter.hasCurrent()) {
                // The function runs once per distinct element and each result is added once, so
                // counts are not carried over: {a:3} under the identity function becomes {a:1}.
                result.add(function.eval(iter.current()));
                iter.next();
            }
            return result;
        }
        catch (Exception e) {
            // Any exception from the function, checked ones included, is rethrown wrapped by
            // TunnelingException.create.
            throw TunnelingException.create(e);
        }
    }
    public Map split(final Function1 function) {
        // Supplies an empty copy of this multiset as the group for a function result the cache has
        // not seen yet.
        Cache cache = new Cache() {
            protected Object createNew(Object key) {
                return GenericMultiSet.this.cloneEmpty();
            }
        };
        
        try {
            Iterator iter = begin();        
            while(iter.hasCurrent()) {
                // Unlike transform, counts are kept: the function is evaluated and the element
                // added once per occurrence, so {a:3} puts a:3 into the group for the function's
                // result on a.
                for (int i=0; i<getCount(iter.current()); i++) {
                    ((MultiSet)cache.get(function.eval(iter.current()))).add(iter.current());
                }
                iter.next();
            }
        }
        catch (Exception e) {
            throw TunnelingException.create(e);
        }
        
        // The returned map goes from each function result to its group.
        return cache.getMap();
    }	
}
