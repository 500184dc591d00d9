package ahc.util.bytes;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for the generation of byte arrays.
 *
 */
public class ByteArray {
	
	/**
	 * Holds one Integer per byte in insertion order. Values stay unmasked until asBytes casts
	 * them.
	 */
	private final List _data;

	/**
	 * Creates an empty byte array.
	 */
	public ByteArray(){
		_data = new ArrayList();
	}

	/**
	 * Creates a byte array and fills it with the given bits.
	 * 
	 * @param data an array containing int data 
	 */
	public ByteArray(int[] data) {
		this();
		add(data);
	}

	/**
	 * Creates a byte array and fills it with the given bytes.
	 * 
	 * @param data an array containing byte data 
	 */
	public ByteArray(byte[] data) {
		this();
		add(data);
	}

	/**
	 * Creates a byte array and fills it with the given ByteArray object.
	 * 
	 * @param data another ByteArray object
	 */
	public ByteArray(ByteArray data){
		this();
		add(data);
	}

	/**
	 * Returns the ByteArray as byte[] elements.
	 */
	public byte[] asBytes(){
		byte[] resultBytes = new byte[_data.size()];
		for (int i=0;i<_data.size();i++){
			// The cast keeps only the low 8 bits, so an int of 0x1FF added through add(int[])
			// comes out as -1.
			resultBytes[i] = (byte) ((Integer) _data.get(i)).intValue();
		}
		return resultBytes;
	}
	
	/**
	 * returns the number of bytes currently in this object.
	 */
	public int getSize(){
		return _data.size();
	}

	/**
	 * Adds an 8-bit number (byte) to the bit array. Only the lowest 8 bit of <code>num</code>
	 * are considered.
	 * 
	 * @param num an int value (using the LO byte of the int)
	 */
	public void addInt8(int num){
		// LO yields a signed byte, so stored values lie in -128..127.
		_data.add(new Integer(BitManipulator.LO(num)));
	}
	
	/**
	 * Adds a 16-bit number to the bit array. Only the lowest 16 bits of <code>num</code>
	 * are considered.
	 */
	public void addInt16(int num){
		// High byte first (big-endian). For example, 0x1234 appends 0x12 and then 0x34.
		addInt8(BitManipulator.MIDLO(num));
		addInt8(BitManipulator.LO(num));
	}
		
	/**
	 * Adds a 32-bit number to the bit array. 
	 */
	public void addInt32(int num){
		// Most significant byte first. For example, 0x01020304 appends 1, 2, 3, 4.
		addInt8(BitManipulator.HI(num));
		addInt8(BitManipulator.MIDHI(num));
		addInt8(BitManipulator.MIDLO(num));
		addInt8(BitManipulator.LO(num));
	}

	/**
	 * Adds a byte[] to the bit array. 
	 * 
	 * @param bytes an array containing byte data
	 */
	public void add(byte[] bytes){
		for (int i=0;i<bytes.length;i++){
			_data.add(new Integer(bytes[i]));
		}
	}

	/**
	 * Adds an int[] to the byte array. 
	 * 
	 * @param bytes an array containing int data 
	 */
	public void add(int[] bytes){
		for (int i=0;i<bytes.length;i++){
			_data.add(new Integer(bytes[i]));
		}
	}
	
	/**
	 * Adds another ByteArray to this array.
	 * 
	 * @param other another ByteArray object 
	 */
	public void add(ByteArray other){
		// Copies a snapshot array first, so add(this) duplicates the current contents instead of
		// looping over a growing list.
		add(other.asBytes());
	}
}
