/*
 * Wraps a Map so that most calls run in a synchronized block on the wrapped map and then delegate
 * unchanged. Key, value and entry views, in both the ahc and java.util forms, are returned as the
 * inner map gives them. The lock therefore covers fetching a view but not using it later. The
 * three clone-style methods at the end take no lock and wrap their results in a new
 * SynchronizedMap that locks on the new inner map.
 */
package ahc.collection;

import ahc.collection.equality.EqualityStrategy;

/**
 * <P>A synchronized view of the underlying map. Since map is only a
 * "pseudo"-collection it does neither provide iterators nor inherit from
 * collection. The features of collections are exposed through keys, values
 * and entries, which are returned as provided by the underlying map.
 * 
 * <P>The class delegates all methods to the target map, but synchronizes 
 * most of the delegations in order to prevent multiple access.
 */

class SynchronizedMap implements Map
{
  /**
   * The wrapped map is both the delegate and the monitor of every synchronized method.
   */
  private final Map _inner;

  /*====================================================================*\
	  Ctors
	\*--------------------------------------------------------------------*/

  public static Map create(final Map inner)
  {
	// Unlike the list and set factories, this one does not turn a null argument into a null
	// result.
	return new SynchronizedMap(inner);
  }
  
  private SynchronizedMap(final Map inner)
  {
	_inner = inner;
  }

  /*====================================================================*\
	  Map interface
	\*--------------------------------------------------------------------*/

  public EqualityStrategy getValueEqualityStrategy()
  {
	synchronized (_inner) {
	  return _inner.getValueEqualityStrategy();
	}
  }

  public Set keys()
  {
	synchronized (_inner) {
	  // The returned set belongs to the inner map and is not wrapped, so iterating or changing it
	  // later happens without this lock.
	  return _inner.keys();
	}
  }

  public Collection vals()
  {
	synchronized (_inner) {
	  return _inner.vals();
	}
  }

  public Set entries()
  {
	synchronized (_inner) {
	  return _inner.entries();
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

  public boolean containsKey(final Object key)
  {
	synchronized (_inner) {
	  return _inner.containsKey(key);
	}
  }

  public boolean containsValue(final Object value)
  {
	synchronized (_inner) {
	  return _inner.containsValue(value);
	}
  }

  public Object get(final Object key)
  {
	synchronized (_inner) {
	  return _inner.get(key);
	}
  }

  public Object put(final Object key, final Object value)
  {
	synchronized (_inner) {
	  return _inner.put(key, value);
	}
  }

  public Object remove(final Object key)
  {
	synchronized (_inner) {
	  return _inner.remove(key);
	}
  }

  public void putAll(final java.util.Map t)
  {
	synchronized (_inner) {
	  _inner.putAll(t);
	}
  }

  public void putAll(final java.util.List keys, final java.util.List values)
  {
	synchronized (_inner) {
	  // Both lists are applied in one locked call, so the pairs land as a single step for other
	  // callers of this wrapper. How lists of unequal length are handled is left to the inner map.
	  _inner.putAll(keys, values);
	}
  }

  public void putAll(final Object[] keys, final Object[] values)
  {
	synchronized (_inner) {
	  _inner.putAll(keys, values);
	}
  }

  public void clear()
  {
	synchronized (_inner) {
	  _inner.clear();
	}
  }

  /*====================================================================*\
	  Legacy Map interface
	\*--------------------------------------------------------------------*/

  public java.util.Set keySet()
  {
	synchronized (_inner) {
	  return _inner.keySet();
	}
  }

  public java.util.Collection values()
  {
	synchronized (_inner) {
	  return _inner.values();
	}
  }

  public java.util.Set entrySet()
  {
	synchronized (_inner) {
	  return _inner.entrySet();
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

  public Map cloneEmpty()
  {
	// Runs without the lock, unlike the methods above. The new wrapper locks on the returned map,
	// which is independent of this one.
	return new SynchronizedMap(_inner.cloneEmpty());
  }

  public Object clone()
  {
	return new SynchronizedMap((Map)_inner.clone());
  }

  public Map immutableView()
  {
	// The view is wrapped again so its calls are synchronized, but they lock on the view object
	// rather than on this inner map.
	return new SynchronizedMap(_inner.immutableView());
  }
}
