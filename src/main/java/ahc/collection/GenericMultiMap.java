/*
 * Maps each key to a List of its values held in an underlying Map, and keeps a running total of
 * all values across the lists in _size. put appends to the key's list and creates the list on
 * first use. Every operation that adds or removes values adjusts _size to match, which is why the
 * public constructor demands an empty map. Lookups, key sets and entries go to the inner map,
 * while vals builds a fresh flat list of every value.
 */
package ahc.collection;

import ahc.collection.equality.EqualityStrategy;

/**
 * An (extrem simple) implementation of the multimap, build around Map and List.
 *
 */
public class GenericMultiMap implements MultiMap {

    private final Map _map;
    /**
     * Total number of values over all keys, e.g. a->[1,2] and b->[3] give 3; size reports this,
     * not the number of keys.
     */
    private int _size = 0;

    public GenericMultiMap(Map map) {
        if (!map.isEmpty()) {
            throw new IllegalArgumentException("map must be empty");
        }
        _map = map;
    }

    /**
     * Cloning constructor: takes the count as given and skips the emptiness check, for maps that
     * already hold lists.
     */
    private GenericMultiMap(Map map, int size) {
        _map = map;
        _size = size;
    }

    public EqualityStrategy getValueEqualityStrategy() {
        return _map.getValueEqualityStrategy();
    }

    public int getCount(Object key) {
        // For an unknown key, getAll yields an empty list, so the count is 0.
        List l = getAll(key);
        return l == null ? 0 : l.size();
    }

    public List getAll(Object key) {
        List result = (List) get(key);
        // An absent key yields a new empty list that is not stored, so appending to it does not
        // change the multimap.
        return result != null ? result : createEmptyList();
    }

    public int size() {
        return _size;
    }

    public boolean isEmpty() {
        // Follows the inner map's keys, not _size.
        return _map.isEmpty();
    }

    public boolean containsKey(Object key) {
        return _map.containsKey(key);
    }

    public boolean containsValue(Object value) {
        // Builds the complete value list before searching, so the cost grows with the total number
        // of values.
        return vals().contains(value);
    }

    public Object get(Object key) {
        return _map.get(key);
    }

    private List createEmptyList() {
        // The lists use the value strategy, so searching and removing a key's values compare by
        // it.
        return ListHelper.createArrayList(getValueEqualityStrategy(), ListHelper.ACCESS_TRANSPARENT);
    }

    /**
     * Always returns null, because no earlier value is replaced.
     */
    public Object put(Object key, Object value) {
        List l = (List) _map.get(key);
        if (l == null) {
            l = createEmptyList();
            // The list is stored before the append, so the append goes into the stored list
            // itself.
            _map.put(key, l);
        }
        l.append(value);
        _size++;
        return null;
    }

    public Object remove(Object key) {
        // The count is subtracted first, because once the key is removed its count would read 0;
        // the removed list is returned.
        _size -= getCount(key);
        return _map.remove(key);
    }

    /**
     * @see ahc.collection.MultiMap#remove(java.lang.Object, java.lang.Object)
     */
    public boolean remove(Object key, Object value) {
        List l = getAll(key);
        if (l == null) {
            return false;
        }
        else {
            // Removes from the key's list; if the list ends up empty, the key stays mapped to it.
            boolean removed = l.remove(value);
            if (removed) {
                _size--;
            }
            return removed;
        }
    }

    public void putAll(java.util.Map t) {
        // Each source value is added as one element under its key, even when it is itself a
        // collection.
        java.util.Iterator iter = t.keySet().iterator();
        while (iter.hasNext()) {
            Object curKey = iter.next();
            put(curKey, t.get(curKey));
        }
    }

    public void putAll(MultiMap m) {
        java.util.Iterator iter = m.keySet().iterator();
        while (iter.hasNext()) {
            Object curKey = iter.next();
            // Copies every value of every key, so values accumulate: putting a->[1] into a->[2]
            // gives a->[2,1].
            Iterator iter2 = m.getAll(curKey).begin();
            while (iter2.hasCurrent()) {
                put(curKey, iter2.current());
                iter2.next();
            }
        }
    }

    public void putAll(java.util.List keys, java.util.List values) {
        if (keys.size() != values.size()) {
            throw new IllegalArgumentException("keys and values have different sizes");
        }

        java.util.Iterator iterKeys = keys.iterator();
        java.util.Iterator iterValues = values.iterator();
        while (iterKeys.hasNext()) {
            put(iterKeys.next(), iterValues.next());
        }
    }

    public void putAll(Object[] keys, Object[] values) {
        if (keys == null || values==null) {
            return;
        }
        if (keys.length != values.length) {
            throw new IllegalArgumentException("keys and values have different sizes");
        }

        for (int i=0; i<keys.length; i++) {
            put(keys[i], values[i]);
        }
    }

    public void clear() {
        _map.clear();
        _size = 0;
    }

    public Set keys() {
        return _map.keys();
    }

    public Collection vals() {
        // A fresh list gathered key by key; it is a separate list from the per-key lists.
        List result = ListHelper.createArrayList(getValueEqualityStrategy(), ListHelper.ACCESS_TRANSPARENT);
        Iterator iter = _map.keys().begin();
        while (iter.hasCurrent()) {
            result.addAll(getAll(iter.current()));
            iter.next();
        }
        return result;
    }

    public Set entries() {
        return _map.entries();
    }

    public java.util.Set keySet() {
        return keys();
    }

    public java.util.Collection values() {
        return vals();
    }

    public java.util.Set entrySet() {
        return entries();
    }

    public Map cloneEmpty() {
        return cloneEmptyMultiMap();
    }

    public MultiMap cloneEmptyMultiMap() {
        // The inner map's empty clone passes the public constructor's emptiness check, and the
        // count starts at 0.
        return new GenericMultiMap(_map.cloneEmpty());
    }

    public Object clone() {
        // The count is carried over, since the cloned map holds the same lists' worth of values.
        return new GenericMultiMap((Map)_map.clone(), _size);
    }

    public Map immutableView() {
        // Each key's list goes into the view read-only, so writes through the view are refused.
        Map lists = _map.cloneEmpty();
        Iterator iter = _map.keys().begin();
        while (iter.hasCurrent()) {
            lists.put(iter.current(), ((List) _map.get(iter.current())).immutableListView());
            iter.next();
        }
        // Uses the cloning constructor because the view already holds lists, and the total count
        // carries over.
        return new GenericMultiMap(lists.immutableView(), _size);
    }
}
