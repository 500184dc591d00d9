package ahc.generic.classloader;

import ahc.util.bytes.ByteArray;

import java.util.Iterator;
import java.util.List;

class GetMethod extends MethodForClassFile
{
	private final List _indCalledMethods;
	private final int _indClassCast;
	private final int _indBox;
	public GetMethod(int indName, int indSignature,int indCodeAtt,int indClassCast,int indBox,List indCalledMethods)
	{
		// Stack 2, for a long or double result; locals 2 for this and the argument.
		super(indName,indSignature,2,2,indCodeAtt);
		_indClassCast=indClassCast;
		_indBox=indBox;
		_indCalledMethods=indCalledMethods;
	}
	/**
	 * Casts the argument, then each no-arg getter consumes the previous result and leaves its own.
	 * A primitive result is boxed. An empty list returns the cast argument.
	 */
	protected ByteArray getBody()
	{
		ByteArray result=new ByteArray();
		result.addInt8(0x2B);// aload_1
		result.addInt8(0xC0);// check cast;
		result.addInt16(_indClassCast);
		
		Iterator iter=_indCalledMethods.iterator();
		while(iter.hasNext())
		{
			int indCurMethod=((Integer)iter.next()).intValue();
			result.addInt8(0xB6); // invokevirtual;
			result.addInt16(indCurMethod);
		}
		if(_indBox!=0)
		{
			result.addInt8(0xB8); // invokestatic;
			result.addInt16(_indBox);
		}
		
		result.addInt8(0xB0); // areturn.
		return result;
	}
}
