/*
 * Passes every call straight to the Store, with no duplicate filtering or ordering, and returns
 * the store's own iterators unwrapped; each insertion reports true.
 */
package ahc.collection.access;

import ahc.collection.Iterator;
import ahc.collection.store.Store;

/**
 * Allows transparent access to the elements of a {@link Store}.
 */
public class TransparentAccessStrategy implements AccessStrategy
{
  /**
   * A shared stateless instance; the protected constructor leaves room for subclasses only.
   */
  public static final TransparentAccessStrategy INSTANCE = new TransparentAccessStrategy();

  protected TransparentAccessStrategy()
  {
    ;
  }

  /**
   * Plain add means append here.
   */
  public boolean add(Store store, Object o)
  {
    store.append(o);
    return true;
  }

  public boolean remove(Store store, Object o)
  {
    return store.remove(o);
  }

  /**
   * The store argument is unused; the element goes wherever the given iterator points.
   */
  public boolean add(Store store, Iterator iter, Object o)
  {
    iter.add(o);
    return true;
  }

  public boolean prepend(Store store, Object o)
  {
    store.prepend(o);
    return true;
  }

  public boolean append(Store store, Object o)
  {
    store.append(o);
    return true;
  }

  public Object get(Store store, int index)
  {
    return store.get(index);
  }

  public Iterator before(Store store)
  {
    return store.before();
  }

  public Iterator begin(Store store)
  {
    return store.begin();
  }

  public Iterator end(Store store)
  {
    return store.end();
  }

  public Iterator after(Store store)
  {
    return store.after();
  }

  public Iterator iter(Store store, int ind)
  {
    return store.iter(ind);
  }

  public Iterator first(Store store, Object elem)
  {
    return store.first(elem);
  }

  public Iterator last(Store store, Object elem)
  {
    return store.last(elem);
  }
}
