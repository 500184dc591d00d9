package ahc.jdbc.connectionpool;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* Abstract base class for connection pools.
* 
* 1. This class can use as abstract base for creation of connection pools. 2.
* You may set a ConnectionValidator to check the validity of connection.
*/
public abstract class AbstractConnectionPool {

	/**
	 * _lock guards the idle list, the in-use count and the closed flag. Proxies synchronize on it
	 * too when they hand their connection back.
	 */
	private final Object _lock = new Object();
	private final int _size;
	private final List _pooledConnections = new ArrayList();
	private int _numConnectionsInUse = 0;
	private final ConnectionValidator _validator;
	private boolean _isClosed = false;

	/**
	* Creates connectionPool with a size of initialSize. No Validation of connections.
	*
	* @param initialSize of the pool.
	*/
	public AbstractConnectionPool(int initialSize) {
		this(initialSize, NullConnectionValidator.INSTANCE);
	}
	/**
	* Creates connectionPool.
	* 
	* @param initialSize
	* @param validator
	*/
	public AbstractConnectionPool(int initialSize, ConnectionValidator validator) {
		_size = initialSize;
		_validator = validator;
	}
	/**
	* Adds a shutdown hook that will close the ConnectionPool on shutdown of
	* the VM.
	*/
	public void addShutdownHookForClose() {
		// Each call registers another shutdown hook thread.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				AbstractConnectionPool.this.close();
			}
		});
	}
	/**
	* Method to be implemented by concrete implementations.
	* 
	* @return valid connection that can be part of pool
	* @throws ConnectionPoolException
	* @throws SQLException
	*/
	protected abstract Connection createConnection()
		throws ConnectionPoolException, SQLException;

	/**
	* Calls createConnection and checks validity of created connection.
	*/
	private Connection createValidConnection()
		throws ConnectionPoolException, SQLException {
		Connection result = createConnection();
		// A newly created connection that fails validation is closed and aborts the request instead
		// of entering the pool.
		if (!_validator.isValid(result)) {
			try {
				result.close();
			} catch (SQLException e) {
				// ignore
			}
			throw new ConnectionPoolException(
				"Created connection is invalid");
		}
		return result;
	}
	/**
	* Returns a new connection. If necessary the pool is refilled, checked for
	* validity and in an extreme conditions a new connection is created.
	*
	* @return an open connection
	* @throws ConnectionPoolException if the pool was closed or is empty
	*/
	public Connection getConnection()
		throws SQLException, ConnectionPoolException {
		synchronized (_lock) {
			if (_isClosed) {
				throw new ConnectionPoolException(
					"This pool was closed.");
			}
			// Refilling comes before the empty check. So getConnection fails only when size is
			// reached with every connection in use, or when creation fails.
			refillPool();
			checkConnectionAvailability();
			// The oldest idle connection is taken first, because returned connections are appended
			// at the end.
			Connection inner =
				(Connection) _pooledConnections.remove(0);
			// A pooled connection that no longer validates is closed and swapped for a freshly
			// created one.
			if (!_validator.isValid(inner)) {
				try {
					inner.close();
				} catch (SQLException e) {
					// ignore
				}
				inner = createValidConnection();
			}
			_numConnectionsInUse++;
			// Callers get a proxy rather than the raw connection, so their close() puts it back in
			// the pool.
			return (Connection) Proxy.newProxyInstance(
				getClass().getClassLoader(),
				new Class[] { Connection.class },
				new ConnectionInvocationHandler(inner));

		}
	}
	/**
	* @throws ConnectionPoolException if no connection available
	*/
	private void checkConnectionAvailability()
		throws ConnectionPoolException {
		if (_pooledConnections.isEmpty()) {
			throw new ConnectionPoolException(
				"Connection pool is empty");
		}
	}

	/**
	* Fill pool up to its size.
	*/
	private void refillPool()
		throws ConnectionPoolException, SQLException {
		// Size counts idle and handed-out connections together. With size 5 and 3 in use, the idle
		// list is filled up to 2.
		while (_numConnectionsInUse + _pooledConnections.size() < _size) {
			_pooledConnections.add(createValidConnection());
		}
	}
	/**
	* Close all pooled connections in this ConnectionPool
	*/
	public void close() {
		synchronized (_lock) {
			for (Iterator iter =
				_pooledConnections.iterator();
				iter.hasNext();
				) {
				Connection conn = (Connection) iter.next();
				try {
					conn.close();
				} catch (SQLException e) {
					// ignore
				}
			}
			_pooledConnections.clear();
			// After this, getConnection always throws. Connections already handed out are closed
			// when they are handed back.
			_isClosed = true;
		}

	}
	/**
	* Passes calls on to the pooled connection; close() hands it back to the pool.
	*/
	private class ConnectionInvocationHandler implements InvocationHandler {
		private final Connection _inner;
		private boolean _isOpen = true;

		public ConnectionInvocationHandler(Connection inner) {
			_inner = inner;
		}

		public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
			// Every call after close throws ConnectionPoolException, including a second close.
			if (!_isOpen) {
				throw new ConnectionPoolException(
					"attempt to use closed connection");
			}

			// If the method is a "close" call we return the connection
			// to the pool, or close it once the pool is closed, and mark
			// the handler as closed
			if (method
				.getName()
				.equals("close")
				&& (args == null || args.length == 0)) {
				_isOpen = false;
				synchronized (_lock) {
					if (_isClosed)
						_inner.close();
					else
						_pooledConnections.add(_inner);
					_numConnectionsInUse--;
				}
				return null;
			}
			try {
				return method.invoke(_inner, args);
			} catch (InvocationTargetException e) {
				// Other calls go to the inner connection. The exception it throws is unwrapped, so
				// callers see the driver's SQLException and not InvocationTargetException.
				throw e.getTargetException();
			}
		}
		/**
		* If the connection was not closed by calling close it is closed here.
		*/
		protected void finalize() throws Throwable {
			if (_isOpen) {
				synchronized (_lock) {
					_numConnectionsInUse--;
				}
				_inner.close();
			}
			super.finalize();
		}

	}
}
