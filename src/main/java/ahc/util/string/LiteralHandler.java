/*
 * Supplies a fixed text as an sprintf handler that takes no argument.
 */
package ahc.util.string;

import ahc.util.string.sprintf.SPrintfHandler;

class LiteralHandler implements SPrintfHandler {

	
	private final String _literal;

	public LiteralHandler( String literal ){
		_literal = literal;
	}
	
	public boolean hasParameter() {
		return false;
	}

	public String handle( Object o ) {
		// The passed object is ignored.
		return _literal;
	}

}
