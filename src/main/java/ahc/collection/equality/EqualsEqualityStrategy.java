package ahc.collection.equality;

/**
 * Determines equality based on equals() and hashCode().
 */
public class EqualsEqualityStrategy implements EqualityStrategy
{
  public boolean equals(Object obj1, Object obj2)
  {
    // null equals only null.
    return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
  }

  public int hashCode(Object obj)
  {
    return ((obj == null) ? 0 : obj.hashCode());
  }
}
