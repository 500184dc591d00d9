package ahc.jdbc.connectionpool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
* Implementation of ConnectionValidator with a select statement.
*/
public class SelectConnectionValidator implements ConnectionValidator {
	private final String _tableName;
	/**
	* Create with given table name for select from.
	*
	* @param tableName
	*/
	public SelectConnectionValidator(String tableName) {
		_tableName = tableName;
	}
	/**
	* Create a statement from connection and executes a count select on the table
	*/
	public boolean isValid(Connection conn) {
		try {
			Statement stmt = conn.createStatement();
			try {
				// Only whether the query runs matters. The count is never read.
				ResultSet rs = stmt.executeQuery("SELECT count(*) FROM " + _tableName);
				rs.close();
			}
			finally {
				stmt.close();
			}
			return true;
		}
		catch (Exception exc) {
			// Any failure counts as invalid instead of propagating, including a null connection or
			// a missing table.
			return false;
		}
	}
}
