/*
 * Tests MultiMap, which keeps several values under one key, and MultiSet, which counts how often
 * each element was added. The assertions show that MultiMap.size counts key/value pairs while
 * MultiSet.size counts distinct elements. The immutable MultiMap view reads through to its map but
 * refuses writes, including writes through the collection getAll returns. The MultiSet cases show
 * how single and bulk removals change counts, and that split, transform and retainAll work on
 * every store kind.
 */
package ahc.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ahc.collection.mod.Function1;

import java.util.Arrays;

import org.junit.Test;

public class MultiCollectionTest {

    @Test
    public void multiMapHoldsSeveralValuesAKey() {
        MultiMap map = MultiMapHelper.createMultiMap();
        map.put("k", "v1");
        map.put("k", "v2");
        map.put("j", "w");
        // size counts pairs: two under k and one under j.
        assertEquals(3, map.size());
        assertEquals(2, map.getCount("k"));
        assertEquals("[v1, v2]", map.getAll("k").toString());
        // An unknown key gives an empty collection, not null.
        assertTrue(map.getAll("none").isEmpty());
        assertTrue(map.remove("k", "v1"));
        // remove(key, value) returns false once that pair is gone.
        assertFalse(map.remove("k", "v1"));
        assertEquals(2, map.size());
        map.put("k", "v3");
        MultiMap view = (MultiMap) map.immutableView();
        try {
            view.put("k", "v4");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            view.remove("k", "v2");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            view.getAll("k").add("v5");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // Each write to the view failed, so both the map and its view still show k's two values.
        assertEquals("[v2, v3]", map.getAll("k").toString());
        assertEquals("[v2, v3]", view.getAll("k").toString());
        assertEquals(3, map.size());
        map.remove("k", "v3");
        MultiMap other = MultiMapHelper.createArrayMultiMap();
        // After v3 goes, map holds k->v2 and j->w; other then gains j->x, three pairs in all.
        other.putAll(map);
        other.put("j", "x");
        assertEquals(3, other.size());
        assertEquals(3, other.vals().size());
        assertTrue(other.vals().contains("x"));
        // remove with only a key drops all of its values, leaving just k->v2.
        other.remove("j");
        assertEquals(1, other.size());
        assertEquals(0, other.getCount("j"));
    }

    @Test
    public void multiSetCountsElements() {
        MultiSet set = MultiSetHelper.createMultiSet();
        // Three a's and one b: getCount gives the multiplicity, size the two distinct elements.
        set.addAll(new Object[] {"a", "a", "a", "b"});
        assertEquals(3, set.getCount("a"));
        assertEquals(2, set.size());
        assertTrue(set.removeSingle("a"));
        assertEquals(2, set.getCount("a"));
        // removeAllSingle takes one occurrence of each listed element, so a drops to 1 and b goes.
        assertTrue(set.removeAllSingle(Arrays.asList(new Object[] {"a", "b"})));
        assertEquals(1, set.getCount("a"));
        assertFalse(set.contains("b"));
        MultiSet other = MultiSetHelper.createArrayMultiSet();
        other.add("a");
        other.add("c");
        set.addAll(other);
        assertEquals(2, set.getCount("a"));
        // removeAll with another MultiSet takes away as many occurrences as the other holds: a
        // drops from 2 to 1 and c goes.
        set.removeAll(other);
        assertEquals(1, set.getCount("a"));
        assertFalse(set.contains("c"));
        assertEquals(1, set.size());
        assertTrue(set.remove("a"));
        assertEquals(0, set.getCount("a"));

        MultiSet words = MultiSetHelper.createMultiSet();
        words.addAll(new Object[] {"ab", "ab", "c"});
        // split keeps counts within each group, so the length-2 group holds ab twice.
        Map byLength = words.split(new Function1() {
            public Object eval(Object o) { return Integer.valueOf(((String) o).length()); }
        });
        assertEquals(2, ((MultiSet) byLength.get(Integer.valueOf(2))).getCount("ab"));
        Collection upper = words.transform(new Function1() {
            public Object eval(Object o) { return ((String) o).toUpperCase(); }
        });
        assertTrue(upper.contains("AB"));
        assertTrue(upper.contains("C"));
    }

    @Test
    public void multiSetRetainAllOnEveryStore() {
        // On each store, retainAll keeps every occurrence of the kept elements, so b stays at 2.
        MultiSet[] sets = new MultiSet[] {MultiSetHelper.createHashMultiSet(),
            MultiSetHelper.createArrayMultiSet(), MultiSetHelper.createDlinkedMultiSet()};
        for (int i = 0; i < sets.length; i++) {
            sets[i].addAll(new Object[] {"a", "b", "b", "c", "d"});
            assertTrue(sets[i].retainAll(Arrays.asList(new Object[] {"b", "d"})));
            assertEquals(2, sets[i].size());
            assertEquals(2, sets[i].getCount("b"));
            assertEquals(1, sets[i].getCount("d"));
            assertFalse(sets[i].contains("a"));
        }
    }
}
