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
	public SetMethod(int indName, int indSignature,int indCodeAtt,int indClassCast,int indParamCast,List indGetMethods,int indSetMethod)
	{
		// Two stack slots hold the owner and the value; the three locals are this, obj and value.
		super(indName,indSignature,2,3,indCodeAtt);
		
		_indClassCast=indClassCast;
		_indParamCast=indParamCast;
		_indGetMethods=indGetMethods;
		_indSetMethod=indSetMethod;
	}
	/**
	 * Casts obj, walks the getter chain to the owner, then casts value to the setter's parameter
	 * type and calls the setter. A null value passes checkcast.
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
		
		result.addInt8(0xB6); // invokevirtual;
		result.addInt16(_indSetMethod);
		result.addInt8(0xB1); // return (void).
		return result;
	}
}
