package ahc.generic;

import ahc.collection.DoubleKeyCache;
import ahc.generic.util.AccessorHelper;

import java.util.List;

/**
 * Caching getter, keeping the list of getters in a cache for reuse.
 */
class CachingGetter implements AttributeGetter {
  /**
   * The cache for mapping type/specification (as key)
   * to a list of getter methods (as value).
   */
  private final DoubleKeyCache _getterCache = new DoubleKeyCache() {
    // Keyed by runtime class, so each subclass gets its own entry. A lookup failure surfaces as
    // IllegalArgumentException.
    protected Object createNew(Object key1, Object key2) {
      try {
        Class firstClass = (Class) key1;
        String accessPath = (String) key2;
        return AccessorHelper.getGetMethods(firstClass, accessPath);
      } catch (NoSuchMethodException e) {
        throw new IllegalArgumentException(new StringBuffer()
        .append("no such method ").append(e).toString());
      }
    }
  };
  

  /**{@inheritDoc}*/
  public Object get(Object obj, String accessPath) {
    // obj must be non-null, since its class is the cache key.
    return AccessorHelper.invokeGetMethods(
        obj, (List) _getterCache.get(obj.getClass(), accessPath));
  }

}
