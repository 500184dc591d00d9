/*
 * Checks the JDBC helpers against an in-memory H2 database. DataSourceAdapter sets auto-commit on
 * each connection it opens. ConnectionPool hands out at most its size in connections, validates
 * new ones and reuses returned ones. PoolingDataSource pools the connections of an inner
 * DataSource. LoggingJdbcFactory wraps a connection so each call is printed to System.out. The
 * logging test captures standard output, then links log lines through the bracketed ids printed at
 * the end of calls that return JDBC objects.
 */
package ahc.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ahc.jdbc.connectionpool.ConnectionPool;
import ahc.jdbc.connectionpool.ConnectionPoolException;
import ahc.jdbc.connectionpool.PoolingDataSource;
import ahc.jdbc.connectionpool.SelectConnectionValidator;
import ahc.jdbc.logger.LoggingJdbcFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import org.junit.Test;

public class JdbcJobsTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection closes,
     * so tables persist across the tests' connections.
     */
    private static final String URL = "jdbc:h2:mem:jobs;DB_CLOSE_DELAY=-1";

    private static void execute(Connection conn, String sql) throws SQLException {
        Statement stmt = conn.createStatement();
        stmt.execute(sql);
        stmt.close();
    }

    @Test
    public void dataSourceAdapterSetsAutoCommit() throws Exception {
        Connection conn = new DataSourceAdapter(false, URL, "sa", "").getConnection();
        assertFalse(conn.getAutoCommit());
        conn.close();
        // With null credentials in the adapter, the user and password come from this call.
        conn = new DataSourceAdapter(true, URL, null, null).getConnection("sa", "");
        assertTrue(conn.getAutoCommit());
        conn.close();
    }

    @Test
    public void connectionPoolHandsOutUpToItsSizeAndReuses() throws Exception {
        ConnectionPool pool = new ConnectionPool(1, URL, org.h2.Driver.class, "sa", "");
        Connection conn = pool.getConnection();
        // A local temporary table is visible only in the session that made it, so finding it later
        // proves the same physical connection came back.
        execute(conn, "CREATE LOCAL TEMPORARY TABLE mine(id INT)");
        try {
            // With size 1 and one connection out, a second request fails with the "empty" message.
            pool.getConnection();
            fail();
        } catch (ConnectionPoolException expected) {
            assertEquals("Connection pool is empty", expected.getMessage());
        }
        conn.close();
        try {
            // After close the handle refuses further use with ConnectionPoolException, and its
            // connection becomes available to the next getConnection.
            conn.createStatement();
            fail();
        } catch (ConnectionPoolException expected) {
        }
        Connection again = pool.getConnection();
        execute(again, "SELECT count(*) FROM mine");
        again.close();
        pool.close();
        try {
            pool.getConnection();
            fail();
        } catch (ConnectionPoolException expected) {
        }
    }

    @Test
    public void selectConnectionValidatorChecksTable() throws Exception {
        Connection setup = DriverManager.getConnection(URL, "sa", "");
        execute(setup, "CREATE TABLE IF NOT EXISTS checked(id INT)");
        setup.close();
        ConnectionPool good = new ConnectionPool(1, URL, org.h2.Driver.class, "sa", "",
            new SelectConnectionValidator("checked"));
        // Validation against the existing table succeeds, so the new connection is handed out.
        good.getConnection().close();
        good.close();
        ConnectionPool bad = new ConnectionPool(1, URL, org.h2.Driver.class, "sa", "",
            new SelectConnectionValidator("missing"));
        try {
            // The validator's table does not exist, so the freshly created connection is rejected.
            bad.getConnection();
            fail();
        } catch (ConnectionPoolException expected) {
            assertEquals("Created connection is invalid", expected.getMessage());
        }
    }

    @Test
    public void poolingDataSourcePoolsInnerConnections() throws Exception {
        PoolingDataSource ds = new PoolingDataSource(2, new DataSourceAdapter(false, URL, "sa", ""));
        Connection conn = ds.getConnection();
        assertFalse(conn.getAutoCommit());
        conn.close();
        try {
            // Credentials cannot be passed through the pool; only the no-argument getConnection is
            // supported.
            ds.getConnection("sa", "");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        ds.close();
    }

    @Test
    public void loggedConnectionLinksResultsToCalls() throws Exception {
        PrintStream oldOut = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Logging goes to System.out, so the test swaps in a buffer and restores the old stream in
        // finally before checking it.
        System.setOut(new PrintStream(captured, true));
        try {
            Connection conn = LoggingJdbcFactory.createConnection(DriverManager.getConnection(URL, "sa", ""));
            Statement stmt = conn.createStatement();
            stmt.execute("CREATE TABLE logged(id INT, name VARCHAR(20), at TIMESTAMP)");
            PreparedStatement insert = conn.prepareStatement("INSERT INTO logged VALUES(?, ?, ?)");
            insert.setInt(1, 7);
            insert.setString(2, "seven");
            insert.setTimestamp(3, new Timestamp(0));
            assertEquals(1, insert.executeUpdate());
            assertNull(insert.getResultSet());
            ResultSet rs = stmt.executeQuery("SELECT name FROM logged");
            assertTrue(rs.next());
            assertEquals("seven", rs.getString(1));
            try {
                stmt.executeQuery("SELECT * FROM nowhere");
                fail();
            } catch (SQLException expected) {
            }
            conn.close();
        } finally {
            System.setOut(oldOut);
        }
        // Each log line starts with "{jdbclog}[id]" naming the object called; lines for calls that
        // return a JDBC object end with that object's id in brackets.
        String[] lines = captured.toString().split("\n");
        String stmtId = idAtEnd(line(lines, "java.sql.Connection.createStatement"));
        // Follows the chain: the statement's executeQuery line yields the result set id, and that
        // id's getString line must show the value read.
        String rsId = idAtEnd(line(lines, "{jdbclog}[" + stmtId + "]", "executeQuery ([SELECT name"));
        assertTrue(line(lines, "{jdbclog}[" + rsId + "]", "java.sql.ResultSet.getString").endsWith(": \"seven\""));
        String insertId = idAtEnd(line(lines, "java.sql.Connection.prepareStatement"));
        assertNotNull(line(lines, "{jdbclog}[" + insertId + "]", "setString ([2, seven])"));
        assertNotNull(line(lines, "{jdbclog}[" + insertId + "]", "setTimestamp ([3, " + new Timestamp(0) + "])"));
        // A failed call is logged with " : Exception " and the exception class after the
        // arguments.
        assertTrue(line(lines, "{jdbclog}[" + stmtId + "]", "executeQuery ([SELECT * FROM nowhere")
            .indexOf(") : Exception org.h2.jdbc.JdbcSQLSyntaxErrorException") > 0);
    }

    private static String line(String[] lines, String part) {
        return line(lines, "{jdbclog}", part);
    }

    private static String line(String[] lines, String start, String part) {
        for (int i = 0; i < lines.length; i++) {
            // indexOf > 0 requires the part to appear after the first character of the line.
            if (lines[i].startsWith(start) && lines[i].indexOf(part) > 0) {
                return lines[i];
            }
        }
        throw new AssertionError("no log line " + start + " ... " + part);
    }

    private static String idAtEnd(String line) {
        // Takes the text between the last '[' and the final character, so a line ending in "[12]"
        // gives "12".
        return line.substring(line.lastIndexOf('[') + 1, line.length() - 1);
    }
}
