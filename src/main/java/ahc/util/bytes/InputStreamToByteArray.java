package ahc.util.bytes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class for reading data from an input stream and converting the data to
 * a byte array.
 *
 */
public class InputStreamToByteArray {

	public final static int DEFAULT_BUFFER_SIZE = 4096;
	
	private final int _bufSize;

	/**
	 * Creates an object for reading an input stream 
	 * using <code>DEFAULT_BUFFER_SIZE</code> as internal buffer size.
	 */
	public InputStreamToByteArray() {
		this( DEFAULT_BUFFER_SIZE );
	}

	/**
	 * Creates an object for reading an input stream 
	 * using <code>bufSize</code> as internal buffer size.
	 */
	public InputStreamToByteArray(int bufSize) {
		// The size is not checked here. A negative value fails with NegativeArraySizeException
		// when read allocates the buffer.
		_bufSize = bufSize;
	}
	
	/**
	 * Reads the data available on an inputstream <code>is</code> and returns it
	 * as byte array. 
	 *  
	 * @param is the inputstream to read from
	 * @return a byte array containing the data read from <code>is</code>
	 * @throws IOException if an IO error occurs  
	 */
	public byte[] read( final InputStream is ) throws IOException {
		// Reads until end of stream, not only the bytes available right now. The stream is left
		// open.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[_bufSize];
		int numRead = 0;
		// read returns -1 at end of stream. A return of 0 also stops the loop, which happens with
		// a zero-length buffer and then yields an empty array.
		while ( (numRead = is.read(buf)) > 0 ){
			baos.write( buf, 0, numRead );
		}
		return baos.toByteArray();
	}
	
}
