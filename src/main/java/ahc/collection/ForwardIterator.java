package ahc.collection;

/**
 * Forward iterator allows to iterate over a list. It can return an index from
 * the position on the list.
 */
public interface ForwardIterator extends java.util.Iterator {
    /**
     * Whether there is a current element or not. If there is, then the
     * current() method can return it, otherwise it raises a runtime exception.
     *
     * @return Whether there is a current element or not
     */
	boolean hasCurrent();

    /**
     * Get current element on the list.
     */
	Object current();
    
    /**
     * Get index of current element in the list. If there is no current
     * element, -1 is returned. If you are on the last position of the list,
     * the size of the list will be returned.
     * 
     * Initially:  0  1  2 position
     *            [a, b, c]
     *             ^
     * Reassigning the index to 1 moves the current position:
     *             0  1  2 position
     *            [a, b, c]
     *                ^
     * Reassigning the index to 3 moves to outer position:
     *             0  1  2 position
     *            [a, b, c]
     *                      ^
     * and gives you the size of the list as return value.
     * 
     * @return Index
     */
    int currentIndex();

    /**
     * Move forward in the list to the next element. This method returns the
     * element that was previously iterated over. In the following example,
     * we have a list where the current position is pointed out.
     *
     *      [a, b, c]
     *       ^
     *
     * If we now do next(), we return the element 'a' and move to the next
     * position: (current() will return 'b' now).
     *
     *      [a, b, c]
     *          ^
     *
     * If we now do next() again, we return the element 'b' and move to the next
     * position: (current() will return 'c' now).
     *
     *      [a, b, c]
     *             ^
     *
     * This shows that the element order for iterators is different from the
     * standard iterators that Java supports: If you always call next(), then
     * all elements will be returned except for the last element.
     *
     * @param steps Number of steps to move forward. 0 returns the element at
     *              the current position of the iterator. 1 moves by one
     *              position and behaves as next(). -1 moves back one position.
     *              All numbers are possible.
     *
     * @return Element
     */
	Object next(int steps);

    /**
     * Replace the element at the position the iterator is pointing at with
     * another element. After doing that, the iterator still points to that
     * position. Note that if the iterator does not point to an element in
     * the collection, an exception is thrown.
     * 
     * @param element New element
     * 
     * @return Whether an element could be replaced
     */
    boolean replace(Object element);
}
