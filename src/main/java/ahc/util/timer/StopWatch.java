package ahc.util.timer;

import ahc.collection.Cache;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A stop watch is a time measurement tool that does not only store the
 * total passed time but also every "event". You can intercept at any
 * time by calling <tt>remember(name)</tt> storing the current stop
 * watch time under the given name in a list.
 * <p>
 * Thus, if you started a StopWatch named <tt>"execution"</tt>
 * and you call <tt>remember("a")</tt> after 400ms and
 * <tt>remember("b")</tt> after 1000ms and <tt>stop()</tt> it after
 * 1100ms, <br>
 * the total time is<br>
 * <pre>stopWatch.current() == 1100</pre><br>
 * The list of events looks like this:<br>
 * <pre>[event1{a, 400}, event2{b, 1000}]</pre><br>
 * <p>
 * As an advanced feature, you may mark so-called <i>cycles</i> by
 * calling <tt>beginCycle(name)</tt> and <tt>endCycle(name)</tt>. This
 * technique is useful, for example, when profiling method calls. The
 * cycle creates statistical information like minimum, maximum, 
 * average duration of runs etc. Cycles <i>must</i> be given a name to
 * be identifyable in the <tt>toString()</tt> method.
 *
 */
public class StopWatch {

    private final String _name;
    private boolean _running = false;
    /**
     * _stopTime is meaningful only after stop().
     */
    private long _startTime,
                 _stopTime;

    private final List _events =
            new ArrayList();
    /**
     * Default-locale format, so grouping separators in toString() follow the platform locale.
     */
    private final NumberFormat _format =
            NumberFormat.getNumberInstance();
    private final boolean _arbitraryPrecisionCycles;

    /**
     * Every cycle is built with this watch's format and precision setting.
     */
    private final Cache _cycleCache = new Cache() {
        protected Object createNew(Object key) {
            return StopWatchCycle.create(
                (String) key, _format, _arbitraryPrecisionCycles);
        }
    };


    /**
     * Creates a new instance.
     *
     * @param name name of the stop watch.
     * @param arbitraryPrecisionCycles If <tt>true</tt>, the methods
     *        <tt>beginCycle()</tt> and <tt>endCycle()</tt> maintain
     *        calculation of the statistics in arbitrary precision.
     *        Normally you should set this value to <tt>false</tt>.
     */
    public StopWatch(String name, boolean arbitraryPrecisionCycles) {
        _name = name;
        _arbitraryPrecisionCycles = arbitraryPrecisionCycles;
        // Timing begins at construction. start() is private, so a stopped watch cannot be
        // restarted.
        start();
    }

    /**
     * Same as <tt>StopWatch(name, false)</tt>.
     */
    public StopWatch(String name) {
        this(name, false);
    }

    private void start() {
        _running = true;
        _startTime = System.currentTimeMillis();
    }

    /**
     * Current time either since start or from start to stop.
     *
     * @return the time between <tt>start()</tt> and <tt>stop()</tt> or
     *         the current time if not yet stopped.
     */
    public long current() {
        if (_running) {
            return System.currentTimeMillis() - _startTime;
        } else {
            // After stop() the value no longer changes.
            return _stopTime - _startTime;
        }
    }

    /**
     * Stops the watch. Afterwards, <tt>current()</tt> keeps the time
     * from start to stop.
     */
    public void stop() {
        _running = false;
        // Calling stop() again moves the stop time forward.
        _stopTime = System.currentTimeMillis();
    }

    /**
     * Stores the current time under <tt>event</tt>.
     *
     * @param event event name
     */
    public void remember(String event) {
        // Events are recorded only while running. After stop() this throws.
        if (!_running){
            throw new IllegalStateException(
                "Stop watch must be running to remember an event");
        }
        // Stored times are milliseconds since start.
        _events.add(new StopWatchEvent(event, current()));
    }

    /**
     * Marks the beginning of a cycle. A cycle can be repeated as many
     * times as you want. Its values are stored under <tt>name</tt>.
     * Use this marker top indicate the beginning of, for example, a
     * method that may lead to profiling.
     *
     * @param name the identifyable name of this cycle.
     */
    public void beginCycle(String name) {
        ((StopWatchCycle) _cycleCache.get(name)).begin();
    }

    /**
     * Marks the end of a cycle. A cycle can be repeated as many
     * times as you want. Its values are stored under <tt>name</tt>.
     * Use this marker top indicate the end of, for example, a
     * method that may lead to profiling.
     *
     * @param name the identifyable name of this cycle.
     */
    public void endCycle(String name) {
        ((StopWatchCycle) _cycleCache.get(name)).end();
    }

    /**
     * List of all remembered <tt>StopWatchEvent</tt>s.
     */
    public List getEvents() {
        // Returns the internal list itself. Changes by the caller show up in toString().
        return _events;
    }

    /**
     * Tells whether the StopWatch is currently in a
     * <tt>start()</tt> ... <tt>stop()</tt> cycle.
     */
    public boolean isRunning() {
        return _running;
    }

    /**
     * Returns the StopWatch name.
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the name, then each <tt>remember(name)</tt> added at
     * the end together with the time and the difference to the last
     * <tt>remember()</tt> and finally the total time.
     */
    public String toString() {
        StringBuffer events = new StringBuffer();
        // The first event's difference is measured from the start, i.e. from 0.
        long timePrevEvent = 0;

        for (Iterator iter = _events.iterator() ; iter.hasNext() ;  ) {
            StopWatchEvent curEvent = (StopWatchEvent) iter.next();
            // Events at 400 and 1000 print "a: 400ms (400ms)" and "b: 1000ms (600ms)", with
            // grouping per locale.
            events.append(
                new StringBuffer()
                    .append("  ")
                    .append(curEvent.getName()).append(": ")
                    .append(_format.format(curEvent.getTime())).append("ms (")
                    .append(_format.format(curEvent.getTime()-timePrevEvent))
                    .append("ms)\n")
                    .toString()
            );
            timePrevEvent = curEvent.getTime();
        }
        
        // Cycles are listed in the order of the cache's keys.
        for (Iterator iter = _cycleCache.getKeys().iterator() ; iter.hasNext() ;  ) {
            StopWatchCycle curCycle =
                    (StopWatchCycle) _cycleCache.get(iter.next());
            events.append(
                new StringBuffer()
                    .append("  ")
                    .append(curCycle.toString() + "\n")
                    .toString()
            );
        }

        // The total uses current(), so a running watch reports the time up to now.
        return new StringBuffer()
               .append("Stopwatch \"").append(_name).append("\"\n")
               .append(events.toString())
               .append("Total: ").append(_format.format(current())).append("ms")
               .toString();
    }
}
