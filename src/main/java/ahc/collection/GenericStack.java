/*
 * Last-in-first-out stack over a Store whose element order must be kept: push adds through an
 * AccessStrategy, and pop and peek work at the store's end, where the newest element is expected.
 * The no-store constructors build an ArrayStore with equals-based equality and the transparent
 * access strategy, both held as static instances shared by every such stack.
 */
package ahc.collection;

import ahc.collection.access.AccessStrategy;
import ahc.collection.access.TransparentAccessStrategy;
import ahc.collection.equality.EqualityStrategy;
import ahc.collection.equality.EqualsEqualityStrategy;
import ahc.collection.store.ArrayStore;
import ahc.collection.store.Store;

import java.util.EmptyStackException;

public class GenericStack
    implements Stack
{

  private final Store _store;
  private final AccessStrategy _accessStrategy;

  private static final EqualityStrategy _eqStrat =
      new EqualsEqualityStrategy();

  private static final AccessStrategy _transparentAccess 
    = TransparentAccessStrategy.INSTANCE;

  /**
   * Only this constructor checks preservesOrdering; the others create an ArrayStore directly.
   */
  public GenericStack(Store store, AccessStrategy accessStrategy)
  {
    if(!store.preservesOrdering())
      throw new IllegalArgumentException
        ("The store for a stack must preserve element ordering");
    _store = store;
    _accessStrategy = accessStrategy;
  }

  public GenericStack(int initialSize)
  {
    _store = new ArrayStore(_eqStrat,initialSize);
    _accessStrategy = _transparentAccess;
  }

  public GenericStack()
  {
    _store = new ArrayStore(_eqStrat);
    _accessStrategy = _transparentAccess;
  }

  public void push(Object obj)
  {
    _accessStrategy.add(_store,obj);
  }


  public Object pop()
  {
    if(size() < 1)
      throw new EmptyStackException();

    Iterator iter = _accessStrategy.end(_store);
    Object result = iter.current();
    iter.remove();
    return result;
  }

  public Object peek()
  {
    // Unlike pop, there is no emptiness check; on an empty stack the result is whatever the end
    // iterator's current() gives.
    return _accessStrategy.end(_store).current();
  }

  public boolean isEmpty() {
    return _store.isEmpty() ;
  }

  public int size() {
      return _store.size() ;
  }

  public void clear() {
    _store.clear();
  }

  /**
   * Size is checked first, so either all n elements are popped or none. With a,b,c (c on top),
   * pop(2) removes c and b and returns b; n of 0 or less pops nothing and returns null.
   */
  public Object pop(int n)
  {
    if(size() < n)
      throw new EmptyStackException();

    Object result = null;
    for( int i=0 ; i<n ; ++i) {
      result = pop();
    }
    return  result;
  }

  /**
   * Steps n places back from the top, so peek(0) is the top and peek(1) the element below it,
   * which is what pop(2) returns.
   */
  public Object peek(int n)
  {
    Iterator iter = _accessStrategy.end(_store);
    iter.previous(n);
    return iter.current();
  }

  public Stack cloneEmpty() {
      return new GenericStack(_store.cloneEmpty(),_accessStrategy);
  }

  public Object clone() {
    return new GenericStack((Store)_store.clone(),_accessStrategy);
  }
}
