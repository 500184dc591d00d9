package ahc.util;

import ahc.exception.TimeoutException;

/** utility base class for traditional getXXX methods which are synchronized and be guided by a dedicated
 boolean precondition method and also allow for a non boolean operational result
 and timeout, note all methods take an additional <code>param</code>
 that is passed through to the methods that implement the activity */
public abstract class SynchronizedParamGetCode {
    /**
     * Monitor for both synchronized and wait. Code changing the guarded state must notify this
     * same object, or untimed waiters never wake.
     */
    private final Object _lock;

    public SynchronizedParamGetCode(Object lock) {
        _lock = lock;
    }

    /**
     * Caller must hold _lock. Waits in fifths of the timeout so the deadline is rechecked even
     * without a notify, e.g. 1000 ms gives 200 ms waits. The last wait may overshoot by one
     * interval.
     */
    private void waitForPrecondition(Object param, long timeoutMillis) throws InterruptedException, TimeoutException {
        long timeoutLimit = System.currentTimeMillis() + timeoutMillis;
        // at least 1 ms, since wait(0) would wait without timeout
        long waitInterval = Math.max(1, timeoutMillis / 5);
        while (! precondition(param) && System.currentTimeMillis() < timeoutLimit) {
            _lock.wait(waitInterval);
        }
        // Rechecked after the loop so a precondition that turns true right at the deadline still
        // succeeds.
        if (! precondition(param))
            throw new TimeoutException(timeoutMillis);
    }

    private void waitForPrecondition(Object param) throws InterruptedException {
        // The loop guards against spurious wakeups and against notifications meant for other
        // conditions.
        while (! precondition(param))
            _lock.wait();
    }


    public Object get(Object param, int timeoutMillis) throws InterruptedException, TimeoutException {
        // A timeout of 0 checks once without waiting and throws if the precondition is false.
        if (timeoutMillis < 0)
            return get(param, true);
        synchronized (_lock) {
            waitForPrecondition(param, timeoutMillis);
            // Runs under the same lock as the last check, so the precondition still holds.
            return getUnsynchronized(param);
        }
    }

    public Object get(Object param, boolean blocking) throws InterruptedException {
        synchronized (_lock) {
            waitForPrecondition(param);
            return getUnsynchronized(param);
        }
    }

    /** called while the lock is held */
    public abstract boolean precondition(Object param);
    /** called while the lock is held */
    public abstract Object getUnsynchronized(Object param);
}
