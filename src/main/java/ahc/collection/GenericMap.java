/*
 * Stores key-value mappings as entry objects in a Store, and finds, adds and iterates them through
 * an AccessStrategy. The constructor replaces the store's equality strategy with a wrapper that
 * compares and hashes entries by key alone, so a probe entry with a null value locates the mapping
 * for a key. Values are compared through a separate value strategy. keys(), vals() and entries()
 * return GenericCollection views whose inner stores read the live backing store, and whose stores
 * and iterators throw UnsupportedOperationException on modification. Clones and immutable views
 * reuse the access strategy and unwrap the key strategy that is already wrapped.
 */
package ahc.collection;

import ahc.collection.access.AccessStrategy;
import ahc.collection.equality.EqualityStrategy;
import ahc.collection.store.AbstractStore;
import ahc.collection.store.Store;

/**
 * A generic implementation of a map, which is build upon a Store for 
 * storing the mappings and an AccessStrategy for accessing the mappings.
 *
 */
public class GenericMap implements Map {
    
    /**
     * Holds EntryImpl objects; after construction its equality strategy is the
     * EntryEqualityStrategy wrapper, which the cloning constructor relies on.
     */
    private final Store          _store;
    private final AccessStrategy _accessStrat;    
    /**
     * The plain key strategy, used wherever keys are compared outside the store's own equality,
     * such as in the entry view's lookup and in EntryImpl.
     */
    private final EqualityStrategy _keyEqualityStrategy;
    /**
     * Compares values in containsValue, the value view, the entry view and EntryImpl; it plays no
     * part in how the store compares entries.
     */
    private final EqualityStrategy _valueEqualityStrategy;


    /**
     * Constructs a new map wholly based upon the store and the access-strategy.
     * 
     * @param store a store object. This object must only be passed to this map, i.e. it must not be
     *              modifyed directly.
     * 
     * @param accessStrat an AccessStrategy, assumed to be compatible with the store.
     */    
    public GenericMap(Store store, AccessStrategy accessStrat) {
        // Without an explicit value strategy, the store's current strategy also compares values;
        // it is read here before the other constructor wraps it.
        this(store, accessStrat, store.getEqualityStrategy());
    }

    /**
     * Like {@link #GenericMap(Store, AccessStrategy)}, but passes the valueEqualityStrategy
     * to be used.
     */    
    public GenericMap(Store store, AccessStrategy accessStrat, EqualityStrategy valueEqualityStrategy) {
        _store = store;
        _accessStrat = accessStrat;
        // Must be read before the setEqualityStrategy call below, because reading it afterwards
        // would capture the wrapper, which casts its arguments to Map.Entry.
        _keyEqualityStrategy = store.getEqualityStrategy();
        _valueEqualityStrategy = valueEqualityStrategy;
        
        // we wrap the key-equality-strategy, so that they works with 
        // the entries
        _store.setEqualityStrategy(new EntryEqualityStrategy(_keyEqualityStrategy));        
    }

    /**
     * cloning constructor (key-equality-strategy is captured from store)
     */    
    private GenericMap(Store store, AccessStrategy accessStrat, EqualityStrategy valueEqualityStrategy, boolean dummy) {
        _store = store;
        _accessStrat = accessStrat;
        // Expects the store's strategy to be the wrapper already, since the store comes from this
        // map's cloneEmpty, clone or immutableView; it unwraps instead of wrapping a second time,
        // and any other strategy makes this cast throw ClassCastException.
        _keyEqualityStrategy = ((EntryEqualityStrategy) store.getEqualityStrategy())._inner;
        _valueEqualityStrategy = valueEqualityStrategy;
    }    

    public EqualityStrategy getValueEqualityStrategy() {
        return _valueEqualityStrategy;
    }

    public int size() {
        return _store.size();
    }

    public boolean isEmpty() {
        return _store.isEmpty();
    }

    public boolean containsKey(Object key) {
        // findKey returns null when no entry has an equal key, and that null is its only not-found
        // signal.
        return findKey(key) != null;
    }

    public boolean containsValue(Object value) {
        // Linear scan over all entries, comparing each stored value with the argument by the value
        // strategy.
        Iterator iter = _accessStrat.begin(_store);
        while (iter.hasCurrent()) {
            if (_valueEqualityStrategy.equals(value, ((EntryImpl)iter.current())._value)) {
                return true;
            }
            iter.next();
        }
        return false;
    }

    public Object get(Object key) {
        Iterator iter = findKey(key);
        // A null result can mean either that there is no mapping or that the key maps to null.
        return iter==null ? null : ((EntryImpl)iter.current())._value;
    }
    
