package ahc.util.timer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StopWatchTest {

    // U10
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
}
