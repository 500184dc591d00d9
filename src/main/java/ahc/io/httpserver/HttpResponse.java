/*
 * Describes an HTTP response: a status line, content type and encoding, and a body written through
 * a PrintWriter, all serialized as one string.
 */
package ahc.io.httpserver;

import java.io.IOException;
import java.io.PrintWriter;

public interface HttpResponse {

    public int getStatusCode();

    public void setStatusCode(int statusCode);

    public String getStatusDescription();

    public void setStatusDescription(String statusDescription);

    public String getContentType();

    public void setContentType(String contentType);

    public String getEncoding();

    public void setEncoding(String encoding);

    /**
     * The body written here is what getHttpResponseString later serializes.
     */
    public PrintWriter getOut();

    /**
       Returns the entire http response as a string.
    */

    public String getHttpResponseString() throws IOException;
}
