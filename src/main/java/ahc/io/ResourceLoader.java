/*
 * Loads resources through the current thread's context class loader and returns them as a stream,
 * a byte array or a Swing image icon.
 */
package ahc.io;

import ahc.util.bytes.InputStreamToByteArray;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

/**
   Offers some convenience methods for loading resources from the classpath.
*/

public class ResourceLoader {

    /**
     * Returns null when the resource is not found, as getResourceAsStream does.
     */
    public static InputStream getAsStream(String name) {
        return Thread.currentThread().getContextClassLoader()
            .getResourceAsStream(name);
    }

    /**
     * Unlike getAsStream, a missing resource raises IllegalArgumentException here. An IOException
     * while reading is rethrown as an unchecked RuntimeException.
     */
    public static byte[] getAsBytes(String name) {
        InputStream is = getAsStream(name);

        if (is == null) {
            throw new IllegalArgumentException("resource not found: '"
                + name + "'");
        }

        try {
            byte[] result = new InputStreamToByteArray(1024).read(is);
            is.close();
            return result;
        } catch (IOException exc) {
            throw new RuntimeException("should not have happened: " + exc);
        }
    }

    public static ImageIcon getAsImageIcon(String name) {
        return new ImageIcon(getAsBytes(name));
    }
}
