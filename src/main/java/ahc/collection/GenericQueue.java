/*
 * Queue over a Store that must preserve ordering: add prepends through the given AccessStrategy,
 * and remove and peek read the element at the end, so with a strategy that keeps insertion order
 * the oldest element leaves first. Two SynchronizedGetCode objects built on the store hold the
 * remove and peek logic. The no-argument forms call their unsynchronized path and are refused on
 * thread-safe queues, while the blocking and timeout forms use get and are refused otherwise. In
 * thread-safe mode add, size, isEmpty and clear lock the store itself.
 */
package ahc.collection;

import ahc.collection.access.AccessStrategy;
import ahc.collection.store.Store;
import ahc.exception.TimeoutException;
import ahc.util.SynchronizedGetCode;

import java.util.NoSuchElementException;

/**
   Implementierung der Schnittstelle <TT>Queue</TT> auf Basis eines
   <TT>Store</TT>-Objekts, wahlweise thread-safe oder nicht.
*/
public class GenericQueue
    implements Queue
{

  final Store _store;
  final AccessStrategy _accessStrategy;
  private final boolean _isThreadSafe;
  final SynchronizedGetCode _removeCode;
  final SynchronizedGetCode _peekCode;

  public GenericQueue(Store store,
                      AccessStrategy accessStrategy,
                      boolean isThreadSafe)
  {
    if(!store.preservesOrdering()) 
      throw new IllegalArgumentException
        ("the underlying store of a queue must preserve ordering");
    _store = store;
    _accessStrategy = accessStrategy;
    _isThreadSafe = isThreadSafe;

    _removeCode =
      new SynchronizedGetCode( store ) {
        // A non-empty store is the condition these get variants test before taking an element.
        public boolean precondition() {
          return _store.size() > 0;
        }
        public Object getUnsynchronized( ) {
          // isEmpty() is the queue's method, which in thread-safe mode locks the store again; Java
          // monitors are reentrant, so a thread already holding that lock does not block itself.
          if(isEmpty()) throw new NoSuchElementException("queue is empty");
          Iterator iter = _accessStrategy.end(_store);
          // Read before iter.remove() so the removed element can still be returned.
          Object result = iter.current();
          iter.remove();
          return result;
        }
      };

    _peekCode =
      new SynchronizedGetCode( _store ) {
        public boolean precondition() {
          return _store.size() > 0;
        }
        public Object getUnsynchronized( ) {
          if(isEmpty()) throw new NoSuchElementException("queue is empty");
          Iterator iter = _accessStrategy.end(_store);
          return iter.current();
        }
      };
  }

  public void add(Object obj)
  {
    if( _isThreadSafe ) {
      synchronized( _store ) {
	_accessStrategy.prepend(_store,obj);
	// Wakes every thread waiting in a blocking remove or peek; they run once this block releases
	// the lock.
	_store.notifyAll();
      }
    } else {
      _accessStrategy.prepend(_store,obj);
    }
  }

  /**
   * Throws IllegalStateException, without a message, on thread-safe queues, and
   * NoSuchElementException when the queue is empty.
   */
  public Object remove()
  {
    if( _isThreadSafe )
      throw new IllegalStateException();
    return _removeCode.getUnsynchronized();
  }

  public Object remove(boolean blocking) 
    throws InterruptedException
  {
    if( _isThreadSafe )
      return _removeCode.get(blocking);
    else
	throw new IllegalStateException("makes sense only for thread safe queues");
  }

  public Object remove(int timeoutMillis)
    throws InterruptedException,TimeoutException
  {
    if( _isThreadSafe )
      return _removeCode.get(timeoutMillis);
    else
	throw new IllegalStateException("makes sense only for thread safe queues");
  }

  public Object peek() {
    if( _isThreadSafe )
      throw new IllegalStateException();
    return _peekCode.getUnsynchronized();
  }

  public Object peek(boolean blocking) 
    throws InterruptedException
  {
    if( _isThreadSafe )
      return _peekCode.get(blocking);
    else
	throw new IllegalStateException("makes sense only for thread safe queues");
  }


  public Object peek(int timeoutMillis)
    throws InterruptedException,TimeoutException
  {
    if( _isThreadSafe )
      return _peekCode.get(timeoutMillis);
    else
	throw new IllegalStateException("makes sense only for thread safe queues");
  }



  /**
   * Taking the lock gives a size consistent with concurrent add and remove on thread-safe queues.
   */
  public int size() {
    if( _isThreadSafe ) {
      synchronized( _store ) {
	return _store.size() ;
      }
    } else {
      return _store.size();
    }
  }

  public boolean isEmpty() {
    if( _isThreadSafe ) {
      synchronized(_store) {
	return _store.isEmpty() ;
      }
    } else {
      return _store.isEmpty() ;
    }
  }

  public void clear() {
    if( _isThreadSafe ) {
      synchronized(_store) {
	_store.clear();
      }
    } else {
      _store.clear();
    }
  }

  public boolean isThreadSafe() { return _isThreadSafe; }

  /**
   * The new queue shares this queue's access strategy object.
   */
  public Queue cloneEmpty() {
    return new GenericQueue(_store.cloneEmpty(),_accessStrategy,_isThreadSafe);
  }

  public Object clone() {
    // The copy keeps the same access strategy object; how deeply Store.clone copies is up to the
    // store.
    return new GenericQueue((Store)_store.clone(),_accessStrategy,_isThreadSafe);
  }

}
