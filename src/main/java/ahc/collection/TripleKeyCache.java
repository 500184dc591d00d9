package ahc.collection;

import ahc.exception.TunnelingException;

/**
 * <P>A cache for creators of various objects.
 * Subclasses provide a specialized factory method
 * for the creation of the values of the cache.
 * 
 * <P>The cache manages a map keyed by Triplet-Objects built from the 
 * three keys. If an object is not contained in the cache it is generated 
 * using a factory method <code>createNew</code>.
 */

public abstract class TripleKeyCache
{
  /**
   * Keyed by Triplet, so the three keys are matched together through equals and hashCode.
   */
  private final Map _cache = MapHelper.createMap();

  /*====================================================================*\
	    Public interfaces
	\*--------------------------------------------------------------------*/

  /**
   * Gets a value for a triple of keys if exists. Otherwise a new object gets
   * created, cached and returned.
   * Exceptions of the factory method are rethrown as TunnelingException.
   */

  public Object get(
    final Object key1, 
    final Object key2, 
    final Object key3)
  {
	final Triplet key = new Triplet(key1, key2, key3);
	// The lookup sits outside the try, so its exceptions are not converted to TunnelingException.
	Object result = _cache.get(key);
	try {
	  // A null value counts as a miss, so a factory that returns null is called again on every
	  // request.
	  if (result == null) {
		result = createNew(key1, key2, key3);
		_cache.put(key, result);
	  }
	  return result;
	}
	catch (Exception e) {
	  // Unchecked exceptions from createNew or put are caught and wrapped as well.
	  throw TunnelingException.create(e);
	}
  }

  public Set getKeys()
  {
	return _cache.keys();
  }

  public Collection getValues()
  {
	return _cache.vals();
  }

  public Map getMap()
  {
	// Returns the cache map itself; changes to it change what get returns.
	return _cache;
  }

  /*====================================================================*\
	    Protected methods
	\*--------------------------------------------------------------------*/
  
  /**
   * A factory method for the generation of a new object if the desired keys
   * are not contained in the map.
   */

  protected abstract Object createNew(
    final Object key1, 
    final Object key2, 
    final Object key3)
  throws Exception;
}
