package ahc.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CacheTest {

    // C14
    @Test
    public void doubleKeyCacheCreatesOnceAKeyPair() {
        final int[] created = new int[1];
        DoubleKeyCache cache = new DoubleKeyCache() {
            protected Object createNew(Object key1, Object key2) {
                created[0]++;
                return key1 + "/" + key2;
            }
        };
        Object first = cache.get("a", "b");
        assertEquals("a/b", first);
        assertSame(first, cache.get("a", "b"));
        assertEquals("b/a", cache.get("b", "a"));
        assertEquals(2, created[0]);
        assertEquals(2, cache.getKeys().size());
    }
}
