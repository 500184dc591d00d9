/*
 * Supplies the setter-specific parts of a generated class: the SingleAttributeSetter interface,
 * and a setValue(Object,Object) that casts obj to the first class, follows the getter chain to the
 * owning object and passes the cast, possibly unboxed, value to its setter. The class name doubles
 * as the access path, which AccessorHelper resolves into the getter chain and the setter.
 */
package ahc.generic.classloader;

import ahc.generic.classloader.internal.SingleAttributeSetter;
import ahc.generic.util.AccessorHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SetterClassData extends ClassData
{
	private final String METHODNAME="setValue";
	private final String SIGNATURE="(Ljava/lang/Object;Ljava/lang/Object;)V";

	private final Class _firstClass;
	private final String _accessPath;
	public SetterClassData(String clsName,Class clsCast) throws NoSuchMethodException 
	{
		super(clsName);
		_firstClass=clsCast;
		_accessPath=clsName;
	}
	
	protected MethodForClassFile createMethod() throws NoSuchMethodException 
	{
		int indClassCast=_constantPool.addClassInfo(getClassName(_firstClass));
		
		List getMethods=AccessorHelper.getGetMethodsForSet(_firstClass,_accessPath);
		List getMethodsInd=getGetMethodsInd(getMethods);
		// The setter's first parameter type drives three things: its descriptor, the cast applied
		// to the value and whether the value is unboxed.
		Method setMethod=AccessorHelper.getSetMethod(_firstClass,getMethods,_accessPath,null);
		
		int indSetMethod=writeSetMethod(setMethod);
		// The setter's first parameter type is the cast target for the value; a primitive one takes
		// its wrapper, which is then unboxed.
		Class clsParam=setMethod.getParameterTypes()[0];
		// For example, an int parameter casts to java/lang/Integer and unboxes with intValue
		// "()I". A String parameter casts to java/lang/String, and addUnboxMethod returns 0, so
		// SetMethod emits no unbox call.
		int indParamCast=_constantPool.addClassInfo(getClassName(clsParam.isPrimitive()?getWrapper(clsParam):clsParam));
		int indUnbox=addUnboxMethod(clsParam);

		int indMethodname=_constantPool.addStringInfo(METHODNAME);
		int indSignature=_constantPool.addStringInfo(SIGNATURE);
		return new SetMethod(indMethodname,indSignature,_indAttribCode,indClassCast,indParamCast,indUnbox,getMethodsInd,indSetMethod);
	}
	protected List getGetMethodsInd(List methods) throws NoSuchMethodException 
	{
		List result=new ArrayList();
		Iterator iter=methods.iterator();
		while(iter.hasNext())
		{
			Method curMethod=(Method)iter.next();
			// Each getter becomes a Methodref with a no-arg descriptor of its return type, kept in
			// chain order, which is the order of the calls in the bytecode.
			result.add(new Integer(writeGetMethod(curMethod)));
		}
		return result;
	}
	protected int getIndInterface() 
	{
		return _constantPool.addClassInfo(getClassName(SingleAttributeSetter.class));
	}
	protected int writeSetMethod(Method curMethod)
	{
		String curMethodName=curMethod.getName();
		String curClassName=getClassName(curMethod.getDeclaringClass());
		// The Methodref names the declaring class; invokevirtual still dispatches on the owner's
		// runtime class.
		return _constantPool.addMethodInfo(curClassName,curMethodName,getSetSignature(curMethod));
	}
	
	/**
	 * Parameter type a.b.C gives "(La/b/C;)V", int gives "(I)V".
	 */
	private static String getSetSignature(Method method)
	{
	    return new StringBuffer().append("(").append(getDescriptor(method.getParameterTypes()[0])).append(")V").toString();
	}
}
