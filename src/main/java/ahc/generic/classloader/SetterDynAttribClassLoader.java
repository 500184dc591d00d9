package ahc.generic.classloader;

class SetterDynAttribClassLoader extends DynAttribClassLoader
{
	public SetterDynAttribClassLoader(Class objType)
	{
		super(objType);
	}
	
	/**
	 * name is the binary name of the generated class; with its dots as slashes it is both the class's
	 * internal name and the access path resolved against the target class.
	 */
	protected byte[] createClassData(String name) throws NoSuchMethodException
	{
		SetterClassData clsData=new SetterClassData(name.replace('.','/'),_clsCastObj);
		return clsData.asBytes().asBytes();
	}
}
