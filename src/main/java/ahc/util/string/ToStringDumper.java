package ahc.util.string;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 Create printable objects from an arbitrary object structure.
 
 Prints object fields in a recursive form. Each object's start is marked with
 {SimpleClassName: and its end with }.
 Collections are represented by [] and elements within
 these are separated by commas.
 Map keys and values are separated by "->".
 Cyclic dependencies by objects are solved by output of the form &lt;n&gt;.
*/
class ToStringDumper extends AttribIterator {
    /**
     Structure for the internal representation of the resulting string.
     Stores a list of nodes to be used for the creation of the pretty string,
     so that cycle markers can be resolved when the string is built.
    */
    private final List _result = new ArrayList();

    public ToStringDumper(boolean filterStatic, boolean filterTransient,
                          boolean alwaysUseToString, boolean useCollAsPrimitive,
                          boolean useJavaLangAsPrimitive, boolean escapeStrings) {
      super(filterStatic, filterTransient, alwaysUseToString, useCollAsPrimitive,
            useJavaLangAsPrimitive);
      _escapeStrings = escapeStrings;
    }

    private final boolean _escapeStrings;

  /**
   * For nice output, the simple form of the name will be used. All package information
   * will be truncated.
   */
  protected void handlePre(Object obj) {
        // A null object gets no braces; handleNode prints its value as "null".
        if(obj != null) {
          _result
              .add("{" + getSimpleName(obj.getClass().getName()) + ": ");
        }
    } // handlePre

    protected void handlePost(Object obj) {
        if(obj != null) {
            _result.add("}");
        }
    } // handlePost

    protected void handlePreCollection(Object coll) {
        if(coll != null) {
            _result.add("[");
        }
    } // handlePreCollection

    protected void handlePostCollection(Object coll) {
        if(coll != null) {
            _result.add("]");
        }
    } // handlePostCollection

    protected void handleNode(Object obj) {
      if (_escapeStrings && obj instanceof String) {
	obj = StringHelper.escape((String) obj);
      }
        _result.add("" + obj); // also handles null values!
    } // handleNode

    protected void handleEnumSeparator() {
        _result.add(", ");
    }

    protected void handleMapArrow() {
        _result.add("->");
    }

    /**
     For nice output, the simple form of the name will be used.
    */
        protected void handleField(Field field) {
          _result.add(getSimpleName(field.getName()) + "=");
        } // handleField

        protected void handleCycleDef(Object obj) {
            // Stored as a proxy rather than a string, because whether the object is part of a
            // cycle is known only after the whole structure has been traversed.
            _result.add(new CycleDefProxy(obj));
        }

    /** Prints the cycle number only if the object turned out to be part of a cycle. */
    private class CycleDefProxy {
        private final Object _obj;

        public CycleDefProxy(Object obj) {
            super();
            _obj = obj;
        }

        /**
         * Called when genericToString concatenates _result after traversal has finished. A defined
         * object gets its <n> only if it turned out to be part of a cycle; otherwise it prints
         * nothing.
         */
        public String toString() {
          if (isCycle(_obj)) {
            return "<" + getCycleNo(_obj) + ">";
          }
          return "";
        }
    } // inner class CycleDefProxy

    protected void handleCycleRef(Object obj) {
        _result.add("<" +  getCycleNo(obj) +  ">");
    }

    protected void handleObject(Object obj) {
    }

    public String genericToString(Object obj, int maxDepth) {
        // The list holds the entries of a finished dump, and a second run would append to them, so
        // reuse is refused.
        if(_result.size() > 0) {
            throw new IllegalStateException("Each instance of ToStringDumper can be used only once");
        }
        handleGeneric(obj, maxDepth);
        StringBuffer result = new StringBuffer();
        Iterator iter = _result.iterator();
        Object curItem;
        while(iter.hasNext()) {
            curItem = iter.next();
            // append calls each entry's toString, which is where the CycleDefProxy entries get
            // resolved.
            result.append(curItem);
        }
        return result.toString();
    } // genericToString

    /**
     * Keeps the part after the last dot, so "java.util.HashMap" becomes "HashMap". A name without
     * a dot is returned unchanged.
     */
    String getSimpleName(String longDescr) {
      int lastDotIndex = longDescr.lastIndexOf('.');
      if(lastDotIndex == -1) {
        return longDescr;
      }
      else {
        return longDescr.substring(lastDotIndex + 1);
      }
    } // getSimpleName

} // class
