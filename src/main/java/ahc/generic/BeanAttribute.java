package ahc.generic;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Bean attribute, representing a getter and/or a setter.
 * Created by {@link BeanMeta}.
 */
public class BeanAttribute {
  /**
   * One empty argument array, shared by every getter invocation.
   */
  public static final Object[] NO_PARAMETERS = new Object[0];
  
  private final String _attribName; 
  private final Class _attribType;
  private final Method _getMethod;
  private final Method _setMethod;
  
  /**
   * Constructor
   * @param attribName name of the attribute (according to JavaBeans property naming conventions)
   * @param getMethod getter; may be null
   * @param setMethod setter; may be null
   */
  BeanAttribute(String attribName, Method getMethod, Method setMethod) {
    // At least one of getMethod and setMethod must be non-null, or the type lookup below throws
    // NullPointerException.
    _getMethod = getMethod;
    _setMethod = setMethod;
    // write-only attributes take their type from the setter parameter
    _attribType = getMethod != null ? getMethod.getReturnType() : setMethod.getParameterTypes()[0];
    _attribName = attribName;
    
    // These checks read the fields, so they run after assignment. Any failure throws
    // IllegalArgumentException and no attribute is created.
    checkGetter();
    checkSetter();
    checkTypeMatch();
  }
  
  /**
   * The types must be equal, not just compatible. A subtype, or int paired with Integer, is
   * rejected.
   */
  private void checkTypeMatch() {
    if (_getMethod == null || _setMethod == null) return;
    
    if (!_getMethod.getReturnType().equals(
        _setMethod.getParameterTypes()[0])) {
      throw new IllegalArgumentException(new StringBuffer().append("get and set method (").append(_getMethod).append(" / ").append(_setMethod).append(") have different types").toString());
    }
  }

  private void checkSetter() {
    if (_setMethod == null) return;
    
    // Only the method's own modifiers are checked, not those of its declaring class.
    if ((_setMethod.getModifiers() & Modifier.PUBLIC) == 0) {
      throw new IllegalArgumentException(new StringBuffer().append("set method ").append(_setMethod).append("does not have public access").toString());
    }
    if (_setMethod.getParameterTypes().length != 1) {
      throw new IllegalArgumentException(new StringBuffer().append("set method ").append(_setMethod).append(" must have exactly one parameter").toString());
    }
    if (!_setMethod.getReturnType().equals(void.class)) {
      throw new IllegalArgumentException(new StringBuffer().append("set method ").append(_setMethod).append(" must have void return type").toString());
    }
  }

  private void checkGetter() {
    if (_getMethod == null) return;
    
    if ((_getMethod.getModifiers() & Modifier.PUBLIC) == 0) {
      throw new IllegalArgumentException(new StringBuffer().append("get method ").append(_getMethod).append(" does not have public access").toString());
    }
    if (_getMethod.getParameterTypes().length != 0) {
      throw new IllegalArgumentException(new StringBuffer().append("get method ").append(_getMethod).append(" must not have parameters").toString());
    }    
    // FIXME: What about the return type?
  }
  
  /**
   * Set value
   * @param o the target object; the method knows how to set the value in it
   * @param val the value to set
   * @throws InvocationTargetException thrown from implementation (when calling _setMethod.invoke())
   */
  public void setValue(Object o, Object val) throws InvocationTargetException {
    // On a read-only attribute _setMethod is null, so this throws NullPointerException. Public
    // access was checked at construction, so an access failure is treated as unreachable.
    try {  
      _setMethod.invoke(o, val);
    } catch (IllegalAccessException e) {
      throw new InternalError();
    }
  }

  /**
   * Get value
   * @param o target object, from which the value will be obtained
   * @return The value
   * @throws InvocationTargetException thrown from implementation (when calling _getMethod.invoke())
   */
  public Object getValue(Object o) throws InvocationTargetException {
    try {
      // On a write-only attribute _getMethod is null, so this throws NullPointerException.
      return _getMethod.invoke(o, NO_PARAMETERS);
    } catch (IllegalAccessException e) {
      throw new InternalError();
    }
  }

