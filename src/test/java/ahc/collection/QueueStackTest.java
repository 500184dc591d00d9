package ahc.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ahc.collection.equality.EqualsEqualityStrategy;
import ahc.collection.store.ArrayStore;
import ahc.collection.store.DlinkedStore;

import org.junit.Test;

public class QueueStackTest {

    // C8
    @Test
    public void priorityQueueRemovesHighestPriorityFirst() {
        PriorityQueue queue = new GenericPriorityQueue(new ArrayStore(new EqualsEqualityStrategy()), false);
        queue.add("low", Integer.valueOf(1));
        queue.add("high", Integer.valueOf(9));
        queue.add("mid", Integer.valueOf(5));
        assertEquals(3, queue.size());
        assertEquals("high", queue.peek());
        assertEquals("high", queue.remove());
        assertEquals("mid", queue.remove());
        assertEquals("low", queue.remove());
        assertTrue(queue.isEmpty());
    }
}
