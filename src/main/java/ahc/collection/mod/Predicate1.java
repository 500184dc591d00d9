package ahc.collection.mod;

/**
 * A predicate that must be implemented by evaluating objects.
 */
public interface Predicate1
{
  /**
   * Evaluates the predicate for an object.
   *
   * @param obj the object to check
   * @return <code>true</code> if the object matches the predicate
   * @throws Exception in case of a problem
   *
   * @pre obj != null
   */
  boolean matches(Object obj) throws Exception;
}
