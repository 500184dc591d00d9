package ahc.generic.classloader;

class GetterDynAttribClassLoader extends DynAttribClassLoader
{
	public GetterDynAttribClassLoader(Class objType)
	{
		super(objType);
	}
	
	/**
	 * name is both the generated class name and the access path resolved against the target class.
	 */
	protected byte[] createClassData(String name) throws NoSuchMethodException
	{
		GetterClassData clsData=new GetterClassData(name,this._clsCastObj);
		byte[] result=clsData.asBytes().asBytes();
		return result;
	}
}
