package ahc.util;

import ahc.util.bytes.InputStreamToByteArray;
import ahc.util.string.StringHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.Properties;

public class EnvAccess {
    /** returns the system's environment variables as a properties object, returns <code>null</code> in case of
     an error accessing the environment variables. */
    public static Map getEnvVariables() throws IOException {
        String os = System.getProperty("os.name").toLowerCase();
        boolean isWindows = os.indexOf("windows") >= 0;
        Process process = Runtime.getRuntime().exec(isWindows ? "cmd /c set" : "env");
        try {
            Properties result = new Properties();
            // Reads all output before waitFor, so the child never stalls on a full pipe. Backslashes
            // are doubled, since load reads them as escapes: C:\Users stays as it is.
            String output = new String(new InputStreamToByteArray().read(process.getInputStream()), "ISO-8859-1");
            result.load(new StringReader(StringHelper.replace(output, "\\", "\\\\")));
            try {
                if (process.waitFor() != 0)
                    return null;
            } catch (InterruptedException e) {
                return null;
            }

            return result;
        } finally {
            // Ends the child if reading failed, and closes its streams.
            process.destroy();
        }
    }

}
