/*
 * Outputs a single percent sign as an sprintf handler that takes no argument.
 */
package ahc.util.string;

import ahc.util.string.sprintf.SPrintfHandler;

class PercentLiteralHandler implements SPrintfHandler {

	public boolean hasParameter() {
		return false;
	}

	public String handle(Object o) {
		return "%";
	}
}
