/*
 * Wraps a List so that every call runs inside a synchronized block on the wrapped list, then
 * delegates to it unchanged. Iterators, list iterators and sublists are wrapped again through the
 * matching Synchronized* factory, which also receives the wrapped list. Clones, transforms and
 * immutable views are wrapped in a fresh SynchronizedList around the new inner object, and split
 * results go into a SynchronizedMap. Because the monitor is the wrapped list itself, code that
 * synchronizes on that same list shares the lock with this wrapper. Each call is atomic only for
 * its own duration; a sequence of calls is not.
 */
package ahc.collection;

import ahc.collection.mod.ExternalIterator;
import ahc.collection.mod.Function1;
import ahc.collection.mod.Predicate1;

import java.util.ListIterator;

/**
 * <P>A synchronized view of the underlying list. The iterator methods
 * return a synchronized iterator.
 * 
 * <P>The class delegates all methods to the target list, but synchronizes 
 * the delegation in order to prevent multiple access.
 */

class SynchronizedList implements List
{
  /**
   * The wrapped list is both the delegate and the monitor of every method, so it must be non-null
   * for any synchronized method to run.
   */
  private final List _inner;

  /*====================================================================*\
	  Ctors
	\*--------------------------------------------------------------------*/

  public static SynchronizedList create(List inner)
  {
	// A null list yields a null wrapper instead of an exception, so callers must check the result.
	// Wrapping one list twice gives two wrappers that share a single lock.
	return inner != null ? new SynchronizedList(inner) : null;
  }
  
  /**
   * Reached from create and from the clone-style methods below, which pass their new inner object
   * directly and skip the null check.
   */
  private SynchronizedList(List inner)
  {
	_inner = inner;
  }

  /*====================================================================*\
	  List interface
	\*--------------------------------------------------------------------*/

  public boolean prepend(final Object o)
  {
	synchronized (_inner) {
	  return _inner.prepend(o);
	}
  }
  
  public boolean append(final Object o)
  {
	synchronized (_inner) {
	  return _inner.append(o);  
	}
  }
  
  public Iterator first(final Object o)
  {
	synchronized (_inner) {
	  // The inner iterator is obtained under the lock and handed on together with the wrapped
	  // list. The lock is released once the wrapper is built, so later steps depend on
	  // SynchronizedIterator.
	  return SynchronizedIterator.create(_inner.first(o), _inner);
	}
   }
  
  public Iterator after()
  {
	synchronized (_inner) {
	  return SynchronizedIterator.create(_inner.after(), _inner);
	}
  }
  
  public Iterator end()
  {
	synchronized (_inner) {
	  return SynchronizedIterator.create(_inner.end(), _inner);
	}
  }

  public Iterator iter(final int index)
  {
	synchronized (_inner) {
	  return SynchronizedIterator.create(_inner.iter(index), _inner);
	}
  }
  
  public int firstIndexOf(final Object o)
  {
	synchronized (_inner) {
	  return _inner.firstIndexOf(o);  
	}
  }

  /*====================================================================*\
	  Sequence interface
	\*--------------------------------------------------------------------*/

  public Iterator last(final Object o)
  {
	synchronized (_inner) {
	  return SynchronizedIterator.create(_inner.last(o), _inner);
	}
  }
  
  public Iterator before()
  {
	synchronized (_inner) {
	  return SynchronizedIterator.create(_inner.before(), _inner);
	}
  }
  
  public Iterator begin()
  {
	synchronized (_inner) {
	  return SynchronizedIterator.create(_inner.begin(), _inner);
	}
  }

  /*====================================================================*\
	  Collection interface
	\*--------------------------------------------------------------------*/

  public int size()
  {
	synchronized (_inner) {
	  return _inner.size();
	}
  }

  public boolean isEmpty()
  {
	synchronized (_inner) {
	  return _inner.isEmpty();
	}
  }

  public boolean contains(final Object o)
  {
	synchronized (_inner) {
	  return _inner.contains(o);
	}
  }

  public java.util.Iterator iterator()
  {
	synchronized (_inner) {
	  return SynchronizedLegacyIterator.create(_inner.iterator(), _inner);
	}
  }

  public Object[] toArray()
  {
	synchronized (_inner) {
	  return _inner.toArray();
	}
  }

  public Object[] toArray(final Object[] a)
  {
	synchronized (_inner) {
	  return _inner.toArray(a);
	}
  }

  public boolean add(final Object o)
  {
	synchronized (_inner) {
	  return _inner.add(o);
	}
  }

  public boolean remove(final Object o)
  {
	synchronized (_inner) {
	  return _inner.remove(o);
	}
  }

  public boolean containsAll(final java.util.Collection c)
  {
	synchronized (_inner) {
	  return _inner.containsAll(c);
	}
  }

  public boolean addAll(final java.util.Collection c)
  {
	synchronized (_inner) {
	  return _inner.addAll(c);
	}
  }

  /**
   * The whole array is added in one locked call, so other callers of this wrapper see the list
   * either before or after the batch, never partway.
   */
  public boolean addAll(final Object[] newItems)
  {
	synchronized (_inner) {
	  return _inner.addAll(newItems);
	}
  }

