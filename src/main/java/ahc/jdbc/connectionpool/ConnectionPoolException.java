package ahc.jdbc.connectionpool;

/**
* Exception to communicate problems while the use of a
* ConnectionPool instance.
*/
public class ConnectionPoolException extends RuntimeException {

	/**
	* @param message description of what happened.
	*/
	public ConnectionPoolException(String message) {
		// This exception is unchecked, so pool methods throw it without declaring it.
		super(message);
	}
}
