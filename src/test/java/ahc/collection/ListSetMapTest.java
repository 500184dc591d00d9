/*
 * Exercises the library's List, Set, Map, MultiMap and MultiSet types across their array, doubly
 * linked and hash stores, mostly checking contents through toString. checkList runs one script on
 * each list kind, and loops over arrays of collections do the same for sets and maps. Other tests
 * cover read-only views, comparator-ordered lists, sets and maps, and identity equality. They also
 * check length checks in putAll, synchronized wrappers and stores that refuse a wrong element
 * type.
 */
package ahc.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ahc.collection.store.ArrayStore;
import ahc.collection.store.HashStore;
import ahc.collection.store.TypeAssertingStore;

import java.util.Arrays;

import org.junit.Test;

public class ListSetMapTest {

    /**
     * Wraps an array as a java.util.List, the argument type the bulk methods take here.
     */
    private static java.util.List asList(Object[] values) {
        return Arrays.asList(values);
    }

    /**
     * Expects an empty list. Each step depends on the ones before, so the assertions trace one
     * sequence of contents.
     */
    private static void checkList(List list) {
        list.add("a");
        list.add("c");
        // Inserting at index 1 shifts c right, giving [a, b, c] before the second a is appended.
        list.add(1, "b");
        list.add("a");
        assertEquals("[a, b, c, a]", list.toString());
        assertEquals("b", list.get(1));
        // set returns the element it replaced, leaving [a, b, C, a].
        assertEquals("c", list.set(2, "C"));
        assertEquals(0, list.indexOf("a"));
        // The two a's sit at both ends, so indexOf and lastIndexOf give 0 and 3; a missing element
        // gives -1.
        assertEquals(3, list.lastIndexOf("a"));
        assertEquals(-1, list.indexOf("x"));
        StringBuffer seen = new StringBuffer();
        // The library's cursor (begin, hasCurrent, current, next) and java.util.Iterator must
        // visit the same order, so the two passes give abCa twice.
        for (Iterator iter = list.begin(); iter.hasCurrent(); iter.next()) {
            seen.append(iter.current());
        }
        for (java.util.Iterator iter = list.iterator(); iter.hasNext(); ) {
            seen.append(iter.next());
        }
        assertEquals("abCaabCa", seen.toString());
        assertEquals("b", list.listIterator(1).next());
        // The clone is taken before the removals and must not see them.
        List copy = (List) list.clone();
        assertEquals("a", list.remove(0));
        // After remove(0) the list is [b, C, a], so removing by value takes the remaining a.
        assertTrue(list.remove("a"));
        assertEquals("[b, C]", list.toString());
        assertEquals("[a, b, C, a]", copy.toString());
        assertTrue(list.cloneEmpty().isEmpty());
        // removeAll returns true when any element went, even though x is absent.
        assertTrue(copy.removeAll(asList(new Object[] {"b", "x"})));
        assertEquals("[a, C, a]", copy.toString());
    }

    @Test
    public void arrayAndDlinkedLists() {
        checkList(ListHelper.createArrayList());
        checkList(ListHelper.createDlinkedList());
        // createList can also copy a java.util.List.
        assertEquals("[x, y]", ListHelper.createList(asList(new Object[] {"x", "y"})).toString());
    }

    @Test
    public void retainAllKeepsExactlyTheGivenElements() {
        java.util.List keep = asList(new Object[] {"c", "d"});
        Object[] values = new Object[] {"a", "b", "c", "d"};
        // Each kind starts from the same four values. retainAll returns true the first time, when
        // a and b go, and false the second time, when nothing changes.
        Collection[] all = new Collection[] {
            ListHelper.createList(values), ListHelper.createDlinkedList(values),
            SetHelper.createArraySet(values), SetHelper.createDlinkedSet(values),
            SetHelper.createHashSet(values)};
        for (int i = 0; i < all.length; i++) {
            assertTrue(all[i].retainAll(keep));
            assertEquals(2, all[i].size());
            assertTrue(all[i].containsAll(keep));
            assertFalse(all[i].retainAll(keep));
        }
        Set set = SetHelper.createSet(new Object[] {"a", "b", "c"});
        set.retainAll(asList(new Object[] {"b"}));
        assertEquals("[b]", set.toString());
    }

