package ahc.util;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public class EnvAccess {
    /** returns the system's environment variables as a properties object, returns <code>null</code> in case of
     an error accessing the environment variables. */
    public static Map getEnvVariables() throws IOException {
        String os = System.getProperty("os.name").toLowerCase();
        boolean isWindows = os.indexOf("windows") >= 0;
        Process process = Runtime.getRuntime().exec(isWindows ? "cmd /c set" : "env");
        Properties result = new Properties();
        // Reads all output before waitFor, so the child never stalls on a full pipe.
        result.load(process.getInputStream());
        try {
            if (process.waitFor() != 0)
                return null;
        } catch (InterruptedException e) {
            return null;
        }

        return result;
    }

}
