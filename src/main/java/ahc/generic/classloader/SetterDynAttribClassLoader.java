package ahc.generic.classloader;

class SetterDynAttribClassLoader extends DynAttribClassLoader
{
	public SetterDynAttribClassLoader(Class objType)
	{
		super(objType);
	}
	
	/**
	 * name is both the generated class name and the access path resolved against the target class.
	 */
	protected byte[] createClassData(String name) throws NoSuchMethodException
	{
		SetterClassData clsData=new SetterClassData(name,this._clsCastObj);
		byte[] result=clsData.asBytes().asBytes();
		return result;
	}
}
