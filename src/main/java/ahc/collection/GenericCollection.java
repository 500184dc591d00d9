package ahc.collection;

import ahc.collection.access.AccessStrategy;
import ahc.collection.mod.ExternalIterator;
import ahc.collection.mod.Function1;
import ahc.collection.mod.Predicate1;
import ahc.collection.store.Store;
import ahc.exception.TunnelingException;

import java.util.Arrays;
import java.util.ListIterator;

/**
 * List is a sequential collection of objects. The same object may appear more
 * than once in a list. The objects returned by the iterators are equal to
 * the objects finally added to the collection: no copy is involved.
 * 
 * This class allows access to lists using a generic access strategy and a
 * generic storage strategy. This is fine for small lists and a first
 * fast prototype. For large lists, specialized classes should be used.
 */

public class GenericCollection implements List, Set {
	// --------------------------------------------------------------
	// Storage and access methods
	// --------------------------------------------------------------
    

	/**
	 * Element storage strategy.
	 */
	private final Store _store;

	/**
	 * Element access strategy.
	 */
	private final AccessStrategy _accessStrategy;

	/**
	 * Create a new generic collection using a storage strategy and an access
	 * strategy.
	 * 
	 * @param store
	 *            Storage strategy
	 * @param accessStrategy
	 *            Access strategy
	 */
	public GenericCollection(Store store, AccessStrategy accessStrategy) {
		_store = store;
		_accessStrategy = accessStrategy;
	}
	
    public int size() { return _store.size(); }
    
    public boolean isEmpty() { return _store.isEmpty(); }

    AccessStrategy getAccessStrategy()  { return _accessStrategy; }

    Store getStore()  { return _store; }

	
        
	public boolean contains(Object o) {
		// Membership uses the access strategy's search. A null iterator means no match.
		return _accessStrategy.first(_store, o) != null;
	}

	/**
	 * An empty argument yields true. The loop stops at the first element not found.
	 */
	public boolean containsAll(java.util.Collection c) {
		java.util.Iterator iter = c.iterator();
		while (iter.hasNext()) {
			if (!contains(iter.next()))
				return false;
		}
		return true;
	}

	public Object[] toArray() { return _store.toArray(); }

	public Object[] toArray(Object[] a)  {  return _store.toArray(a); }

	// --------------------------------------------------------------
	// List access methods
	// --------------------------------------------------------------

	/**
	 * Get the object at a certain position.
	 * 
	 * @param index
	 *            Position
	 * 
	 * @return Object
	 */
	public Object get(int index) {
		return _accessStrategy.get(_store, index);
	}

	/**
	 * Get the index of the first occurance of an object. If the object cannot
	 * be found, -1 is returned.
	 * 
	 * @param o
	 *            Object to search
	 * 
	 * @return Index of the object. -1 if not found.
	 */
	public int indexOf(Object o) {
		Iterator iter = _accessStrategy.first(_store, o);
		return iter != null ? iter.currentIndex() : -1;
	}

	public int firstIndexOf(Object o) {
		return indexOf(o);
	}

	/**
	 * Get the index of the last occurance of an object. If the object cannot
	 * be found, -1 is returned.
	 * 
	 * @param o
	 *            Object to search
	 * 
	 * @return Index of the object. -1 if not found.
	 */
	public int lastIndexOf(Object o) {
		Iterator iter = _accessStrategy.last(_store, o);
		return iter != null ? iter.currentIndex() : -1;
	}

	/**
	 * Add an element at the end of list. Depending on the storage and access
	 * strategy, the object is really added or not. The result indicates
	 * whether adding was successful.
	 * 
	 * @param o
	 *            New element
	 * 
	 * @return Whether it could be added
	 */
	public boolean add(Object o) {
		return _accessStrategy.add(_store, o);
	}

	/**
	 * Add several new elements stored in a collection. The elements are added
	 * at the end.
	 * 
	 * @param c
	 *            Collection with elements to add
	 * 
	 * @return Whether the collection was changed.
	 */
	public boolean addAll(java.util.Collection c) {
		// The strategy may refuse single elements without stopping the loop. The result is true
		// once any element was accepted.
		boolean result = false;
		java.util.Iterator iter = c.iterator();
		while (iter.hasNext())
			if (_accessStrategy.add(_store, iter.next()))
				result = true;
		return result;
	}

    public boolean addAll(Object[] newItems) {
        // A null array adds nothing and returns false instead of throwing. Arrays.asList wraps the
        // array, so elements are added in array order.
        if (newItems == null) return false;
        return addAll(Arrays.asList(newItems));
    }

