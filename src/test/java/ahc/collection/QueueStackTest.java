/*
 * Tests the priority queue, the FIFO queue and the stack. GenericPriorityQueue is built on an
 * empty ArrayStore or DlinkedStore plus a flag. With the flag true, blocking calls wait for
 * another thread's add and the non-blocking remove is refused with IllegalStateException; with
 * false, the blocking remove is refused instead. Waiter, startInTurn and addLater stage threads
 * that block and add, so the tests can check which waiter an add wakes.
 */
package ahc.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ahc.collection.equality.EqualsEqualityStrategy;
import ahc.collection.store.ArrayStore;
import ahc.collection.store.DlinkedStore;
import ahc.collection.store.HashStore;
import ahc.exception.TimeoutException;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import org.junit.Test;

public class QueueStackTest {

    @Test
    public void priorityQueueRemovesHighestPriorityFirst() {
        // A higher Integer priority comes out first, and the clone keeps its own three elements
        // after the original is emptied.
        PriorityQueue queue = new GenericPriorityQueue(new ArrayStore(new EqualsEqualityStrategy()), false);
        queue.add("low", Integer.valueOf(1));
        queue.add("high", Integer.valueOf(9));
        queue.add("mid", Integer.valueOf(5));
        assertEquals(3, queue.size());
        assertEquals("high", queue.peek());
        PriorityQueue copy = (PriorityQueue) queue.clone();
        assertEquals("high", queue.remove());
        assertEquals("mid", queue.remove());
        assertEquals("low", queue.remove());
        assertTrue(queue.isEmpty());
        assertEquals(3, copy.size());
        assertEquals("high", copy.remove());
    }

