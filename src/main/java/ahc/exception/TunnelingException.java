/*
 * Lets checked exceptions travel as unchecked ones through code that cannot declare them; callers
 * recover the original with getInner.
 */
package ahc.exception;

public class TunnelingException extends RuntimeException {
  private final Exception _inner;
  
  /**
   * Null is rejected, and an existing TunnelingException is returned as is. A RuntimeException is
   * thrown directly, so only checked exceptions get a new wrapper.
   */
  public static TunnelingException create(Exception inner) {
    if (inner == null) 
      throw new NullPointerException("Attempted to throw null");
    if (inner instanceof TunnelingException) 
      return (TunnelingException) inner;
    if (inner instanceof RuntimeException) 
      throw (RuntimeException) inner;
    return new TunnelingException(inner);
  }
  
  private TunnelingException(Exception inner) {
    if (inner instanceof TunnelingException)
      _inner = ((TunnelingException) inner).getInner();
    else
    _inner = inner;
  }
  
  public Exception getInner() {
    return _inner;
  }
  
  public String getMessage() {
    return new StringBuffer()
    .append("TunnelingException: ")
    .append(_inner.getClass())
    .append(" / ")
    .append(_inner.getMessage())
    .toString();
  }
}
