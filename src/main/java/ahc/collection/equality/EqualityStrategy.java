package ahc.collection.equality;

/**
 * Determines equality and hash codes of an object.
 *
 * @invariant equals(x, y) => hashCode(x) == hashCode(y)
 */
public interface EqualityStrategy
{
  /**
   * Determines whether two objects are considered equal. A custom implementation
   * has to guarantee that hashCode() == hashCode() for two equal Objects.
   */
  boolean equals(Object obj1, Object obj2);

  /**
   * Returns a hash code for the specified object. A custom implementation
   * has to guarantee that hashCode() == hashCode() for two equal Objects.
   *
   * @param obj the object to determine a hashcode for
   * @return the hashcode
   */
  int hashCode(Object obj);
}
