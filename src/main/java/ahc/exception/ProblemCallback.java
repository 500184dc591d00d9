package ahc.exception;

/**
 * Interface to pass down a problem that has occurred in the specified Context.
 * Common place to distribute such problems to the client.
 */
public interface ProblemCallback { 
  /**
   * Pass down a problem.
   * @param context a description of the context in which the problem occurred
   * @param problem the exception describing the problem
   */
  void problem(String context, Exception problem);
}
