/*
 * Reads the head of an HTTP request from a stream and keeps it both as one string and as the URI
 * of a GET request line. The constructor does all the reading; the two getters only return what it
 * stored.
 */
package ahc.io.httpserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class HttpRequestImpl implements HttpRequest {

    private final String _requestString;
    private final String _uri;

    /**
       Reads the request's lines up to the first empty line or the end
       of the stream; a body is not read.
    */

    public HttpRequestImpl(InputStream is) throws IOException {
        // ISO-8859-1 maps each byte to one char, so no byte sequence fails to decode.
        BufferedReader in = new BufferedReader
            (new InputStreamReader(is, "iso-8859-1"));
        StringBuffer request = new StringBuffer();
        String firstLine = in.readLine();
        String line = firstLine;
        while (line != null && line.length() > 0) {
            // readLine strips line ends, so lines are joined again with CRLF, with none after the
            // last.
            if (request.length() > 0) {
                request.append("\r\n");
            }
            request.append(line);
            line = in.readLine();
        }
        _requestString = request.toString();
        // An empty stream or a first line that is not GET leaves the URI null.
        _uri = getUri(firstLine);
    }

    private static String getUri(String firstLine) {
        if (firstLine == null || ! firstLine.startsWith("GET ")) {
            return null;
        }
        // For example "GET /a?b HTTP/1.1" gives "/a?b HTTP/1.1", then "/a?b" at the first space;
        // with no version the whole rest is the URI.
        String uri = firstLine.substring(4).trim();
        int indEnd = uri.indexOf(' ');
        return indEnd < 0 ? uri : uri.substring(0, indEnd);
    }

    public String getRequestString() {
        return _requestString;
    }

    public String getUri() {
        return _uri;
    }
}