	/**
	 * Add an element at a particular position. Note that the position and the
	 * iterator is not the same thing. If the position is -1, the element should
	 * be inserted at the beginning. If it is the list's size, then the elements
	 * should be inserted at the end. That implies that it is not possible to
	 * find an iterator for many methods since the element may not exist.
	 * 
	 * @param index
	 *            Position
	 * @param element
	 *            New element
	 */
	public void add(int index, Object element) {
		// The store resolves the position, but the access strategy decides the insertion itself.
		_accessStrategy.add(_store, _store.iter(index), element);
	}

	/**
	 * Add a collection of elements starting at a certain position. The insert
	 * position is the position of the element that will become the first
	 * element after the insertion.
	 * 
	 * @param index
	 *            Position after inserted elements
	 * @param c
	 *            Collection with elements to insert
	 * 
	 * @return Whether a change was made to the list
	 */
	public boolean addAll(int index, java.util.Collection c) {
		boolean result = false;
		// One destination iterator serves every insert. Where each following element lands depends
		// on how the strategy moves it after an add.
		Iterator dest = _store.iter(index);
		java.util.Iterator iter = c.iterator();
		while (iter.hasNext())
			if (_accessStrategy.add(_store, dest, iter.next()))
				result = true;
		return result;
	}

	/**
	 * Add the element at the head of the list.
	 * 
	 * @param o
	 *            New element
	 * 
	 * @return Whether it could be added
	 */
	public boolean prepend(Object o) {
		return _accessStrategy.prepend(_store, o);
	}

	/**
	 * Add the element at the end of the list.
	 * 
	 * @param o
	 *            New element
	 * 
	 * @return Whether it could be added
	 */
	public boolean append(Object o) {
		return _accessStrategy.append(_store, o);
	}


	/**
	 * Replace the element at a certain position.
	 * 
	 * @param index
	 *            Position
	 * @param element
	 *            New element
	 * 
	 * @return Old element that was replaced
	 */
	public Object set(int index, Object element) {
		// This goes straight through the store iterator and bypasses the access strategy. The old
		// element must be read before it is overwritten.
		Iterator iter = _store.iter(index);
		Object result = iter.current();
		iter.set(element);
		return result;
	}

	/**
	 * Remove an object from the list. The object must support the equals()
	 * method to compare the object with those in the list.
	 * 
	 * @param o
	 *            Object to remove
	 * 
	 * @return Whether anything was removed from the list
	 */
	public boolean remove(Object o) {
		// Unlike removeAll, this delegates to the store and not to the access strategy.
		return _store.remove(o);
	}

	/**
	 * Remove element at position.
	 * 
	 * @param index
	 *            Position
	 * 
	 * @return Element at position that was deleted.
	 */
	public Object remove(int index) {
		// The element is read first because it is returned after the removal.
		Iterator iter = _store.iter(index);
		Object result = iter.current();
		iter.remove();
		return result;
	}

	/**
	 * Remove all elements in the list. This is based on the comparison given
	 * by remove(Object). Afterwards, none of the elements of the collection
	 * will be present in the list. Note that if the collection contains the
	 * same element twice, the list will be checked for it twice.
	 * 
	 * @param c
	 *            Collection with elements to remove
	 * 
	 * @return Whether it could be removed
	 */
	public boolean removeAll(java.util.Collection c) {
		boolean result = false;
		java.util.Iterator iter = c.iterator();
		while (iter.hasNext())
			if (_accessStrategy.remove(_store, iter.next()))
				result = true;
		return result;
	}

	/**
	 * Retain all elements in the list that are also included in the collection.
	 * 
	 * @param c
	 *            Collection with elements to keep
	 * 
	 * @return Whether the list was changed
	 */
	public boolean retainAll(java.util.Collection c) {
		// The result compares the sizes before and after rather than tracking each removal.
		int oldSize = size();
		Iterator iter = begin();
		while (iter.hasCurrent()) {
			// After remove() the iterator stands on the next element already, or, for the hash
			// store, just before it.
			if (!c.contains(iter.current())) {
				iter.remove();
				if (!iter.hasCurrent() && iter.hasNext())
					iter.next();
			}
			else
				iter.next();
		}
		return oldSize != size();
	}

	/**
	 * Clear list of all elements.
	 */
	public void clear() {
		_store.clear();
	}

	/**
	 * Return an iterator before the first element.
	 * 
	 * @return Iterator before first element.
	 */
	public Iterator before() {
		return _accessStrategy.before(_store);
	}

	/**
	 * Return an iterator at the first element of the list.
	 * 
	 * @return Iterator pointing to the first element.
	 */
	public Iterator begin() {
		return _accessStrategy.begin(_store);
	}

