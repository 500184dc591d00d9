/*
 * Caches the result of the subclass's read on the watched file and hands it out from getData. A
 * call rereads only when nothing is cached, or when more than the minimum interval has passed and
 * the file's modification time differs from the one recorded.
 */
package ahc.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
   This class makes it convenient to read data from a file that shall
   be re-read when the file has changed (has a new last-modified-date).
*/

public abstract class FileWatcher {

    private long _lastRead;
    private long _lastModified;
    private Object _cached;
    private final File _file;
    private final long _minRereadInterval;

    public FileWatcher(String filename) {
        this(filename, 1000L);
    }

    public FileWatcher(String filename, long minRereadInterval) {
        _lastRead = 0L;
        _lastModified = 0L;
        _cached = null;
        _file = new File(filename);
        _minRereadInterval = minRereadInterval;
    }

    public synchronized Object getData() throws IOException {
        long now = System.currentTimeMillis();
        // && binds tighter than ||, so a null cache always forces a read. With the default of 1000
        // ms, a call 1500 ms after the last read rereads only if the modification time changed; a
        // call 800 ms after it never does.
        if (_cached == null ||
            ((now - _lastRead) > _minRereadInterval) &&
            _lastModified != _file.lastModified()) {
            // Both timestamps are recorded before reading, so a failed read is not retried until
            // the file changes again, unless nothing was ever cached.
            _lastRead = now;
            _lastModified = _file.lastModified();
            InputStream is = new BufferedInputStream(new FileInputStream(_file));
            try {
                _cached = read(is);
            } finally {
                is.close();
            }
        }
        return _cached;
    }

    protected abstract Object read(InputStream is) throws IOException;
}