    @Test
    public void setsHoldUniqueElements() {
        // Every set kind refuses a second equal element, reporting it by add returning false.
        Set[] sets = new Set[] {SetHelper.createSet(), SetHelper.createHashSet(),
            SetHelper.createArraySet(), SetHelper.createDlinkedSet()};
        for (int i = 0; i < sets.length; i++) {
            assertTrue(sets[i].add("a"));
            assertFalse(sets[i].add("a"));
            sets[i].add("b");
            sets[i].add("c");
            assertTrue(sets[i].contains("b"));
            assertTrue(sets[i].remove("b"));
            assertFalse(sets[i].contains("b"));
            assertTrue(sets[i].removeAll(asList(new Object[] {"c"})));
            assertEquals(1, sets[i].size());
        }
        // The comparator orders without case, but equality still tells B from b, so all four
        // elements stay.
        Set sorted = SetHelper.createArraySet(String.CASE_INSENSITIVE_ORDER);
        sorted.addAll(new Object[] {"b", "C", "a", "B"});
        assertEquals("[a, B, b, C]", sorted.toString());
        // With identity equality, two distinct String objects with the same text are both added,
        // so the size is 2.
        Set identity = SetHelper.createHashSet(SetHelper.EQ_IDENTITY);
        identity.add(new String("x"));
        assertTrue(identity.add(new String("x")));
        assertFalse(identity.contains("y"));
        assertEquals(2, identity.size());

        Set hashed = SetHelper.createHashSet(new Object[] {"a", "b", "c", "d"});
        StringBuffer visited = new StringBuffer();
        // Removing through the iterator during the walk must not skip anything: all four are
        // visited and two remain.
        for (java.util.Iterator iter = hashed.iterator(); iter.hasNext(); ) {
            Object value = iter.next();
            visited.append(value);
            if (value.equals("a") || value.equals("c")) {
                iter.remove();
            }
        }
        assertEquals(4, visited.length());
        assertEquals(2, hashed.size());
    }

