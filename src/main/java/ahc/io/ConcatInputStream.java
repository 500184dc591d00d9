package ahc.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
   A stream that treats other streams as part of a larger stream,
   i.e. the first input stream is read before reading the second
   input stream, and so on.
*/

public class ConcatInputStream extends InputStream {

    private final List _inner;
    private int _currentInd;
    private boolean _closed;

    public ConcatInputStream() {
        _inner = new ArrayList();
        _currentInd = 0;
        _closed = false;
    }

    /**
       Adds the given stream to the stream.
    */

    public void add(InputStream is) {
        _inner.add(is);
    }

    private InputStream current() {
        if (_closed) {
            throw new IllegalStateException("Stream is closed.");
        }
        return (InputStream) _inner.get(_currentInd);
    }

    public int read() throws IOException {
        int result = -1;
        while (_currentInd < _inner.size()) {
            result = current().read();
            if (result != -1) {
                break;
            }
            _currentInd++;
        }
        return result;
    }

    public boolean markSupported() {
        return false;
    }

    public void close() throws IOException {
        _closed = true;
        for (Iterator iter = _inner.iterator(); iter.hasNext();) {
            ((InputStream) iter.next()).close();
        }
    }

    public int available() throws IOException {
        if (_currentInd >= _inner.size()) {
            return 0;
        }
        return current().available();
    }
}
