package ahc.jdbc.connectionpool;

import java.sql.Connection;

/**
* Dummy Validator that says every connection is valid.
*/
public class NullConnectionValidator implements ConnectionValidator {
	/**
	 * One shared instance is enough, because the class holds no state.
	 */
	public static final NullConnectionValidator INSTANCE = new NullConnectionValidator();

	public boolean isValid(Connection conn) {
		return true;
	}
}
