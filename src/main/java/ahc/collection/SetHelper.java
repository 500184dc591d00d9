/*
 * Static factories for Set instances. Each overload fills in defaults and passes them down a chain
 * of calls that ends in createSet(Store, AccessStrategy), which wraps the store in a
 * GenericCollection. The defaults are EQ_EQUALS for equality, a null comparator and a hash store
 * for createSet(). The store can be an ArrayStore, a DlinkedStore or a HashStore. Overloads that
 * take initial values first build an empty set of the chosen kind and then add the values to it.
 */
package ahc.collection;

import ahc.collection.access.AccessStrategy;
import ahc.collection.access.GenericAccessStrategy;
import ahc.collection.equality.EqualityStrategy;
import ahc.collection.equality.EqualsEqualityStrategy;
import ahc.collection.equality.IdentityEqualityStrategy;
import ahc.collection.store.ArrayStore;
import ahc.collection.store.DlinkedStore;
import ahc.collection.store.HashStore;
import ahc.collection.store.Store;

import java.util.Comparator;

public class SetHelper {

    /**
     * Default equality strategy used when a caller gives none. The no-argument hash factories and
     * the comparator-only array and Dlinked overloads all fall back to it.
     */
    public static final EqualityStrategy EQ_EQUALS = new EqualsEqualityStrategy();
    public static final EqualityStrategy EQ_IDENTITY = new IdentityEqualityStrategy();
    /**
     * One access strategy shared by every hash set built without an explicit one. It uses the same
     * arguments, a null comparator and true, that createArraySet() and createDlinkedSet() pass to
     * GenericAccessStrategy.create on each call.
     */
    public static final AccessStrategy ACCESS_DEFAULT = GenericAccessStrategy.create(null, true);
    /**
     * Must stay below EQ_EQUALS and ACCESS_DEFAULT. Static fields initialize in textual order, and
     * createSet() reads both fields through createHashSet, so they would still be null if this
     * line ran first. The result is an immutable view of an empty hash set that all callers share.
     */
    public static final Set EMPTY = createSet().immutableSetView();

    public static Set synchronizedSet(Set set) {
        return SynchronizedSet.create(set);
    }

    public static Set createSet() {
        return createHashSet();
    }

    public static Set createSet(java.util.Collection initValues) {
        return initialize(createHashSet(), initValues);
    }

    public static Set createSet(Object[] initValues) {
        return initialize(createHashSet(), initValues);
    }

    /**
     * Adds the whole collection through the set's addAll. Unlike the array overload this one has
     * no null check, so a null collection goes straight to addAll.
     */
    private static Set initialize(Set set, java.util.Collection initValues) {
        set.addAll(initValues);
        return set;
    }

    /**
     * A null array leaves the set unchanged. Otherwise the elements are added one at a time in
     * index order, so {a, b} calls add(a) and then add(b).
     */
    private static Set initialize(Set set, Object[] initValues) {
        if (null != initValues) for (int i=0; i<initValues.length; i++) {
            set.add(initValues[i]);
        }
        return set;
    }

    public static Set createArraySet() {
        // The cast selects the Comparator overload. A bare null would match the Collection,
        // Object[] and Comparator overloads equally, and the call would not compile because it is
        // ambiguous.
        return createArraySet((Comparator)null);
    }

    public static Set createArraySet(java.util.Collection initValues) {
        return initialize(createArraySet(), initValues);
    }

    public static Set createArraySet(Object[] initValues) {
        return initialize(createArraySet(), initValues);
    }

    public static Set createArraySet(int initialSize) {
        // A bare null works here because createArraySet(Comparator, int) is the only two-argument
        // overload whose second parameter accepts an int.
        return createArraySet(null, initialSize);
    }

    public static Set createArraySet(Comparator comp) {
        return createArraySet(EQ_EQUALS, comp);
    }

    public static Set createArraySet(Comparator comp, int initialSize) {
        return createArraySet(EQ_EQUALS, comp, initialSize);
    }

    public static Set createArraySet(EqualityStrategy eqStrat, Comparator comp) {
        return createArraySet(
                eqStrat,
                GenericAccessStrategy.create(comp, true)
        );
    }

