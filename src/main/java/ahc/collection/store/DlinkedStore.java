/*
 * Keeps elements in a doubly linked chain framed by two permanent sentinel entries, so every real
 * entry has non-null neighbours. The store and its Itr instances share _size and _modCount.
 * Prepend, append and iterator changes bump the count, and an iterator that meets a count it did
 * not set itself fails fast. Lookups by position walk from whichever end is nearer.
 */
package ahc.collection.store;

import ahc.collection.Iterator;
import ahc.collection.equality.EqualityStrategy;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * A doubly-linked list implementation.
 */
public class DlinkedStore extends AbstractStore
{
  /**
   * Sentinel with a null element in front of the first entry; its _prev stays null.
   */
  private final Entry _before;
  /**
   * Sentinel behind the last entry; its _next stays null. In an empty store the two sentinels
   * point at each other.
   */
  private final Entry _after;
  private int         _size      = 0;
  private int         _modCount  = 0;

  /**
   * Creates a new empty sequence.
   */
  public DlinkedStore(EqualityStrategy eqStrat)
  {
    super(eqStrat);
    _before       = new Entry(null, null, null);
    _after        = new Entry(null, null, null);
    _before._next = _after;
    _after._prev  = _before;
  }

  public boolean preservesOrdering()
  {
    return true;
  }

  public boolean isSorted()
  {
    return false;
  }

  public void prepend(Object obj)
  {
    Entry newElement = new Entry(obj, _before, _before._next);

    // The old first entry's back link must be set before _before._next is overwritten, since that
    // field is the only way to reach it.
    _before._next._prev = newElement;
    _before._next       = newElement;
    _size++;
    _modCount++;
  }

  public void append(Object obj)
  {
    Entry newElement = new Entry(obj, _after._prev, _after);

    _after._prev._next = newElement;
    _after._prev       = newElement;
    _size++;
    _modCount++;
  }

  public Object get(int ind)
  {
    return entry(ind)._element;
  }

  public int size()
  {
    return _size;
  }

  public void clear()
  {
    _before._next = _after;
    _after._prev  = _before;
    _size         = 0;
  }

  /**
   * For _size 4, index 1 takes two steps forward from _before and index 3 one step back from
   * _after. An index below 0 yields _before, and one at or past _size yields _after.
   */
  private Entry entry(int ind)
  {
    if (ind <= (_size / 2))
    {
      Entry entry = _before;

      for (int i = 0; i <= ind; i++)
      {
        entry = entry._next;
      }
      return entry;
    }
    else
    {
      Entry entry = _after;

      for (int i = 0; i < (_size - ind); i++)
      {
        entry = entry._prev;
      }
      return entry;
    }
  }

  public Iterator iter(int ind)
  {
    return new Itr(entry(ind), ind);
  }

  public Iterator before()
  {
    return new Itr(_before, -1);
  }

  public Iterator begin()
  {
    return new Itr(_before._next, 0);
  }

  public Iterator end()
  {
    return new Itr(_after._prev, size() - 1);
  }

  public Iterator after()
  {
    return new Itr(_after, size());
  }

  /**
   * Nodes are allocated one per element, so there is no spare capacity to trim.
   */
  public void compactSize()
  {
    ;
  }

  /**
   * The inherited clone also uses this, appending each element into the empty copy.
   */
  public Store cloneEmpty()
  {
    return new DlinkedStore(_eqStrat);
  }

  private static class Entry
  {
    Object _element;
    Entry  _prev;
    Entry  _next;

    public Entry(Object e, Entry prev, Entry next)
    {
      _element = e;
      _prev    = prev;
      _next    = next;
    }
  }

  private class Itr implements Iterator
  {
    Entry _curPos           = _before;
    int   _expectedModCount = _modCount;
    int   _curIndex;

    public Itr(Entry curPos, int curIndex)
    {
      _curPos   = curPos;
      _curIndex = curIndex;
    }

    /**
     * Inserts before the current entry, so at _after it appends; _before has nothing in front of
     * it. The iterator keeps its entry, whose index grows by one, and takes the new count so only
     * other iterators go stale.
     */
    public void add(Object obj)
    {
      if (_curPos == _before)
      {
        throw new NoSuchElementException();
      }
      checkCoModification();

      Entry newElement = new Entry(obj, _curPos._prev, _curPos);

      _curPos._prev._next = newElement;
      _curPos._prev       = newElement;
      _curIndex++;
      _size++;
      _modCount++;
      _expectedModCount = _modCount;
    }

    public boolean hasCurrent()
    {
      return (_curPos != _after) && (_curPos != _before);
    }

    public Object current()
    {
      checkRange();
      checkCoModification();
      return _curPos._element;
    }

    public int currentIndex()
    {
      return _curIndex;
    }

    public boolean replace(Object elem)
    {
      checkRange();
      checkCoModification();
      _curPos._element = elem;
      _modCount++;
      _expectedModCount = _modCount;
      return true;
    }
    
    public void set(Object elem)
    {
      replace(elem);
    }

    public boolean hasNext()
    {
      // The second check is needed because _after._next is null, which would compare unequal to
      // _after and report a next element.
      return (_curPos._next != _after) && (_curPos != _after);
    }

    public Object next()
    {
      _curPos = _curPos._next;
      _curIndex++;
      return hasCurrent() ? current() : null;
    }

    public Object next(int count)
    {
      for (int i = 0; i < count; i++)
      {
        next();
      }
      return hasCurrent() ? current() : null;
    }

    public int nextIndex()
    {
      return _curIndex + 1;
    }

    public boolean hasPrevious()
    {
      return (_curPos._prev != _before) && (_curPos != _before);
    }

    public Object previous()
    {
      _curPos = _curPos._prev;
      _curIndex--;
      return hasCurrent() ? current() : null;
    }

    public Object previous(int count)
    {
      for (int i = 0; i < count; i++)
      {
        previous();
      }
      return hasCurrent() ? current() : null;
    }

    public int previousIndex()
    {
      return _curIndex - 1;
    }

    /**
     * Unlinks the current entry and moves to its successor, which now has the same index: for
     * [a,b,c] at b (1) the iterator ends at c with index 1.
     */
    public void remove()
    {
      checkRange();
      checkCoModification();
      _curPos._prev._next = _curPos._next;
      _curPos._next._prev = _curPos._prev;
      _curPos             = _curPos._next;
      _size--;
      _modCount++;
      _expectedModCount = _modCount;
    }

    private void checkRange()
    {
      if (!hasCurrent())
      {
        throw new NoSuchElementException();
      }
    }

    private void checkCoModification()
    {
      if (_expectedModCount != _modCount)
      {
        throw new ConcurrentModificationException();
      }
    }
  }
}
