/*
 * Fixed-precision cycle statistics: the sums and squared sums of cycle times are kept in longs.
 */
package ahc.util.timer;

import java.text.NumberFormat;

class LongStopWatchCycle
extends StopWatchCycle {

    private long _sum = 0;
    private long _squareSum = 0;

    public LongStopWatchCycle(String name, NumberFormat nf){
        super(nf, name);
    }

    protected void rememberCycleTime(int cycleTime){
        _sum += cycleTime;
        _squareSum += square(cycleTime);
    }

    /**
     * StopWatchCycle reaches these only when numCycles() is positive, so the divisor is nonzero.
     */
    protected long averageSquareSum(){
        return _squareSum / numCycles();
    }

    protected int average(){
        return (int) (_sum / numCycles());
    }
}
