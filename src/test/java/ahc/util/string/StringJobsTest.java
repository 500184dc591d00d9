/*
 * Exercises the string helpers against fixed expected outputs: printf-style formatting in SPrintf,
 * a conversion added through SPrintf.registerHandler, Base64Formatter checked against
 * java.util.Base64, HexFormatter round trips and its rejected inputs, the StringSplitter variants,
 * and ToString on strings and on an object graph with a cycle.
 */
package ahc.util.string;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ahc.util.string.sprintf.SPrintfHandler;
import ahc.util.string.sprintf.SPrintfHandlerType;

import java.util.Date;

import org.junit.Test;

public class StringJobsTest {

    @Test
    public void sprintfFormatsFlagsWidthAndPrecision() {
        // Worked cases: %5.2f rounds 3.14159 to "3.14" and pads it on the left to width 5; %-6s
        // pads "ab" on the right with four spaces; %.3s cuts "abcdef" to "abc"; %% prints a single
        // percent sign.
        assertEquals("n=42| 3.14|ab    |abc|100%",
            SPrintf.print("n=%d|%5.2f|%-6s|%.3s|100%%",
                new Object[] {Integer.valueOf(42), Double.valueOf(3.14159), "ab", "abcdef"}));
        assertEquals("x: 7", new SPrintf("%s: %d").print("x", Integer.valueOf(7)));
        // The zero padding goes after the sign, so -42 at width 5 gives "-0042"; the + and space
        // flags put their sign in the same place.
        assertEquals("-0042|+0042| 0042", SPrintf.print("%05d|%+05d|% 05d",
            new Object[] {Integer.valueOf(-42), Integer.valueOf(42), Integer.valueOf(42)}));
    }

    @Test
    public void sprintfFlagsAndRegisteredHandler() {
        // The ' flag groups thousands (1234 becomes "1,234"), %i and %u print integers like %d,
        // and %f prints 2.5 as "2.5".
        assertEquals("1,234|+5|07| 3|x|-2|2.5",
            SPrintf.print("%'d|%+i|%02u|% d|%c|%d|%f", new Object[] {Integer.valueOf(1234),
                Integer.valueOf(5), Integer.valueOf(7), Integer.valueOf(3), Character.valueOf('x'),
                Integer.valueOf(-2), Double.valueOf(2.5)}));
        // numPatternChars returns 2 only for patterns starting with %Y, so the handler claims
        // exactly "%Y". Because hasParameter is true it takes "hi" as its argument, and %d then
        // takes the next one, 1.
        SPrintf.registerHandler(new SPrintfHandlerType() {
            public int numPatternChars(String pattern) {
                return pattern.startsWith("%Y") ? 2 : 0;
            }
            public SPrintfHandler getHandler(String pattern) {
                return new SPrintfHandler() {
                    public boolean hasParameter() { return true; }
                    public String handle(Object o) { return o + "!"; }
                };
            }
        });
        assertEquals("hi! 1", SPrintf.print("%Y %d", new Object[] {"hi", Integer.valueOf(1)}));
    }

