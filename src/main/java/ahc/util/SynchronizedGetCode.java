package ahc.util;

import ahc.exception.TimeoutException;

/** utility base class for traditional get methods which are synchronized and be guided by a dedicated
 boolean <code>precondition()</code> and also allow for a non boolean operational result
 and timeout */
public abstract class SynchronizedGetCode {
    /**
     * Adapts the no-argument callbacks to the parameterised form; the param passed through is
     * always null.
     */
    private final SynchronizedParamGetCode _inner;

    public SynchronizedGetCode(Object lock) {
        _inner = new SynchronizedParamGetCode(lock) {
            public boolean precondition(Object param) { return SynchronizedGetCode.this.precondition(); }
            public Object getUnsynchronized(Object param) { return SynchronizedGetCode.this.getUnsynchronized(); }
        };
    }

    /**
     * A negative timeout waits without limit. If precondition() is still false after
     * timeoutMillis, TimeoutException is thrown.
     */
    public Object get(int timeoutMillis) throws InterruptedException, TimeoutException {
        return _inner.get(null, timeoutMillis);
    }

    /**
     * Waits without limit until precondition() holds, then returns getUnsynchronized().
     */
    public Object get(boolean blocking) throws InterruptedException {
        return _inner.get(null, blocking);
    }

    /** called while the lock is held */
    public abstract boolean precondition();
    /** called while the lock is held */
    public abstract Object getUnsynchronized();
}
