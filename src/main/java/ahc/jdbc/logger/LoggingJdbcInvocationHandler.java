package ahc.jdbc.logger;

import ahc.util.string.StringHelper;
import ahc.util.string.ToString;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
* InvocationHandler instance to handle calls on JDBC instances.
*/
class LoggingJdbcInvocationHandler implements InvocationHandler {

	/**
	 * Pairs the value handed to the caller with the id of the proxy made for it, if there is one.
	 */
	private static class InvocationResult {
		private final Object _result;
		private final boolean _hasUniqueId;
		private final String _uniqueId;
		public InvocationResult(Object result, boolean hasUniqueId, String uniqueId) {
			_result = result;
			_hasUniqueId = hasUniqueId;
			_uniqueId = uniqueId;
		}
		/**
		* @return Returns the result.
		*/
		public Object getResult() {
			return _result;
		}
		/**
		* @return Returns the hasUniqueId.
		*/
		public boolean isHasUniqueId() {
			return _hasUniqueId;
		}
		/**
		* @return Returns the uniqueId.
		*/
		public String getUniqueId() {
			return _uniqueId;
		}
	}
	private final Class _type;
	private final Object _inner;
	private final String _uniqueId;

	/**
	 * Maps each JDBC interface whose returned objects are wrapped as well to the handler class
	 * used for the wrapping. Here that class is always this one. So statements, result sets and
	 * metadata obtained through a logged object are logged too.
	 */
	private static final Map _specialReturnTypes = new HashMap();
	static {
		_specialReturnTypes.put(CallableStatement.class, LoggingJdbcInvocationHandler.class);
		_specialReturnTypes.put(Connection.class, LoggingJdbcInvocationHandler.class);
		_specialReturnTypes.put(DatabaseMetaData.class, LoggingJdbcInvocationHandler.class);
		_specialReturnTypes.put(PreparedStatement.class, LoggingJdbcInvocationHandler.class);
		_specialReturnTypes.put(ResultSet.class, LoggingJdbcInvocationHandler.class);
		_specialReturnTypes.put(ResultSetMetaData.class, LoggingJdbcInvocationHandler.class);
		_specialReturnTypes.put(Statement.class, LoggingJdbcInvocationHandler.class);
	}
	/**
	* Constructor
	*
	* @param type interface of inner object (inner may be null for this reason)
	* @param inner object intercepted by this instance.
	*/
	public LoggingJdbcInvocationHandler(Class type, Object inner, String uniqueId) {
		_type = type;
		_inner = inner;
		_uniqueId = uniqueId;
	}
	/**
	* @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
	*/
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		try {
			// The call runs and any returned JDBC object is wrapped before logging, so the log
			// line can name the new proxy's id.
			InvocationResult result = actualInvokeMethod(method, args);
			logCall(method, args, result._result, result._uniqueId);
			return result.getResult();
		}
		catch (Throwable e) {
			// method.invoke wraps whatever the inner object throws. Unwrapping it means the log
			// and the caller both see the driver's own exception.
			if (e instanceof InvocationTargetException) {
				e = ((InvocationTargetException) e).getTargetException();
			}
			logCall(method, args, e);
			throw e;
		}
	}

	/**
	 * The line has the form {jdbclog}[own id][millis] Interface.method (args) : result[new proxy
	 * id]. String results are quoted, and all other results are escaped.
	 */
	private void logCall(Method method, Object[] args, Object result, String uniqueId) {
		if (filterLogCalls(method)) {
			return;
		}
		System.out.println(
			"{jdbclog}["
				+ _uniqueId
				+ "]["
				+ System.currentTimeMillis()
				+ "] "
				+ _type.getName()
				+ "."
				+ method.getName()
				+ " ("
				+ ToString.defaultToString(args)
				+ ") "
				+ ": "
				+ (result instanceof String
					? "\"" + result + "\""
					: StringHelper.escape("" + result))
				+ (uniqueId != null ? "[" + uniqueId + "]" : ""));
	}

	/**
	* For technical reasons some calls should not be logged
	*
	* @return true if the call should not be logged
	*/
	private boolean filterLogCalls(Method method) {
		// A proxied result is turned into text with "" + result, which calls toString on that
		// proxy. Skipping no-argument toString keeps that from writing a log line of its own.
		if ("toString".equals(method.getName()) && method.getParameterTypes().length == 0) {
			return true;
		}
		return false;
	}

	/**
	* Log a failed call to a method on the inner object.
	*
	* @param method being invoked.
	* @param args of method invocation
	* @param th thrown by the method call
	*/
	private void logCall(Method method, Object[] args, Throwable th) {
		// Failed calls are never filtered, toString included, and the unwrapped exception is
		// logged.
		System.out.println(
			"{jdbclog}["
				+ _uniqueId
				+ "]["
				+ System.currentTimeMillis()
				+ "] "
				+ _type.getName()
				+ "."
				+ method.getName()
				+ " ("
				+ ToString.defaultToString(args)
				+ ") "
				+ ": Exception "
				+ StringHelper.escape("" + th));
	}

	/**
	* Delivers the proxied object.
	*
	* @param method of the actual call to the inner object.
	* @param args of the actual call to the inner object.
	* @return a new proxy instance that has the interface of the method result
	* if this type should be also proxied.
	*/
	private InvocationResult actualInvokeMethod(Method method, Object[] args)
		throws
			IllegalAccessException,
			InvocationTargetException,
			NoSuchMethodException,
			InstantiationException {
		// Wrapping is chosen by the declared return type, not the runtime class. For example,
		// ResultSet.getObject is declared to return Object, so its result stays unwrapped even
		// when it is a JDBC object. A null result stays null.
		Object result = method.invoke(_inner, args);
		Class returnType = method.getReturnType();
		if (_specialReturnTypes.containsKey(returnType) && result != null) {
			// Each wrapped object gets a fresh id. The id ends this call's line and starts every
			// line for calls on the new object, which links the two.
			String uniqueId = UniqueIdFactory.createUniqueId();
			Object resultObject =
				Proxy.newProxyInstance(
					getClass().getClassLoader(),
					new Class[] {
						returnType },
					getHandlerInstance(
						(Class) _specialReturnTypes.get(returnType),
						returnType,
						result,
						uniqueId));
			return new InvocationResult(resultObject, true, uniqueId);
		} else {
			return new InvocationResult(result, false, null);
		}

	}

	private InvocationHandler getHandlerInstance(
		Class clss,
		Class inter,
		Object impl,
		String uniqueId)
		throws
			NoSuchMethodException,
			IllegalAccessException,
			InstantiationException,
			InvocationTargetException {

		// The handler class needs a public constructor taking (Class, Object, String), like the
		// one in this class.
		final Constructor ctor =
			clss.getConstructor(
				new Class[] { Class.class, Object.class, String.class });
		return (InvocationHandler) ctor.newInstance(new Object[] { inter, impl, uniqueId });
	}
}
