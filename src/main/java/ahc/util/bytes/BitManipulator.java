package ahc.util.bytes;

/**
 * Methods for bit manipulation.
 *
 */
public class BitManipulator {

	/**
	 * Return the lowest 8 bit of the given number. 
	 */
	public static byte LO (int i){
		// The cast keeps the low 8 bits as a signed byte, so 0x1FF gives (byte)0xFF, which is -1.
		return (byte) (i & 0x000000FF); 
	}

	/**
	 * Return the second byte (starting from the right) of the given number.
	 */
	public static byte MIDLO (int i){
		return (byte) ((i & 0x0000FF00) >> 8); 
	}

	/**
	 * Return the third byte (from right) of the given number.
	 */
	public static byte MIDHI (int i){
		return (byte) ((i & 0x00FF0000) >> 16); 
	}

	/**
	 * Return the highest byte of the given number.
	 */
	public static byte HI (int i){
		// No mask is needed because the byte cast drops the sign-extended bits of the arithmetic
		// shift.
		return (byte) (i >> 24); 
	}

}
