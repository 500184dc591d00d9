package ahc.util.bytes;

/**
 * Abstract base class for helper objects to add encoding bytes at the end of a string.
 *
 */
public abstract class StringEndEncoding {
	
	/**
	 * Extends a sequence of bytes. 
	 *
	 */
	public abstract byte[] addLenEncoding( byte[] raw );
	
	/**
	 * Helper for not changing the given byte sequence. 
	 */
	public final static StringEndEncoding END_NONE = new StringEndEncoding(){
		public byte[] addLenEncoding(byte[] raw) {
			// Returns the very same array instance. Callers that modify the result also modify the
			// input.
			return raw;
		}
	};
	

	/**
	 * Helper for adding the zero byte to the end of a byte sequence. 
	 */
	public final static StringEndEncoding END_NULL = new StringEndEncoding(){
		public byte[] addLenEncoding(byte[] raw) {
			// A new array is zero-filled, so the following assignment only makes the terminator
			// explicit.
			byte[] result = new byte[raw.length+1];
			ByteArrayHelper.copy( raw, result, 0 );
			result[raw.length] = 0;
			return result;
		}
	};

	/**
	 * Helper for adding the length of a byte sequence (represented as a 16-bit value in
	 * high-low order), prefixed at the beginning. 
	 */
	public final static StringEndEncoding END_LEN_PREFIX_16_HILO = new StringEndEncoding(){
		public byte[] addLenEncoding(byte[] raw) {
			byte[] result = new byte[raw.length+2];
			ByteArrayHelper.copy( raw, result, 2 );
			// Only the low 16 bits of the length are written. For example, 300 bytes give 0x01
			// 0x2C, and lengths above 65535 wrap around.
			result[0] = BitManipulator.MIDLO(raw.length);
			result[1] = BitManipulator.LO(raw.length);
			return result; 
		}
	};
}
