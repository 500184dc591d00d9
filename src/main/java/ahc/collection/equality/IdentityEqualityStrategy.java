/*
 * Treats two references as equal only when they are the same object; hashes by identity, and null
 * hashes to 0.
 */
package ahc.collection.equality;

/**
 * Determines equality based on object identity.
 */
public class IdentityEqualityStrategy implements EqualityStrategy
{
  public boolean equals(Object obj1, Object obj2)
  {
    return obj1 == obj2;
  }

  public int hashCode(Object obj)
  {
    return ((obj == null) ? 0 : System.identityHashCode(obj));
  }
}
