/*
 * Buffers the response body in memory and renders status line, headers and body as one string. The
 * defaults are 200 OK, text/html and iso-8859-1.
 */
package ahc.io.httpserver;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

class HttpResponseImpl implements HttpResponse {
    
    private final StringWriter _sw;
    private final PrintWriter _out;
    private int _statusCode;
    private String _statusDescription;
    private String _contentType;
    private String _encoding;

    public HttpResponseImpl() {
        _sw = new StringWriter();
        _out = new PrintWriter(_sw);
        _statusCode = 200;
        _statusDescription = "OK";
        _contentType = "text/html";
        _encoding = "iso-8859-1";
    }

    public int getStatusCode() {
        return _statusCode;
    }

    public void setStatusCode(int statusCode) {
        _statusCode = statusCode;
    }

    public String getStatusDescription() {
        return _statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        _statusDescription = statusDescription;
    }

    public String getContentType() {
        return _contentType;
    }

    public void setContentType(String contentType) {
        _contentType = contentType;
    }

    public String getEncoding() {
        return _encoding;
    }

    public void setEncoding(String encoding) {
        _encoding = encoding;
    }

    public PrintWriter getOut() {
        return _out;
    }

    /**
     * Closes the writer first, so text written through getOut afterwards is silently dropped,
     * since PrintWriter reports no errors. Content-Length counts bytes in the configured encoding:
     * "é" counts 1 in iso-8859-1 but 2 in UTF-8. The caller must encode the returned string with
     * that same encoding for the length to match. An unknown encoding raises
     * UnsupportedEncodingException.
     */
    public String getHttpResponseString() throws IOException {
        _out.close();
        String content = _sw.toString();
        StringBuffer result = new StringBuffer();
        result.append("HTTP/1.1 ").append(_statusCode).append(" ")
            .append(_statusDescription).append("\r\n");
        result.append("Content-Type: ").append(_contentType)
            .append("\r\n");
        result.append("Content-Length: ")
            .append(content.getBytes(_encoding).length).append("\r\n");
        result.append("\r\n");
        result.append(content);
        return result.toString();
    }
}
