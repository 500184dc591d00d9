package ahc.util.string;

import ahc.util.bytes.ByteArray;

import java.io.UnsupportedEncodingException;

/**
 * Formats byte[] into base64 strings and vice versa.
 */
public class Base64Formatter {
	
	private static final char FILL_CHAR = '=';
	
	private static final String ENC_ISO_8859_1 = "iso-8859-1";

	/**
	 * Returns the given byte array as base 64 encoded string using "iso-8859-1" 
	 * for converting bytes into string bytes (which are directly passed to 
	 * encode(byte[])).
	 * 
	 * @param data an array of bytes
	 * @return the array bytes formatted as a base 64 encoded string
	 */
	public static String encodeToString( byte[] data ){
		byte[] result = encode( data );
		if (result==null){
			return null;
		}
		try {
			return new String(result, ENC_ISO_8859_1);
		} catch (UnsupportedEncodingException e) {
			// this should never occur...
			throw new RuntimeException("'"+ENC_ISO_8859_1+"' not supported...");
		}
	}
	

	/**
	 * Returns the given byte array as base 64 encoded string.
	 * 
	 * @param data an array of bytes
	 * @return the array bytes formatted as a base 64 encoded string
	 */
	public static byte[] encode( byte[] data ){
		if ( data==null ){
			return null;
		}
		
		ByteArray dest = new ByteArray();
		// Every 3 input bytes become 4 characters, rounded up. For example, 5 bytes give 8
		// characters, and 0 bytes give an empty array.
		int destLength = ((data.length+2) / 3) * 4;
		// The last group may run past the end. getNoLimit supplies zeros for those positions.
		for ( int indSource=0;indSource<data.length; indSource+=3 ){
			// 4 words in destination for 3 words at source
			dest.addInt8( expand1(data, indSource) );
			dest.addInt8( expand2(data, indSource) );
			dest.addInt8( expand3(data, indSource) );
			dest.addInt8( expand4(data, indSource) );
		}
		
		byte[] result = dest.asBytes();
		// Overwrites the characters that came only from padding zeros. For example, with 4 bytes:
		// destLength 8 and 16/3 = 5, so indexes 7 and 6 become '='. With 3 bytes no index
		// qualifies.
		for ( int idx=destLength-1;idx>data.length*4/3; idx-- ){
			result[idx] = (byte) FILL_CHAR;
		}

		return result;
	}

	private static int expand4(byte[] data, int indSource) {
		/* 6 bit third byte */
		return encodeAscii( getNoLimit(data, indSource+2) & 0x3F );
	}

	private static int expand3(byte[] data, int indSource) {
		/* 2 bit third byte */
		/* 4 bit second byte */
		return encodeAscii( 
				(getNoLimit(data, indSource+2)>>>6 & 0x03)
					|
				(getNoLimit(data, indSource+1)<<2 & 0x3F)
		);
	}

	private static int expand2(byte[] data, int indSource) {
		/* 4 bit second byte */
		/* 2 bit first byte */
		return encodeAscii( 
				(getNoLimit(data, indSource+1)>>>4 & 0x0F)
					|
				(getNoLimit(data, indSource)<<4 & 0x3F)
		);
	}

	private static int expand1(byte[] data, int indSource) {
		/* 6 bit first byte */
		return encodeAscii( getNoLimit(data, indSource)>>>2 & 0x3F );
	}

	/**
	 * Bytes beyond the end count as zero, so a partial final group can still be encoded.
	 */
	private static byte getNoLimit(byte[] data, int ind) {
		if ( ind<data.length ){
			return data[ind];
		} else {
			return 0;
		}
	}
    

	/**
	 * Input must be 0..63. 0 maps to 'A', 26 to 'a', 52 to '0', 62 to '+' and 63 to '/'.
	 */
	private final static int encodeAscii( final int value ){
		if ( value < 26 ){
			return value + 65; // A - Z;
		} else if ( value < 26+26 ){
			return value - 26 + 97; // a - z;
		} else if ( value < 26+26+10 ){
			return value - 26 - 26 + 48; // 0 - 9;
		} else if ( value == 26+26+10 ){ 
			return 43; // +
		} else {
			return 47; // /
		}
	}
    


