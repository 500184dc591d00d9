package ahc.util.string;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Iterates over all attributes of an object (including inheritance hierarchy). 
 * Automatically detects cycles of references and optimizes handling of 
 * primitive types (stops reflection through them). 
 *
 */
abstract class AttribIterator {

	protected final boolean _filterStatic;
	protected final boolean _filterTransient;
	protected final boolean _alwaysUseToStringImpl;
	protected final boolean _collectionsAsPrimitives;
	protected final boolean _javaLangAsPrimitives;

	/**
	 * Maps createKey(obj) to _firstOccurrence after the first visit, then to a cycle number from
	 * the second visit on. Entries are never removed, so a later handleGeneric call on the same
	 * instance treats objects seen earlier as repeats.
	 */
	private final Map _cycles = new HashMap();
	private int _nextCycleNo=1;

	/**
	 * Sentinel compared by identity. It separates "seen once" from "numbered".
	 */
	private final static Object _firstOccurrence = new Object(){
		public String toString(){
			return "<once>";
		}
	};

	public AttribIterator(
			boolean filterStatic,
			boolean filterTransient, 
			boolean alwaysUseToStringImpl, 
			boolean collectionsAsPrimitives, 
			boolean javaLangAsPrimitives) {

		_filterStatic = filterStatic;
		_filterTransient = filterTransient;
		_alwaysUseToStringImpl = alwaysUseToStringImpl;
		_collectionsAsPrimitives = collectionsAsPrimitives;
		_javaLangAsPrimitives = javaLangAsPrimitives;
	}
	
	/**
	 * Notify the beginning of an object (before decomposing it with reflection
	 * into parts). 
	 */
	protected abstract void handlePre( Object curNode );

	/**
	 * Notify the beginning of a collection object. 
	 */
	protected abstract void handlePreCollection( Object curNode );

	/**
	 * Notify the end of an object (after decomposing it with reflection). 
	 */
	protected abstract void handlePost( Object curNode );

	/**
	 * Notify the end of a collection object. 
	 */
	protected abstract void handlePostCollection( Object curNode );

	/**
	 * Notify the processing of a single primitive node that needs no further decomposition (e.g.
	 * because of class name's sub-package equals "java.lang"). 
	 */
	protected abstract void handleNode( Object curNode );
	
	/**
	 * Notify the separation between two elements of an enumeration/list. 
	 */
	protected abstract void handleEnumSeparator();
	
	/**
	 * Notify the separation between key and value of a key - value tupel. 
	 */
	protected abstract void handleMapArrow();

	/**
	 * Notify the processing of a field.
	 */
	protected abstract void handleField(Field field);

	/**
	 * Notify the appearance of a cycle. The cycle is defined by marking a number.
	 */
	protected abstract void handleCycleDef(Object curNode);

	/**
	 * Notify the re-appearance of a cycle. The cycle is referenced by the number that 
	 * was used at the definition of the cycle.
	 */
	protected abstract void handleCycleRef(Object curNode);

	/**
	 * Notify the processing of an object (cf. handlePre).
	 */
	protected abstract void handleObject(Object curNode);


	/**
	 * Handle the processing of an arbitrary object by reflecting its data and recursively
	 * decompose into smaller parts.
	 * 
	 * @param o the object to be handled
	 * @param maxDepth the maximum depth to decompose components of o
	 */
	public void handleGeneric( Object o, int maxDepth ){
		handleGeneric( o, false, maxDepth );
	}
	
	/**
	 * Creates a suitable key for identifying objects (to detect cycles). Returns
	 * a new Integer(System.identityHashCode(obj)) by default. Override this method to
	 * customize the comparison of objects. 
	 */
	protected Object createKey( Object obj ){
		// Identity hash codes are not guaranteed unique, so two distinct objects can share a key
		// and be treated as one.
		return new Integer( System.identityHashCode(obj) );
	}

