package ahc.jdbc.connectionpool;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
* Pool to hold a set of open connections.
*
* See AbstractConnectionPool for details.
*/
public class ConnectionPool extends AbstractConnectionPool {

	private final String _url;
	private final String _user;
	private final String _password;
	private Driver _driver;

	/**
	* Create a pool of initial size that creates new connection of type url.
	*
	* @param initialSize number of connections in pool.
	* @param url for connections.
	* @param user for creating new connections.
	* @param password for satisfying user challange.
	* @exception ConnectionPoolException if the driver can not be instantiated.
	*/
	public ConnectionPool(
		int initialSize,
		String url,
		Class driverClass,
		String user,
		String password)
		throws ConnectionPoolException {
		this(
			initialSize,
			url,
			driverClass,
			user,
			password,
			NullConnectionValidator.INSTANCE);
	}
	/**
	* Create a pool of initial size that creates new connection of type url.
	* Also checks all connections with the ConnectionValidator.
	*/
	public ConnectionPool(
		int initialSize,
		String url,
		Class driverClass,
		String user,
		String password,
		ConnectionValidator validator)
		throws ConnectionPoolException {
		super(initialSize, validator);
		_url = url;
		_user = user;
		_password = password;
		try {
			// The driver is instantiated directly instead of being looked up through
			// DriverManager. Any failure becomes ConnectionPoolException, including a class that
			// is not a Driver.
			_driver = (Driver) driverClass.newInstance();
		} catch (Exception e) {
			throw new ConnectionPoolException(
				"Can not instantiate driver");
		}
	}
	/**
	* Delivers a Connection instance of type given in constructor.
	*/
	protected Connection createConnection()
		throws ConnectionPoolException, SQLException {
		Properties loginProps = new Properties();
		// Properties rejects null values, so user and password must not be null here.
		loginProps.put("user", _user);
		loginProps.put("password", _password);
		// Driver.connect returns null, not an exception, when this driver does not accept the URL.
		return _driver.connect(_url, loginProps);
	}
}
