/*
 * Keeps objects ordered by priority in a Store as (priority, object) pairs, adding through a
 * GenericAccessStrategy and taking the pair at the store's end as the highest-priority one. An
 * optional acceptance threshold makes add reject lower priorities. A per-call minPriority limits
 * remove, peek, size, isEmpty and clear to entries at or above it. Remove and peek run through two
 * SynchronizedParamGetCode objects built on the store. Their plain overloads call the
 * unsynchronized path and are allowed only on a non-thread-safe queue, while the blocking and
 * timeout overloads use get and are allowed only on a thread-safe one.
 */
package ahc.collection;

import ahc.collection.access.AccessStrategy;
import ahc.collection.access.GenericAccessStrategy;
import ahc.collection.store.Store;
import ahc.exception.TimeoutException;
import ahc.util.NaturalOrderComparator;
import ahc.util.SynchronizedParamGetCode;

import java.util.Comparator;
import java.util.NoSuchElementException;

/**
  The underlying store must either preserve ordering or be sorted.
*/
public class GenericPriorityQueue
    implements PriorityQueue
{

  private final Store _store;
  private final boolean _isThreadSafe;
  /**
   * Compares raw priorities in passesThreshold; the access strategy gets this comparator wrapped
   * in a PriorityComparator instead.
   */
  private final Comparator _comparator;
  private final AccessStrategy _accessStrategy;
  /**
   * Null means no threshold, so every priority passes. It changes only in setAcceptanceThreshold,
   * under the store's lock.
   */
  private Object _threshold = null;

  final SynchronizedParamGetCode _peekCode;
  final SynchronizedParamGetCode _removeCode;

  /*
    GenericPriorityQueue stores Pairs (priority, obj)
  */

  public GenericPriorityQueue(Store store,
			      boolean threadSafe)
  {
    this(store,NaturalOrderComparator.INSTANCE,threadSafe);
  }


  public GenericPriorityQueue(Store store,
			      Comparator comparator,
			      boolean threadSafe)

  {
    // Delegating first means an unordered store is rejected before the emptiness check. The
    // private constructor skips that check so clone can hand over a filled store.
    this(store,comparator,threadSafe,false);
    if(!store.isEmpty()) 
      throw new IllegalArgumentException
        ("store must be empty on collection creation");
  }

  private GenericPriorityQueue(Store store,
                               Comparator comparator,
                               boolean threadSafe,
                               boolean dummy)
  {
    // The scans below read from begin and stop at the first passing entry, and remove and peek
    // take the end; both rely on priorities rising from begin to end.
    if(!(store.preservesOrdering()||store.isSorted()))
      throw new IllegalArgumentException
        ("the store for a PriorityQueue must be either sorted or preserve"+
         " order");

    _store = store;
    _isThreadSafe = threadSafe;
    _comparator = comparator;
    _accessStrategy = new GenericAccessStrategy
      (new PriorityComparator(comparator),false);

    _removeCode =
      new SynchronizedParamGetCode (_store) {
        // Reports whether a pair at or above minPriority is present; with a null minPriority this
        // is plain non-emptiness.
        public boolean precondition(Object minPriority) {
          return !isEmpty(minPriority);
        }
        public Object getUnsynchronized( Object minPriority ) {
          Iterator iter = _accessStrategy.end(_store);
          if (!iter.hasCurrent())
            throw new NoSuchElementException();
          Pair result = (Pair)iter.current();
          // The end holds the highest priority, so if it fails minPriority nothing else can pass:
          // top priority 3 with minPriority 5 throws.
          if(!passesThreshold(result.getFirst(),minPriority))
            throw new NoSuchElementException();

          // The pair is removed only after the threshold check, so a failed call leaves the queue
          // unchanged.
          iter.remove();
          return result.getSecond();
        }
      };

    _peekCode =
      new SynchronizedParamGetCode (_store) {
        public boolean precondition(Object minPriority) {
          return !isEmpty(minPriority);
        }
        public Object getUnsynchronized( Object minPriority ) {
          // Tested before current(), since this path does not ask the iterator for hasCurrent as
          // the remove path does.
          if(_store.isEmpty())
            throw new NoSuchElementException();
          Iterator iter = _accessStrategy.end(_store);
          Pair result = (Pair)iter.current();
          if(!passesThreshold(result.getFirst(),minPriority))
            throw new NoSuchElementException();
          return result.getSecond();
        }
      };
  }


  /**
   * Returns false without storing when the priority is below the acceptance threshold; a null
   * priority throws IllegalArgumentException. In thread-safe mode the check and the insertion
   * share one hold of the store's lock, so setAcceptanceThreshold cannot slip between them.
   */
  public boolean add(Object obj, Object priority)
  {
    if( _isThreadSafe ) {
      synchronized( _store ) {
	if( !passesThreshold(priority) )
	  return false;
	// notifyAll takes effect only when this block releases the lock, so every woken remove or peek
	// still sees the new pair.
	_store.notifyAll();
	return _accessStrategy.prepend(_store,new Pair(priority,obj));
      }
    } else {
      if( !passesThreshold(priority) )
	return false;
      return _accessStrategy.prepend(_store,new Pair(priority,obj));
    }
  }


  /**
   * Checks against the queue's own threshold and rejects a null priority; the two-argument form
   * does no null check on the priority.
   */
  private boolean passesThreshold(Object priority) {
    if( priority == null )
      throw new IllegalArgumentException("priority must not be null");
    return passesThreshold(priority, _threshold);
  }

   /**
    * Equal priorities pass: with threshold 5, priority 5 compares as 0 and is accepted, while 4 is
    * rejected.
    */
   private boolean passesThreshold(Object priority, Object threshold) {
    if( threshold == null )
      return true;
    return _comparator.compare(priority, threshold) >= 0;
  }


  /**
   * A null minPriority means no lower bound, so the top element is taken whatever its priority.
   */
  public Object remove() { return remove(null); }

  public Object remove(boolean blocking)
    throws InterruptedException
  { return remove(null, blocking); }

  public Object remove(int timeoutMillis)
    throws InterruptedException,TimeoutException
  { return remove(null, timeoutMillis); }

  /**
   * Throws NoSuchElementException when the store is empty or the top priority is below
   * minPriority.
   */
  public Object remove(Object minPriority) {
    if( _isThreadSafe )
      throw new IllegalStateException
	("for threadsafe queue use remove (boolean) instead.");
    return _removeCode.getUnsynchronized(minPriority);
  } 
  
   public Object remove(Object minPriority, boolean blocking)
    throws InterruptedException
  {
    if( isThreadSafe() )
      return _removeCode.get(minPriority,blocking);
    else
      throw new IllegalStateException
	("makes sense only for threadsafe queues");
  }

  public Object remove(Object minPriority, int timeoutMillis)
    throws InterruptedException,TimeoutException
  {
    if( isThreadSafe() )
      return _removeCode.get(minPriority,timeoutMillis);
    else
      throw new IllegalStateException
	("makes sense only for threadsafe queues");
  }

  public Object peek() { return peek(null); }

  public Object peek(boolean blocking)
    throws InterruptedException
  { return peek(null, blocking);
  }

  public Object peek(int timeoutMillis)
    throws InterruptedException,TimeoutException
  { return peek(null, timeoutMillis);
  }

  /**
   * Same rules as remove(Object), but the pair stays in the store.
   */
  public Object peek(Object minPriority)
  {
    if( _isThreadSafe )
      throw new IllegalStateException
	("for threadsafe queue use peek (boolean) instead.");

    return _peekCode.getUnsynchronized(minPriority);
  }

  public Object peek(Object minPriority, boolean blocking)
    throws InterruptedException
  {
    if( isThreadSafe() )
      return _peekCode.get(minPriority, blocking);
    else
      throw new IllegalStateException
	("makes sense only for threadsafe queues");
  }

  public Object peek(Object minPriority, int timeoutMillis)
    throws InterruptedException,TimeoutException
  {
    if( isThreadSafe() )
      return _peekCode.get(minPriority, timeoutMillis);
    else
      throw new IllegalStateException
	("makes sense only for threadsafe queues");
  }


  public int size() {
    return _store.size();
  }

  /**
   * Counts entries failing minPriority from begin and stops at the first passing one, relying on
   * ascending order. With priorities 1,3,5,7 and minPriority 4, numBelow is 2 and the result is 2.
   */
  public int size(Object minPriority) {
    int numBelow = 0;
    Iterator iter = _accessStrategy.begin(_store);
    while(iter.hasCurrent() 
          && !passesThreshold(((Pair)iter.current()).getFirst(),minPriority)) {
      iter.next();
      numBelow++;
    }    
    return size() - numBelow;
  }

  public boolean isEmpty() {
    return _store.isEmpty() ;
  }

  /**
   * True when the store is empty or every entry is below minPriority; a null minPriority stops the
   * scan at the first entry.
   */
  public boolean isEmpty(Object minPriority) {
    Iterator iter = _accessStrategy.begin(_store);
    while(iter.hasCurrent() 
          && !passesThreshold(((Pair)iter.current()).getFirst(),minPriority)) {
      iter.next();
    }    
    return !iter.hasCurrent();
  }
  

  public void clear() {
    _store.clear();
  }
  
  /**
   * Deletes entries at or above minPriority and keeps the lower ones. The first loop skips the low
   * prefix and the second removes the rest, relying on iter.remove() leaving the iterator on the
   * next entry. With 1,3,5,7 and minPriority 4, only 1 and 3 remain.
   */
  public void clear(Object minPriority) {
    Iterator iter = _accessStrategy.begin(_store);
    while(iter.hasCurrent() 
          && !passesThreshold(((Pair)iter.current()).getFirst(),minPriority)) {
      iter.next();
    }    
    while(iter.hasCurrent()) iter.remove();
  }

  /**
   * With a non-null o, entries below o are removed before the threshold changes; null only
   * lifts the threshold.
   */
  public void setAcceptanceThreshold(Object o) {
    // Locks the store even on a non-thread-safe queue, so in thread-safe mode a concurrent add
    // sees either the old state or the purged store with the new threshold.
    synchronized( _store ) {
      if( o != null ) {
        // Purges from begin while entries are below o: with o = 5 and priorities 2,4,6, the pairs
        // for 2 and 4 go.
        Iterator iter = _accessStrategy.begin(_store);
        while(iter.hasCurrent() 
              && !passesThreshold(((Pair)iter.current()).getFirst(),o)) iter.remove();
      }
      _threshold = o;
    }
  }
  
  public boolean isThreadSafe() { return _isThreadSafe; }

  /**
   * The new store must be empty or the public constructor throws; the threshold is not carried
   * over.
   */
  public PriorityQueue cloneEmpty() {
    return new GenericPriorityQueue
      (_store.cloneEmpty(),_comparator,_isThreadSafe);
  }

  /**
   * The clone gets a copy of this queue's store and starts without a threshold.
   */
  public Object clone() {
    // The private constructor skips the empty-store check that would reject the copied store.
    return new GenericPriorityQueue((Store)_store.clone(),_comparator,_isThreadSafe,true);
  }
}
