package ahc.util.string;

import java.util.Arrays;

/**
 * Formats all primitive data types into hex digit presentation.
 * 
 * Supported methods: 
 * <ul>
 * <li>toHexString</li>
 * <li>fromHexString</li>
 * <li>toByteArray</li>
 * <li>toCharArray</li>
 * <li>toShortArray</li>
 * <li>toIntArray</li>
 * <li>toLongArray</li>
 * </ul> 
 */

public class HexFormatter {

   /**
    * Sorted in ascending char order ('0'-'9' before 'A'-'F'), which the Arrays.binarySearch in
    * fromHexString requires. Only uppercase letters are listed.
    */
   private final static char[] symb = 
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

   /**
    * Returns <code>value</code> formatted as hexadecimal string. 
    * 
    * @param value the value to be formatted
    * @param bytes the expected minimum length of the string (bytes*2). 
    * @return the hexadecimal representation
    */
   public static String toHexString(long value, int bytes) {
	  StringBuffer result = new StringBuffer();
      // The loop always runs at least once, so bytes <= 0 still produces one digit.
      bytes <<= 1; /* One byte means two nibbles */
      do {
         // Lowest nibble first. Digits beyond the requested width are dropped, so
         // toHexString(0x1234, 1) gives "34".
         result.append(symb[(int) value & 0xF]);
         // Arithmetic shift, so negative values fill with F. For example, toHexString(-1, 2) gives
         // "FFFF".
         value >>= 4;
      } while (--bytes > 0);

      // result has the string of the printed number - but he is inverted 
      result.reverse();
      
      return result.toString();
   }

   /**
    * Converts a hexadecimal string to a long value. 
    * Each of the values 0-F must be represented as one character, i.e.
    * "523D" is ok, but "53D" not.   
    * 
    * @param the hexadecimal string
    * @return a long value representing the string
    */
   public static long fromHexString(String value)
   throws NumberFormatException
   {
      long result = 0;
      long pow = 1;
      
      final int len = value.length();
      int index;

      // Works from the rightmost character while pow grows by 16. For example, "1F" gives 15 +
      // 1*16 = 31. An empty string gives 0. The even-length rule is checked only by the array
      // converters.
      for (int i = len-1; i >= 0; i--) {
         // Uppercasing lets lowercase digits match the table.
         index = Arrays.binarySearch(symb, Character.toUpperCase(value.charAt(i)));
         if (index < 0) // Not a hex character ?
            throw new NumberFormatException(value);
         // Long arithmetic wraps, so 16 F digits produce the bit pattern of -1, and more than 16
         // digits lose the high ones.
         result += (index * pow);
         pow *= 16;
      }
      return result;
   }
   
   /**
    * Converts a byte array as hexadecimal string. 
    * 
    * @param the byte array to be converted
    * @return a String object representing the byte arry's values
    */
   public static String toHexString(byte[] array)
   {
	  StringBuffer result = new StringBuffer();
      for ( int i=0; i<array.length; i++){
    	  // The byte sign-extends, but only two digits are kept, so (byte)-1 gives "FF".
    	  result.append(toHexString(array[i],1));
      }
      return result.toString();
   }
   
   /**
    * Converts a char array as hexadecimal string. 
    * 
    * @param the char array to be converted
    * @param the number of bytes to be formatted per entry 
    * @return a String object representing the char arry's values
    */
   public static String toHexString(char[] array, int size)
   {
	  StringBuffer result = new StringBuffer();
      for ( int i=0; i<array.length; i++){
    	  // char widens without sign, so no F padding appears. For example, 'A' with size 2 gives
    	  // "0041".
    	  result.append(toHexString(array[i],size));
      }
      return result.toString();
   }

   /**
    * Converts a char array as hexadecimal string. 
    * 
    * @param the char array to be converted
    * @return a String object representing the char arry's values
    */
   public static String toHexString(char[] array){
       // Two bytes, that is four digits, per char.
       return toHexString(array,2);
   }
   
   /**
    * Converts a short array as hexadecimal string. 
    * 
    * @param the short array to be converted
    * @param the number of bytes to be formatted per entry 
    * @return a String object representing the short arry's values
    */
   public static String toHexString(short[] array, int size)
   {
	  StringBuffer result = new StringBuffer();
      for ( int i=0; i<array.length; i++){
    	  // short sign-extends, so (short)-1 with size 4 gives "FFFFFFFF".
    	  result.append(toHexString(array[i],size));
      }
      return result.toString();
   }
   
