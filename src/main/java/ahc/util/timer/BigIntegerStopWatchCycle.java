package ahc.util.timer;

import java.math.BigInteger;
import java.text.NumberFormat;

/**
 * Keeps the sums as BigInteger so totals over many cycles are not bounded by long.
 */
class BigIntegerStopWatchCycle
extends StopWatchCycle {

    private BigInteger _sum = BigInteger.ZERO;
    private BigInteger _squareSum = BigInteger.ZERO;


    public BigIntegerStopWatchCycle(String name, NumberFormat nf){
        super(nf, name);
    }

    protected void rememberCycleTime(int rawCycleTime){
        BigInteger cycleTime = new BigInteger("" + rawCycleTime);
        _sum = _sum.add(cycleTime);
        _squareSum = _squareSum.add(new BigInteger("" + square(rawCycleTime)));
    }

    /**
     * Called only with at least one cycle, since a zero divisor throws ArithmeticException.
     * Division truncates, and longValue keeps the low 64 bits.
     */
    protected long averageSquareSum(){
        return   _squareSum
               .divide(new BigInteger("" + numCycles()))
               .longValue();
    }

    protected int average(){
        return   _sum
               .divide(new BigInteger("" + numCycles()))
               .intValue();
    }
}
