package ahc.io.httpserver;

import ahc.exception.ProblemCallback;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
   A very simple http server.  It can be shutdown by a special http
   request (without regarding security). Main functionality will be
   put in a handler, and this http server is just a convenience for
   small tasks.
*/

public class HttpServer {

    private final HttpHandler _handler;
    private final int _port;
    private final InetAddress _bindAddress;
    private final int _backlog;
    private final ProblemCallback _problemCallback;
    private ServerSocketThread _serverSocketThread;

    public HttpServer(HttpHandler handler, int backlog, int port,
                      InetAddress address) {
        this(handler, backlog, port, address, null);
    }

    public HttpServer(HttpHandler handler, int backlog, int port,
                      InetAddress address, ProblemCallback problemCallback) {
        _handler = handler;
        _backlog = backlog;
        _port = port;
        _bindAddress = address;
        _problemCallback = problemCallback;
    }

    /**
       Starts the server in a separate thread and returns immediately. 

       @throws IllegalStateException If the server is already running.
       @throws IOException If an I/O error occurs.
    */

    public synchronized void start() throws IOException {
        start(null);
    }

    /**
       Starts the server in a separate thread and returns immediately. 
       After the shutdown has been completed, the callback function
       will be called.

       @throws IllegalStateException If the server is already running.
       @throws IOException If an I/O error occurs.
    */

    public synchronized void start(Runnable shutdownCallback) throws IOException {
        if (isRunning()) {
            throw new IllegalStateException
                ("This server is already running");
        }
        
        ServerSocket serverSocket = new ServerSocket(_port, _backlog,
                                                     _bindAddress);
        
        _serverSocketThread = new ServerSocketThread
            (serverSocket, _handler, _problemCallback, shutdownCallback);
        _serverSocketThread.start();
    }

    /**
       Returns true if the server is currently running.
    */

    public synchronized boolean isRunning() {
        return _serverSocketThread != null &&
            ! _serverSocketThread.isShutdownFinished();
    }

    /**
       Stops the server by sending it a shutdown message.  Returns
       when the command has been sent, not when the shutdown has been
       done (if this seems to be a problem, add a shutdown callback to
       this method).

       @throws IOException If sending the shutdown command over the
       socket went wrong.
    */

    public synchronized void stop() throws IOException {
        if (isRunning()) {
            _serverSocketThread.shutdown();
        }
    }
}
