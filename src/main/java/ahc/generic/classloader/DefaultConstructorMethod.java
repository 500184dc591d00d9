/*
 * Emits a public no-arg constructor that only calls java/lang/Object's constructor on this.
 */
package ahc.generic.classloader;

import ahc.util.bytes.ByteArray;

class DefaultConstructorMethod extends MethodForClassFile
{
	private final int _indMethodCtor;
	public DefaultConstructorMethod(int indMethodnameCtor,int indSigCtor,int indAttribCode,int indMethodCtor)
	{
		super(indMethodnameCtor,indSigCtor,1,1,indAttribCode);
		_indMethodCtor=indMethodCtor;
	}
	protected ByteArray getBody()
	{
		ByteArray result=new ByteArray();
		// This is aload_0, then invokespecial of the given Methodref, then return, so one stack
		// slot and one local suffice.
		result.addInt8(0x2A);
		result.addInt8(0xB7);
		result.addInt16(_indMethodCtor);
		result.addInt8(0xB1);
		return result;
	}
}
