package ahc.jdbc.logger;

/**
* Create unique ids for use with object based calls.
*/
class UniqueIdFactory {
	private static int _nextId = 1;
	/**
	* Create Unique ID. Incrementing number, to see almost directly which
	* is newest.
	*
	* @return unique identifying String.
	*/
	static synchronized String createUniqueId() {
		// Ids count up from 1 as decimal strings, so a larger id was created later.
		return "" + _nextId++;
	}

}
