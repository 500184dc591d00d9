package ahc.io.httpserver;

public interface HttpRequest {
    
    /**
       Returns the request as received from the socket.
    */

    public String getRequestString();

    /**
       Returns the uri of the "get" request, without the leading
       "get".  Null is returned if the first line does not start with
       GET.
    */

    public String getUri();
}
