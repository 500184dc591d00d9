package ahc.collection;

import ahc.exception.TunnelingException;

/**
 * Allows retrieving objects based on keys, but creates the object if it is
 * not present. To use it, one creates a subclass and implements the
 * createNew() method.
 */
public abstract class Cache {
    /**
     * Cache mapping keys to objects.
     */
	private final Map _cache = MapHelper.createMap();

    /**
     * Retrieve an object. If it was not present in the cache, we create a new
     * one and add it.
     *
     * @param key Key for the object
     *
     * @return Object from cache
     */
	public Object get(Object key) {
		// A null value counts as absent, so if createNew returns null it runs again on every
		// lookup for that key.
		Object result = _cache.get(key);
		try {
			if (result == null) {
				result = createNew(key);
				_cache.put(key, result);
			}
			return result;
		} catch (Exception e) {
			// Checked exceptions from createNew are rethrown unchecked, since get declares none.
			// The key is stored only after createNew returns, so a failure leaves no entry.
			throw TunnelingException.create(e);
		}
	}
    
    /**
     * Get all keys that were defined.
     *
     * @return Keys
     */
    public Set getKeys() { return _cache.keys(); }
    
    /**
     * Get all objects that were defined.
     *
     * @return Objects
     */
    public Collection getValues() { return _cache.vals(); }

    /**
     * Get a reference to the internal map of keys and objects.
     *
     * @return Internal map
     */
    public Map getMap() { return _cache; }

	/**
     * Create a new object.
     *
     * @param key Key
     *
     * @return Object
     */
	protected abstract Object createNew(Object key) throws Exception;
}