   /**
    * Converts a short array as hexadecimal string. 
    * 
    * @param the short array to be converted
    * @return a String object representing the short arry's values
    */
   public static String toHexString(short[] array){
       // Two bytes, that is four digits, per short.
       return toHexString(array,2);
   }
   
   /**
    * Converts an int array as hexadecimal string. 
    * 
    * @param the int array to be converted
    * @param the number of bytes to be formatted per entry 
    * @return a String object representing the int arry's values
    */
   public static String toHexString(int[] array, int size)
   {
	  StringBuffer result = new StringBuffer();
      for ( int i=0; i<array.length; i++){
    	  // int sign-extends when widened to long, so negatives fill with F beyond 4 bytes.
    	  result.append(toHexString(array[i],size));
      }
      return result.toString();
   }
   
   /**
    * Converts an int array as hexadecimal string. 
    * 
    * @param the int array to be converted
    * @return a String object representing the int arry's values
    */
   public static String toHexString(int[] array){
       // Four bytes, that is eight digits, per int.
       return toHexString(array,4);
   }
   
   /**
    * Converts a long array as hexadecimal string. 
    * 
    * @param the long array to be converted
    * @param the number of bytes to be formatted per entry 
    * @return a String object representing the long arry's values
    */
   public static String toHexString(long[] array, int size)
   {
	  StringBuffer result = new StringBuffer();
      for ( int i=0; i<array.length; i++){
    	  // A size above 8 pads with 0 or F, since the shifted long becomes 0 or -1.
    	  result.append(toHexString(array[i],size));
      }
      return result.toString();
   }

   
   /**
    * Converts a long array as hexadecimal string. 
    * 
    * @param the long array to be converted
    * @return a String object representing the long arry's values
    */
   public static String toHexString(long[] array ){
       // Eight bytes, that is sixteen digits, per long.
       return toHexString(array,8);
   }
   
   /**
    * Converts a String to a byte array.
    * Each of the values 0-F must be represented as one character, i.e.
    * "523D" is ok, but "53D" not.   
    * 
    * @param the string containing the hex values formatted as described above
    * @return the byte array representing the input string 
    */
   public static byte[] toByteArray(String string) throws NumberFormatException
   {
      int         i, idx;
      int         Len;
      int         TupleLen;
      byte[] apOut;

      TupleLen = 2;
      Len = string.length();
      // Each byte needs exactly two characters. An empty string yields an empty array.
      if (Len % 2 != 0)
        throw new NumberFormatException();
      //
      // Allocate memory
      //
      apOut = new byte[Len / TupleLen];
      //
      // Parse the input string, and generate the output array
      //
      i = idx = 0;
      while(Len > 0){
        // Two digits give 0..255. The byte cast turns 128..255 negative, so "FF" becomes -1.
        apOut[idx++] = (byte) fromHexString(string.substring(i, i + TupleLen));
        i += TupleLen;
        Len -= TupleLen;
      }
      return apOut;
   }

   /**
    * Converts a String to a char array.
    * Each of the values 0-F must be represented as one character, i.e.
    * "523D" is ok, but "53D" not.   
    * 
    * @param the string containing the hex values formatted as described above
    * @param the number of bytes to be formatted per entry
    * @return the char array representing the input string 
    * @throws NumberFormatException 
    */
   public static char[] toCharArray(String string, int size) throws NumberFormatException
   {
      int         i, idx;
      int         Len;
      int         TupleLen;
      char[] apOut;
      // A char holds at most 2 bytes.
      if (size<1 || size>2 )
          throw new NumberFormatException();

      TupleLen = size*2;
      Len = string.length();
      // The length must be a whole number of tuples. For example, size 2 needs a multiple of 4
      // characters.
      if (Len % TupleLen != 0)
        throw new NumberFormatException();
      //
      // Allocate memory
      //
      apOut = new char[Len / TupleLen];
      //
      // Parse the input string, and generate the output array
      //
      i = idx = 0;
      while(Len > 0){
        // The value fits in 16 bits for size 1 or 2, so the cast loses nothing.
        apOut[idx++] = (char) fromHexString(string.substring(i, i + TupleLen));
        i += TupleLen;
        Len -= TupleLen;
      }
      return apOut;
   }

   /**
    * Converts a String to a char array.
    * Each of the values 0-F must be represented as one character, i.e.
    * "523D" is ok, but "53D" not.   
    * 
    * @param the string containing the hex values formatted as described above
    * @return the char array representing the input string
    * @throws NumberFormatException 
    */
    public static char[] toCharArray(String string) throws NumberFormatException{
        // Four digits per char.
        return toCharArray(string,2);
    }

