/*
 * Builds GenericQueue instances; the one-argument factory backs each queue with a new DlinkedStore
 * using equals-based equality and the shared transparent access strategy, so only thread safety
 * varies.
 */
package ahc.collection;

import ahc.collection.access.AccessStrategy;
import ahc.collection.access.TransparentAccessStrategy;
import ahc.collection.equality.EqualityStrategy;
import ahc.collection.equality.EqualsEqualityStrategy;
import ahc.collection.store.DlinkedStore;
import ahc.collection.store.Store;

public class QueueHelper {
	public static final AccessStrategy ACCESS_TRANSPARENT = TransparentAccessStrategy.INSTANCE;
	private static final EqualityStrategy EQ_EQUALS = new EqualsEqualityStrategy();

	public static Queue createQueue(final boolean isThreadSafe) {
		return createQueue(new DlinkedStore(EQ_EQUALS), ACCESS_TRANSPARENT, isThreadSafe);
	}

	/**
	 * Hands store, strategy and flag straight to GenericQueue without checking them.
	 */
	public static Queue createQueue(Store store, final AccessStrategy strategy, final boolean isThreadSafe) {
		return new GenericQueue(store, strategy, isThreadSafe);
	}
}
