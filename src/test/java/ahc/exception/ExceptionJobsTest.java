/*
 * Checks two exception types: TimeoutException puts its waiting time into the message with
 * thousands grouped, and TunnelingException.create wraps a checked exception, returns an existing
 * tunnel unchanged, rethrows an unchecked one and rejects null.
 */
package ahc.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

public class ExceptionJobsTest {

    @Test
    public void timeoutMessageGroupsThousands() {
        assertEquals("The operation timed out after waiting for more than 1,500ms.",
            new TimeoutException(1500).getMessage());
    }

    @Test
    public void tunnelingExceptionCreateRules() {
        IOException checked = new IOException("disk");
        TunnelingException tunnel = TunnelingException.create(checked);
        assertSame(checked, tunnel.getInner());
        // The message joins the wrapped exception's class, as Class.toString prints it, and that
        // exception's message with " / ".
        assertEquals("TunnelingException: class java.io.IOException / disk", tunnel.getMessage());
        assertSame(tunnel, TunnelingException.create(tunnel));
        IllegalStateException unchecked = new IllegalStateException();
        try {
            // An unchecked argument is thrown back as the very same instance rather than wrapped.
            TunnelingException.create(unchecked);
            fail();
        } catch (IllegalStateException expected) {
            assertSame(unchecked, expected);
        }
        try {
            TunnelingException.create(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
