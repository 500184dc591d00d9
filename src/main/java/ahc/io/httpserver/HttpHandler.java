package ahc.io.httpserver;

public interface HttpHandler {

    /**
       Handles the request with the given response.

       @return true if the server shall shutdown, false if it stays
       active.
    */

    public boolean handle(HttpRequest req, HttpResponse resp) throws Exception;
}
