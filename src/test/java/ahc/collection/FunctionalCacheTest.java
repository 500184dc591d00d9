/*
 * Checks the functional operations of the library's lists and sets and the caches that build each
 * value once per key. It covers iteration with a separator step, searches by predicate, grouping
 * by a function's result and transforming. Checked exceptions thrown from a predicate or from
 * createNew are expected to come out wrapped in TunnelingException. A failed create must leave the
 * cache empty.
 */
package ahc.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ahc.collection.mod.AbstractExternalIterator;
import ahc.collection.mod.Function1;
import ahc.collection.mod.InstanceOfPredicate;
import ahc.collection.mod.Predicate1;
import ahc.exception.TunnelingException;

import java.io.IOException;

import org.junit.Test;

public class FunctionalCacheTest {

    private static final Predicate1 IS_LONG = new Predicate1() {
        public boolean matches(Object obj) { return ((String) obj).length() > 1; }
    };

    @Test
    public void functionalOperations() {
        List list = ListHelper.createList(new Object[] {"a", "bb", "cc", "d"});
        final StringBuffer seen = new StringBuffer();
        // doBetween runs only between elements, so four elements give three commas.
        list.foreach(new AbstractExternalIterator() {
            public void doElement(Object elem, int index) { seen.append(index).append(elem); }
            public void doBetween() { seen.append(','); }
        });
        assertEquals("0a,1bb,2cc,3d", seen.toString());
        assertEquals("bb", list.firstMatch(IS_LONG));
        assertEquals("[bb, cc]", list.allMatches(IS_LONG).toString());
        assertEquals(2, list.numMatches(IS_LONG));
        assertFalse(list.matchesAll(IS_LONG));
        assertTrue(list.matchesAll(new InstanceOfPredicate(String.class)));
        assertFalse(list.matchesAny(new InstanceOfPredicate(Integer.class)));
        // split groups elements by the function's result; key 1 collects a and d in list order.
        Map byLength = list.split(new Function1() {
            public Object eval(Object obj) { return Integer.valueOf(((String) obj).length()); }
        });
        assertEquals("[a, d]", byLength.get(Integer.valueOf(1)).toString());
        assertEquals("[A, BB, CC, D]", list.transform(new Function1() {
            public Object eval(Object obj) { return ((String) obj).toUpperCase(); }
        }).toString());
    }

    @Test
    public void checkedExceptionTunnels() {
        Set set = SetHelper.createSet(new Object[] {"a"});
        try {
            // The predicate's IOException is expected to reach the caller wrapped, with the
            // original kept as the inner exception.
            set.matchesAny(new Predicate1() {
                public boolean matches(Object obj) throws Exception { throw new IOException("disk"); }
            });
            fail();
        } catch (TunnelingException expected) {
            assertTrue(expected.getInner() instanceof IOException);
        }
    }

    @Test
    public void cachesCreateOnceAKey() {
        // A one-element array lets the anonymous subclasses, which can only use final locals,
        // count calls to createNew across all three caches.
        final int[] created = new int[1];
        Cache cache = new Cache() {
            protected Object createNew(Object key) {
                created[0]++;
                return "value of " + key;
            }
        };
        Object first = cache.get("k");
        assertSame(first, cache.get("k"));
        assertEquals(1, created[0]);
        assertTrue(cache.getKeys().contains("k"));
        assertTrue(cache.getValues().contains("value of k"));
        assertEquals(1, cache.getMap().size());

        DoubleKeyCache doubleCache = new DoubleKeyCache() {
            protected Object createNew(Object key1, Object key2) {
                created[0]++;
                return key1 + "/" + key2;
            }
        };
        assertSame(doubleCache.get("a", "b"), doubleCache.get("a", "b"));
        // Key order matters: ("b", "a") is a different key from ("a", "b"), so it creates again.
        // The count is 1 from the single-key cache, 1 for a/b and 1 for b/a.
        assertEquals("b/a", doubleCache.get("b", "a"));
        assertEquals(3, created[0]);

        TripleKeyCache tripleCache = new TripleKeyCache() {
            protected Object createNew(Object key1, Object key2, Object key3) {
                created[0]++;
                return key1 + "/" + key2 + "/" + key3;
            }
        };
        assertSame(tripleCache.get("a", "b", "c"), tripleCache.get("a", "b", "c"));
        // One create for the triple key, reused on the second get, brings the shared count to 4.
        assertEquals(4, created[0]);
    }

    @Test
    public void cacheTunnelsCheckedExceptionAndStoresNothing() {
        Cache cache = new Cache() {
            protected Object createNew(Object key) throws Exception {
                throw new IOException("no " + key);
            }
        };
        try {
            cache.get("k");
            fail();
        } catch (TunnelingException expected) {
            assertEquals("no k", expected.getInner().getMessage());
        }
        // No entry for k remains after createNew throws.
        assertTrue(cache.getMap().isEmpty());
    }
}
