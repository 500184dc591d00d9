/*
 * Supplies the getter-specific parts of a generated class: the SingleAttributeGetter interface,
 * and a getValue(Object) that casts to the first class, calls the getter chain AccessorHelper
 * finds for the path and boxes a primitive result. The class name doubles as the access path.
 * ClassData calls getIndInterface and then createMethod before it writes the pool, so every entry
 * they add lands in it.
 */
package ahc.generic.classloader;

import ahc.generic.classloader.internal.SingleAttributeGetter;
import ahc.generic.util.AccessorHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GetterClassData extends ClassData
{
	private final String METHODNAME_RESOLVER_GETVALUE="getValue";
	private final String SIGNATURE_OBJECT_TO_OBJECT="(Ljava/lang/Object;)Ljava/lang/Object;";

	private final Class _firstClass;
	private final String _accessPath;
	/**
	 * Return type of the last getter, set by getGetMethods.
	 */
	private Class _resultType;
	public GetterClassData(String clsName,Class clsCast) throws NoSuchMethodException
	{
		super(clsName);
		_firstClass=clsCast;
		_accessPath=clsName;
	}
	protected MethodForClassFile createMethod() throws NoSuchMethodException
	{
		int indClassCast=_constantPool.addClassInfo(getClassName(_firstClass));
		
		// This must run before addBoxMethod, which reads the _resultType it sets.
		List getMethods=getGetMethods();
		
		int indMethodnameResolverGetValue=_constantPool.addStringInfo(METHODNAME_RESOLVER_GETVALUE);
		int indSignatureResolverGetValue=_constantPool.addStringInfo(SIGNATURE_OBJECT_TO_OBJECT);
		return new GetMethod(indMethodnameResolverGetValue,indSignatureResolverGetValue,_indAttribCode,indClassCast,addBoxMethod(_resultType),getMethods);
	}
	protected List getGetMethods() throws NoSuchMethodException
	{
		List result=new ArrayList();
		List methods=AccessorHelper.getGetMethods(_firstClass,_accessPath);
		Iterator iter=methods.iterator();
		while(iter.hasNext())
		{
			Method curMethod=(Method)iter.next();
			result.add(new Integer(writeGetMethod(curMethod)));
			// Each pass overwrites this, so it ends as the last getter's return type; for example,
			// an int result leads to Integer.valueOf boxing.
			_resultType=curMethod.getReturnType();
		}
		return result;
	}
	protected int getIndInterface()
	{
		return _constantPool.addClassInfo(getClassName(SingleAttributeGetter.class));
	}
}
