/*
 * Copies a byte stream or a character stream to its end, one unit per read and write; neither side
 * is flushed or closed, so the caller keeps ownership of both.
 */
package ahc.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public class Copy {

    public static void copy(InputStream in, OutputStream out) throws IOException {
        int curByte;
        while ((curByte = in.read()) != -1) {
            out.write(curByte);
        }
    }

    public static void copy(Reader in, Writer out) throws IOException {
        int curChar;
        while ((curChar = in.read()) != -1) {
            out.write(curChar);
        }
    }
}
