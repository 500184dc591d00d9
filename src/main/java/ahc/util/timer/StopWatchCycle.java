package ahc.util.timer;

import java.text.NumberFormat;

/**
 * This class is needed by <tt>StopWatch</tt> to measure "cycle"s which
 * is useful for profiling. It is called a cycle because its timer
 * may repeat during the execution of the StopWatch.
 *
 * @see StopWatch#beginCycle(String)
 */
abstract class StopWatchCycle {
    /**
     * Sentinel meaning begin() has not been called yet.
     */
    private static final long NO_TIME = -1l;

    private long _startTime = NO_TIME;
    private boolean _lostFirstCycle = false;

    /**
     * Start at the extremes so the first measured cycle sets both.
     */
    private int _minTime = Integer.MAX_VALUE;
    private int _maxTime = Integer.MIN_VALUE;

    private final String _name;
    private final NumberFormat _numberFormat;
    private int _numCycles = 0;


    /**
     * Creates either an instance of a fixed precision (long) timer
     * or an arbitrary precision timer.
     *
     * @param name name of the cycle.
     * @param numberFormat number format for stringifying the result.
     * @param hasUnlimitedPrecision whether to use an arbitrary precision int.
     */
    public static StopWatchCycle create(
            String name,
            NumberFormat numberFormat,
            boolean hasUnlimitedPrecision){
        return hasUnlimitedPrecision
                ? new BigIntegerStopWatchCycle(name, numberFormat)
                : new LongStopWatchCycle(name, numberFormat);
    }

    protected StopWatchCycle(NumberFormat numberFormat, String name) {
        _numberFormat = numberFormat;
        _name = name;
    }

    /**
     * Begin marker of the current cycle.
     */
    public void begin() {
        _startTime = System.currentTimeMillis();
    }

    /**
     * End marker of the current cycle. Also begins the next cycle.
     */
    public void end() {
        // An end() without a prior begin() only records the loss. Because begin() runs below, the
        // next end() measures from here.
        if (_startTime == NO_TIME) {
            _lostFirstCycle = true;
        } else {
            // Durations are kept in milliseconds as int.
            final int cycleTime =
                (int) (System.currentTimeMillis() - _startTime);
            rememberCycleTime(cycleTime);

            _numCycles++;

            if (cycleTime > _maxTime) {
                _maxTime = cycleTime;
            }
            if (cycleTime < _minTime) {
                _minTime = cycleTime;
            }
        }

        // end() restarts timing, so consecutive end() calls measure back-to-back cycles without
        // begin().
        begin();
    }

    /**
     * Stores a measured cycle duration to calculate statistical information
     * at the end.
     *
     * @param cycleTime the duration of one cycle.
     */
    protected abstract void rememberCycleTime(int cycleTime);

    /**
     * The average square sum of all measured cycles.
     *
     * @return <code>sum(cycle[i]^2) / n</code>
     */
    protected abstract long averageSquareSum();

    /**
     * The average of all measured cycles.
     *
     * @return <code>sum(cycle[i]) / n</code>
     */
    protected abstract int average();

    /**
     * Number of completed cycles.
     *
     * @return <code>n</code>
     */
    protected int numCycles() {
        return _numCycles;
    }

    private int stdDeviation() {
        // With no cycles, return 0 instead of dividing by zero in the averages.
        if (numCycles() < 1) {
            return 0;
        }

        // Variance as mean of squares minus squared mean, both truncated. For times 2 and 4: 20/2
        // - 3*3 = 1, so the deviation is 1.
        final long rawResult = averageSquareSum() - square(average());
        return (int) Math.sqrt(rawResult);
    }

    /**
     * Used by subclasses to accumulate the square sum.
     */
    protected long square(int n) { return (long) n*n; }

    private String format(int time) {
        return new StringBuffer()
               .append(_numberFormat.format(time)).append("ms")
               .toString();
    }

    /**
     * Summarizes the cycle in a single line. Statistical information
     * only appears if the cycle has been measured at least once.
     *
     * @return the cycle name, the number of cycles and, if any, the
     * calculated statistical information.
     */
    public String toString() {
        StringBuffer result =
                new StringBuffer("cycle ").append(_name).append(": ");

        if (_lostFirstCycle) {
            result.append(
                "(first cycle was lost because "
                + "beginCycle() was not called) ");
        }
        result.append(numCycles()).append(" cycles");
        // Without a measured cycle, min and max still hold their start extremes and the averages
        // would divide by zero.
        if (numCycles() > 0) {
            result.append(
                new StringBuffer()
                .append(", min=").append(format(_minTime))
                .append(", max=").append(format(_maxTime))
                .append(", avg=").append(format(average()))
                .append(", std.dev=").append(format(stdDeviation()))
                .toString());
        }

        return result.toString();
    }
}
