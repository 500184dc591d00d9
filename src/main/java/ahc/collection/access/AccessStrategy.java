package ahc.collection.access;

import ahc.collection.Iterator;
import ahc.collection.store.Store;

/**
 * Abstracts from the way collection elements can be accessed.
 */
public interface AccessStrategy
{
  /**
   * Inserts the specified element at the front of the store.
   *
   * @param o the element
   */
  boolean prepend(Store store, Object o);

  /**
   * Inserts the specified element at the end of the store.
   *
   * @param o the element
   */
  boolean append(Store store, Object o);

  /**
   * Adds the specified element
   *
   * @param o the element
   */
  boolean add(Store store, Object o);

  /**
   * Removes the specified element.
   *
   * @param o the element
   */
  boolean remove(Store store, Object o);

  /**
   * Retrieves the element at the specified position
   *
   * @param index the position
   * @return the element
   */
  Object get(Store store, int index);

  /**
   * Adds an element at the given iterator position
   *
   * @param iter the iterator
   * @param elem the element to add
   */
  boolean add(Store store, Iterator iter, Object elem);

  /**
   * Write access via iterator to the elements of the sequence.
   *
   * @return a suitably positioned iterator
   *
   * @post result.currentIndex() == -1
   * @post result.hasCurrent() == false
   */
  Iterator before(Store store);

  /**
   * Read access to the first element of the sequence.
   *
   * @return a suitably positioned iterator
   *
   * @post result.currentIndex() == 0
   */
  Iterator begin(Store store);

  /**
   * Read access to the last element of the sequence.
   *
   * @return a suitably positioned iterator
   *
   * @post result.currentIndex() == size() - 1
   */
  Iterator end(Store store);

  /**
   * Read access to the position behind the last element of the sequence.
   *
   * @return a suitably positioned iterator
   *
   * @post result.currentIndex() == size()
   * @post result.hasCurrent() == false
   */
  Iterator after(Store store);

  /**
   * Read access to the ith element of the sequence.
   *
   * @pre (ind >= 0) and (ind < size())
   * @post (result.hasCurrent() == true) and (result.currentIndex() == ind)
   */
  Iterator iter(Store store, int ind);

  /**
   * Read access to the first instance of an object in the
   * sequence.
   *
   * @param elem the object to search for
   * @return an iterator pointing to elem, or <code>null</code>
   *     if there is no such element
   */
  Iterator first(Store store, Object elem);

  /**
   * Read access to the last instance of an object in the
   * sequence.
   *
   * @param elem the object to search for
   * @return an iterator pointing to elem, or <code>null</code>
   *     if there is no such element
   */
  Iterator last(Store store, Object elem);
}