	/**
	 * Returns the given string, which is returned by the <code>encodeToString</code> method,
	 * as byte array. (Uses iso-8859-1 for converting string to bytes)
	 * 
	 * @param str a string with base 64 encoded data
	 * @return a byte array (representing the decoded data)
	 */
	public final static byte[] decode( String str ){
		if ( str==null ){
			return null;
		}

		try {
			// ISO-8859-1 maps chars 0..255 to one byte each, so the Base64 characters pass through
			// unchanged.
			return decode(str.getBytes(ENC_ISO_8859_1));
		} catch (UnsupportedEncodingException e) {
			// -> this should never occur...
			throw new RuntimeException("'"+ENC_ISO_8859_1+"' not supported...");
		}
	}
    

	/**
	 * Returns the given array, which is returned by the <code>encode</code> method,
	 * as byte array.
	 * 
	 * @param data an array of bytes with base 64 encoded data
	 * @return a byte array (representing the decoded data)
	 */
	public final static byte[] decode( byte[] data ){
		if ( data==null ) return null; 

		// Significant characters minus one per 4-character group. For example, "QUI=" gives 3 - 1
		// = 2 bytes and "QUJDRA==" gives 6 - 2 = 4. The input length must be a multiple of 4.
		final int lenResult = indLastNonFill(data)-data.length/4;
		ByteArray result = new ByteArray();
		for ( int indDest=0;indDest<lenResult; indDest+=3 ){
			// 3 words in destination for 4 words at source
			result.addInt8( condense1(data, indDest*4/3) );
			// Skips bytes that would come only from padding characters.
			if ( lenResult > indDest+1 ){
				result.addInt8( condense2(data, indDest*4/3) );
			}
			if ( lenResult > indDest+2 ){
				result.addInt8( condense3(data, indDest*4/3) );
			}
		}
		return result.asBytes();
	}
	

	private static int indLastNonFill(byte[] data) {
		int result = data.length;
		// Strips every trailing '=', so lenResult counts only data characters.
		while ( result>0 && data[result-1] == FILL_CHAR ){
			result--;
		}
		return result;
	}


	private static byte condense3(byte[] data, int sidx) {
		// 2 bit third char  -> 8 bit result
		// 6 bit fourth char  -> 8 bit result
		return (byte) (
				(decodeAscii(data[sidx+2])<<6 & 0xFF)
				|
				(decodeAscii(data[sidx+3]) & 0x3F)
		);
	}


	private static byte condense2(byte[] data, int sidx) {
		// 4 bit second char -> 8 bit result
		// 4 bit third char  -> 8 bit result
		return (byte) (
				(decodeAscii(data[sidx+1])<<4 & 0xFF)
				|
				(decodeAscii(data[sidx+2])>>>2 & 0x0F)
		);
	}


	private static byte condense1(byte[] data, int sidx) {
		// 6 bit first char -> 8-bit result
		// 2 bit second char -> 8-bit result
		
		return (byte) (
				(decodeAscii(data[sidx])<<2 & 0xFF)
				|
				(decodeAscii(data[sidx+1])>>>4 & 0x03)
		);
	}
    

	
    

	private final static byte decodeAscii( final int value ){
		if ( value>=65 && value <=90 ){
			// A - Z
			return (byte) (value - 65); 
		} else if ( value>=97 && value<=122 ){
			// a - z;
			return (byte) (value - 97 + 26); 
		} else if ( value>=48 && value<=57 ){
			// 0 - 9;
			return (byte) (value - 48 + 26 + 26); 
		} else if ( value== 43 ){ 
			// +
			return 26+26+10;
		} else if ( value== 47 ){ 
			// /
			return 26+26+10+1;
		} else if ( value== FILL_CHAR ){ 
			// '=' decodes to 0, so padded positions read by the condense methods contribute no
			// bits.
			return 0;
		} else {
			// Any other byte, including spaces and line breaks, is rejected.
			throw new IllegalArgumentException("invalid character "+new Character((char) value));
		}
	}


}
