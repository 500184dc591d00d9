package ahc.exception;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExceptionJobsTest {

    // U11
    @Test
    public void timeoutMessageGroupsThousands() {
        assertEquals("The operation timed out after waiting for more than 1,500ms.",
            new TimeoutException(1500).getMessage());
    }
}
