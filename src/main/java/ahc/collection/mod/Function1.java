package ahc.collection.mod;

/**
 * A function which must be implemented by evaluating objects.
 */
public interface Function1
{
  /**
   * Applies the function to an object and returns a result.
   *
   * @param obj the input parameter
   * @return the result
   * @throws Exception in case of a problem
   *
   * @pre obj != null
   * @post result != null
   */
  Object eval(Object obj) throws Exception;
}
