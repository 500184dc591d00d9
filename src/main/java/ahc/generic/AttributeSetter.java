package ahc.generic;

/**
 * Defines an interface to set attributes in various objects.
 */
public interface AttributeSetter {
  /**
   * Set an attribute in an object
   * @param obj the container of the attribute
   * @param specification a specification to set the attribute
   * @param value the new value
   */
  public void set(Object obj, String specification, Object value);
}
