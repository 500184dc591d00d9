/*
 * Checks utility classes: DateDay calendar arithmetic, comparisons, leap-year rules and conversion
 * to and from Date, plus its rejection of impossible dates. Also covers small helpers for parsing,
 * integer math, shared Integer instances, date rounding, reversible comparison and environment
 * access. Finally it checks the synchronized getters that wait on a lock until a precondition
 * holds or a time limit ends.
 */
package ahc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ahc.exception.TimeoutException;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class UtilJobsTest {

    private static void assertDay(String expected, DateDay day) {
        // Formats as day.month.year without padding, e.g. "1.1.2024".
        assertEquals(expected, day.getDay() + "." + day.getMonth() + "." + day.getYear());
    }

    @Test
    public void dateDayArithmetic() {
        assertDay("1.1.2024", DateDay.create(31, 12, 2023).incDay());
        assertDay("29.2.2024", DateDay.create(1, 3, 2024).decDay());
        // 30.1 plus 5 days runs 31.1, 1.2, 2.2, 3.2, 4.2.
        assertDay("4.2.2023", DateDay.create(30, 1, 2023).incDay(5));
        // Five days back reach 31.12.2023; 31 more, the length of December, reach 30.11.2023.
        assertDay("30.11.2023", DateDay.create(5, 1, 2024).decDay(36));
        // From 31 January into a 28-day February, true moves to 1 March while false clamps to 28
        // February.
        assertDay("1.3.2023", DateDay.create(31, 1, 2023).incMonth(true));
        assertDay("28.2.2023", DateDay.create(31, 1, 2023).incMonth(false));
        assertDay("30.11.2023", DateDay.create(31, 1, 2024).decMonth(2, false));
        // 29 February has no match in 2025, so true again gives 1 March; the false case below
        // clamps to 28 February.
        assertDay("1.3.2025", DateDay.create(29, 2, 2024).incYear(true));
        assertDay("28.2.2023", DateDay.create(29, 2, 2024).decYear(false));
        assertTrue(DateDay.create(1, 2, 2024).before(DateDay.create(2, 2, 2024)));
        assertTrue(DateDay.create(1, 1, 2025).after(DateDay.create(31, 12, 2024)));
        assertEquals(0, DateDay.create(3, 3, 2003).compareTo(DateDay.create(3, 3, 2003)));
        assertEquals(29, DateDay.numDays(2, 2000));
        // 2000 is divisible by 400 and so a leap year; 1900 is divisible by 100 but not 400 and is
        // not.
        assertEquals(28, DateDay.numDays(2, 1900));
        assertTrue(DateDay.isLeapYear(2024));
        assertFalse(DateDay.isLeapYear(2023));
        TimeZone utc = TimeZone.getTimeZone("UTC");
        Date date = DateDay.create(2, 1, 1970).asDate(utc);
        // 2 January 1970 at midnight UTC is one day, 86400000 ms, after the epoch.
        assertEquals(86400000L, date.getTime());
        // One hour into 2 January UTC still maps to that day.
        assertEquals(DateDay.create(2, 1, 1970), DateDay.create(new Date(86400000L + 3600000L), utc));
        assertEquals(DateDay.create(9, 9, 2009), DateDay.create(DateDay.create(9, 9, 2009).asDate()));
    }

    @Test
    public void dateDayRefusesInvalidDates() {
        // 31 April, 29 February in a non-leap year, day 0 and month 13.
        int[][] invalid = new int[][] {{31, 4, 2024}, {29, 2, 2023}, {0, 1, 2024}, {1, 13, 2024}};
        for (int i = 0; i < invalid.length; i++) {
            try {
                DateDay.create(invalid[i][0], invalid[i][1], invalid[i][2]);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void smallHelpers() throws Exception {
        assertTrue(BooleanHelper.parse("Yes"));
        assertFalse(BooleanHelper.parse("nope"));
        assertFalse(BooleanHelper.parse(null));
        assertNull(BooleanHelper.parseToObject(null));
        // The result is kept non-negative: -1 mod 5 gives 4, not -1.
        assertEquals(4, IntHelper.mod(-1, 5));
        assertEquals(3, IntHelper.max(1, 3, 2));
        assertEquals(1L, IntHelper.min(3L, 1L, 2L));
        try {
            IntHelper.mod(1, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        Integer one = IntegerFactory.get(1);
        assertEquals(1001, IntegerFactory.get(1001).intValue());
        // 1001 lies outside Integer's own small-value cache, yet repeated calls return the same
        // instance.
        assertSame(IntegerFactory.get(1001), IntegerFactory.get(1001));
        assertSame(one, IntegerFactory.get(1));
        // A null Integer counts as 0 here, so incrementing gives 1.
        assertEquals(1, IntegerFactory.increment(null).intValue());
        assertEquals(-2, IntegerFactory.subtract(IntegerFactory.get(3), 5).intValue());
        // 1999 ms becomes 1000 ms: the fraction of a second is dropped, not rounded up.
        assertEquals(1000L, DateHelper.roundToSecond(new Date(1999)).getTime());
        assertNull(DateHelper.roundToSecond(null));
        VarDirectionComparator comparator = new VarDirectionComparator(NaturalOrderComparator.INSTANCE);
        assertTrue(comparator.compare("a", "b") < 0);
        comparator.toggleDirection();
        assertTrue(comparator.compare("a", "b") > 0);
        assertEquals(System.getenv("PATH"), EnvAccess.getEnvVariables().get("PATH"));
        // Expects AHC_TEST_DIR to be set in the process environment to this value.
        assertEquals("C:\\Users\\me", EnvAccess.getEnvVariables().get("AHC_TEST_DIR"));
    }

    @Test
    public void synchronizedGetCodeWaitsForPrecondition() throws Exception {
        final Object lock = new Object();
        final int[] state = new int[1];
        SynchronizedGetCode code = new SynchronizedGetCode(lock) {
            // The waiting get checks this under lock; the thread below sets state to 1 after 50 ms
            // while holding lock and calls notifyAll so the waiter checks again.
            public boolean precondition() { return state[0] > 0; }
            public Object getUnsynchronized() { return "state " + state[0]; }
        };
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
                synchronized (lock) {
                    state[0] = 1;
                    lock.notifyAll();
                }
            }
        }.start();
        assertEquals("state 1", code.get(true));
        SynchronizedParamGetCode paramCode = new SynchronizedParamGetCode(lock) {
            public boolean precondition(Object param) { return state[0] >= ((Integer) param).intValue(); }
            public Object getUnsynchronized(Object param) { return param; }
        };
        // State is already 1, so the precondition holds without waiting.
        assertEquals(Integer.valueOf(1), paramCode.get(Integer.valueOf(1), 10));
        try {
            // State never reaches 2, so the wait ends with TimeoutException once the limit runs
            // out.
            paramCode.get(Integer.valueOf(2), 30);
            fail();
        } catch (TimeoutException expected) {
        }
        try {
            // The precondition already holds, so even a limit of 0 must not time out.
            code.get(0);
        } catch (TimeoutException unexpected) {
            fail();
        }
    }
}
