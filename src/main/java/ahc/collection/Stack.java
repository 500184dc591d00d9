package ahc.collection;

import ahc.util.ReallyCloneable;

import java.io.Serializable;

/**
 * This is the stack contract. Every implementation must also support ReallyCloneable cloning and
 * Java serialization, besides push, pop and the indexed peek and pop.
 */
public interface Stack extends ReallyCloneable, Serializable {

    /**
     * Push object on stack.
     * @param o - object to push on stack
     */
    void push(Object o);

    /**
     * Pop top item from stack and return it.
     * @return object popped from stack
     */
    Object pop();

    /**
     * Look at top item on stack without removing it from stack.
     * @return object on top of stack
     */
    Object peek();

    /**
     * Return true if stack is empty.
     * @return true if stack is empty
     */
    boolean isEmpty();

    /**
     * Return size of stack
     * @return size of stack
     */
    int size();

    /**
     * Remove all items from stack.
     */
    void      clear();

    /**
     * Remove and return item nth back from top of stack.
     * @param n - index to remove
     * @return item nth back from top item
     */
    Object    pop(int n);

    /**
     * Return item nth back from top of stack
     * @param n - index to get
     * @return item nth back from top item
     */
    Object    peek(int n);

    /**
     * Get a clone of the stack which contains the same store type and access strategy but is empty
     * @return clone of stack which contains the same store type and access strategy but is empty
     */
    Stack           cloneEmpty();
}
