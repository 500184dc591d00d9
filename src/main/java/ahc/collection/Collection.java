package ahc.collection;

import ahc.collection.mod.ExternalIterator;
import ahc.collection.mod.Function1;
import ahc.collection.mod.Predicate1;
import ahc.util.ReallyCloneable;

import java.io.Serializable;

/**
 * A collection is an unordered number of objects. Objects may appear more than
 * once in the collection. The objects returned by the iterators are equal to
 * the objects finally added to the collection: no copy is involved.
 */
public interface Collection extends java.util.Collection, ReallyCloneable, Serializable {
	/**
	 * Return an iterator before the first element.
	 * 
	 * @return Iterator before first element.
	 */
	Iterator before();

	/**
	 * Return an iterator at the first element of the collection: the iterator
	 * points to the first element.
	 * 
	 * @return Iterator pointing to the first element.
	 */
	Iterator begin();

	/**
	 * Return a clone of the collection that does not contain any element.
	 * 
	 * @return Empty collection.
	 */
	Collection cloneEmpty();

    /**
     * Traverse collection and call iterator at every element. See
     * ExternalIterator for all methods that get invoked.
     *
     * @param iterator Iterator
     */
    void foreach(ExternalIterator iterator);

    /**
     * Find the first element in the collection that matches a given predicate.
     *
     * @param pred Predicate
     *
     * @return Element or null.
     */
    Object firstMatch(Predicate1 pred);

    /**
     * Get all elements that match a predicate.
     *
     * @param pred Predicate
     *
     * @return Elements
     */
    Collection allMatches(Predicate1 pred);

    /**
     * Get the number of times that the predicate matches an element in the
     * collection.
     *
     * @param pred Predicate
     *
     * @return Number
     */
    int numMatches(Predicate1 pred);

    /**
     * Return true if the predicate matches for all elements.
     *
     * @param pred Predicate
     *
     * @return Whether it matches all elements
     */
    boolean matchesAll(Predicate1 pred);

    /**
     * Return true if the predicate matches for any element.
     *
     * @param pred Predicate
     *
     * @return Whether it matches any element
     */
    boolean matchesAny(Predicate1 pred);
    
    /**
     * Split collection in different ones. A function is executed over all
     * elements. The result must be a string or some other object. The collection
     * is then split up into different collections, one for each result value
     * that exists. The collections are all of the same type as the current one,
     * generated through cloneEmpty(). A map of result values and collections
     * of elements is returned. Note that only elements that exist in the
     * original collection are present in the result collections: so don't
     * repeatedly add elements to the result collections.
     *
     * @param function Function to split up collection
     *
     * @return Map with a collection for every value of the function
     */
    Map split(Function1 function);

    /**
     * Transform the collections elements. A new collection of the same type 
     * is created and every element in the original collection is mapped using
     * a function. The resulting element is added to the new collection.
     * 
     * @param function Function to transform elements
     * 
     * @return Collection with transformed elements
     */
    Collection transform(Function1 function);

    /**
     * Immutable view on this collection.
     * 
     * @return Immutable view on this collection
     */
    Collection immutableView();

    /**
     * Add all elements from an array. The elements are inserted in order. This
     * is the opposite of toArray();
     *
     * @param elens Elements
     *
     * @return Whether the collection was changed.
     */
    boolean addAll(Object[] elens);

}
