package ahc.util.string;

import ahc.util.string.sprintf.DoubleHandlerType;
import ahc.util.string.sprintf.IntHandlerType;
import ahc.util.string.sprintf.SPrintfHandler;
import ahc.util.string.sprintf.SPrintfHandlerType;
import ahc.util.string.sprintf.StringHandlerType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 Produce a string from an array of arbitrary instances via an formatting pattern and
 handlers that convert each instance to a string.
 
 A format pattern is used to specify how the strings of the given values should be
 arranged and formatted.
 
 Conversion handlers are used to compute the printable strings. Each type of conversion
 handler is registered with this class and must implement both the pattern matching and
 handling functionality. The format pattern for printf is something like "%aSpec".
 
 Each call for {@link SPrintf#print(Object[]) print()} will accept an array of
 objects that match the number of patterns specified in the format pattern:

<pre>
     String result =
       SPrintf.print("Hello %s", new Object[] {"World"});
</pre>
 
 or
 
<pre>
 SPrintf p = new SPrintf("Hello %s");
 System.out.println(p.print("World"));
</pre>
 
 There are similarities to {@link java.text.MessageFormat} but the declaration and
 handling of multiple values are done in a different way. This class allows the
 creation of arbitrary conversion handlers.
<P>
 Default handlers are registered for %%, strings, integers and doubles.<br>
 %% prints the character % .
*/
public class SPrintf {
    /** the escape character used by the format patterns */
    public static final char ESC_CHAR = '%';

    /** a list of {@link SPrintfHandlerType} */
    private static final List _handlerTypes = new ArrayList();

    static {
        // Registration prepends, so types are consulted in reverse of this order: IntHandlerType
        // first, PercentLiteralHandlerType last. A type registered later takes precedence over all
        // of these for any pattern it claims.
        registerHandler(new PercentLiteralHandlerType());
        registerHandler(new DoubleHandlerType());
        registerHandler(new StringHandlerType());
        registerHandler(new IntHandlerType());
    }

    /**
     * Kept so getHandlerType can hand the rest of the pattern to the handler types and quote it in
     * error messages.
     */
    private final String _pattern;

    /** a list of {@link SPrintfHandler} calculated from _pattern */
    private final List _instanceHandlers = new ArrayList();

    /** current parse offset in _pattern while the constructor builds the handlers */
    private int _offsCurPart = 0;

    /**
     * Parses the whole pattern once into an ordered list of handlers. Each escape sequence goes to
     * a registered handler type, and each run of plain text between escapes becomes one
     * LiteralHandler. An empty pattern yields no handlers, so print returns an empty string. An
     * escape that no type claims throws IllegalArgumentException.
     */
    public SPrintf(String pattern) {
        _pattern = pattern;

        while (_offsCurPart < pattern.length()) {
            if(isEsc(_offsCurPart)) {
                // getHandlerType moves _offsCurPart past the consumed pattern characters; without
                // that this loop would not terminate.
                _instanceHandlers.add(getHandlerType());
            }
            else {
                int i = 0;
                // i stops at the next escape or at the pattern end. It is at least 1, since the
                // current character is not an escape. For "Hello %s" this gives the literal "Hello
                // " with i = 6.
                while ((_offsCurPart + i) < pattern.length() && !isEsc(_offsCurPart + i)) {
                    i++;
                }

                _instanceHandlers.add(
                    new LiteralHandler(pattern.substring(_offsCurPart, _offsCurPart + i)));
                _offsCurPart += i;
            }
        } // while

    } // SPrintf

    /**
     * The first type in list order whose numPatternChars is positive for the rest of the pattern
     * wins. A result of 0 means that type declines.
     */
    private SPrintfHandler getHandlerType() {
        Iterator iter = _handlerTypes.iterator();
        SPrintfHandlerType curHandler;
        int numPatternChars;

        while(iter.hasNext()) {
            curHandler = (SPrintfHandlerType)iter.next();
            if ((numPatternChars =
                    curHandler.numPatternChars(_pattern.substring(_offsCurPart)))
                 > 0) {
                SPrintfHandler result =
                    curHandler.getHandler(_pattern.substring(_offsCurPart));
                _offsCurPart += numPatternChars;

                return result;
             } // if
        } // while

        throw new IllegalArgumentException("No handler found for pattern at offset "
                                             + _offsCurPart + ": "
                                             + _pattern.substring(_offsCurPart));
    } // getHandlerType


    private boolean isEsc(int offsCurPart) {
        return (_pattern.charAt(offsCurPart) == ESC_CHAR);
    } // isEsc

    /**
     produce a string containing the formatted values
     @param data an array of objects to be used as instances of the format pattern
     @return a string of formatted values
    */
    public String print(Object[] data) {
        StringBuffer result = new StringBuffer();
        /** the array index of data for the format pattern */
        int indData = 0;
        Iterator iter = _instanceHandlers.iterator();
        SPrintfHandler curHandler;

        while(iter.hasNext()) {
            curHandler = (SPrintfHandler)iter.next();

            // Only handlers with a parameter consume an entry of data, in pattern order. Fewer
            // entries than parameter handlers raise ArrayIndexOutOfBoundsException; surplus
            // entries are ignored.
            result.append(curHandler.handle(
                                            curHandler.hasParameter()
                                                ? data[indData++]
                                                : null));
        } // while

        return result.toString();
    } // print

    /**
      Quick access method for generating the String representation of a data element.
      @param data the data element used for printing.
    */
    public String print(Object data) {
        // An argument statically typed Object[] binds to print(Object[]) instead, so its elements
        // are spread over the pattern.
        return print(new Object[]{data});
    }

    /**
      Quick access method for building the String representation of two data elements.
      @see #print(java.lang.Object)
    */
    public String print(Object data1, Object data2) {
        return print((new Object[]{data1, data2}));
    }

    /**
      Quick access method for building the String representation of three data elements.
      @see #print(java.lang.Object)
    */
    public String print(Object data1, Object data2, Object data3) {
        return print(new Object[]{data1, data2, data3});
    }

    /**
      Quick access method for building the String representation of four data elements.
      @see #print(java.lang.Object)
    */
    public String print(Object data1, Object data2, Object data3, Object data4) {
        return print(new Object[]{data1, data2, data3, data4});
    }

    /**
      Quick access method for building the String representation of five data elements.
      @see #print(java.lang.Object)
    */
    public String print(Object data1, Object data2, Object data3, Object data4,
                 Object data5) {
        return print(new Object[]{data1, data2, data3, data4, data5});
    }

    /**
      Quick access method for building the String representation of six data elements.
      @see #print(java.lang.Object)
    */
    public String print(Object data1, Object data2, Object data3, Object data4,
                 Object data5, Object data6) {
        return print(new Object[]{data1, data2, data3, data4, data5, data6});
    }

    /**
      Quick access method for producing a string containing the formatted values
      for a single SPrintf object.
      @see #print(java.lang.Object)
    */
    public static String print(String pattern, Object[] values) {
        // Parses the pattern on every call; keep an SPrintf instance to parse it only once.
        return new SPrintf(pattern).print(values);
    }

    /**
     Register an SPrintfHandlerType object in its last-in-first-out order,
     i.e. the most recently registered object gets asked first for its handling or not.
     @param handler the handler to add to the list
    */
    public static void registerHandler(SPrintfHandlerType handler) {
        // add to the head
        _handlerTypes.add(0, handler);
    }
}