	void handleGeneric( Object o, boolean isPrimitive, int maxDepth ){
		// Called for every value, including null, primitive and depth-limited ones, before any
		// other notification.
		handleObject( o );
		// At the depth limit the value is still reported. Arrays, collections and maps still emit
		// their pre and post notifications, with their members as leaves.
		if ( o==null || isPrimitive || maxDepth<=0 ){
			// ==> stop recursion.
			handleAsPrimitive( o );
			return;
		}
		
		// CYCLE DETECTION:
		
		Object key = createKey(o);
		Object oldValue = _cycles.get(key);
		// First visit stores the sentinel. The second visit assigns the next number, starting at
		// 1. Later visits keep that number.
		if ( oldValue==null ){
			_cycles.put( key, _firstOccurrence );
		} else if ( oldValue==_firstOccurrence ){
			_cycles.put( key, new Integer(_nextCycleNo++) );
		}
		
		// True from the second visit on. This applies to any object reached twice, such as one
		// object referenced by two fields, not only to true cycles.
		if ( isCycle(o)){
			handleCycleRef(o);
			// Do NOT handle object's content again
			return; 
		}
		
		// Reached only on the first visit, while getCycleNo still returns the sentinel.
		handleCycleDef(o);

		
		if ( o.getClass().isArray() ){
			handleArray( o, maxDepth );
			
		} else if ( o instanceof Collection && _collectionsAsPrimitives ){
			handleCollection( (Collection) o, maxDepth );

		} else if ( o instanceof Map && _collectionsAsPrimitives ){
			handleMap( (Map) o, maxDepth );

		} else {
			// Exact package match, so subpackages such as java.lang.reflect do not count as
			// java.lang.
			if ( _javaLangAsPrimitives && String.class.getPackage().equals(o.getClass().getPackage()) ){
				// == java.lang.String
				// == java.lang.Integer
				//  etc.
				handleAsPrimitive(o);
				
			} else if ( _alwaysUseToStringImpl && hasOwnToString(o.getClass()) ){
				// class redefines the toString method... 
				// ==> calling toString() returns a readable representation
				handleAsPrimitive(o);
				
			} else if ( !isOpen(o.getClass()) ){
				// a module that does not open the class's package (or a superclass's) to this
				// library refuses setAccessible, so its toString stands for it
				handleAsPrimitive(o);
				
			} else {
    			handlePre( o );

                // Fields declared by the class come first, then those of each superclass up to
                // Object.
                Field[] fields = (Field[]) getFields(o.getClass()).toArray(new Field[0]);
                
                for ( int i=0;i<fields.length;i++ ){
                    if (i>0){
                        handleEnumSeparator();
                    }
                    try {
                        // Needed so private and protected fields can be read through Field.get.
                        fields[i].setAccessible(true);
                        handleField( fields[i] );
                        Object curValue = fields[i].get(o);
                        // Primitive fields arrive boxed, so the isPrimitive flag stops recursion
                        // into the wrapper. Each field level consumes one unit of depth.
                        handleGeneric(curValue, fields[i].getType().isPrimitive(), maxDepth-1);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("illegal access for field "+fields[i]);
                    }
                }

                handlePost( o );
			}
		}
	}

    /**
     * Handles the iteration through an array.
     * 
     * @param o the array
     * @param maxDepth remaining depth 
     */
    private void handleArray( Object o, int maxDepth) {
		handlePreCollection( o );
		
		// Array.get boxes primitive elements. Passing the flag makes them leaves.
		boolean isPrimitive = o.getClass().getComponentType().isPrimitive();
		// array object
		int len = Array.getLength(o);
		for ( int i=0;i<len;i++ ){
			if ( i>0 ){
				handleEnumSeparator();
			}
			Object element = Array.get(o,i); 
			// Array elements keep the caller's maxDepth. Only object fields reduce it.
			handleGeneric( element, isPrimitive , maxDepth );
		}
		handlePostCollection( o );
	}

