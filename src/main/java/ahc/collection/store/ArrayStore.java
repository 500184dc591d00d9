package ahc.collection.store;

import ahc.collection.Iterator;
import ahc.collection.equality.EqualityStrategy;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * An array-based implementation of the store interface.
 * Access- and memory-requirements scale linear with
 * the number of elements.
 */
public class ArrayStore extends AbstractStore
{
  /** The data for the sequence. */
  private Object[] _data;

  /** The number of elements in the sequence. */
  private int _size = 0;

  /** The current modification count for the sequence. */
  private int _modCount = 0;

  /**
   * Creates a new sequence with default capacity.
   */
  public ArrayStore(EqualityStrategy eqStrat)
  {
    this(eqStrat, 10);
  }

  /**
   * Initializes this sequence with a given capacity.
   *
   * @param eqStrat the strategy for equality-based operations
   * @param capacity the initial capacity of this sequence
   */
  public ArrayStore(EqualityStrategy eqStrat, int capacity)
  {
    // Capacity must not be negative; 0 works, because growth always reaches at least the requested
    // size.
    super(eqStrat);
    _data = new Object[capacity];
  }

  public boolean preservesOrdering()
  {
    return true;
  }

  public boolean isSorted()
  {
    return false;
  }

  private void _add(int ind, Object obj)
  {
    ensureCapacity(_size + 1);
    // Shifts the elements from ind up by one slot; ind must lie in 0.._size. Example: size 3 and
    // ind 1 moves 2 elements.
    System.arraycopy(_data, ind, _data, ind + 1, _size - ind);
    _data[ind] = obj;
    _size++;
    _modCount++;
  }

  public void prepend(Object obj)
  {
    _add(0, obj);
  }

  public void append(Object obj)
  {
    ensureCapacity(_size + 1);
    _data[_size] = obj;
    _size++;
    _modCount++;
  }

  public int size()
  {
    return _size;
  }

  public void clear()
  {
    for (int i = 0; i < _size; i++)
    {
      _data[i] = null;
    }
    _size = 0;
  }

  public Object get(int ind)
  {
    return _data[ind];
  }

  public Iterator before()
  {
    return iter(-1);
  }

  public Iterator begin()
  {
    return iter(0);
  }

  public Iterator end()
  {
    return iter(size() - 1);
  }

  public Iterator after()
  {
    return iter(size());
  }

  public Iterator iter(int ind)
  {
    return new Itr(ind);
  }

  /**
   * Increases the capacity of this store, if
   * necessary, to ensure  that it can hold at least the number of elements
   * specified by the minimum capacity argument.
   *
   * @param   minCapacity   the desired minimum capacity.
   */
  private void ensureCapacity(int minCapacity)
  {
    int oldCapacity = _data.length;

    if (minCapacity > oldCapacity)
    {
      // Growing counts as a modification, so an open iterator fails its next checked access.
      _modCount++;

      Object[] oldData = _data;
      // Grows by half plus one, for example 10 to 16 and 0 to 1; minCapacity wins if it is larger.
      int      newCapacity = (oldCapacity * 3) / 2 + 1;

      if (newCapacity < minCapacity)
      {
        newCapacity = minCapacity;
      }
      _data = new Object[newCapacity];
      System.arraycopy(oldData, 0, _data, 0, _size);
    }
  }

  /**
   * Trims the capacity of this store to the current
   * size.  An application can use this operation to minimize the storage
   * of a store.
   */
  public void compactSize()
  {
    if (_size == _data.length)
    {
      return;
    }

    Object[] newData = new Object[_size];

    System.arraycopy(_data, 0, newData, 0, _size);
    _data = newData;
    // Trimming also counts as a modification for open iterators.
    _modCount++;
  }

  public Store cloneEmpty()
  {
    return new ArrayStore(_eqStrat);
  }

  public Object clone()
  {
    ArrayStore result = (ArrayStore)cloneRaw();

    // The copy gets its own backing array, so later writes to one store do not show in the other.
    result._data = new Object[_data.length];
    System.arraycopy(_data, 0, result._data, 0, _data.length);
    return result;
  }

  private class Itr implements Iterator
  {
    /**
     * -1 means before the first element and _size means behind the last; neither position has a
     * current element.
     */
    int _curPos           = -1;
    /**
     * Snapshot of the store's counter; any change made other than through this iterator makes
     * checked operations throw.
     */
    int _expectedModCount = _modCount;

    public Itr(int curPos)
    {
      _curPos = curPos;
    }

    public void add(Object obj)
    {
      // Positions 0 through _size are valid. The element goes before the current one, and the
      // position then moves past it so current() is unchanged.
      if ((_curPos < 0) || (_curPos > _size))
      {
        throw new NoSuchElementException("iterator pos " + _curPos + ", size is " + _size);
      }
      checkCoModification();

      _add(_curPos, obj);
      _curPos++;
      _expectedModCount = _modCount;
    }

    public boolean hasCurrent()
    {
      return (_curPos >= 0) && (_curPos < _size);
    }

    public Object current()
    {
      checkRange();
      checkCoModification();
      return _data[_curPos];
    }

    public int currentIndex()
    {
      return _curPos;
    }

    public boolean replace(Object elem)
    {
      checkRange();
      checkCoModification();
      _data[_curPos] = elem;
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
      return _curPos < (_size - 1);
    }

    public Object next()
    {
      // Moves even past either end and returns null there instead of throwing.
      _curPos++;
      return hasCurrent() ? current() : null;
    }

    public Object next(int count)
    {
      _curPos += count;
      return hasCurrent() ? current() : null;
    }

    public int nextIndex()
    {
      return _curPos + 1;
    }

    public boolean hasPrevious()
    {
      return _curPos > 0;
    }

    public Object previous()
    {
      _curPos--;
      return hasCurrent() ? current() : null;
    }

    public Object previous(int count)
    {
      _curPos -= count;
      return hasCurrent() ? current() : null;
    }

    public int previousIndex()
    {
      return _curPos - 1;
    }

    public void remove()
    {
      if (_curPos == -1)
      {
        throw new IllegalStateException();
      }
      checkCoModification();

      // Closes the gap and nulls the freed last slot so the array keeps no reference to the
      // removed element; the position now holds the following element.
      System.arraycopy(_data, _curPos + 1, _data, _curPos, _size - _curPos - 1);
      _size--;
      _data[_size] = null;
      _modCount++;
      _expectedModCount = _modCount;
    }

    private void checkRange()
    {
      if (!hasCurrent())
      {
        throw new NoSuchElementException("iterator pos " + _curPos + ", size is " + _size);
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