    @Test
    public void priorityQueueThresholdsAndMinPriority() throws Exception {
        PriorityQueue queue = new GenericPriorityQueue(new DlinkedStore(new EqualsEqualityStrategy()), false);
        // Adds priorities 1, 3, 5 and 7.
        for (int i = 1; i <= 7; i += 2) {
            queue.add("p" + i, Integer.valueOf(i));
        }
        // Counting with a minimum priority of 4, only p5 and p7 qualify; 7 still counts at minimum
        // 7, while 8 finds none.
        assertEquals(2, queue.size(Integer.valueOf(4)));
        assertFalse(queue.isEmpty(Integer.valueOf(7)));
        assertTrue(queue.isEmpty(Integer.valueOf(8)));
        try {
            // No element reaches priority 8, so the non-blocking remove with that minimum throws
            // NoSuchElementException.
            queue.remove(Integer.valueOf(8));
            fail();
        } catch (NoSuchElementException expected) {
        }
        // A threshold of 4 drops p1 and p3 at once. Later adds below 4 are refused by add
        // returning false, while 4 itself is accepted.
        queue.setAcceptanceThreshold(Integer.valueOf(4));
        assertEquals(2, queue.size());
        assertEquals("p7", queue.peek());
        assertFalse(queue.add("low", Integer.valueOf(3)));
        assertTrue(queue.add("p4", Integer.valueOf(4)));
        assertEquals("p7", queue.peek(Integer.valueOf(5)));
        // clear(5) removes everything with priority 5 or more, leaving only p4.
        queue.clear(Integer.valueOf(5));
        assertEquals("p4", queue.remove());
        assertTrue(queue.isEmpty());
        try {
            // A queue built with false refuses the blocking remove.
            queue.remove(true);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void priorityQueueRefusesUnsuitableStores() {
        try {
            // A HashStore is refused, and so is a store that already holds an element.
            new GenericPriorityQueue(new HashStore(new EqualsEqualityStrategy()), false);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        ArrayStore filled = new ArrayStore(new EqualsEqualityStrategy());
        filled.append("x");
        try {
            new GenericPriorityQueue(filled, false);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void threadSafePriorityQueueWaits() throws Exception {
        // Built with true, remove(true) waits until the add from the other thread arrives about 50
        // ms later.
        final PriorityQueue queue = new GenericPriorityQueue(new ArrayStore(new EqualsEqualityStrategy()), true);
        addLater(new Runnable() {
            public void run() { queue.add("late", Integer.valueOf(3)); }
        });
        assertEquals("late", queue.remove(true));
        try {
            // A peek with a time limit on an empty queue ends in TimeoutException.
            queue.peek(20);
            fail();
        } catch (TimeoutException expected) {
        }
        try {
            // The waiting queue refuses the non-blocking remove.
            queue.remove();
            fail();
        } catch (IllegalStateException expected) {
        }

        Waiter highOnly = new Waiter() {
            Object waitFor() throws InterruptedException { return queue.remove(Integer.valueOf(5), true); }
        };
        Waiter any = new Waiter() {
            Object waitFor() throws InterruptedException { return queue.remove(true); }
        };
        // highOnly waits for priority 5 or more and any waits for anything. The low add must go to
        // any, and only the later high add wakes highOnly.
        startInTurn(highOnly, any);
        queue.add("low", Integer.valueOf(1));
        any.join(1000);
        assertEquals("low", any._result);
        queue.add("high", Integer.valueOf(9));
        highOnly.join(1000);
        assertEquals("high", highOnly._result);
    }

    /** A thread that keeps what its blocking call returned. */
    private abstract static class Waiter extends Thread {
        /**
         * Set by the waiter thread and read after join, which makes the value visible to the test
         * thread.
         */
        Object _result;

        public void run() {
            try {
                _result = waitFor();
            } catch (InterruptedException e) {
            }
        }

        abstract Object waitFor() throws InterruptedException;
    }

    /** Starts the waiters one after the other, so that each is waiting before the next starts. */
    private static void startInTurn(Waiter first, Waiter second) throws InterruptedException {
        // The sleeps only make it likely that each thread is already waiting; they do not
        // guarantee it.
        first.start();
        Thread.sleep(50);
        second.start();
        Thread.sleep(50);
    }

    private static void addLater(final Runnable add) {
        // Adds after a 50 ms pause so the caller is already blocked; an interrupt only shortens
        // the pause.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
                add.run();
            }
        }.start();
    }

    @Test
    public void queueIsFirstInFirstOut() {
        // Built with false, an empty queue's remove throws NoSuchElementException, and the
        // blocking remove is refused with IllegalStateException.
        Queue queue = QueueHelper.createQueue(false);
        queue.add("a");
        queue.add("b");
        assertEquals(2, queue.size());
        assertEquals("a", queue.peek());
        assertEquals("a", queue.remove());
        assertEquals("b", queue.remove());
        try {
            queue.remove();
            fail();
        } catch (NoSuchElementException expected) {
        }
        try {
            queue.remove(true);
            fail();
        } catch (IllegalStateException expected) {
        } catch (InterruptedException unexpected) {
            fail();
        }
    }

    @Test
    public void threadSafeQueueWaitsForAdd() throws Exception {
        final Queue queue = QueueHelper.createQueue(true);
        addLater(new Runnable() {
            public void run() { queue.add("late"); }
        });
        // peek(true) waits for the element without taking it, so remove(true) then returns the
        // same one.
        assertEquals("late", queue.peek(true));
        assertEquals("late", queue.remove(true));
        try {
            // A remove with a time limit on an empty queue ends in TimeoutException.
            queue.remove(20);
            fail();
        } catch (TimeoutException expected) {
        }
        try {
            queue.peek();
            fail();
        } catch (IllegalStateException expected) {
        }

        Waiter peeker = new Waiter() {
            Object waitFor() throws InterruptedException { return queue.peek(true); }
        };
        Waiter remover = new Waiter() {
            Object waitFor() throws InterruptedException { return queue.remove(true); }
        };
        // The peeker waits first, yet the remover takes "one". The second add then lets the peeker
        // finish.
        startInTurn(peeker, remover);
        queue.add("one");
        remover.join(1000);
        assertEquals("one", remover._result);
        queue.add("two");
        peeker.join(1000);
        assertFalse(peeker.isAlive());
    }

    @Test
    public void stackPushPopPeek() {
        Stack stack = StackHelper.createStack();
        stack.push("a");
        stack.push("b");
        stack.push("c");
        assertEquals("c", stack.peek());
        // peek(2) looks two below the top without removing anything, giving a from a, b, c.
        assertEquals("a", stack.peek(2));
        assertEquals("c", stack.pop());
        // After pop() the stack holds a and b. pop(2) removes both and returns the last one
        // removed, leaving the stack empty.
        assertEquals("a", stack.pop(2));
        assertTrue(stack.isEmpty());
        try {
            stack.pop();
            fail();
        } catch (EmptyStackException expected) {
        }
        stack.push("x");
        try {
            // With one element, pop(2) throws and leaves x in place, so the size is still 1.
            stack.pop(2);
            fail();
        } catch (EmptyStackException expected) {
        }
        assertEquals(1, stack.size());
    }
}
