/*
 * Checks that StopWatch.toString lists the stopwatch name, its remembered events, its cycles and a
 * total; that TimerExperiment runs doIt the given number of times and records a lap only when a
 * lap interval is given; and that Performance.activeSleep waits at least the requested time.
 */
package ahc.util.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StopWatchTest {

    @Test
    public void toStringListsEventsCyclesAndTotal() {
        StopWatch watch = new StopWatch("run");
        watch.remember("loaded");
        watch.beginCycle("step");
        watch.endCycle("step");
        watch.stop();
        String text = watch.toString();
        assertTrue(text, text.startsWith("Stopwatch \"run\"\n  loaded: "));
        assertTrue(text, text.indexOf("step") > 0);
        assertTrue(text, text.indexOf("Total: ") > 0);
    }

    @Test
    public void timerExperimentRecordsLaps() {
        final int[] runs = new int[1];
        // Seven runs with an interval of 3 give laps after 3 and 6 iterations, so there are two
        // events and the second one is named after 6.
        TimerExperiment experiment = new TimerExperiment("exp", 7, 3) {
            public void doIt() { runs[0]++; }
        };
        StopWatch watch = experiment.execute();
        assertEquals(7, runs[0]);
        assertFalse(watch.isRunning());
        assertEquals(2, watch.getEvents().size());
        assertEquals("Time after 6 iterations", ((StopWatchEvent) watch.getEvents().get(1)).getName());
        // Without a lap interval no events are recorded.
        assertEquals(0, new TimerExperiment("few", 9) {
            public void doIt() { }
        }.execute().getEvents().size());
    }

    @Test
    public void activeSleepWaits() {
        long start = System.currentTimeMillis();
        Performance.activeSleep(20);
        assertTrue(System.currentTimeMillis() - start >= 20);
    }
}
