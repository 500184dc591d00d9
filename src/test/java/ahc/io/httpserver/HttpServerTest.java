/*
 * Runs HttpServer on a loopback port and talks to it over raw sockets. Each test picks a free port
 * and starts the server with an anonymous handler. It sends one request and reads the response
 * until the server closes the connection, then stops the server and polls isRunning until it is
 * false. The tests cover a normal response and start/stop cycles on one port with the stop
 * callback. They also cover an exception turned into an escaped 500 page, and a handler that shuts
 * the server down by returning true.
 */
package ahc.io.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class HttpServerTest {

    private static final InetAddress LOCALHOST = InetAddress.getLoopbackAddress();

    private static int freePort() throws Exception {
        // Port 0 lets the system choose an unused port; the socket is closed at once so the server
        // can bind it.
        ServerSocket socket = new ServerSocket(0, 1, LOCALHOST);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    private static String request(int port, String firstLine) throws Exception {
        Socket socket = new Socket(LOCALHOST, port);
        OutputStream out = socket.getOutputStream();
        // A request line, one Host header and the blank line that ends the headers, all in
        // ISO-8859-1.
        out.write((firstLine + "\r\nHost: localhost\r\n\r\n").getBytes("iso-8859-1"));
        out.flush();
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        int b;
        // Reads until end of stream, so this returns only after the server closes the connection.
        while ((b = in.read()) >= 0) {
            result.write(b);
        }
        socket.close();
        return result.toString("iso-8859-1");
    }

    private static void waitForStop(HttpServer server) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 s, before asserting the server has stopped.
        for (int i = 0; i < 100 && server.isRunning(); i++) {
            Thread.sleep(50);
        }
        assertFalse(server.isRunning());
    }

    @Test
    public void handlesGetAndStops() throws Exception {
        final String[] uri = new String[1];
        final boolean[] calledBack = new boolean[1];
        int port = freePort();
        HttpServer server = new HttpServer(new HttpHandler() {
            public boolean handle(HttpRequest req, HttpResponse resp) {
                uri[0] = req.getUri();
                resp.getOut().print("hello");
                return false;
            }
        }, 5, port, LOCALHOST);
        server.start(new Runnable() {
            public void run() { calledBack[0] = true; }
        });
        assertTrue(server.isRunning());
        String response = request(port, "GET /a/b?x=1 HTTP/1.1");
        assertTrue(response, response.startsWith("HTTP/1.1 200 OK\r\n"));
        assertTrue(response, response.endsWith("\r\n\r\nhello"));
        assertEquals("/a/b?x=1", uri[0]);
        server.stop();
        waitForStop(server);
        // The Runnable given to start is expected to have run by the time the server stops.
        assertTrue(calledBack[0]);
        server.start();
        assertTrue(request(port, "GET / HTTP/1.1").startsWith("HTTP/1.1 200 OK\r\n"));
        server.stop();
        waitForStop(server);
        // Three more start/stop cycles check that the server can be started again on the same port
        // after each stop.
        for (int i = 0; i < 3; i++) {
            server.start();
            server.stop();
            waitForStop(server);
        }
    }

    @Test
    public void handlerExceptionGivesEscapedTrace() throws Exception {
        int port = freePort();
        HttpServer server = new HttpServer(new HttpHandler() {
            public boolean handle(HttpRequest req, HttpResponse resp) throws Exception {
                throw new Exception("bad <tag> & more");
            }
        }, 5, port, LOCALHOST);
        server.start();
        String response = request(port, "GET / HTTP/1.1");
        server.stop();
        assertTrue(response, response.startsWith("HTTP/1.1 500 Server Error\r\n"));
        // The exception message appears HTML-escaped and followed by <br />.
        assertTrue(response, response.indexOf("bad &lt;tag&gt; &amp; more<br />") > 0);
        waitForStop(server);
    }

    @Test
    public void handlerReturningTrueShutsDown() throws Exception {
        int port = freePort();
        final String[] uri = new String[] {"not called"};
        HttpServer server = new HttpServer(new HttpHandler() {
            public boolean handle(HttpRequest req, HttpResponse resp) {
                uri[0] = req.getUri();
                resp.getOut().print("bye");
                return true;
            }
        }, 5, port, LOCALHOST);
        final boolean[] calledBack = new boolean[1];
        server.start(new Runnable() {
            public void run() { calledBack[0] = true; }
        });
        assertTrue(request(port, "POST / HTTP/1.1").endsWith("bye"));
        // For this POST request the handler is expected to see a null URI.
        assertEquals(null, uri[0]);
        waitForStop(server);
        assertTrue(calledBack[0]);
        // stop is called after the server has already shut itself down.
        server.stop();
    }
}
