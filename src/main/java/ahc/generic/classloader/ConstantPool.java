/*
 * Builds a class-file constant pool as entries are needed. Each add method appends its entry's
 * bytes and returns the entry's 1-based index, after first writing the entries it refers to. UTF-8
 * entries are made only in the cache's createNew, so a string is stored once for each key the
 * cache holds. Class, NameAndType and Methodref entries are appended on every call.
 */
package ahc.generic.classloader;

import ahc.collection.Cache;
import ahc.util.bytes.ByteArray;
import ahc.util.bytes.StringEncoder;
import ahc.util.bytes.StringEndEncoding;

class ConstantPool
{
	private static final int CONSTANT_UTF_8=1;
	private static final int CONSTANT_Class=7;
	private static final int CONSTANT_Methodref=10;
	private static final int CONSTANT_NameAndType=12;
	
	private final ByteArray _data=new ByteArray();
	private int _poolSize=0;
	private final Cache _stringCache= new Cache()
	{
	    protected Object createNew(Object key)
	    {
	    	byte[] raw=StringEncoder.getBytesUtf8((String)key,StringEndEncoding.END_LEN_PREFIX_16_HILO);
	    	_data.addInt8(CONSTANT_UTF_8); // utf-8
	    	_data.add(raw);
	    	_poolSize++;
	    	// After the increment, _poolSize is the new entry's index. For example, on an empty
	    	// pool addMethodInfo("java/lang/Object","<init>","()V") makes entries 1 to 6 and
	    	// returns 6.
	    	return new Integer(_poolSize);
	    }
	};
	
	public ByteArray asBytes()
	{
		ByteArray result=new ByteArray();
		// The class file's count is one more than the number of entries, since index 0 is unused.
		result.addInt16(_poolSize+1);
		result.add(_data);
		return result;
	}
	public int addStringInfo(String str)
	{
		return ((Integer)_stringCache.get(str)).intValue();
	}
	public int addClassInfo(String clsName)
	{
		int nameIndex=addStringInfo(clsName);
		_data.addInt8(CONSTANT_Class);
		_data.addInt16(nameIndex);
		_poolSize++;
		return _poolSize;
	}
	public int addMethodInfo(String clsName,String methodName,String methodSignature)
	{
		int clsIndex=addClassInfo(clsName);
		int nameAndTypeIndex=addNameAndTypeInfo(methodName,methodSignature);
		_data.addInt8(CONSTANT_Methodref);
		_data.addInt16(clsIndex);
		_data.addInt16(nameAndTypeIndex);
		_poolSize++;
		return _poolSize;
	}
	public int addNameAndTypeInfo(String methodName,String methodSignature)
	{
		int nameIndex=addStringInfo(methodName);
		int descriptorIndex=addStringInfo(methodSignature);
		_data.addInt8(CONSTANT_NameAndType); 
		_data.addInt16(nameIndex);
		_data.addInt16(descriptorIndex);
		_poolSize++;
		return _poolSize;
	}
}