	/**
	 * Return an iterator at the position after the last element, i.e. at
	 * the end of the list.
	 * 
	 * @return Iterator pointing to the element after the last element of the
	 *         list
	 */
	public Iterator end() {
		return _accessStrategy.end(_store);
	}

	/**
	 * Return an iterator after the last element.
	 * 
	 * @return Iterator after last element.
	 */
	public Iterator after() {
		return _accessStrategy.after(_store);
	}

	/**
	 * Return an iterator at a certain position. The position indicates the
	 * number of elements that we need to skip in order to arrive at the
	 * right position. The parameter can be between -1 and
	 * collection.size(). At -1, the iterator is before the collection. At 0,
	 * it's at the first element. At 1, at the second element and so on.
	 * Assume a collection with four elements. We get the following positions:
	 * 
	 * <pre>
	 *  -1  0  1     4 index
	 * [a, b, c, d]
	 *  ^  ^  ^  ^
	 * </pre>
	 * 
	 * @return Iterator pointing to the position.
	 */
	public Iterator iter(int index) {
		return _accessStrategy.iter(_store, index);
	}

	/**
	 * Get an iterator that points to the first element that matches.
	 * 
	 * @param o
	 *            Object to search
	 * 
	 * @return Iterator or null if not found
	 */
	public Iterator first(Object o) {
		return _accessStrategy.first(_store, o);
	}

	/**
	 * Get an iterator that points to the last element that matches.
	 * 
	 * @param o
	 *            Object to search
	 * 
	 * @return Iterator or null if not found
	 */
	public Iterator last(Object o) {
		return _accessStrategy.last(_store, o);
	}
	
	// --------------------------------------------------------------
	// Support for javas iterators
	// --------------------------------------------------------------

	/**
	 * Get an iterator supported in Java.
	 * 
	 * @return Java iterator
	 */
	public java.util.Iterator iterator() {
		// Java iterators start before the first element, so before() is handed out rather than
		// begin().
		return before();
	}

	/**
	 * Get a list iterator for Java.
	 * 
	 * @return List iterator
	 */
	public ListIterator listIterator() {
		return before();
	}

	/**
	 * Get a list iterator for Java at a certain position.
	 * 
	 * @param index Index
	 * 
	 * @return List iterator
	 */
	public ListIterator listIterator(int index) {
		// Stands before the element at index, so that next() returns it, as listIterator() does.
		return iter(index - 1);
	}

	/**
	 * The subList method is not supported.
	 */
	public java.util.List subList(int fromIndex, int toIndex) {
		throw new UnsupportedOperationException();
	}

	/**
	 * List and Set both give a default spliterator; this one follows the iterator.
	 */
	public java.util.Spliterator spliterator() {
		return java.util.Spliterators.spliterator(this, 0);
	}

	
	// --------------------------------------------------------------
	// Functional programming elements
	// --------------------------------------------------------------

	/**
	 * Traverse collection and call iterator at every element. See
	 * ExternalIterator for all methods that get invoked.
	 * 
	 * @param iterator Iterator
	 */
	public void foreach(ExternalIterator iterator) {
		// doBefore and doAfter run once even for an empty collection. doBetween runs only between
		// elements, so n-1 times for n elements. Indices passed to doElement count from 0. Any
		// exception, including one from a callback, is rethrown unchecked, and doAfter is then
		// skipped.
		try {
			iterator.doBefore();
			boolean first = true;
			int ind = 0;
			Iterator iter = begin();
			while (iter.hasCurrent()) {
				if (!first)
					iterator.doBetween();
				first = false;
				iterator.doElement(iter.current(), ind++);
				iter.next();
			}
			iterator.doAfter();
		} catch (Exception e) {
			throw TunnelingException.create(e);
		}
	}

	/**
	 * Create an empty clone of the collection as a list.
	 */
	public List cloneEmptyList() { 
		// The cast holds because cloneEmpty returns a GenericCollection, which implements both
		// List and Set.
		return (List)cloneEmpty();
	}

	/**
	 * Create a clone of the collection that does not contain any element.
	 */
	public Collection cloneEmpty() {
		// The clone shares this collection's access strategy instance. Only the store is new.
		return new GenericCollection(_store.cloneEmpty(), _accessStrategy);
	}

	/**
	 * Clone the collection with all its elements. The elements themselves
	 * are not cloned: the cloned collection holds the elements of the
	 * original collection.
	 * 
	 * @return Clone of the collection with the same elements.
	 */
	public Object clone() {
		// Only the store is cloned. The access strategy instance is shared with the original.
		return new GenericCollection((Store)_store.clone(), _accessStrategy);
	}

