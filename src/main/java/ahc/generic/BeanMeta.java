package ahc.generic;

import ahc.collection.Cache;
import ahc.collection.Collection;
import ahc.collection.Iterator;
import ahc.collection.Map;
import ahc.collection.MapHelper;
import ahc.collection.Pair;
import ahc.collection.Set;
import ahc.collection.SetHelper;
import ahc.util.string.StringHelper;

import java.lang.reflect.Method;

/**
 * Meta information about a bean (i.e. a set of attributes), collected once when constructed.
 * (It may deliver false results when the underlying class is modified.)
 */
public class BeanMeta {
  private final Class _type;
  /**
   * Keyed by attribute name. The three sets below hold the BeanAttribute objects, not names.
   */
  private final Map _attributes = MapHelper.createMap();
  private final Set _readAttributes = SetHelper.createSet();
  private final Set _writeAttributes = SetHelper.createSet();
  private final Set _readWriteAttributes = SetHelper.createSet();
  
  public static BeanMeta create(Class type) {
    return new BeanMeta(type);
  }
  
  public static BeanMeta create(Object obj) {
    return create(obj.getClass());
  }
  
  /**
   * Constructor, assembling a set of BeanAttributes
   * @param type root type
   */
  private BeanMeta(Class type) {
    _type = type;
    // An unseen name gets a fresh empty Pair, so a getter and a setter with the same name meet in
    // one pair: getter first, setter second.
    Cache attribPairs = new Cache() {
      protected Object createNew(Object key) {
        return new Pair();
      }
    };
    // Public methods only, inherited ones included, so getClass yields an attribute named class.
    Method[] methods = type.getMethods();
    for (int i = 0; i < methods.length; i++)
    {
      addCandidate(methods[i], attribPairs, "set", false, false);
      addCandidate(methods[i], attribPairs, "get", true, false);
      // If both getX and isX exist, whichever comes later in the array takes the getter slot.
      addCandidate(methods[i], attribPairs, "is", true, true);
      addCandidate(methods[i], attribPairs, "has", true, true);
    }        
    Iterator iter = attribPairs.getKeys().begin();
    while (iter.hasCurrent()) {
      Pair pair = (Pair) attribPairs.get(iter.current());
      // Validation can throw here, for example on a getter/setter type mismatch, and that aborts
      // the whole BeanMeta.
      BeanAttribute curAttrib = new BeanAttribute((String) iter.current(), (Method) pair.getFirst(), (Method) pair.getSecond());
      _attributes.put(iter.current(), curAttrib);
      if (curAttrib.isReadable()) _readAttributes.add(curAttrib);
      if (curAttrib.isWritable()) _writeAttributes.add(curAttrib);
      if (curAttrib.isReadable() && curAttrib.isWritable()) _readWriteAttributes.add(curAttrib);
      iter.next();
    }
  }

  private void addCandidate(Method method, Cache attribPairs, String prefix, boolean isGetter, boolean isBoolean)
  {
    String methodName = method.getName();
    
    // This is a plain prefix test, so hashCode matches "has" and is only dropped later by the
    // boolean check.
    if (!methodName.startsWith(prefix))
    {
      return;
    }

    // we have a potential candidate
    if (isGetter && method.getParameterTypes().length > 0)
    {
      return;
    }
    if (!isGetter && method.getParameterTypes().length != 1)
    {
      return;
    }
    if (!isGetter && !void.class.equals(method.getReturnType()))
    {
      return;
    }

    // is/has getters must return primitive boolean. Boolean-returning ones are skipped.
    if (isBoolean && !boolean.class.equals(method.getReturnType()))
    {
      return;
    }
    
    // The prefix is stripped and the first letter lowered, so getFooBar becomes fooBar.
    Pair pair = (Pair)attribPairs.get(StringHelper.firstLower(methodName.substring(prefix.length())));
    if (isGetter)
    {
      pair.setFirst(method);
    }
    else
    {
      pair.setSecond(method);
    }
  }
  
  /**
   * @param attributeName the attribute name
   * @return the corresponding BeanAttribute
   */
  public BeanAttribute getAttribute(String attributeName) {
    return (BeanAttribute) _attributes.get(attributeName);
  }
  
  /**
   * @return a collection of BeanAttributes, each representing a (Java Beans-like) attribute of the type
   */
  public Collection getAttributes() {
    return _attributes.vals();
  }

  /**
   * @return attributes that are readable
   * @see #getAttributes()
   */
  public Collection getReadableAttributes() {
    return _readAttributes;
  }

  /**
   * @return attributes that are writable
   * @see #getAttributes()
   */
  public Collection getWritableAttributes() {
    return _writeAttributes;
  }

  /**
   * @return attributes that are readable and writable
   * @see #getAttributes()
   */
  public Collection getReadWriteAttributes() {
    return _readWriteAttributes;
  }

  /**
   * @return the root type
   */
  public Class getType() {
    return _type;
  }
}