    @Test
    public void readOnlyViewsReadAndRefuseWrites() {
        List list = ListHelper.createList(new Object[] {"a", "b"});
        // Each read-only view reads through to its source and throws UnsupportedOperationException
        // on add.
        Collection[] views = new Collection[] {list.immutableView(), list.immutableListView(),
            SetHelper.createSet(new Object[] {"a", "b"}).immutableSetView()};
        for (int i = 0; i < views.length; i++) {
            assertEquals(2, views[i].size());
            assertTrue(views[i].contains("a"));
            try {
                views[i].add("c");
                fail();
            } catch (UnsupportedOperationException expected) {
            }
        }
        Map map = MapHelper.createMap();
        map.put("k", "v");
        Map mapView = map.immutableView();
        assertEquals("v", mapView.get("k"));
        try {
            mapView.put("k2", "v2");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // The shared EMPTY constants are read-only too.
        assertTrue(ListHelper.EMPTY.isEmpty());
        try {
            SetHelper.EMPTY.add("x");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        MultiMap multiMap = MultiMapHelper.createMultiMap();
        multiMap.put("k", "v1");
        multiMap.put("k", "v2");
        Map multiMapView = multiMap.immutableView();
        // The MultiMap view counts two key/value pairs for one key, and get returns the whole
        // collection of values.
        assertEquals(2, multiMapView.size());
        assertEquals("[v1, v2]", multiMapView.get("k").toString());
        try {
            multiMapView.put("other", "v3");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        MultiSet multiSet = MultiSetHelper.createMultiSet();
        multiSet.add("x");
        multiSet.add("x");
        Set multiSetView = multiSet.immutableSetView();
        assertTrue(multiSetView.contains("x"));
        // The set view of a MultiSet counts distinct elements, so two adds of x give size 1.
        assertEquals(1, multiSetView.size());
        try {
            multiSetView.add("y");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void sortedListsKeepComparatorOrder() {
        // Both sorted lists place each added element by the comparator, which is why an add at a
        // given index is refused.
        List[] lists = new List[] {ListHelper.createArrayList(String.CASE_INSENSITIVE_ORDER),
            ListHelper.createDlinkedList(String.CASE_INSENSITIVE_ORDER, true)};
        for (int i = 0; i < lists.length; i++) {
            lists[i].addAll(new Object[] {"pear", "Apple", "fig"});
            assertTrue(lists[i].add("apple"));
            try {
                lists[i].add(0, "zucchini");
                fail();
            } catch (UnsupportedOperationException expected) {
            }
        }
        // The array list keeps both apple and Apple, and the newly added lowercase apple goes
        // before Apple.
        assertEquals("[apple, Apple, fig, pear]", lists[0].toString());
        // The doubly linked list, built with the extra true argument, refuses a second fig. It
        // still took apple beside Apple, so its duplicate test is not the comparator.
        assertFalse(lists[1].add("fig"));
        assertEquals("[apple, Apple, fig, pear]", lists[1].toString());
    }

    @Test
    public void mapsPutGetAndRemove() {
        // For each map kind, put returns the previous value, or null for a new key, and toString
        // lists entries as key->value.
        Map[] maps = new Map[] {MapHelper.createMap(), MapHelper.createArrayMap(), MapHelper.createDlinkedMap()};
        for (int i = 0; i < maps.length; i++) {
            Map map = maps[i];
            assertEquals(null, map.put("a", "1"));
            assertEquals("1", map.put("a", "2"));
            map.put("b", "3");
            assertEquals(2, map.size());
            assertEquals("2", map.get("a"));
            assertTrue(map.containsKey("b"));
            assertTrue(map.containsValue("3"));
            // containsValue looks only at current values, so the overwritten 1 is gone.
            assertFalse(map.containsValue("1"));
            assertTrue(map.keys().contains("a"));
            assertTrue(map.vals().contains("2"));
            assertEquals(2, map.entries().size());
            assertEquals("3", map.remove("b"));
            assertFalse(map.containsKey("b"));
            assertEquals("[a->2]", map.toString());
        }
    }

    @Test
    public void mapPutAllAndKinds() {
        java.util.Map source = new java.util.HashMap();
        source.put("x", "1");
        Map map = MapHelper.createMap(source);
        // putAll pairs keys with values by position, from arrays or from lists.
        map.putAll(new Object[] {"y", "z"}, new Object[] {"2", "3"});
        map.putAll(asList(new Object[] {"w"}), asList(new Object[] {"4"}));
        assertEquals(4, map.size());
        assertEquals("3", map.get("z"));
        try {
            // Keys and values of unequal length are refused with IllegalArgumentException. The
            // later size check of 4 shows that neither failing call added anything.
            map.putAll(asList(new Object[] {"a", "b"}), asList(new Object[] {"1"}));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            map.putAll(new Object[] {"a"}, new Object[] {});
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(4, map.size());

        // The case-insensitive comparator sorts the keys, so C comes last.
        Map sorted = MapHelper.createArrayMap(String.CASE_INSENSITIVE_ORDER);
        sorted.putAll(new Object[] {"b", "C", "a"}, new Object[] {"2", "3", "1"});
        assertEquals("[a->1, b->2, C->3]", sorted.toString());

        // Identity equality keeps two keys with the same text apart.
        Map identity = MapHelper.createHashMap(MapHelper.EQ_IDENTITY);
        identity.put(new String("k"), "1");
        identity.put(new String("k"), "2");
        assertEquals(2, identity.size());

        // With ACCESS_MULTIPLE a second put for k adds an entry instead of replacing, though it
        // still returns the earlier value 1.
        Map multiple = MapHelper.createArrayMap(MapHelper.ACCESS_MULTIPLE);
        multiple.put("k", "1");
        assertEquals("1", multiple.put("k", "2"));
        assertEquals(2, multiple.size());
    }

    @Test
    public void synchronizedWrappersPassCallsOn() throws Exception {
        List list = ListHelper.synchronizedList(ListHelper.createList());
        list.add("a");
        assertEquals("a", list.get(0));
        Set set = SetHelper.synchronizedSet(SetHelper.createSet());
        set.add("a");
        assertFalse(set.add("a"));
        Map map = MapHelper.synchronizedMap(MapHelper.createMap());
        map.put("k", "v");
        assertEquals("v", map.get("k"));

        // The synchronized list's iterator is expected to lock on the wrapped list itself. While
        // the test holds that lock, the reader stays blocked in next, and it finishes once the
        // lock is released.
        List inner = ListHelper.createList(new Object[] {"a"});
        final java.util.ListIterator listIter = ListHelper.synchronizedList(inner).listIterator();
        Thread reader = new Thread() {
            public void run() { listIter.next(); }
        };
        synchronized (inner) {
            reader.start();
            reader.join(200);
            assertTrue(reader.isAlive());
        }
        reader.join(1000);
        assertFalse(reader.isAlive());
    }

    @Test
    public void typeAssertingStoreRefusesOtherTypes() {
        // TypeAssertingStore wraps another store and refuses elements of any other class with
        // IllegalArgumentException.
        List list = ListHelper.createList(new TypeAssertingStore(String.class,
            new ArrayStore(ListHelper.EQ_EQUALS)), ListHelper.ACCESS_TRANSPARENT);
        list.add("a");
        try {
            list.add(Integer.valueOf(1));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        Set set = SetHelper.createSet(new TypeAssertingStore(String.class,
            new HashStore(SetHelper.EQ_EQUALS)), SetHelper.ACCESS_DEFAULT);
        try {
            set.add(Integer.valueOf(1));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // A map's store holds Map.Entry objects, so asserting that type lets put work.
        Map map = MapHelper.createMap(new TypeAssertingStore(java.util.Map.Entry.class,
            new ArrayStore(MapHelper.EQ_EQUALS)), MapHelper.ACCESS_UNIQUE);
        map.put("k", "v");
        assertEquals("v", map.get("k"));
        // The refused Integer was not added, leaving only a.
        assertEquals(1, list.size());
    }
}