  public boolean removeAll(final java.util.Collection c)
  {
	synchronized (_inner) {
	  return _inner.removeAll(c);
	}
  }

  public boolean retainAll(final java.util.Collection c)
  {
	synchronized (_inner) {
	  return _inner.retainAll(c);
	}
  }

  public void clear()
  {
	synchronized (_inner) {
	  _inner.clear();
	}
  }

  /*====================================================================*\
	  Legacy List interface
	\*--------------------------------------------------------------------*/

  public boolean addAll(final int index, final java.util.Collection c)
  {
	synchronized (_inner) {
	  return _inner.addAll(index, c);
	}
  }

  public Object get(final int index)
  {
	synchronized (_inner) {
	  return _inner.get(index);
	}
  }

  public Object set(final int index, final Object element)
  {
	synchronized (_inner) {
	  return _inner.set(index, element);
	}
  }

  public void add(final int index, final Object element)
  {
	synchronized (_inner) {
	  _inner.add(index, element);
	}
  }

  public Object remove(final int index)
  {
	synchronized (_inner) {
	  return _inner.remove(index);
	}
  }

  public int indexOf(final Object o)
  {
	synchronized (_inner) {
	  return _inner.indexOf(o);
	}
  }

  public int lastIndexOf(final Object o)
  {
	synchronized (_inner) {
	  return _inner.lastIndexOf(o);
	}
  }

  public ListIterator listIterator()
  {
	synchronized (_inner) {
	  return SynchronizedLegacyListIterator.create(_inner.listIterator(), _inner);
	}
  }

  public ListIterator listIterator(final int index)
  {
	synchronized (_inner) {
	  return SynchronizedLegacyListIterator.create(_inner.listIterator(index), _inner);
	}
  }

  public java.util.List subList(final int fromIndex, final int toIndex)
  {
	synchronized (_inner) {
	  // Under the java.util.List contract the sublist is backed by the inner list, so
	  // SynchronizedLegacyList receives the inner list as well as the sublist.
	  return SynchronizedLegacyList.create(_inner.subList(fromIndex, toIndex), _inner);
	}
  }

  public void foreach(final ExternalIterator iter)
  {
	// The visitor runs for each element while the lock is held, and other threads calling this
	// wrapper wait until the traversal ends. A visitor that waits on such a thread would never
	// resume.
	synchronized (_inner) {
	  _inner.foreach(iter);
	}
  }

  public Object firstMatch(final Predicate1 pred)
  {
	synchronized (_inner) {
	  return _inner.firstMatch(pred);
	}
  }
  
  public Collection allMatches(final Predicate1 pred)
  {
	synchronized (_inner) {
	  return _inner.allMatches(pred);
	}
  }

  public int numMatches(final Predicate1 pred)
  {
	synchronized (_inner) {
	  return _inner.numMatches(pred);
	}
  }
  
  public boolean matchesAll(final Predicate1 pred)
  {
	synchronized (_inner) {
	  return _inner.matchesAll(pred);
	}
  }

  public boolean matchesAny(final Predicate1 pred)
  {
	synchronized (_inner) {
	  return _inner.matchesAny(pred);
	}
  }

  /*====================================================================*\
	  Object overrides
	\*--------------------------------------------------------------------*/

  public int hashCode()
  {
	synchronized (_inner) {
	  return _inner.hashCode();
	}
  }

  public boolean equals(final Object obj)
  {
	synchronized (_inner) {
	  return _inner.equals(obj);
	}
  }

  public String toString()
  {
	synchronized (_inner) {
	  return _inner.toString();
	}
  }

  /*====================================================================*\
	  AHC Clone
	\*--------------------------------------------------------------------*/

  public List cloneEmptyList()
  {
	synchronized (_inner) {
	  // The empty copy gets its own wrapper and so its own lock, which is unrelated to this list's
	  // lock.
	  return new SynchronizedList(_inner.cloneEmptyList());
	}
  }

  public Collection cloneEmpty()
  {
	synchronized (_inner) {
	  // The cast requires the inner cloneEmpty to return a List; any other Collection raises
	  // ClassCastException here.
	  return new SynchronizedList((List)_inner.cloneEmpty());
	}
  }

  public Object clone()
  {
	synchronized (_inner) {
	  return new SynchronizedList((List)_inner.clone());
	}
  }

  public Collection immutableView()
  {
	// No lock is taken here because immutableListView takes it itself.
	return immutableListView();
  }

  public Collection transform(final Function1 function)
  {
	synchronized (_inner) {
	  return new SynchronizedList((List)_inner.transform(function));
	}
  }

  public List immutableListView()
  {
	synchronized (_inner) {
	  // The new wrapper locks on whatever object immutableView returned, not on this inner list,
	  // so locking on one does not block the other.
	  return new SynchronizedList((List)_inner.immutableView());
	}
  }

  /*====================================================================*\
	  Other features
	\*--------------------------------------------------------------------*/

  public Map split(final Function1 function)
  {
	synchronized (_inner) {
	  // The map produced by split becomes the monitor of the returned SynchronizedMap, so using it
	  // later does not contend with this list.
	  return SynchronizedMap.create(_inner.split(function));
	}
  }
}
