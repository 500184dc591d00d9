package ahc.collection;

import ahc.exception.TunnelingException;

/**
 * Allows retrieving objects based on two keys, but creates the object if it is
 * not present. To use it, one creates a subclass and implements the
 * createNew() method. The two keys are treated as a pair. If (key1, key2)
 * is not present in the cache, a new object is created.
 */
public abstract class DoubleKeyCache {
    /**
     * Cache mapping keys to objects.
     */
	private final Map _cache = MapHelper.createMap();

    /**
     * Retrieve an object. If it was not present in the cache, we create a new
     * one and add it.
     *
     * @param key1 First key for the object
     * @param key2 Second key for the object
     *
     * @return Object from cache
     */
	public Object get(Object key1, Object key2) {
        // The pair is the lookup key, not either key alone, so getKeys and getMap expose Pair
        // objects rather than the keys passed in.
        Pair key = new Pair(key1, key2);
		Object result = _cache.get(key);
		try {
			// A null value counts as absent, so a createNew that returns null runs again on every
			// call with the same keys.
			if (result == null) {
				result = createNew(key1, key2);
				_cache.put(key, result);
			}
			return result;
		} catch (Exception e) {
			// Checked exceptions from createNew are rethrown unchecked. Nothing is stored when it
			// fails.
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
     * @param key1 First key for the object
     * @param key2 Second key for the object
     *
     * @return Object
     */
	protected abstract Object createNew(Object key1, Object key2) throws Exception;
}
