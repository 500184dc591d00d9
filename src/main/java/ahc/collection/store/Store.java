/*
 * Declares the storage contract that the wrappers in this package forward to: adding at either
 * end, and iterators placed before, at or after the elements or on a matching element. It also
 * covers size and membership queries, indexed access, the equality strategy, and copying through
 * cloneEmpty, clone and immutableView.
 */
package ahc.collection.store;

import ahc.collection.Iterator;
import ahc.collection.equality.EqualityStrategy;
import ahc.util.ReallyCloneable;

import java.io.Serializable;

/**
 *
 * <p>Core interface for the storage of any Collections.</p>
 */
public interface Store extends ReallyCloneable, Serializable {

    boolean preservesOrdering();

    boolean isSorted();


    void prepend(Object o);


    void append(Object o);


    /**
     * An iterator placed ahead of the first element, so the first next lands on it; HashStore's
     * begin() is this plus one next.
     */
    Iterator before();


    Iterator begin();


    Iterator end();


    Iterator after();


    Iterator iter(int index);


    Iterator first(Object o);


    Iterator last(Object o);

    void compactSize();

    int size();


    boolean isEmpty();


    boolean contains(Object o);


    void clear();


    Object[] toArray();
    
    
    Object[] toArray( Object[] a );


    boolean remove(Object o);


    Object get(int index);

    Object set(int index, Object element);

    Object remove(int index);


    EqualityStrategy getEqualityStrategy();

    void setEqualityStrategy(EqualityStrategy eqStrat);


    Store cloneEmpty();

    Store immutableView();
}