    public Object put(Object key, Object value) {
        EntryImpl newEntry = new EntryImpl(key, value);
        // The new entry doubles as a probe: with key-only equality, first finds an existing entry
        // with the same key whatever its value.
        Iterator old = _accessStrat.first(_store, newEntry);
        // The old value is read before the store changes, so put("a",2) over a->1 returns 1, and a
        // new key returns null.
        Object result = old==null ? null : ((java.util.Map.Entry) old.current()).getValue();
        
        // Only a refused add leads to removing the old entry through its iterator and adding the
        // new entry again.
        if (!_accessStrat.add(_store, newEntry)) {
            old.remove();
            _accessStrat.add(_store, newEntry);
        }
        
        return result;
    }

    /**
     * Finds the entry associated with the key.
     */    
    protected Iterator findKey(Object key) {
        // The null value does not affect the lookup, because the store compares entries by key
        // only.
        return _accessStrat.first(_store, new EntryImpl(key, null));
    }
    
    public Object remove(Object key) {
        Object result = null;
        Iterator iter = null;
        // Looks the key up again after each removal until none is left, so every entry with an
        // equal key goes; the value of the last one removed is returned, or null if there was
        // none.
        while ((iter=findKey(key)) != null) {
            result = ((EntryImpl) iter.current())._value;
            iter.remove();
        }
        return result;
    }
    
