package ahc.jdbc.connectionpool;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
* Provides connection pool usage for DataSources.
*/

public class PoolingDataSource extends AbstractConnectionPool implements DataSource {
	/**
	 * The no-argument getConnection comes from AbstractConnectionPool, so callers receive pooled
	 * proxies.
	 */
	private final DataSource _innerDs;
	/**
	* Creates pool and accesses on name and password via DataSource.
	* No validation of connections obtained from DataSource.
	*/
	public PoolingDataSource(int initialSize, DataSource innerDs) {
		super(initialSize);
		_innerDs = innerDs;
	}
	/**
	* Creates pool and accesses on name and password via DataSource.
	* Uses validator to check validity of inner connection obtained from DataSource.
	*/
	public PoolingDataSource(int initialSize, ConnectionValidator validator, DataSource innerDs) {
		super(initialSize, validator);
		_innerDs = innerDs;
	}

	protected Connection createConnection() throws ConnectionPoolException, SQLException {
		// Every pooled connection comes from the inner DataSource's no-argument call, so all of
		// them share its credentials.
		return _innerDs.getConnection();
	}

	public Connection getConnection(String username, String password) throws SQLException {
		// Per-call credentials cannot apply to reused connections. This throws an unchecked
		// exception, not SQLException.
		throw new UnsupportedOperationException("pool requires fixed username and password");
	}


	public PrintWriter getLogWriter() throws SQLException {
		return _innerDs.getLogWriter();
	}

	public void setLogWriter(PrintWriter out) throws SQLException {
		_innerDs.setLogWriter(out);
	}

	public void setLoginTimeout(int seconds) throws SQLException {
		_innerDs.setLoginTimeout(seconds);
	}

	public int getLoginTimeout() throws SQLException {
		return _innerDs.getLoginTimeout();
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return _innerDs.getParentLogger();
	}

	public boolean isWrapperFor(Class iface) throws SQLException {
		return _innerDs.isWrapperFor(iface);
	}

	public Object unwrap(Class iface) throws SQLException {
		return _innerDs.unwrap(iface);
	}



}