   /**
    * Converts a String to a short array.
    * Each of the values 0-F must be represented as one character, i.e.
    * "523D" is ok, but "53D" not.   
    * 
    * @param the string containing the hex values formatted as described above
    * @param the number of bytes to be formatted per entry 
    * @return the short array representing the input string 
    */
   public static short[] toShortArray(String string, int size) throws NumberFormatException
   {
      int         i, idx;
      int         Len;
      int         TupleLen;
      short[] apOut;

      // A short holds at most 2 bytes.
      if (size<1 || size>2 )
          throw new NumberFormatException();

      TupleLen = size*2;
      Len = string.length();
      if (Len % TupleLen != 0)
        throw new NumberFormatException();
      //
      // Allocate memory
      //
      apOut = new short[Len / TupleLen];
      //
      // Parse the input string, and generate the output array
      //
      i = idx = 0;
      while(Len > 0){
        // The cast maps values above 0x7FFF to negatives, so "FFFF" becomes -1.
        apOut[idx++] = (short) fromHexString(string.substring(i, i + TupleLen));
        i += TupleLen;
        Len -= TupleLen;
      }
      return apOut;
   }

   /**
    * Converts a String to a short array.
    * Each of the values 0-F must be represented as one character, i.e.
    * "523D" is ok, but "53D" not.   
    * 
    * @param the string containing the hex values formatted as described above
    * @return the short array representing the input string 
    */
    public static short[] toShortArray(String string) throws NumberFormatException{
        // Four digits per short.
        return toShortArray(string,2);
    }

   /**
    * Converts a String to a int array.
    * Each of the values 0-F must be represented as one character, i.e.
    * "523D" is ok, but "53D" not.   
    * 
    * @param the string containing the hex values formatted as described above
    * @param the number of bytes to be formatted per entry 
    * @return the int array representing the input string 
    */
   public static int[] toIntArray(String string, int size) throws NumberFormatException
   {
      int         i, idx;
      int         Len;
      int         TupleLen;
      int[] apOut;

      // An int holds at most 4 bytes.
      if (size<1 || size>4 )
          throw new NumberFormatException();

      TupleLen = size*2;
      Len = string.length();
	  if (Len % TupleLen != 0)
		  throw new NumberFormatException();
      //
      // Allocate memory
      //
      apOut = new int[Len / TupleLen];
      //
      // Parse the input string, and generate the output array
      //
      i = idx = 0;
      while(Len > 0){
        // "FFFFFFFF" parses to the long 4294967295, and the cast turns it into -1.
        apOut[idx++] = (int) fromHexString(string.substring(i, i + TupleLen));
        i += TupleLen;
        Len -= TupleLen;
      }
      return apOut;
   }

   /**
    * Converts a String to a int array.
    * Each of the values 0-F must be represented as one character, i.e.
    * "523D" is ok, but "53D" not.   
    * 
    * @param the string containing the hex values formatted as described above
    * @return the int array representing the input string 
    */
   public static int[] toIntArray(String string) throws NumberFormatException{
       // Eight digits per int.
       return toIntArray(string,4);
   }

  	/**
     * Converts a String to a long array.
     * Each of the values 0-F must be represented as one character, i.e.
     * "523D" is ok, but "53D" not.   
     * 
     * @param the string containing the hex values formatted as described above
	 * @param the number of bytes to be formatted per entry 
     * @return the long array representing the input string 
    */
   public static long[] toLongArray(String string, int size) throws NumberFormatException
   {
      int         i, idx;
      int         Len;
      int         TupleLen;
      long[] apOut;

      // A long holds at most 8 bytes.
      if (size<1 || size>8 )
          throw new NumberFormatException();

      TupleLen = size*2;
      Len = string.length();
      if (Len % TupleLen != 0)
        throw new NumberFormatException();
      //
      // Allocate memory
      //
      apOut = new long[Len / TupleLen];
      //
      // Parse the input string, and generate the output array
      //
      i = idx = 0;
      while(Len > 0){
        // With 16 digits the wrapped arithmetic in fromHexString already yields the signed result,
        // so "FFFFFFFFFFFFFFFF" gives -1.
        apOut[idx++] = fromHexString(string.substring(i, i + TupleLen));
        i += TupleLen;
        Len -= TupleLen;
      }
      return apOut;
   }


   /**
   * Converts a String to a long array.
   * Each of the values 0-F must be represented as one character, i.e.
   * "523D" is ok, but "53D" not.   
   * 
   * @param the string containing the hex values formatted as described above
   * @return the long array representing the input string 
   */
  public static long[] toLongArray(String string ) throws NumberFormatException
  {
     // Sixteen digits per long.
     return toLongArray(string,8);
  }


  
}
