package ahc.collection.store;

import ahc.collection.Iterator;
import ahc.collection.equality.EqualityStrategy;

import java.lang.reflect.Array;

/**
 * An abstract base class for stores. Implements some simple operations. Note that
 * operations involving elements has to use the equality strategy of the
 * collection.
 */
public abstract class AbstractStore implements Store
{
  /** The {@link EqualityStrategy} used for equality-based operations. */
  protected EqualityStrategy _eqStrat;

  /**
   * Creates a new store with the given equality strategy.
   *
   * @param eqStrat the strategy for equality-based operations
   * @pre eqStrat != null
   */
  public AbstractStore(EqualityStrategy eqStrat)
  {
    _eqStrat = eqStrat;
  }

  public EqualityStrategy getEqualityStrategy()
  {
    return _eqStrat;
  }

  /**
   * Allowed only while empty, so no stored element has been compared under a different strategy.
   */
  public void setEqualityStrategy(EqualityStrategy eq)
  {
    if (!isEmpty())
    {
      throw new IllegalStateException("equality strategy can only be changed for empty collections");
    }
    _eqStrat = eq;
  }

  public boolean remove(Object obj)
  {
    Iterator iter = first(obj);

    if (iter == null)
    {
      return false;
    }
    iter.remove();
    return true;
  }

  public boolean isEmpty()
  {
    return size() == 0;
  }

  public boolean contains(Object obj)
  {
    return first(obj) != null;
  }

  public Iterator first(Object obj)
  {
    // run forward through the collection to find obj
    Iterator iter = before();

    // The search starts before index 0 so that next() visits the first element; on a match the
    // iterator is returned positioned on it.
    while (iter.hasNext())
    {
      if (_eqStrat.equals(iter.next(), obj))
      {
        return iter;
      }
    }
    return null;
  }

  public Iterator last(Object obj)
  {
    // run backward through the collection to find obj
    Iterator iter = after();

    // Mirror of first(): starts behind the last element and stops on the last match.
    while (iter.hasPrevious())
    {
      if (_eqStrat.equals(iter.previous(), obj))
      {
        return iter;
      }
    }
    return null;
  }

  public Object[] toArray()
  {
    return toArray(new Object[size()]);
  }

  public Object[] toArray(Object[] dest)
  {
    // A destination that is too small is replaced by a new array of the same component type, so
    // callers must use the returned array.
    if (dest.length < size())
    {
      dest = (Object[])Array.newInstance(dest.getClass().getComponentType(), size());
    }

    int      ind  = 0;
    Iterator iter = before();

    while (iter.hasNext())
    {
      dest[ind++] = iter.next();
    }
    return dest;
  }

  public Object get(int ind)
  {
    return (iter(ind)).current();
  }

  public Object set(int ind, Object obj)
  {
    Iterator iter   = iter(ind);
    Object   result = iter.current();

    (iter(ind)).set(obj);
    return result;
  }

  public Object remove(int ind)
  {
    Iterator iter   = iter(ind);
    Object   result = iter.current();

    iter.remove();
    return result;
  }

  public Object clone()
  {
    // Builds the copy through append in iteration order, so it keeps the element order and the
    // equality strategy that cloneEmpty() gives it.
    Store    result = cloneEmpty();
    Iterator iter   = begin();

    while (iter.hasCurrent())
    {
      result.append(iter.current());
      iter.next();
    }
    return result;
  }

  protected Object cloneRaw()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // Wrapped in an unchecked error so callers of cloneRaw need no throws clause.
      throw new InternalError("Should not be thrown: " + e);
    }
  }

  public Store immutableView()
  {
    return new ImmutableStore(this);
  }
}
