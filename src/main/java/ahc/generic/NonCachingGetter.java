/*
 * Reads a value along an access path, resolving the getter chain again on every call and invoking
 * it on obj. A failed method lookup becomes IllegalArgumentException.
 */
package ahc.generic;

import ahc.generic.util.AccessorHelper;

import java.util.List;

/**
 * Non-caching getter, that does not attempt to reuse anything
 */
class NonCachingGetter implements AttributeGetter {

  /**{@inheritDoc}*/
  public Object get(Object obj, String accessPath) {
    try {
      List methods = AccessorHelper.getGetMethods(obj.getClass(), accessPath);
      return AccessorHelper.invokeGetMethods(obj, methods);
    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException(new StringBuffer()
      .append("no such method ").append(e).toString());
    }
}
}
