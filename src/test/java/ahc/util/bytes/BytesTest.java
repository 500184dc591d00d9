/*
 * Checks byte helpers: ByteArray building big-endian values, BitManipulator splitting an int into
 * bytes, array copy at an offset, reading a stream fully into bytes, and StringEncoder with its
 * string-end encodings.
 */
package ahc.util.bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class BytesTest {

    @Test
    public void byteArraysAndBits() throws Exception {
        // Only the low 8 bits of each int are kept, so 0x1FF becomes 0xFF, which is -1 as a byte.
        ByteArray array = new ByteArray(new int[] {0x1FF});
        array.addInt8(7);
        // Multi-byte values are appended high byte first, e.g. 0x1234 as 0x12, 0x34.
        array.addInt16(0x1234);
        array.addInt32(0x01020304);
        array.add(new ByteArray(new byte[] {9}));
        assertArrayEquals(new byte[] {-1, 7, 0x12, 0x34, 1, 2, 3, 4, 9}, array.asBytes());
        assertEquals(9, array.getSize());
        int value = 0x81828384;
        assertArrayEquals(new byte[] {(byte) 0x81, (byte) 0x82, (byte) 0x83, (byte) 0x84},
            new byte[] {BitManipulator.HI(value), BitManipulator.MIDHI(value),
                BitManipulator.MIDLO(value), BitManipulator.LO(value)});
        byte[] target = new byte[4];
        ByteArrayHelper.copy(new byte[] {5, 6}, target, 1);
        assertArrayEquals(new byte[] {0, 5, 6, 0}, target);
        byte[] data = new byte[10];
        data[9] = 42;
        // The argument 3 is smaller than the 10-byte input, and the last byte is nonzero, so
        // truncated or zero-filled output would not match.
        assertArrayEquals(data, new InputStreamToByteArray(3).read(new ByteArrayInputStream(data)));
    }

    @Test
    public void stringEncoderEndings() {
        assertArrayEquals(new byte[] {'a', 'b'}, StringEncoder.getBytesUtf8("ab", StringEndEncoding.END_NONE));
        assertArrayEquals(new byte[] {'a', 0}, StringEncoder.getBytesIso8859_1("a", StringEndEncoding.END_NULL));
        // UTF-8 encodes ä as two bytes, C3 A4, so the 16-bit prefix, high byte first, is 0 2.
        assertArrayEquals(new byte[] {0, 2, (byte) 0xC3, (byte) 0xA4},
            StringEncoder.getBytesUtf8("\u00e4", StringEndEncoding.END_LEN_PREFIX_16_HILO));
        try {
            StringEncoder.getBytesSafe("a", "no-such-charset", StringEndEncoding.END_NONE);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
