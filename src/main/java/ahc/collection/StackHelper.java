/*
 * Static factories that build a GenericStack with the default constructor, the sized constructor,
 * or a given store and access strategy.
 */
package ahc.collection;

import ahc.collection.access.AccessStrategy;
import ahc.collection.store.Store;

public class StackHelper {

    public static Stack createStack() {
        return new GenericStack();
    }

    public static Stack createStack(int initialSize) {
        return new GenericStack(initialSize);
    }

    public static Stack createStack(Store store, AccessStrategy accessStrategy) {
        return new GenericStack(store, accessStrategy);
    }

}
