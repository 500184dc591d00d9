/*
 * Resolves slash-separated attribute paths into chains of public getter Methods and a final setter
 * Method, then walks a getter chain on an object. A caller first builds the getters with
 * getGetMethodsForSet, then passes that same list to getSetMethod, whose owner class is the return
 * type of the chain's last getter. For "address/street" on a class, the chain is [getAddress] and
 * the setter is the setStreet found on getAddress's return type.
 */
package ahc.generic.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class AccessorHelper {

    /**
     * Picks the first public one-argument method named "set" plus the capitalized last path
     * segment. With a null paramType any such overload may match, in the unspecified order of
     * Class.getMethods. Otherwise the declared parameter must be assignable from paramType, so a
     * primitive setter such as setAge(int) matches only int.class, not Integer.class.
     */
    public static Method getSetMethod
        (Class firstClass, List getMethods, String accessPath, Class paramType)
        throws NoSuchMethodException {

        // With an empty getter list the setter is looked up on firstClass itself.
        Class cls = getLastClass(firstClass, getMethods);

        String attName = getAttName(accessPath);

        String methodName = asSetMethod(attName);

        Method methods[] = cls.getMethods();

        for (int i = 0; i < methods.length; i++) {

            Method curMethod = methods[i];

            if (curMethod.getName().equals(methodName)
                && curMethod.getParameterTypes().length == 1) {

                if (paramType == null
                    || curMethod.getParameterTypes()[0]
                    .isAssignableFrom(paramType)) {

                    return curMethod;
                }
            }
        }

        throw new NoSuchMethodException(methodName);
    }

    private static Class getLastClass(Class firstClass, List getMethods) {
        Class cls = firstClass;

        if (getMethods.size() > 0) {
            Method lastMethod = (Method) getMethods.get(getMethods.size() - 1);
            cls = lastMethod.getReturnType();
        }

        return cls;
    }

    private static String getAttName(String accessPath) {
        int lastSeparator = accessPath.lastIndexOf("/");
        String attName;
        if (lastSeparator == -1) {
            attName = accessPath;
        } else {
            attName = accessPath.substring(lastSeparator + 1);
        }
        return attName;
    }

    public static List getGetMethodsForSet(Class firstClass, String accessPath)
            throws NoSuchMethodException {
        // A path without "/" names an attribute of firstClass directly, so no getters are needed;
        // otherwise every segment but the last becomes a getter.
        int lastSeparator = accessPath.lastIndexOf("/");
        if (lastSeparator == -1) {
            return new ArrayList();
        }
        return getGetMethods(firstClass, accessPath.substring(0,
                lastSeparator));
    }

    /**
     * StringTokenizer skips empty segments, so "a//b" gives the same chain as "a/b".
     */
    public static List getGetMethods(Class firstClass, String accessPath)
            throws NoSuchMethodException {
        List result = new ArrayList();
        StringTokenizer tokenizer = new StringTokenizer(accessPath, "/");
        Class curClass = firstClass;
        while (tokenizer.hasMoreTokens()) {
            String curElement = tokenizer.nextToken();
            String curMethodName = asGetMethod(curElement);
            // Only public no-argument getters are found; a missing one ends the walk with
            // NoSuchMethodException.
            Method curMethod = curClass.getMethod(curMethodName);
            result.add(curMethod);
            // Each next getter is looked up on the declared return type, not on the runtime class
            // of the value it returns.
            curClass = curMethod.getReturnType();
        }
        return result;
    }

    /**
     * Feeds each getter's result into the next, so an empty list returns obj unchanged; reflective
     * failures become IllegalStateException carrying only the exception's text.
     */
    public static Object invokeGetMethods(Object obj, List methods) {
        try {
            Object result = obj;
            for (Iterator iter = methods.iterator(); iter.hasNext();) {
                Method curMethod = (Method) iter.next();
                result = curMethod.invoke(result);
            }
            return result;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e.toString());
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * Only the first character is upper-cased: "street" becomes "setStreet".
     */
    private static String asSetMethod(String attName) {
        return new StringBuffer().append("set")
            .append(attName.substring(0, 1).toUpperCase())
            .append(attName.substring(1)).toString();
    }

    private static String asGetMethod(String attName) {
        return new StringBuffer().append("get")
            .append(attName.substring(0, 1).toUpperCase())
            .append(attName.substring(1)).toString();
    }
}
