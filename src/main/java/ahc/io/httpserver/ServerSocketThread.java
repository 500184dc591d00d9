/*
 * Serves connections one at a time on a single thread, passing each request to the handler until a
 * shutdown is requested. A shutdown request can come from the handler's return value or from a
 * connection whose request text is the special command. After the loop ends, the thread closes the
 * server socket, marks itself finished and runs the optional shutdown callback.
 */
package ahc.io.httpserver;

import ahc.exception.ProblemCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

class ServerSocketThread extends Thread {

    private final ServerSocket _serverSocket;
    private final HttpHandler _handler;
    private final ProblemCallback _problemCallback;
    private final Runnable _shutdownCallback;
    /**
     * Volatile because shutdown and isShutdownFinished are called from other threads than the one
     * running run.
     */
    private volatile boolean _shouldShutdown = false;
    private volatile boolean _isShutdownFinished = false;

    public final static String SHUTDOWN_COMMAND = "sHuTdOwN";

    public ServerSocketThread(ServerSocket serverSocket, HttpHandler handler,
                              ProblemCallback problemCallback,
                              Runnable shutdownCallback) {
        _serverSocket = serverSocket;
        _handler = handler;
        _problemCallback = problemCallback;
        _shutdownCallback = shutdownCallback;
    }

    /**
     * The connection wakes the thread blocked in accept, so the loop can see the flag. The request
     * handler may already have set the flag on reading the command, before this line does.
     */
    public void shutdown() throws IOException {
        Socket socket = new Socket(_serverSocket.getInetAddress(), 
                                   _serverSocket.getLocalPort());
        OutputStream os = socket.getOutputStream();
        PrintStream ps = new PrintStream(os);
        ps.println(SHUTDOWN_COMMAND);
        ps.flush();
        socket.close();
        _shouldShutdown = true;
    }

    public void run() {
        while (! _shouldShutdown) {
            try {
                Socket socket = _serverSocket.accept();
                handleRequest(socket);
            } catch (Exception exc) {
                if (_problemCallback != null) {
                    _problemCallback.problem(null, exc);
                }
            }
        }

        try {
            _serverSocket.close();
        } catch (IOException exc) {
            if (_problemCallback != null) {
                _problemCallback.problem(null, exc);
            }
        }
        // Set before the callback runs, so isRunning is already false inside it.
        _isShutdownFinished = true;

        if (_shutdownCallback != null) {
            _shutdownCallback.run();
        }
    }
    
    private void handleRequest(Socket socket) throws IOException {
        try {
            HttpRequestImpl request = new HttpRequestImpl(socket.getInputStream());
            HttpResponseImpl response = new HttpResponseImpl();
            // The request must equal the command string in full; such a request gets no response.
            if (SHUTDOWN_COMMAND.equals(request.getRequestString())) {
                _shouldShutdown = true;
            }
            if (! _shouldShutdown) {
                try {
                    boolean handlerWantsShutdown = _handler.handle(request,
                                                                   response);
                    // The handler's response is still sent before the loop ends.
                    if (handlerWantsShutdown) {
                        _shouldShutdown = true;
                    }
                } catch (Exception exc) {
                    // Anything the handler had written is discarded in favour of a 500 page with
                    // the stack trace.
                    response = new ExceptionHttpResponse(exc);
                }
                // Encodes with the response's own encoding, matching the byte count used for
                // Content-Length.
                socket.getOutputStream().write
                    (response.getHttpResponseString().getBytes
                     (response.getEncoding()));
            }
        } finally {
            socket.close();
        }
    }

    public boolean isShutdownFinished() {
        return _isShutdownFinished;
    }
}
