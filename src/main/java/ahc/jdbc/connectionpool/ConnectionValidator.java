package ahc.jdbc.connectionpool;

import java.sql.Connection;

/**
* Interface for classes that check the integrity of a connection
*/
public interface ConnectionValidator {
	/**
	* Checks the validity of given connection
	*
	* @param conn Connection in question.
	* @return indication if connection is valid.
	*/
	public boolean isValid(Connection conn);
}
