package ahc.io;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
   A stream that treats other streams as part of a larger stream,
   i.e. the first input stream is read before reading the second
   input stream, and so on.
*/

public class ConcatReader extends Reader {

    private final List _inner;
    private int _currentInd;
    private boolean _closed;

    public ConcatReader() {
        _inner = new ArrayList();
        _currentInd = 0;
        _closed = false;
    }

    /**
       Adds the given stream to the stream.
    */

    public void add(Reader r) {
        _inner.add(r);
    }

    private Reader current() {
        if (_closed) {
            throw new IllegalStateException("Stream is closed.");
        }
        return (Reader) _inner.get(_currentInd);
    }

    public int read(char[] cbuf, int off, int len) throws IOException {
        while (_currentInd < _inner.size()) {
            int result = current().read(cbuf, off, len);
            if (result != -1) {
                return result;
            }
            _currentInd++;
        }
        return -1;
    }

    public void close() throws IOException {
        _closed = true;
        for (Iterator iter = _inner.iterator(); iter.hasNext();) {
            ((Reader) iter.next()).close();
        }
    }
}
