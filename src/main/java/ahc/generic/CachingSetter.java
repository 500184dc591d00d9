/*
 * Sets a value at the end of an access path by reflection and memoizes the method lookups in two
 * caches: getter chains keyed by class and path, and setters keyed also by the value's runtime
 * class. set walks the getter chain from obj to the last object, then invokes the setter on that
 * object. Failed lookups surface as IllegalArgumentException, and access or invocation failures as
 * IllegalStateException.
 */
package ahc.generic;

import ahc.collection.DoubleKeyCache;
import ahc.collection.TripleKeyCache;
import ahc.generic.util.AccessorHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

class CachingSetter implements AttributeSetter {
  
  private final DoubleKeyCache _getterSetterCache = new DoubleKeyCache() {
    protected Object createNew(Object key1, Object key2) {
      try {
        Class firstClass = (Class) key1;
        String accessPath = (String) key2;
        return AccessorHelper.getGetMethodsForSet(firstClass, accessPath);
      } catch (NoSuchMethodException e) {
        throw new IllegalArgumentException(new StringBuffer()
        .append("no such method ").append(e).toString());
      }
    }
  };
  
  /**
   * The setter lookup reads the getter-chain cache for the same class and path, so both caches are
   * filled on first use.
   */
  private final TripleKeyCache _setterCache = new TripleKeyCache() {
    protected Object createNew(Object key1, Object key2, Object key3) {
      try {
        Class firstClass = (Class) key1;
        String accessPath = (String) key2;
        Class paramType = (Class) key3;
        return AccessorHelper.getSetMethod(
            firstClass, 
            (List) _getterSetterCache.get(firstClass, accessPath), 
            accessPath, paramType);
      } catch (NoSuchMethodException e) {
        throw new IllegalArgumentException(new StringBuffer()
        .append("no such method ").append(e).toString());
      }
    }
  };

  public void set(Object obj, String accessPath, Object value) {
    try {
      List getMethods = (List) _getterSetterCache.get(obj.getClass(), accessPath);
      
      // determine param type
      Class paramType =
        value != null ? value.getClass() : null;
      // Because the value's class is part of the key, setting an Integer and then a Long on one
      // path caches two separate setter lookups.
      Method setMethod = (Method) _setterCache.get(obj.getClass(), accessPath, paramType);
      // The getters still run on every call, since only the methods are cached, not the
      // intermediate objects.
      Object lastObject = AccessorHelper.invokeGetMethods(obj, getMethods);
      setMethod.invoke(lastObject, value);

    } catch (IllegalAccessException e) {
      // overestimated visibility
      throw new IllegalStateException(e.toString());
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.toString());
    }
  }
}
