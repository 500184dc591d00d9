package ahc.util.timer;

/**
 * Utility class for "measurement" of <code>sleep</code> durations.
 *
 */
public class Performance {

    /**
     * Waits for specified amount of time by only using <code>currentTimeMillis()</code>.
     * Blocking.
     *
     * @param timeMillis time to wait in milliseconds.
     */
    public static void activeSleep(long timeMillis) {
        // Busy-waits instead of sleeping, keeping a CPU busy for the whole duration. A zero or
        // negative duration returns at once.
        long endTime = System.currentTimeMillis() + timeMillis;
        // busy wait
        while (System.currentTimeMillis() < endTime) {}
    }
}
