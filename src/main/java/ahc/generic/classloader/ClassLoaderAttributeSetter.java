/*
 * Writes a value along an access path through a generated class, one per pair of runtime class and
 * path. On a cache miss a SetterDynAttribClassLoader over the object's class loads the path as a
 * class name, which generates a SingleAttributeSetter, and its new instance is cached and reused.
 */
package ahc.generic.classloader;

import ahc.collection.DoubleKeyCache;
import ahc.exception.TunnelingException;
import ahc.generic.AttributeSetter;
import ahc.generic.classloader.internal.SingleAttributeSetter;

public class ClassLoaderAttributeSetter implements AttributeSetter
{
	private final DoubleKeyCache _cache=new DoubleKeyCache()
	{
		protected Object createNew(Object clsKey, Object pathKey)
		{
			try
			{
				Class cls=(Class)clsKey;
				String accesspath=(String)pathKey;
				ClassLoader cl=new SetterDynAttribClassLoader(cls);
				// A class name may not hold '/', so the path's slashes become dots.
				Class resultCls=cl.loadClass(accesspath.replace('/','.'));
				return resultCls.newInstance();
			}
			catch(Exception e)
			{
				throw TunnelingException.create(e);
			}
		}
	};
	public void set(Object obj,String accesspath,Object value)
	{
		try
		{
			((SingleAttributeSetter)_cache.get(obj.getClass(),accesspath)).setValue(obj,value);
		}
		catch (Exception exc)
		{
			// A null obj, an unresolvable path, a value of the wrong type failing checkcast, or a
			// throwing setter all end here.
			throw new IllegalArgumentException("access path '"+accesspath+"' is not accessible for this object.");
		}
	}
}
