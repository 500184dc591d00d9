package ahc.generic.classloader;

import ahc.util.bytes.ByteArray;

import java.lang.reflect.Method;

/**
 * Builds the bytes of one class that extends java/lang/Object, implements one interface, and has
 * two methods: a public no-arg constructor and the method from createMethod.
 */
abstract class ClassData
{
	private final String METHODNAME_CTOR="<init>";
	private final String SIGNATURE_CTOR="()V";
	
	private final String ATTRIBNAME_CODE="Code";
	private final String CLASSNAME_OBJECT="java/lang/Object";

	private final ByteArray _data=new ByteArray();
	protected final ConstantPool _constantPool=new ConstantPool();
	
	/**
	 * Field initializers run in textual order. On a fresh pool these get indices 6, 7, 3, 4 and 8,
	 * and _defaultConstructor below relies on them already being set.
	 */
	private final int _indMethodCtor=_constantPool.addMethodInfo(CLASSNAME_OBJECT,METHODNAME_CTOR,SIGNATURE_CTOR);
	private final int _indSuperClass=_constantPool.addClassInfo(CLASSNAME_OBJECT);
	private final int _indMethodnameCtor=_constantPool.addStringInfo(METHODNAME_CTOR);
	private final int _indSigCtor=_constantPool.addStringInfo(SIGNATURE_CTOR);
	protected final int _indAttribCode=_constantPool.addStringInfo(ATTRIBNAME_CODE);
	
	private final String _clsName;
	private boolean _created=false;
	public ClassData(String clsName)
	{
		_clsName=clsName;
	}
	
	private void createData() throws NoSuchMethodException
	{
		int indThisClass=_constantPool.addClassInfo(_clsName);
		int indResolverInterface=getIndInterface();
		
		// Every pool entry must exist before the pool is serialized below, so the interface and
		// the method are resolved first.
		MethodForClassFile getMethod=createMethod();
		// magic number and class file version 45.3
		_data.add(new int[]{0xCA,0xFE,0xBA,0xBE,0x00,0x03,0x00,0x2D});
		
		_data.add(_constantPool.asBytes());
		
		// 0x21 is public plus super.
		_data.addInt16(0x21); // flags;
		_data.addInt16(indThisClass); // this class.
		_data.addInt16(_indSuperClass); // super class;
		_data.addInt16(1);// intefaces count.
		// The index from getIndInterface is written as the only interface; the superclass stays
		// java/lang/Object.
		_data.addInt16(indResolverInterface);// interface;
		_data.addInt16(0);// field count.
		
		_data.addInt16(2);// method count.
		_data.add(_defaultConstructor.asBytes());
		_data.add(getMethod.asBytes());
		_data.addInt16(0);// class attribute count.
		// Set only once the bytes are complete, so a failed createMethod fails again on the next call.
		_created=true;
	}
	protected abstract int getIndInterface();
	protected abstract MethodForClassFile createMethod() throws NoSuchMethodException;
	
	protected final MethodForClassFile _defaultConstructor=new DefaultConstructorMethod(_indMethodnameCtor,_indSigCtor,_indAttribCode,_indMethodCtor);
	
	static protected String getClassName(Class cls)
	{
		return cls.getName().replace('.','/');
	}
	
	/**
	 * The primitive types, their wrappers and their descriptor letters, at the same positions.
	 */
	private static final Class[] PRIMITIVES={boolean.class,byte.class,char.class,short.class,int.class,long.class,float.class,double.class};
	private static final Class[] WRAPPERS={Boolean.class,Byte.class,Character.class,Short.class,Integer.class,Long.class,Float.class,Double.class};
	private static final String PRIMITIVE_DESCRIPTORS="ZBCSIJFD";
	
	/**
	 * Field descriptor of a type: "I" for int, "La/b/C;" for a.b.C, "[La/b/C;" for an array.
	 */
	static protected String getDescriptor(Class cls)
	{
		if(cls.isPrimitive())
			return String.valueOf(PRIMITIVE_DESCRIPTORS.charAt(indPrimitive(cls)));
		if(cls.isArray())
			return getClassName(cls);
		return "L"+getClassName(cls)+";";
	}
	static protected Class getWrapper(Class primitive)
	{
		return WRAPPERS[indPrimitive(primitive)];
	}
	private static int indPrimitive(Class primitive)
	{
		return java.util.Arrays.asList(PRIMITIVES).indexOf(primitive);
	}
	/**
	 * Index of the wrapper's static valueOf that boxes a primitive of this type, or 0 for an object
	 * type, which needs no boxing.
	 */
	protected int addBoxMethod(Class cls)
	{
		if(!cls.isPrimitive())
			return 0;
		String wrapper=getClassName(getWrapper(cls));
		return _constantPool.addMethodInfo(wrapper,"valueOf","("+getDescriptor(cls)+")L"+wrapper+";");
	}
	/**
	 * Index of the wrapper's method that unboxes a primitive of this type, e.g. intValue, or 0 for
	 * an object type.
	 */
	protected int addUnboxMethod(Class cls)
	{
		if(!cls.isPrimitive())
			return 0;
		return _constantPool.addMethodInfo(getClassName(getWrapper(cls)),cls.getName()+"Value","()"+getDescriptor(cls));
	}
	/**
	 * The bytes are built once; later calls return the same ByteArray.
	 */
	public ByteArray asBytes() throws NoSuchMethodException
	{
		if(!_created)
			this.createData();
		
		return _data;
	}
	protected int writeGetMethod(Method curMethod)
	{
		String curMethodName=curMethod.getName();
		String curClassName=getClassName(curMethod.getDeclaringClass());
		return _constantPool.addMethodInfo(curClassName,curMethodName,getGetSignature(curMethod));
	}
	
	/**
	 * Descriptor of a no-arg method returning the declared type, e.g. "()La/b/C;" for return type
	 * a.b.C, "()I" for int.
	 */
	private static String getGetSignature(Method method)
	{
		return new StringBuffer().append("()").append(getDescriptor(method.getReturnType())).toString();
	}
}
