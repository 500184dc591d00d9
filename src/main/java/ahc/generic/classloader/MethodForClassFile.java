/*
 * Serialises one public method as a class-file method_info with a single Code attribute, whose
 * bytecode comes from getBody and whose max stack and locals are fixed by the subclass.
 */
package ahc.generic.classloader;

import ahc.util.bytes.ByteArray;

abstract class MethodForClassFile
{
	private static final int ACCESS_PUBLIC=1;
	private final int _indName;
	private final int _indSignature;
	private final int _maxStack;
	private final int _numLocals;
	private final int _indCodeAtt;
	protected MethodForClassFile(int indName, int indSignature, int maxStack, int numLocals,int indCodeAtt)
	{
		_indName=indName;
		_indSignature=indSignature;
		_maxStack=maxStack;
		_numLocals=numLocals;
		_indCodeAtt=indCodeAtt;
	}
	public byte[] asBytes()
	{
		ByteArray result=new ByteArray();
		result.addInt16(ACCESS_PUBLIC);
		result.addInt16(_indName);
		result.addInt16(_indSignature);
		
		result.addInt16(1); // attribute count.
		
		// begin of attribute 'Code'
		result.addInt16(_indCodeAtt);
		// The attribute length covers max stack, max locals, code length, the code and the two
		// empty counts. For the 5-byte constructor body it is 2+2+4+5+2+2 = 17.
		ByteArray body=getBody();
		// attribute length
		result.addInt32(2+2+4+body.getSize()+2+2);
		result.addInt16(_maxStack);
		result.addInt16(_numLocals);
		result.addInt32(getBody().getSize());
		result.add(body);
		result.addInt16(0); // exception count.
		result.addInt16(0); // attribute count.
		
		return result.asBytes();
	}
	protected abstract ByteArray getBody();
}