    public static Set createArraySet(
            EqualityStrategy eqStrat,
            Comparator comp,
            int initialSize
    ) {
        return createArraySet(
                eqStrat,
                GenericAccessStrategy.create(comp, true),
                initialSize
        );
    }

    /**
     * Every unsized array-backed overload ends here. The equality strategy goes to the ArrayStore,
     * and any comparator reaches the set only inside the access strategy.
     */
    public static Set createArraySet(
            EqualityStrategy eqStrat,
            AccessStrategy accessStrat
    ) {
        return createSet(
                new ArrayStore(eqStrat),
                accessStrat
        );
    }

    public static Set createArraySet(
            EqualityStrategy eqStrat,
            AccessStrategy accessStrat,
            int initialSize
    ) {
        return createSet(
                new ArrayStore(eqStrat, initialSize),
                accessStrat
        );
    }

    public static Set createDlinkedSet() {
        // Same cast as in createArraySet(). Without it the null would be ambiguous among the
        // Collection, Object[] and Comparator overloads.
        return createDlinkedSet((Comparator)null);
    }

    public static Set createDlinkedSet(java.util.Collection initValues) {
        return initialize(createDlinkedSet(), initValues);
    }

    public static Set createDlinkedSet(Object[] initValues) {
        return initialize(createDlinkedSet(), initValues);
    }

    public static Set createDlinkedSet(Comparator comp) {
        return createDlinkedSet(EQ_EQUALS, comp);
    }

    public static Set createDlinkedSet(EqualityStrategy eqStrat, Comparator comp) {
        return createDlinkedSet(
                eqStrat,
                GenericAccessStrategy.create(comp, true)
        );
    }

    public static Set createDlinkedSet(
            EqualityStrategy eqStrat,
            AccessStrategy accessStrat
    ) {
        return createSet(new DlinkedStore(eqStrat), accessStrat);
    }

    public static Set createHashSet() {
        return createHashSet(EQ_EQUALS);
    }

    public static Set createHashSet(java.util.Collection initValues) {
        return initialize(createHashSet(), initValues);
    }

    public static Set createHashSet(Object[] initValues) {
        return initialize(createHashSet(), initValues);
    }

    public static Set createHashSet(int initialSize) {
        return createHashSet(EQ_EQUALS, initialSize);
    }

    public static Set createHashSet(int initialSize, double loadFactor) {
        return createHashSet(EQ_EQUALS, initialSize, loadFactor);
    }

    public static Set createHashSet(EqualityStrategy eqStrat) {
        // Hash sets take no comparator. Unless an access strategy is passed explicitly, they all
        // share ACCESS_DEFAULT.
        return createHashSet(eqStrat, ACCESS_DEFAULT);
    }

    public static Set createHashSet(EqualityStrategy eqStrat, int initialSize) {
        return createHashSet(eqStrat, ACCESS_DEFAULT, initialSize);
    }

    public static Set createHashSet(
            EqualityStrategy eqStrat,
            int initialSize,
            double loadFactor
    ) {
        return createHashSet(eqStrat, ACCESS_DEFAULT, initialSize, loadFactor);
    }

    public static Set createHashSet(
            EqualityStrategy eqStrat,
            AccessStrategy accessStrat
    ) {
        return createSet(
                new HashStore(eqStrat),
                accessStrat
        );
    }

    public static Set createHashSet(
            EqualityStrategy eqStrat,
            AccessStrategy accessStrat,
            int initialSize
    ) {
        return createSet(new HashStore(eqStrat, initialSize), accessStrat);
    }

    public static Set createHashSet(
            EqualityStrategy eqStrat,
            AccessStrategy accessStrat,
            int initialSize,
            double loadFactor
    ) {
        return createSet(new HashStore(eqStrat, initialSize, loadFactor), accessStrat);
    }

    /**
     * Final step of every create method in this class. The store and the access strategy are
     * combined into one GenericCollection, which is returned as the Set.
     */
    public static Set createSet(
            Store store,
            AccessStrategy accessStrategy
    ) {
        return new GenericCollection(store, accessStrategy);
    }

}
