/*
 * Checks stream helpers: ConcatInputStream and ConcatReader read their added sources in order and
 * refuse reads once closed. FileWatcher rereads a file only when it has changed and its minimum
 * reread interval has passed. ResourceLoader loads class-path resources as streams, bytes and
 * images. Copy.copy moves all content from input to output in the concatenation and watcher
 * checks.
 */
package ahc.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.ImageIcon;

import org.junit.Test;

public class IoJobsTest {

    private static InputStream bytes(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }

    @Test
    public void concatenatedStreamsReadAsOne() throws IOException {
        ConcatInputStream in = new ConcatInputStream();
        in.add(bytes("ab"));
        // An empty source in the middle adds nothing and must not end the combined stream early.
        in.add(bytes(""));
        in.add(bytes("c"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Copy.copy(in, out);
        assertEquals("abc", out.toString());

        ConcatReader reader = new ConcatReader();
        reader.add(new StringReader("x"));
        reader.add(new StringReader("yz"));
        StringWriter writer = new StringWriter();
        Copy.copy(reader, writer);
        assertEquals("xyz", writer.toString());
    }

    @Test
    public void closedConcatStreamsRefuseReads() throws IOException {
        ConcatInputStream in = new ConcatInputStream();
        in.add(bytes("ab"));
        // Once closed, further reads must throw IllegalStateException.
        in.close();
        try {
            in.read();
            fail();
        } catch (IllegalStateException expected) {
        }
        ConcatReader reader = new ConcatReader();
        reader.add(new StringReader("x"));
        reader.close();
        try {
            reader.read();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    private static void write(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes());
        out.close();
    }

    /**
     * Counts calls to read so the test can tell a reread from a kept value; read closes the stream
     * it is given and returns the whole file as a String.
     */
    private static class CountingWatcher extends FileWatcher {
        int _reads = 0;

        CountingWatcher(File file, long minRereadInterval) {
            super(file.getPath(), minRereadInterval);
        }

        protected Object read(InputStream is) throws IOException {
            _reads++;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Copy.copy(is, out);
            is.close();
            return out.toString();
        }
    }

    @Test
    public void fileWatcherRereadsChangedFile() throws Exception {
        File file = File.createTempFile("watched", ".txt");
        file.deleteOnExit();
        write(file, "one");
        CountingWatcher watcher = new CountingWatcher(file, 0);
        // Same file with a 60000 ms minimum interval, so within this test it never rereads.
        CountingWatcher slow = new CountingWatcher(file, 60000);
        assertEquals("one", watcher.getData());
        assertEquals("one", slow.getData());
        // Lets time pass so the zero interval has elapsed; an unchanged file must still give only
        // one read.
        Thread.sleep(5);
        assertEquals("one", watcher.getData());
        assertEquals(1, watcher._reads);
        write(file, "two");
        // Moves the modification time 2 s ahead so the change is seen even where file times have
        // coarse resolution.
        file.setLastModified(file.lastModified() + 2000);
        Thread.sleep(5);
        assertEquals("two", watcher.getData());
        assertEquals(2, watcher._reads);
        assertEquals("one", slow.getData());
        assertEquals(1, slow._reads);
    }

    @Test
    public void resourceLoaderReadsClassPath() throws IOException {
        InputStream in = ResourceLoader.getAsStream("ahc/io/hello.txt");
        assertNotNull(in);
        in.close();
        assertEquals("hello resource\n", new String(ResourceLoader.getAsBytes("ahc/io/hello.txt")));
        ImageIcon icon = ResourceLoader.getAsImageIcon("ahc/io/dot.png");
        // dot.png is expected to be 2 pixels wide and 1 high.
        assertEquals(2, icon.getIconWidth());
        assertEquals(1, icon.getIconHeight());
        try {
            // A missing resource makes getAsBytes throw IllegalArgumentException rather than
            // return null.
            ResourceLoader.getAsBytes("ahc/io/missing.txt");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
