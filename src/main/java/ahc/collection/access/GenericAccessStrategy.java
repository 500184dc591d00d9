/*
 * Inserts elements into a Store under two settings: an optional Comparator that keeps elements
 * ordered, and a flag that rejects any element the store's first lookup already finds. Ordered
 * insertion walks a store iterator to the insertion point and adds the element there. Iterators
 * handed out are wrapped in SafeIterator, so inserts and replacements made through them go through
 * the same duplicate check and ordered placement.
 */
package ahc.collection.access;

import ahc.collection.Iterator;
import ahc.collection.store.Store;

import java.util.Comparator;

/**
 * A generic implementation of the access strategy that
 * supports duplicate handling and sorting.
 */
public class GenericAccessStrategy implements AccessStrategy
{
  /**
   * When true, each insertion path first searches the store and refuses an element it already
   * contains.
   */
  private final boolean _filterDuplicates;
  /**
   * Null keeps insertion order; otherwise every insertion is placed by this ordering.
   */
  private final Comparator _comparator;

  public static AccessStrategy create(Comparator comp, boolean filterDuplicates)
  {
    return new GenericAccessStrategy(comp, filterDuplicates);
  }

  protected GenericAccessStrategy(boolean filterDuplicates)
  {
    this(null, filterDuplicates);
  }

  public GenericAccessStrategy(Comparator comp, boolean filterDuplicates)
  {
    _comparator       = comp;
    _filterDuplicates = filterDuplicates;
  }

  /**
   * Returns false only for a filtered duplicate. In sorted mode it stops at the first element not
   * smaller than o and inserts in front of it: for [1,3,5] and 4 it passes 1 and 3, stops at 5 and
   * gives [1,3,4,5]. A walk that runs off the end leaves the iterator after the last element, so o
   * is appended.
   */
  public boolean add(Store store, Object o)
  {
    if (_filterDuplicates && (first(store, o) != null))
    {
      return false;
    }
    if (_comparator == null)
    {
      store.append(o);
      return true;
    }

    Iterator iter = store.begin();

    // find first element with element >= o:
    while (iter.hasCurrent() && _comparator.compare(o, iter.current()) > 0)
    {
      iter.next();
    }
    iter.add(o);
    return true;
  }

  /**
   * With a comparator this places o exactly as add does; only without one does it go to the front.
   */
  public boolean prepend(Store store, Object o)
  {
    if (_filterDuplicates && (first(store, o) != null))
    {
      return false;
    }
    if (_comparator == null)
    {
      store.prepend(o);
      return true;
    }

    Iterator iter = store.begin();

    // find first element with element >= o:
    while (iter.hasCurrent() && _comparator.compare(o, iter.current()) > 0)
    {
      iter.next();
    }
    iter.add(o);
    return true;
  }

  public boolean append(Store store, Object o)
  {
    if (_filterDuplicates && (first(store, o) != null))
    {
      return false;
    }
    if (_comparator == null)
    {
      store.append(o);
      return true;
    }

    // Walks backward while o is smaller, with previous kept one step behind, so o lands after the
    // last element not greater than it. For [1,3,5] and 4, iter stops at 3 and previous at 5,
    // giving [1,3,4,5].
    Iterator iter     = store.end();
    Iterator previous = store.after();

    // find last element with element <= o:
    while (iter.hasCurrent() && _comparator.compare(o, iter.current()) < 0)
    {
      previous.previous();
      iter.previous();
    }
    previous.add(o);
    return true;
  }

  public boolean remove(Store store, Object o)
  {
    return store.remove(o);
  }

  public Object get(Store store, int index)
  {
    return store.get(index);
  }

  /**
   * Positional insertion is refused outright when a comparator is set, before any duplicate check.
   */
  public boolean add(Store store, Iterator iter, Object o)
  {
    if (_comparator != null)
    {
      throw new UnsupportedOperationException("modification by index is not supported for sorted collections");
    }
    if (_filterDuplicates && (first(store, o) != null))
    {
      return false;
    }
    iter.add(o);
    return true;
  }

  public Iterator before(Store store)
  {
    return new SafeIterator(store.before(), store);
  }

  public Iterator begin(Store store)
  {
    return new SafeIterator(store.begin(), store);
  }

  public Iterator end(Store store)
  {
    return new SafeIterator(store.end(), store);
  }

  public Iterator after(Store store)
  {
    return new SafeIterator(store.after(), store);
  }

  public Iterator iter(Store store, int index)
  {
    return new SafeIterator(store.iter(index), store);
  }

  public Iterator first(Store store, Object elem)
  {
    Iterator inner = store.first(elem);

    return (inner != null) ? new SafeIterator(inner, store) : null;
  }

  public Iterator last(Store store, Object elem)
  {
    Iterator inner = store.last(elem);

    return (inner != null) ? new SafeIterator(inner, store) : null;
  }

  private class SafeIterator implements Iterator
  {
    private final Iterator _inner;
    private final Store    _store;

    public SafeIterator(Iterator inner, Store store)
    {
      _inner = inner;
      _store = store;
    }

    /**
     * Rejects obj if it already occurs anywhere in the store. Otherwise it removes the current
     * element, adds obj through this iterator's add and steps back one position.
     */
    public boolean replace(Object obj)
    {
      if (_filterDuplicates && (GenericAccessStrategy.this.first(_store, obj) != null))
      {
        return false;
      }
      remove();
      add(obj);
      previous();
      return true;
    }

    /**
     * The result of replace is dropped, so a rejected duplicate leaves the element unchanged
     * without any signal.
     */
    public void set(Object obj)
    {
      replace(obj);
    }

    /**
     * Duplicates are dropped silently. Without a comparator, or when the store reports itself
     * sorted, obj goes in at this iterator's position; otherwise the outer add places it and
     * ignores that position.
     */
    public void add(Object obj)
    {
      if (_filterDuplicates && (GenericAccessStrategy.this.first(_store, obj) != null))
      {
        return;
      }
      if ((_comparator == null) || _store.isSorted())
      {
        _inner.add(obj);
      }
      else
      {
        GenericAccessStrategy.this.add(_store, obj);
      }
    }

    public boolean hasCurrent()
    {
      return _inner.hasCurrent();
    }

    public Object current()
    {
      return _inner.current();
    }

    public int currentIndex()
    {
      return _inner.currentIndex();
    }

    public Object next(int offset)
    {
      return _inner.next(offset);
    }

    public Object previous(int offset)
    {
      return _inner.previous(offset);
    }

    public boolean hasNext()
    {
      return _inner.hasNext();
    }

    public Object next()
    {
      return _inner.next();
    }

    public boolean hasPrevious()
    {
      return _inner.hasPrevious();
    }

    public Object previous()
    {
      return _inner.previous();
    }

    public int nextIndex()
    {
      return _inner.nextIndex();
    }

    public int previousIndex()
    {
      return _inner.previousIndex();
    }

    public void remove()
    {
      _inner.remove();
    }
  }
}
