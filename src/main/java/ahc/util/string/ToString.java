package ahc.util.string;

/**
 * Immutable set of dump options. Each call builds its own ToStringDumper, so one instance, such as
 * the shared constants, can be used repeatedly.
 */
public class ToString {

  /**
   * Filters static fields only and escapes strings; collections and java.lang values are treated
   * as primitives.
   */
  public static final ToString DEFAULT = new ToString(true, false, false, true, true, true);

  /**
   * Additionally filters transient fields and prefers existing toString implementations.
   */
  public static final ToString MIN_DETAIL = new ToString(true, true, true, true, true, true);

  /**
   * Filters nothing, prefers no toString implementation and treats no collection or java.lang
   * value as primitive; only string escaping is on.
   */
  public static final ToString MAX_DETAIL = new ToString(false, false, false, false, false, true);

  public static String defaultToString(Object object) {
    return DEFAULT.genericToString(object, Integer.MAX_VALUE);
  }

  private final boolean _filterStatic;

  private final boolean _filterTransient;

  private final boolean _alwaysUseToStringImpl;

  private final boolean _collectionsAsPrimitives;

  private final boolean _javaLangAsPrimitives;

  private final boolean _escapeStrings;

  /**
   * Configuration for generating human readable representations of arbitrary objects. All flags are
   * handed to each {@link ToStringDumper} created by this instance.
   * 
   * @param filterStatic
   *          whether static fields are filtered
   * @param filterTransient
   *          whether transient fields are filtered
   * @param alwaysUseToStringImpl
   *          boolean if true, toString implementations (may) get preferred over ToString
   * @param escapeStrings
   *          whether String values are escaped via {@link StringHelper#escape(String)}
   */
  public ToString(boolean filterStatic,
                  boolean filterTransient,
                  boolean alwaysUseToStringImpl,
                  boolean collectionsAsPrimitives,
                  boolean javaLangAsPrimitives,
                  boolean escapeStrings) {
    super();
    _filterStatic = filterStatic;
    _filterTransient = filterTransient;
    _alwaysUseToStringImpl = alwaysUseToStringImpl;
    _collectionsAsPrimitives = collectionsAsPrimitives;
    _javaLangAsPrimitives = javaLangAsPrimitives;
    _escapeStrings = escapeStrings;
  }

  /**
   * @param object object to map to a string representation
   */
  public String toString(Object object) {
    return genericToString(object, Integer.MAX_VALUE);
  }

  /**
   * @param object The object to generate a string representation for
   * @param maxDepth The number of nested object relations resolved to a string
   */
  public String genericToString(Object object, int maxDepth) {
    return createDumper().genericToString(object, maxDepth);
  }

  /**
   * Depth 0 resolves no nested object relations.
   */
  public String primitiveToString(Object object) {
    return createDumper().genericToString(object, 0);
  }

  /**
   * A dumper can be used only once, so each call needs a fresh one.
   */
  ToStringDumper createDumper() {
    return new ToStringDumper(_filterStatic, _filterTransient, _alwaysUseToStringImpl,
        _collectionsAsPrimitives, _javaLangAsPrimitives, _escapeStrings);
  }

}
