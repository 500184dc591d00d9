package ahc.util.timer;

/**
 * An event remembered by a <tt>StopWatch</tt>: its name and the stop
 * watch time at which it was remembered.
 *
 * @see StopWatch#remember(String)
 */
public class StopWatchEvent {
    private final String _name;
    private final long _time;

    /**
     * @param name event name.
     * @param time milliseconds since the stop watch started.
     */
    public StopWatchEvent(String name, long time) {
        _name = name;
        _time = time;
    }

    public String getName() {
        return _name;
    }

    public long getTime() {
        return _time;
    }
}
