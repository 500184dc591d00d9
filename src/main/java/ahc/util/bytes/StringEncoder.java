package ahc.util.bytes;

import java.io.UnsupportedEncodingException;

/**
 * Helper methods for encoding a string into a sequence of bytes.
 */
public class StringEncoder {

	
	
	/**
	 * Encodes the given string according to the specified encoding and converts the
	 * string to a byte sequence.
	 * 
	 * @param str the string to be encoded
	 * @param encoding a known encoding
	 * @param end a <code>StringEndEncoding</code> defining where and how to end the string
	 * @return the byte array  
	 * @throws UnsupportedEncodingException if your encoding not supported
	 */
	public static byte[] getBytes( final String str, final String encoding, final StringEndEncoding end ) throws UnsupportedEncodingException {
		// A null str throws NullPointerException, and an unknown charset name throws
		// UnsupportedEncodingException.
		byte[] resultRaw = str.getBytes( encoding );
		// The end encoding works on encoded bytes, so length prefixes count bytes, not chars. For
		// example, "ä" in UTF-8 is 2 bytes, giving the prefix 0x00 0x02.
		return end.addLenEncoding( resultRaw );
	}

	/**
	 * Encodes the given string according to the specified encoding and converts the
	 * string to a byte sequence.
	 * 
	 * @param str the string to be encoded
	 * @param encoding a known encoding
	 * @param end a <code>StringEndEncoding</code> defining where and how to end the string
	 * @return the byte array  
	 * @throws UnsupportedEncodingException if your encoding not supported (this exception is 
	 * converted to an <code>IllegalArgumentException</code>
	 */
	public static byte[] getBytesSafe( final String str, final String encoding, final StringEndEncoding end )  {
		try {
			return getBytes(str, encoding, end);
		} catch (UnsupportedEncodingException e) {
			// Turns the checked exception into an unchecked one. The original exception is not
			// attached as the cause.
			throw new IllegalArgumentException("Encoding '"+encoding+"' not supported.");
		}
	}

	/**
	 * Encodes the given string using 'UTF-8' and converts the
	 * string to a byte sequence.
	 * 
	 * @param str the string to be encoded
	 * @param end a <code>StringEndEncoding</code> defining where and how to end the string
	 * @return the byte array  
	 * @throws UnsupportedEncodingException if your encoding not supported (this exception is 
	 * converted to an <code>IllegalArgumentException</code>
	 */
	public static byte[] getBytesUtf8( final String str, final StringEndEncoding end ) {
		// Every Java platform must support UTF-8, so the IllegalArgumentException from
		// getBytesSafe does not arise for this charset name.
		return getBytesSafe( str, "UTF-8", end );
	}

	/**
	 * Encodes the given string using 'iso-8859-1' and converts the
	 * string to a byte sequence.
	 * 
	 * @param str the string to be encoded
	 * @param end a <code>StringEndEncoding</code> defining where and how to end the string
	 * @return the byte array  
	 * @throws UnsupportedEncodingException if your encoding not supported (this exception is 
	 * converted to an <code>IllegalArgumentException</code>
	 */
	public static byte[] getBytesIso8859_1( final String str, final StringEndEncoding end )  {
		// Every Java platform must support ISO-8859-1. It has exactly 256 characters, so
		// characters beyond that range have no byte of their own.
		return getBytesSafe( str, "iso-8859-1", end);
	}

}
