package ahc.jdbc;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
* Adapt DriverManager to DataSource.
*/
public class DataSourceAdapter implements DataSource {
	private final String _url;
	private final String _user;
	private final String _password;
	private final boolean _autoCommit;
	/**
	* Create with DriverManager.
	*
	* @param url as passed to DriverManager.getConnection.
	* @param user used for connection, may be null.
	* @param password used for connection, may be null.
	* @param autoCommit controls autoCommit of connections.
	*/
	public DataSourceAdapter(boolean autoCommit, String url, String user, String password) {
		_autoCommit = autoCommit;
		_url = url;
		_user = user;
		_password = password;
	}
	/**
	* Get Connection
	*/
	public Connection getConnection() throws SQLException {
		// Every connection gets the configured autoCommit mode, whatever the driver's default is.
		Connection result = DriverManager.getConnection(_url, _user, _password);
		result.setAutoCommit(_autoCommit);
		return result;
	}
	/**
	* Get Connection
	*/
	public Connection getConnection(String user, String password) throws SQLException {
		// The credentials given here replace the stored user and password for this one connection
		// only. The URL and autoCommit mode stay as configured.
		Connection result = DriverManager.getConnection(_url, user, password);
		result.setAutoCommit(_autoCommit);
		return result;
	}

	public PrintWriter getLogWriter() throws SQLException {
		return null;
	}
	public int getLoginTimeout() throws SQLException {
		return 0;
	}
	public void setLogWriter(PrintWriter printWriter) throws SQLException {
	}
	public void setLoginTimeout(int seconds) throws SQLException {
	}
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("DriverManager has no parent logger");
	}
	// Wraps no DataSource: there is nothing to unwrap.
	public boolean isWrapperFor(Class iface) throws SQLException {
		return false;
	}
	public Object unwrap(Class iface) throws SQLException {
		throw new SQLException("not a wrapper for " + iface);
	}
}
