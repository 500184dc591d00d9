/*
 * Orders Pair objects by their first element only, through a wrapped comparator; the no-argument
 * constructor wraps NaturalOrderComparator.
 */
package ahc.collection;

import ahc.util.NaturalOrderComparator;

import java.util.Comparator;

/**
 * PriorityQueue用比較器。<br/>
 * <br/>
 * 比較オブジェクトはすべてPairオブジェクトである
 */
class PriorityComparator implements Comparator {
	private final Comparator _inner;

	public PriorityComparator() {
		_inner = new NaturalOrderComparator();
	}

	public PriorityComparator(Comparator inner) {
		_inner = inner;
	}

	public int compare(Object o1, Object o2) {
		Pair p1 = (Pair) o1;
		Pair p2 = (Pair) o2;

		// Second elements are never compared, so two pairs with equal firsts give 0; a non-Pair
		// argument fails the cast.
		return _inner.compare(p1.getFirst(), p2.getFirst());
	}
}
