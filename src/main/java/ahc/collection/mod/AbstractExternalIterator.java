package ahc.collection.mod;

/**
 * A default implementation of an external iterator, where all defined
 * methods do nothing (except iterating over the elements). Concrete
 * implementations can simply override the methods of interest.
 */
public abstract class AbstractExternalIterator implements ExternalIterator
{
  /**
   * The hooks do nothing, so subclasses need only implement doElement and override the hooks they
   * use.
   */
  public void doBefore() throws Exception
  {
    ;
  }

  public void doBetween() throws Exception
  {
    ;
  }

  public void doAfter() throws Exception
  {
    ;
  }
}