	/**
	 * Create an empty clone of the collection as a set.
	 */
	public Set cloneEmptySet() {
		return (Set)cloneEmpty(); 
	}

	public Collection immutableView() {
		return immutableGenericView();
	}

	private GenericCollection immutableGenericView() {
		// The view shares the access strategy. Whether writes are rejected is decided by the
		// store's view.
		return new GenericCollection(_store.immutableView(), _accessStrategy);
	}
	/**
	 * Construct the immutable view on the list. You can always iterate over
	 * the list, but you cannot modify it.
	 */
	public List immutableListView() {
		return immutableGenericView();
	}

	/**
	 * Construct the immutable view on the set. You can always iterate over
	 * the set, but you cannot modify it.
	 */
	public Set immutableSetView() {
		return immutableGenericView();
	}
	
    public Map split(Function1 function) {
    	// The cache gives each distinct function value its own empty collection of the same kind.
    	// cloneEmpty here resolves to this collection's method, since Cache has none.
    	Cache cache = new Cache() {
    		protected Object createNew(Object key) {
    			return cloneEmpty();
    		}
    	};

        try {
            // Elements enter each bucket through its add, so the access strategy may refuse some.
            // The returned map is the cache's own map, not a copy.
            Iterator iter = begin();
            while (iter.hasCurrent()) {
                ((Collection)cache.get(function.eval(iter.current()))).add(iter.current());
                iter.next();
            }
        } catch (Exception e) {
            throw TunnelingException.create(e);
        }
        return cache.getMap();
    }

    /**
     * The loop stops at the first failing element. An empty collection returns true.
     */
    public boolean matchesAll(Predicate1 pred) {
        try {
            Iterator iter = begin();
            while (iter.hasCurrent()) {
                if (!pred.matches(iter.current()))
                    return false;
                iter.next();
            }
            return true;
        } catch (Exception e) {
            throw TunnelingException.create(e);
        }
    }

    /**
     * The loop stops at the first match. An empty collection returns false.
     */
    public boolean matchesAny(Predicate1 pred) {
        try {
            Iterator iter = begin();
            while (iter.hasCurrent()) {
                if (pred.matches(iter.current()))
                    return true;
                iter.next();
            }
            return false;
        } catch (Exception e) {
            throw TunnelingException.create(e);
        }
    }


    /**
     * A null result means either that nothing matched or that a null element matched.
     */
    public Object firstMatch(Predicate1 pred) {
        try {
            Iterator iter = begin();
            while (iter.hasCurrent()) {
                if (pred.matches(iter.current()))
                    return iter.current();
                iter.next();
            }
            return null;
        } catch (Exception e) {
            throw TunnelingException.create(e);
        }
    }

    public Collection allMatches(Predicate1 pred) {
        // The result is built with cloneEmpty, so it uses this collection's access strategy, and
        // its add may refuse elements.
        Collection result = cloneEmpty();
        try {
            Iterator iter = begin();
            while (iter.hasCurrent()) {
                if (pred.matches(iter.current()))
                    result.add(iter.current());
                iter.next();
            }
            return result;
        } catch (Exception e) {
            throw TunnelingException.create(e);
        }
    }

    public int numMatches(Predicate1 pred) {
        // Every matching occurrence is counted, so an element present twice counts twice.
        int result = 0;
        try {
            Iterator iter = begin();
            while (iter.hasCurrent()) {
                if (pred.matches(iter.current()))
                    result += 1;
                iter.next();
            }
            return result;
        } catch (Exception e) {
            throw TunnelingException.create(e);
        }
    }


    public Collection transform(Function1 function) {
        // Mapped values go through the result's add, so the result can hold fewer elements than
        // this one if the strategy refuses some.
        Collection result = cloneEmpty();
        try {
            Iterator iter = begin();
            while (iter.hasCurrent()) {
                result.add(function.eval(iter.current()));
                iter.next();
            }
            return result;
        } catch (Exception e) {
            throw TunnelingException.create(e);
        }
    }
    
    public String toString() {
    	// This yields "[a, b]" for two elements and "[]" when empty. Null elements print as "null"
    	// through StringBuffer.append(Object).
    	StringBuffer result = new StringBuffer("[");
    	boolean first = true;
    	Iterator iter = begin();
    	while (iter.hasCurrent()) {
    		if (!first)
    			result.append(", ");
    		first = false;
    		result.append(iter.current());
    		iter.next();
    	}
    	result.append("]");
    	return result.toString();
    }

}
