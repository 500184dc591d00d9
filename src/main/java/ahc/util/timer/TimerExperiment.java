/*
 * Runs the subclass's doIt() a fixed number of times under a new StopWatch, remembering lap times
 * at regular intervals, and returns the stopped watch.
 */
package ahc.util.timer;

import java.text.NumberFormat;

public abstract class TimerExperiment {
 
    private final int _numMeasured;
    private final int _lapTimeInterval;
    private final String _name;
    private final NumberFormat _format = NumberFormat.getNumberInstance();

    public TimerExperiment(String name, int numMeasured){
        // The default interval is a tenth of the count: 100 runs give laps after 10, 20, ... 100,
        // and fewer than 10 runs give interval 0 and no laps.
        this(name, numMeasured, numMeasured/10);
    }

    public TimerExperiment(String name, int numMeasured, int lapTimeInterval){
        _name = name;
        _lapTimeInterval = lapTimeInterval;
        _numMeasured = numMeasured;
    }

    public StopWatch execute(){
        StopWatch result = new StopWatch(_name);
        for (int i=0; i<_numMeasured; i++) {
            doIt();
            if (shouldRememberLapTime(i)) {
                result.remember(new StringBuffer()
                    .append("Time after ")
                    .append(_format.format(i+1))
                    .append(" iterations")
                    .toString()
                );
            }
        }
        result.stop();
        return result;
    }


    /**
     * Fires on the last iteration of each interval because i is zero-based; interval 10 fires at i
     * = 9, 19, 29.
     */
    private boolean shouldRememberLapTime(int i) {
        // no lap times for a non-positive interval
        return _lapTimeInterval > 0
            && (i % _lapTimeInterval) == _lapTimeInterval-1;
    }

    public abstract void doIt();
}
