package ahc.generic.classloader;

import ahc.util.bytes.ByteArray;

import java.util.Iterator;
import java.util.List;

class SetMethod extends MethodForClassFile
{
	private final List _indGetMethods;
	private final int _indSetMethod;
	private final int _indClassCast;
	private final int _indParamCast;
	private final int _indUnbox;
	public SetMethod(int indName, int indSignature,int indCodeAtt,int indClassCast,int indParamCast,int indUnbox,List indGetMethods,int indSetMethod)
	{
		// Three stack slots hold the owner and the value, a long or double taking two; the three
		// locals are this, obj and value.
		super(indName,indSignature,3,3,indCodeAtt);
		
		_indClassCast=indClassCast;
		_indParamCast=indParamCast;
		_indUnbox=indUnbox;
		_indGetMethods=indGetMethods;
		_indSetMethod=indSetMethod;
	}
	/**
	 * Casts obj, walks the getter chain to the owner, then casts value to the setter's parameter
	 * type and calls the setter. A null value passes checkcast. A wrapper for a primitive
	 * parameter is unboxed first.
	 */
	protected ByteArray getBody()
	{
		ByteArray result=new ByteArray();
		result.addInt8(0x2B);// aload_1
		result.addInt8(0xC0);// check cast;
		result.addInt16(_indClassCast);
		
		Iterator iter=_indGetMethods.iterator();
		while(iter.hasNext())
		{
			int indCurMethod=((Integer)iter.next()).intValue();
			result.addInt8(0xB6); // invokevirtual;
			result.addInt16(indCurMethod);
		}
		result.addInt8(0x2C);// aload_2
		result.addInt8(0xC0);// check cast;
		result.addInt16(_indParamCast);
		if(_indUnbox!=0)
		{
			result.addInt8(0xB6); // invokevirtual;
			result.addInt16(_indUnbox);
		}
		
		result.addInt8(0xB6); // invokevirtual;
		result.addInt16(_indSetMethod);
		result.addInt8(0xB1); // return (void).
		return result;
	}
}
