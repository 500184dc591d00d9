package ahc.util;

import java.util.Date;

public class DateHelper {
    /** cuts off the milliseconds of the given date,
     returns a new Date representing the truncated time, or <code>null</code> for <code>null</code> */
    public static Date roundToSecond(Date d) {
        // Division truncates toward zero, so -1500 ms before the epoch becomes -1000.
        return d == null ? null : new Date((d.getTime() / 1000) * 1000);
    }

}
