package ahc.generic;

/**
 * Defines an interface to get attributes from various objects.
 */
public interface AttributeGetter {
  /**
   * A one-character string, shared by every implementation as an interface constant.
   */
  public static final String CHAR_SEPARATOR = "/";
  
  /**
   * Get an attribute from an object
   * @param obj the container of the attribute
   * @param specification a specification to retrieve the attribute
   * @return the attribute
   */
  public Object get(Object obj, String specification);
}
