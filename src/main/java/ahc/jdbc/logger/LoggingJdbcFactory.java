package ahc.jdbc.logger;

import java.lang.reflect.Proxy;
import java.sql.Connection;

/**
* Starts the JDBC call log: wraps a Connection so that each call on it, and on
* the statements, result sets and metadata it hands out, prints a {jdbclog} line.
*/
public class LoggingJdbcFactory {
	private LoggingJdbcFactory() {
	}
	/**
	* @param inner connection whose calls are logged.
	* @return a Connection that logs every call and passes it on to inner.
	*/
	public static Connection createConnection(Connection inner) {
		return (Connection) Proxy.newProxyInstance(
			LoggingJdbcFactory.class.getClassLoader(),
			new Class[] { Connection.class },
			new LoggingJdbcInvocationHandler(Connection.class, inner, UniqueIdFactory.createUniqueId()));
	}
}
