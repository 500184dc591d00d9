package ahc.collection.mod;

/**
 * An interface that allows to iterate over the elements of a store. In addition,
 * actions around the iteration are controlled by doBefore, doBetween, and doAfter.
 */
public interface ExternalIterator
{
  /**
   * Does some actions at the start of the iteration, before
   * iterating over the elements of the store.
   *
   * @throws Exception in case of a problem
   * @post hasCurrent() == false
   */
  void doBefore() throws Exception;

  /**
   * Does the processing for an element. Note that the iterator must be
   * positioned at the element given in param <code>index</code> and
   * be pointing to param <code>elem</code> when this method is called.
   *
   * @param elem the current element
   * @param index the index of the current element
   * @throws Exception in case of a problem
   * @pre hasCurrent() == true
   * @pre current() == elem
   * @pre currentIndex() == index
   */
  void doElement(Object elem, int index) throws Exception;

  /**
   * A method that can be called at the end of a loop,
   * to periodically commit the modifications done so far.
   *
   * @throws Exception in case of a problem
   * @post hasCurrent() == (index < this.size())
   */
  void doBetween() throws Exception;

  /**
   * Does some actions at the end of the iteration, after
   * iterating over the elements of the store.
   *
   * @throws Exception in case of a problem
   * @post (hasCurrent() == false)
   */
  void doAfter() throws Exception;
}
