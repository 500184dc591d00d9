package ahc.generic.classloader.internal;

public interface SingleAttributeGetter {

    /**
       Get the value of an attribute by calling a "get" method.  This is
       differently generated for a primitive or an object attribute.

       @param obj The object that will be accessed by calling a "get"
       method.
       @return If the attribute is primitive, the return value will
       be its wrapped counterpart.
    */

    public Object getValue(Object obj);
}
