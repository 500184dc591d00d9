package ahc.generic.classloader.internal;

public interface SingleAttributeSetter {

    /**
       Set the value of an attribute by calling a "set" method.  This is
       differently generated for a primitive or an object attribute.

    */

    public void setValue(Object obj, Object value);
}