    public void putAll(java.util.Map map) {        
        // Each source mapping goes through put, so existing keys are replaced one at a time in the
        // source's iteration order.
        java.util.Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            java.util.Map.Entry current = (java.util.Map.Entry) iter.next();
            put(current.getKey(), current.getValue());
        }
    }
    
    public void putAll(java.util.List keys, java.util.List values) {
        // Checked before any put, so a size mismatch leaves the map unchanged.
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
        // A null array is a silent no-op, whereas a length mismatch throws before any put.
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
        _store.clear();
    }

    public Set keys() {
        // Views over the live store: they read the map's current entries, and their stores and
        // iterators throw UnsupportedOperationException on modification.
        return new GenericCollection(new KeyStore(), _accessStrat);
    }
    public java.util.Set keySet() {
        return keys();
    }
    
    public Collection vals() {
        // Each mapping contributes its value, so a value held by two keys appears twice; lookups
        // in this view scan linearly.
        return new GenericCollection(new ValueStore(), _accessStrat);
    }
    public java.util.Collection values() {
        return vals();
    }
    
    public Set entries() {
        // Iteration yields the store's own entry objects; a search matches an entry only on both
        // key and value.
        return new GenericCollection(new EntrySetStore(), _accessStrat);
    }
    public java.util.Set entrySet() {
        return entries();
    }
    
    public String toString() {
        StringBuffer result = new StringBuffer("[");
        
        boolean first = true;
        // Walks the entry view, so mappings a->1 and b->2 render as "[a->1, b->2]" in the store's
        // order, and an empty map renders as "[]".
        Iterator iter = entries().begin();
        while (iter.hasCurrent()) {
            if (!first) result.append(", ");
            first = false;
            result.append(""+((java.util.Map.Entry)iter.current()).getKey()
                    +"->"+((java.util.Map.Entry) iter.current()).getValue());
            iter.next();
        }
            
        result.append("]");
        
        return result.toString();        
    }

    public Map cloneEmpty() {
        // All three go through the cloning constructor, so the new map shares the access strategy
        // and value strategy and keeps the store's wrapped key strategy.
        return new GenericMap(_store.cloneEmpty(), _accessStrat, _valueEqualityStrategy, true);
    }

    public Object clone() {
        return new GenericMap((Store)_store.clone(), _accessStrat, _valueEqualityStrategy, true);
    }

    public Map immutableView() {
        return new GenericMap(_store.immutableView(), _accessStrat, _valueEqualityStrategy, true);
    }


    /**
     * Passes the entries through unchanged; the base class refuses removal, replacement and
     * backward moves.
     */
    private class EntrySetIterator extends UnmodifyableIterator {
        public EntrySetIterator(Iterator inner) {
            super(inner);
        }
        public Object current() {
            return _inner.current();
        }
        public Object next() {
            return _inner.next();
        }
        public Object next(int n) {
            return _inner.next(n);
        }        
    }
    
    private class EntrySetStore extends InternalMapStore {
        public EntrySetStore() {
            // Gives this view the backing store's wrapped strategy, so entries are compared by
            // key.
            super(_store.getEqualityStrategy());
        }

        public Iterator first(Object o) {
            // Null and anything that is not a Map.Entry are reported as absent.
            if (o == null || !(o instanceof java.util.Map.Entry)) {
                return null;
            }
            else {
                java.util.Map.Entry entry = (java.util.Map.Entry) o;
                // Linear scan in which an entry matches only if both key and value are equal under
                // the two strategies, so a->2 is not found while the map holds a->1.
                Iterator iter = _store.begin();
                while (iter.hasCurrent()) {
                    java.util.Map.Entry curEntry = (java.util.Map.Entry) iter.current();  
                    if (_keyEqualityStrategy.equals(entry.getKey(), curEntry.getKey()) &&
                        _valueEqualityStrategy.equals(entry.getValue(), curEntry.getValue())) {
                        // Wraps the scanning iterator itself, so the result is positioned at the
                        // matching entry.
                        return new EntrySetIterator(iter);
                    }
                    iter.next();
                }
                return null;
            }
        }
        
        public Iterator before() {
            return new EntrySetIterator(_store.before());
        }

        public Store cloneEmpty() {
            // Returns an empty copy of the backing store, which carries the entry wrapper
            // strategy.
            return _store.cloneEmpty();
        }        
    }
    
    /**
     * Keeps null as null, so a failed lookup stays null instead of becoming a wrapper around
     * nothing.
     */
    private ValueCollectionIterator createValueCollectionIterator(Iterator inner) {
        return inner!=null ? new ValueCollectionIterator(inner) : null;
    } 
    
    private class ValueCollectionIterator extends UnmodifyableIterator {
        private ValueCollectionIterator(Iterator inner) {
            super(inner);
        }
        public Object current() {
            // safeValue turns a null entry from the inner iterator into null instead of failing on
            // it.
            return safeValue((java.util.Map.Entry) _inner.current());           
        }
        public Object next() {
            return safeValue((java.util.Map.Entry) _inner.next());
        }
        public Object next(int n) {
            return safeValue((java.util.Map.Entry) _inner.next(n));
        }	
    }
    private class ValueStore extends InternalMapStore {
        public ValueStore() {
            super(_valueEqualityStrategy);
        }
    
        public Iterator first(Object o) {
            // Values are not what the store compares on, so lookup scans linearly and stops at the
            // first entry whose value equals o.
            Iterator iter = _store.begin();
            while (iter.hasCurrent()) {
                if (_valueEqualityStrategy.equals(o, ((java.util.Map.Entry) iter.current()).getValue())) {
                    return new ValueCollectionIterator(iter);
                }
                iter.next();
            }
            return null;
        }
        public Iterator before() {
            return createValueCollectionIterator(_store.before());
        }
        
        public Store cloneEmpty() {
            Store result = _store.cloneEmpty();
            // Swaps in the value strategy so that the empty copy compares elements as values
            // rather than as entries.
            result.setEqualityStrategy(_valueEqualityStrategy);
            return result;
        }
    }
    /**
     * Base for the read-only view iterators: position queries and forward moves go to the wrapped
     * store iterator, while replace, set, add, remove and every backward move throw
     * UnsupportedOperationException. Subclasses decide what current and next return.
     */
    private abstract class UnmodifyableIterator implements Iterator {
        protected final Iterator _inner;
        Object safeKey(java.util.Map.Entry entry) {
            if (entry == null) return null;
            return entry.getKey();
        }
        Object safeValue(java.util.Map.Entry entry) {
            if (entry == null) return null;
            return entry.getValue();
        }    	
        public UnmodifyableIterator(Iterator inner) {
            _inner = inner;
        }
        public boolean hasCurrent() {
            return _inner.hasCurrent();
        }
        public int currentIndex() {
            return _inner.currentIndex();
        }
        public boolean replace(Object o) {
            throw new UnsupportedOperationException();
        }
        public boolean hasNext() {
            return _inner.hasNext();
        }
        public boolean hasPrevious() {
            return _inner.hasPrevious();
        }
        public int nextIndex() {
            return _inner.nextIndex();
        }
        public Object previous(int n) {
            throw new UnsupportedOperationException();
        }
        public Object previous() {
            throw new UnsupportedOperationException();
        }
        public int previousIndex() {
            return _inner.previousIndex();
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
    /**
     * Common base for the three view stores: size comes from the backing store, while prepend,
     * append, clear, end, after and iter(int) throw, so subclasses supply only lookup, before and
     * cloneEmpty.
     */
    private abstract class InternalMapStore extends AbstractStore 
    {
        public InternalMapStore(EqualityStrategy eqStrat) {
            super(eqStrat);
        }
        public abstract Iterator first(Object o);
        
        public boolean preservesOrdering() {
            return false;
        }
        
        public boolean isSorted() {
            return false;
        }
        
        public void prepend(Object o) {
            throw new UnsupportedOperationException();
        }
        
        public void append(Object o) {
            throw new UnsupportedOperationException();
        }
        
        /**
         * Starts from before and advances one step, which lands on the first element, or on none
         * when the backing store is empty.
         */
        public Iterator begin() {
            Iterator result = before();
            result.next();
            return result;
        }
        
        public Iterator end() {
            throw new UnsupportedOperationException();
        }
        
        public Iterator after() {
            throw new UnsupportedOperationException();
        }
        
        public Iterator iter(int n) {
            throw new UnsupportedOperationException();
        }
        
        /**
         * Does nothing, since these views hold no storage of their own.
         */
        public void compactSize() {
        }
        
        public int size() {
            return _store.size();
        }
        
        public void clear() {
            throw new UnsupportedOperationException();
        }
        
        public Store immutableView() {
            // The view already refuses changes, so it serves as its own immutable view.
            return this;
        }
    }
    private KeySetIterator createKeySetIterator(Iterator inner) {
        return inner!=null ? new KeySetIterator(inner) : null;
    } 
    private class KeySetIterator extends UnmodifyableIterator {
        private KeySetIterator(Iterator inner) {
            super(inner);
        }
        public Object current() {
            return safeKey((java.util.Map.Entry) _inner.current());
        }
        public Object next() {
            return safeKey((java.util.Map.Entry) _inner.next());
        }
        public Object next(int n) {
            return safeKey((java.util.Map.Entry) _inner.next(n));
        }
    }
    private class KeyStore extends InternalMapStore {
        public KeyStore() {
            super(_keyEqualityStrategy);
        }
        
        public Iterator first(Object o) {
            // Unlike the value and entry views, key lookup does not scan here but calls the
            // backing store's first with a probe entry.
            return createKeySetIterator(_store.first(new EntryImpl(o, null)));
        } 
        public Iterator before() {
           return createKeySetIterator(_store.before());
        }
        public Store cloneEmpty() {
            Store result = _store.cloneEmpty();
            // Swaps in the key strategy so that the empty copy compares plain keys instead of
            // entries.
            result.setEqualityStrategy(_keyEqualityStrategy);
            return result;
        }
    }
    /**
     * This class is used to store the key-value-associations in.
     */    
    private class EntryImpl implements java.util.Map.Entry {
        
        /**
         * Final, so an entry's key, and with it the result of the key-only comparison, cannot
         * change; only the value can.
         */
        private final Object _key;
        private Object _value;
        
        public EntryImpl(Object key, Object value) {
            _key = key;
            _value = value;
        }
        
        public Object getKey() { return _key; }

        public Object getValue() { return _value; }

        /**
         * Changes the entry in place; entries reached through the entry view are the store's own,
         * so this alters the map's mapping.
         */
        public Object setValue(Object value) {
            Object old = _value;
            _value = value;
            return old;
        }

        public String toString() {
            return ""+_key + "->" + _value;
        }


        public int hashCode() {
            // XOR of the key hash and the value hash, matching equals, which compares both; the
            // store itself hashes through the wrapper, by key only.
            return _keyEqualityStrategy.hashCode(_key) ^ _valueEqualityStrategy.hashCode(_value);
        }

        public boolean equals(Object o)
        {
          // Accepts any Map.Entry, not just EntryImpl, and compares key and value with this map's
          // strategies.
          if((o == null) || !(o instanceof java.util.Map.Entry))
              return false;
          else
          {
              java.util.Map.Entry other = (java.util.Map.Entry)o;
              return _keyEqualityStrategy.equals(_key, other.getKey()) && _valueEqualityStrategy.equals(_value, other.getValue());
          }
        } 
    }
    
    /**
     * Adapts the key strategy to entries by comparing and hashing only their keys; both arguments
     * must be Map.Entry or the cast throws ClassCastException.
     */
    private class EntryEqualityStrategy implements EqualityStrategy {
        
        /**
         * Read back by the cloning constructor to recover the plain key strategy.
         */
        private final EqualityStrategy _inner;
        
        public EntryEqualityStrategy(EqualityStrategy inner) {
            _inner = inner;
        }
        
        public boolean equals(Object o1, Object o2)
        {
            java.util.Map.Entry e1 = (java.util.Map.Entry)o1;
            java.util.Map.Entry e2 = (java.util.Map.Entry)o2;
          return _inner.equals(e1.getKey(), e2.getKey());
        }
        
        public int hashCode(Object o)
        {
            java.util.Map.Entry e = (java.util.Map.Entry)o;
            return _inner.hashCode(e.getKey());
        }        
    }
}