  /**
   * @return true, if the underlying attribute can be read
   */
  public boolean isReadable() {
    return _getMethod != null;
  }

  /**
   * @return true, if the underlying attribute can be written
   */
  public boolean isWritable() {
    return _setMethod != null;
  }

  /**
   * @return true, if the underlying attribute can be both read and written
   */
  public boolean isReadWrite() {
    return isReadable() && isWritable();
  }

  /**
   * @return the name of the underlying attribute, according to JavaBeans naming conventions
   */
  public String getAttributeName() { return _attribName; }

  /**
   * @return the type of the underlying attribute
   */
  public Class getAttributeType() { return _attribType; }
  
  /**
   * @return the underlying getter method 
   */
  public Method getGetMethod() { return _getMethod; }

  /**
   * @return the underlying setter method 
   */
  public Method getSetMethod() { return _setMethod; }

  /**
   * Wrapper around {@link BeanAttribute#setValue(Object, Object)}
   */
  public void setValue(Object o, long val) throws InvocationTargetException {
    // The value is boxed. Reflection unboxes it and allows widening, so setValue(o, 5) on a long
    // setter passes an Integer that becomes 5L, while a Long passed to an int setter fails.
    setValue(o, new Long(val));
  }

  /**
   * Wrapper around {@link BeanAttribute#setValue(Object, Object)}
   */
  public void setValue(Object o, int val) throws InvocationTargetException {
    setValue(o, new Integer(val));
  }
  
  /**
   * Wrapper around {@link BeanAttribute#setValue(Object, Object)}
   */
  public void setValue(Object o, short val) throws InvocationTargetException {
    setValue(o, new Short(val));
  }
  
  /**
   * Wrapper around {@link BeanAttribute#setValue(Object, Object)}
   */
  public void setValue(Object o, char val) throws InvocationTargetException {
    setValue(o, new Character(val));
  }
  
  /**
   * Wrapper around {@link BeanAttribute#setValue(Object, Object)}
   */
  public void setValue(Object o, byte val) throws InvocationTargetException {
    setValue(o, new Byte(val));
  }
  
  /**
   * Wrapper around {@link BeanAttribute#setValue(Object, Object)}
   */
  public void setValue(Object o, boolean val) throws InvocationTargetException {
    setValue(o, new Boolean(val));
  }

  /**
   * Casted wrapper around {@link BeanAttribute#getValue(Object)}
   */
  public long getLongValue(Object o) throws InvocationTargetException {
    // The returned object must be exactly a Long. A getter returning int is boxed to Integer,
    // which makes this cast throw ClassCastException, and a null return throws
    // NullPointerException.
    return ((Long) getValue(o)).longValue();
  }

  /**
   * Casted wrapper around {@link BeanAttribute#getValue(Object)}
   */
  public int getIntValue(Object o) throws InvocationTargetException {
    return ((Integer) getValue(o)).intValue();
  }

  /**
   * Casted wrapper around {@link BeanAttribute#getValue(Object)}
   */
  public short getShortValue(Object o) throws InvocationTargetException {
    return ((Short) getValue(o)).shortValue();
  }

  /**
   * Casted wrapper around {@link BeanAttribute#getValue(Object)}
   */
  public char getCharValue(Object o) throws InvocationTargetException {
    return ((Character) getValue(o)).charValue();
  }

  /**
   * Casted wrapper around {@link BeanAttribute#getValue(Object)}
   */
  public byte getByteValue(Object o) throws InvocationTargetException {
    return ((Byte) getValue(o)).byteValue();
  }

  /**
   * Casted wrapper around {@link BeanAttribute#getValue(Object)}
   */
  public boolean getBooleanValue(Object o) throws InvocationTargetException {
    return ((Boolean) getValue(o)).booleanValue();
  }
}
