/*
 * Generates a class's bytes on demand. findClass asks the subclass for bytes for the requested
 * name and defines them, and turns a NoSuchMethodException into a ClassNotFoundException.
 */
package ahc.generic.classloader;

import java.io.FileOutputStream;
import java.io.IOException;

abstract class DynAttribClassLoader extends ClassLoader
{
	protected final Class _clsCastObj;
	public DynAttribClassLoader(Class objType)
	{
		// With the target's loader as parent, names it knows load from it, and generated code can
		// link to the target's types.
		super(objType.getClassLoader());
		_clsCastObj=objType;
	}
	
	public Class findClass(String name) throws ClassNotFoundException
	{
		try
		{
			byte[] b=createClassData(name);
			return defineClass(name, b, 0, b.length);	
		}
		catch(NoSuchMethodException e)
		{
			throw new ClassNotFoundException(e.toString(),e);
		}
	}
	protected abstract byte[] createClassData(String name) throws NoSuchMethodException;
	
	protected void dumpClassfile(byte[] result)
	{
		try
		{
			FileOutputStream fos=new FileOutputStream("d:\\temp\\generated.class");
			fos.write(result);
			fos.close();
		}
		catch(IOException e)
		{
			throw new RuntimeException();
		}
	}
}