    /**
     * Handles the iteration through a collection.
     * 
     * @param coll the collection
     * @param maxDepth remaining depth 
     */
	private void handleCollection( Collection coll, int maxDepth) {
		handlePreCollection( coll );
		
		boolean first = true;
		for ( Iterator iter = coll.iterator(); iter.hasNext(); ){
			if ( !first ){
				handleEnumSeparator();
			}
			first = false;
			handleGeneric( iter.next(), false , maxDepth );
		}
		handlePostCollection( coll );
	}

    /**
     * Handles the iteration through a Map, that is :
     * for each key, handle the key Object and the value Object.
     * 
     * @param map the map
     * @param maxDepth remaining depth 
     */
	private void handleMap( Map map, int maxDepth) {
		handlePreCollection( map );
		boolean first = true;
		for ( Iterator iter = map.keySet().iterator(); iter.hasNext(); ){
			if ( !first ){
				handleEnumSeparator();
			}
			first = false;
			Object key = iter.next(); 
			handleGeneric( key, false , maxDepth );
			handleMapArrow();
			// The value is looked up again through map.get, so lookup follows the map's own key
			// equality.
			handleGeneric( map.get(key), false , maxDepth );
		}
		handlePostCollection( map );
	}

    /**
     * Handle an Object as a primitive (i.e. without iterating further on it).
     * Exceptionally, may handle the Object iffi it it is a collection or an 
     * array (but then, the handling depth will be 0, meaning that only the 
     * Object will be be "walked through" - not its members !)
     * 
     * @param o the object to handle 
     */
    private void handleAsPrimitive( Object o) {
        // Containers passed with depth 0 list their members, and each member is then reported as a
        // leaf.
        if ( o==null ){
			handleNode( null );
		} else if ( o.getClass().isArray() ) {
			// call handle collection in order to notice
			// the collection start and end...
			handleArray(o, 0);  
		} else if ( o instanceof Collection ) {
			handleCollection((Collection)o, 0);
		} else if ( o instanceof Map ) {
			handleMap((Map)o, 0);
		} else {
			handleNode( o );
		}
    }
    
	/**
	 * Returns true, if the given class defines its own "toString" method.
	 * 
	 * @param cls the class to check
	 * @return true, iff <code>cls</code> defines its own "toString"
	 */
	private boolean hasOwnToString(Class cls) {
		try{
            Method mtdToString = cls.getMethod("toString", new Class[0]);
			// getMethod always finds toString because Object declares it. The result is true only
			// when cls itself declares the public override, not when a superclass does.
			return mtdToString.getDeclaringClass().equals(cls);
		} catch ( Exception e ){
            return false;
        }
	}

	/**
	 * Whether the packages of cls and of its superclasses below Object are open to this library,
	 * so that their fields can be read.
	 */
	private boolean isOpen(Class cls) {
		for ( Class cur=cls; !Object.class.equals(cur); cur=cur.getSuperclass() ){
			if ( !cur.getModule().isOpen(cur.getPackageName(), AttribIterator.class.getModule()) ){
				return false;
			}
		}
		return true;
	}

	private List getFields(Class cls) {
		List result = new ArrayList();

		// Ends the superclass recursion. Object's own fields are never listed.
		if ( Object.class.equals(cls) ){
			return result;
		}

		// The order of getDeclaredFields is not specified, so field order in the output may differ
		// between JVMs.
		Field[] fields = cls.getDeclaredFields();
		int curModifiers;
        Field curField;

		for ( int i=0;i<fields.length;i++ ){
            curField = fields[i];
			curModifiers = curField.getModifiers();
			if ( 	(_filterStatic && Modifier.isStatic(curModifiers) ) || 	// static modifier not wanted
					(_filterTransient && Modifier.isTransient( curModifiers )) 	// transient modifier not wanted
			){
				continue;
			}

			result.add(curField);
		}

		result.addAll( getFields(cls.getSuperclass()) );
		return result;
	}

	protected boolean isCycle(Object obj){
		// True once a number has been assigned, that is, from the object's second visit on.
		return getCycleNo(obj)!=null && getCycleNo(obj)!=_firstOccurrence;
	}

	protected Object getCycleNo(Object obj) {
		return _cycles.get(createKey(obj));
	}
}
