package ahc.util.bytes;

/**
 * Helper methods for byte arrays.
 *
 */
public class ByteArrayHelper {

	/**
	 * Copies <code>from</code> to <code>to</code>. The initial index is 
	 * at <code>offsetTo</code> (beginning at 0). 
	 */
	public static void copy(byte[] from, byte[] to, int offsetTo) {
		// The target must hold at least offsetTo + from.length elements, or System.arraycopy
		// throws IndexOutOfBoundsException.
		copy( from, to, 0, offsetTo , from.length );
	}

	/**
	 * Copies <code>len</code> elements of <code>from</code> to <code>to</code>. The initial index is 
	 * at <code>offsetTo</code> (beginning at 0). 
	 */
	public static void copy(byte[] from, byte[] to, int offsetFrom, int offsetTo, int len) {
		System.arraycopy( from, offsetFrom, to, offsetTo , len );
	}

}
