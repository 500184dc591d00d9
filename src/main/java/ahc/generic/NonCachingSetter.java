/*
 * Sets a value at the end of an access path, resolving getters and the setter by reflection on
 * every call. The getter chain leads from obj to the object whose setter receives the value.
 */
package ahc.generic;

import ahc.generic.util.AccessorHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

class NonCachingSetter implements AttributeSetter {
  public void set(Object obj, String accessPath, Object value) {
    try {
      List getMethods = AccessorHelper.getGetMethodsForSet(obj.getClass(), accessPath);
      
      // determine param type
      Class paramType = 
        value != null ? value.getClass() : null;
        
      // The setter is chosen by the value's runtime class, or by null when the value is null.
      Method setMethod = AccessorHelper.getSetMethod(obj.getClass(), getMethods, accessPath, paramType);
      Object lastObject = AccessorHelper.invokeGetMethods(obj, getMethods);
      setMethod.invoke(lastObject, value);

    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException(new StringBuffer()
      .append("no such method ").append(e).toString());
    } catch (IllegalAccessException e) {
      // overestimated visibility
      throw new IllegalStateException(e.toString());
    } catch (IllegalArgumentException e) {
      // An IllegalArgumentException raised inside the try, for example by invoke on a mistyped
      // value, is rethrown as IllegalStateException. IllegalArgumentException then signals only a
      // missing method.
      throw new IllegalStateException(e.toString());
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.toString());
    }
  }
}
