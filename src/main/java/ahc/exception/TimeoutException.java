/*
 * Checked exception that records the time limit, in milliseconds, that an operation exceeded;
 * getMessage builds its text from that limit through StringHelper.prettyPrint.
 */
package ahc.exception;

import ahc.util.string.StringHelper;

public class TimeoutException extends Exception {
  private final long _timeoutLimitMillis;
  
  public TimeoutException(long timeoutLimitMillis) {
    _timeoutLimitMillis = timeoutLimitMillis;
  }
  
  public String getMessage() {
    return new StringBuffer()
    .append("The operation timed out after waiting for more than ")
    .append(StringHelper.prettyPrint(_timeoutLimitMillis))
    .append("ms.")
    .toString(); 
  }
}
