package ahc.io.httpserver;

import ahc.util.string.StringHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
   Returns an http response containing the stack trace of the given
   exception.
*/

class ExceptionHttpResponse extends HttpResponseImpl {

    private final static String LINE_SEPARATOR = System.getProperty("line.separator", "\n"); //$NON-NLS-1$ //$NON-NLS-2$

    public ExceptionHttpResponse(Exception exc) {
        setStatusCode(500);
        setStatusDescription("Server Error");
        getOut().println("<h1>Server Exception</h1>");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        exc.printStackTrace(pw);
        pw.close();
        // escape markup so the trace text is shown, not interpreted
        String trace = sw.toString();
        trace = StringHelper.replace(trace, "&", "&amp;");
        trace = StringHelper.replace(trace, "<", "&lt;");
        trace = StringHelper.replace(trace, ">", "&gt;");
        String result = StringHelper.replace(trace, LINE_SEPARATOR, "<br />" + LINE_SEPARATOR);
        getOut().println(result);
    }
}
