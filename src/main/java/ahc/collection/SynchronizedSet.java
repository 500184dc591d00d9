/*
 * Wraps a Set so that every call runs in a synchronized block on the wrapped set and delegates
 * unchanged. Unlike the list wrapper, most results are returned exactly as the inner set gives
 * them. Iterators, empty clones, immutable views and split maps are not wrapped, so using them
 * later happens outside this lock. Only transform and clone wrap their results, each in a new
 * SynchronizedSet that locks on the new inner set.
 */
package ahc.collection;

import ahc.collection.mod.ExternalIterator;
import ahc.collection.mod.Function1;
import ahc.collection.mod.Predicate1;

/**
 * <P>A synchronized view of the underlying set.
 * 
 * <P>The class delegates all methods to the target set, but synchronizes 
 * the delegation in order to prevent multiple access.
 */

class SynchronizedSet implements Set
{
  /**
   * The wrapped set is the delegate and monitor of every method, and so it must be non-null.
   */
  private final Set _inner;

  /*====================================================================*\
	  Ctors
	\*--------------------------------------------------------------------*/

  public static SynchronizedSet create(Set inner)
  {
	// A null set yields a null wrapper rather than an exception.
	return inner != null ? new SynchronizedSet(inner) : null;
  }
  
  private SynchronizedSet(Set inner)
  {
	_inner = inner;
  }

  /*====================================================================*\
	  Set interface
	\*--------------------------------------------------------------------*/

  public Set cloneEmptySet()
  {
	synchronized (_inner) {
	  return _inner.cloneEmptySet();
	}
  }

  public Set immutableSetView()
  {
	synchronized (_inner) {
	  return _inner.immutableSetView();
	}
  }

  public Iterator before()
  {
	synchronized (_inner) {
	  // The iterator is created under the lock but returned unwrapped. Each later step on it runs
	  // unlocked, so concurrent changes through this wrapper are not excluded while it is in use.
	  return _inner.before();
	}
  }

  public Iterator begin()
  {
	synchronized (_inner) {
	  return _inner.begin();
	}
  }

  /*====================================================================*\
	  Collection interface
	\*--------------------------------------------------------------------*/

  public Collection cloneEmpty()
  {
	synchronized (_inner) {
	  return _inner.cloneEmpty();
	}
  }

  public void foreach(final ExternalIterator iter)
  {
	synchronized (_inner) {
	  // The visitor runs for every element while the lock is held, so other callers of this
	  // wrapper wait until the traversal finishes.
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
  
  public boolean matchesAll(Predicate1 pred)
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

  public Map split(final Function1 function)
  {
	synchronized (_inner) {
	  return _inner.split(function);
	}
  }

  public Collection immutableView()
  {
	synchronized (_inner) {
	  return _inner.immutableView();
	}
  }

  public Collection transform(final Function1 function)
  {
	synchronized (_inner) {
	  // Besides clone, this is the only method that rewraps its result. The cast requires the
	  // inner transform to return a Set, otherwise ClassCastException is thrown.
	  return new SynchronizedSet((Set)_inner.transform(function));
	}
  }

  /*====================================================================*\
	  Legacy Collection interface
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
	  // Returned unwrapped, as before and begin are, so the lock covers only creating the
	  // iterator.
	  return _inner.iterator();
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

  public boolean addAll(final Object[] c)
  {
	synchronized (_inner) {
	  return _inner.addAll(c);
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
	  AHC Clone
	\*--------------------------------------------------------------------*/

  public Object clone()
  {
	synchronized (_inner) {
	  // The copy gets its own wrapper, whose lock is the cloned set and is independent of this
	  // one.
	  return new SynchronizedSet((Set)_inner.clone());
	}
  }
}