    @Test
    public void sprintfRefusesUnknownConversion() {
        try {
            SPrintf.print("%q", new Object[] {"x"});
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void base64MatchesTheStandardEncoding() {
        byte[] data = new byte[] {(byte) 0xFB, (byte) 0xEF, 0x00, 0x41, (byte) 0x80, 0x7F};
        // Lengths 0 to 6 cover each remainder mod 3 twice, and so every padding case; each part
        // must encode like the JDK encoder and decode back to the same bytes.
        for (int len = 0; len <= data.length; len++) {
            byte[] part = new byte[len];
            System.arraycopy(data, 0, part, 0, len);
            String expected = java.util.Base64.getEncoder().encodeToString(part);
            assertEquals(expected, Base64Formatter.encodeToString(part));
            assertArrayEquals(part, Base64Formatter.decode(expected));
        }
        assertArrayEquals("AB".getBytes(), Base64Formatter.decode(Base64Formatter.encode("AB".getBytes())));
        try {
            // A space inside the input must make decode throw IllegalArgumentException.
            Base64Formatter.decode("QU I=");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void hexFormatting() {
        // The second argument keeps only that many low-order bytes: 0x1234 with 1 gives "34", and
        // -1 with 2 gives "FFFF".
        assertEquals("34", HexFormatter.toHexString(0x1234, 1));
        assertEquals("FFFF", HexFormatter.toHexString(-1, 2));
        // Each array element is printed at its type's full width: 2 digits per byte, 4 per char or
        // short, 8 per int and 16 per long.
        assertEquals("FF0A", HexFormatter.toHexString(new byte[] {-1, 10}));
        assertEquals("0041", HexFormatter.toHexString(new char[] {'A'}));
        assertEquals("FFFF", HexFormatter.toHexString(new short[] {-1}));
        assertEquals("0000000AFFFFFFFF", HexFormatter.toHexString(new int[] {10, -1}));
        assertEquals("00000000000000FF", HexFormatter.toHexString(new long[] {255}));
        assertEquals(31, HexFormatter.fromHexString("1f"));
        assertArrayEquals(new byte[] {-1, 10}, HexFormatter.toByteArray("FF0A"));
        assertArrayEquals(new char[] {'A'}, HexFormatter.toCharArray("0041"));
        assertArrayEquals(new short[] {-1, 255}, HexFormatter.toShortArray("FFFF00FF"));
        assertArrayEquals(new int[] {-1}, HexFormatter.toIntArray("FFFFFFFF"));
        // A width of 1 reads each int from a single byte, so "0102" gives {1, 2}.
        assertArrayEquals(new int[] {1, 2}, HexFormatter.toIntArray("0102", 1));
        assertArrayEquals(new long[] {-1}, HexFormatter.toLongArray("FFFFFFFFFFFFFFFF"));
        // "1G" has a non-hex digit and "ABC" an odd digit count; both must throw
        // NumberFormatException.
        String[] bad = new String[] {"1G", "ABC"};
        for (int i = 0; i < bad.length; i++) {
            try {
                HexFormatter.toByteArray(bad[i]);
                fail(bad[i]);
            } catch (NumberFormatException expected) {
            }
        }
        try {
            HexFormatter.toIntArray("00", 5);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void splitterTabberAndTokenizer() {
        // Tabbers keep empty fields, so "a,,b," gives four fields, the last one empty; tokenizers
        // drop empty fields.
        assertEquals("[a, , b, ]", StringSplitter.createTabberBefore("a,,b,", ",").asList().toString());
        assertEquals("[, a]", StringSplitter.createTabberBegin(",a", ",").asList().toString());
        assertEquals("[a, b]", StringSplitter.createTokenizerBefore(",,a,,b,", ",").asList().toString());
        // The Begin variant already holds its first token, and with no delimiter given it splits
        // at the space only, so the rest "two;three" comes back whole.
        StringSplitter begin = StringSplitter.createTokenizerBegin("one two;three");
        assertEquals("one", begin.current());
        assertEquals("two;three", begin.nextToken());
        StringSplitter before = StringSplitter.createTokenizerBefore("k=v;w", "=");
        // The Before variant has no current token until the first nextToken call.
        assertEquals(null, before.current());
        assertEquals("k", before.nextToken());
        // Passing ";" changes the delimiter; the previous cut stopped before "=", so that "="
        // stays at the start of this token.
        assertEquals("=v", before.nextToken(";"));
        assertEquals("w", before.nextToken());
        assertEquals(null, before.nextToken());
    }

    /**
     * The Date fixed at the epoch keeps the expected text stable, and _next lets two nodes refer
     * to each other.
     */
    public static class Node {
        private String _name;
        private Date _when = new Date(0);
        private Node _next;

        Node(String name) { _name = name; }
    }

    @Test
    public void toStringEscapesStrings() {
        assertEquals("a\\tb\\nc", ToString.defaultToString("a\tb\nc"));
    }

    @Test
    public void toStringShowsJdkObjectsAsLeavesAndMarksCycles() {
        // With a and b linked both ways, the expected text tags a with <1> on its first visit and
        // prints only <1> when the walk returns to it. The Date appears through its own toString.
        Node a = new Node("a");
        Node b = new Node("b");
        a._next = b;
        b._next = a;
        String when = new Date(0).toString();
        assertEquals("<1>{StringJobsTest$Node: _name=a, _when=" + when + ", _next={StringJobsTest$Node: _name=b, _when=" + when
            + ", _next=<1>}}", ToString.defaultToString(a));
        assertEquals("x", ToString.MAX_DETAIL.toString(new StringBuffer("x")));
    }
}
