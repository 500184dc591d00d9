package ahc.util.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Date;

import org.junit.Test;

public class StringJobsTest {

    // U8
    @Test
    public void sprintfFormatsFlagsWidthAndPrecision() {
        assertEquals("n=42| 3.14|ab    |abc|100%",
            SPrintf.print("n=%d|%5.2f|%-6s|%.3s|100%%",
                new Object[] {Integer.valueOf(42), Double.valueOf(3.14159), "ab", "abcdef"}));
        assertEquals("x: 7", new SPrintf("%s: %d").print("x", Integer.valueOf(7)));
    }

    @Test
    public void sprintfRefusesUnknownConversion() {
        try {
            SPrintf.print("%q", new Object[] {"x"});
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    public static class Node {
        private String _name;
        private Date _when = new Date(0);
        private Node _next;

        Node(String name) { _name = name; }
    }

    // U9
    @Test
    public void toStringEscapesStrings() {
        assertEquals("a\\tb\\nc", ToString.defaultToString("a\tb\nc"));
    }

    @Test
    public void toStringShowsJdkObjectsAsLeavesAndMarksCycles() {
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
