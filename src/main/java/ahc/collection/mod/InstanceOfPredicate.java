package ahc.collection.mod;

/**
 * A predicate that returns true if the evaluation parameter
 * is an instance of a given class
 */
public class InstanceOfPredicate implements Predicate1
{
  private final Class _cls;

  public InstanceOfPredicate(final Class cls)
  {
    _cls = cls;
  }

  public boolean matches(Object obj)
  {
    // A null argument yields false, since isInstance rejects null.
    return _cls.isInstance(obj);
  }
}
