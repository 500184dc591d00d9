/*
 * Matches a doubled percent sign at a pattern's start and maps it to one shared handler printing a
 * single percent.
 */
package ahc.util.string;

import ahc.util.string.sprintf.SPrintfHandler;
import ahc.util.string.sprintf.SPrintfHandlerType;

class PercentLiteralHandlerType implements SPrintfHandlerType {

	private final static PercentLiteralHandler DEFAULT_HANDLER = new PercentLiteralHandler();
	
	public int numPatternChars(String pattern) {
		return pattern.startsWith("%%") ? 2 : 0 ;
	}

	/**
	 * Every pattern gets the same instance, since the handler holds no state.
	 */
	public SPrintfHandler getHandler(String pattern) {
		return DEFAULT_HANDLER;
	}
}
