/*
 * Holds a calendar day as an immutable day, month (1 to 12) and year, checked on construction so
 * that each instance is a real day under the leap-year rules. The arithmetic methods never change
 * the object. They compute raw day or month counts and pass them to normalizedDay or
 * normalizedMonth, which carry any overflow into the neighbouring months and years before calling
 * create. Conversion to and from java.util.Date goes through a GregorianCalendar in a given or the
 * default time zone, and ordering, equality and hashing all use the same three fields.
 */
package ahc.util;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** same as java.util.Date but only with date and no time */
public class DateDay implements Comparable, Serializable {
    private final int _day;
    private final int _month;
    private final int _year;

    private DateDay(int day, int month, int year) {
        if (month < 1 || month > NUM_MONTHS)
            throw new IllegalArgumentException("illegal month " + month + ", must be in range from 1 to 12");
        // The month is checked first because numDays uses it as a table index and would throw on
        // an out-of-range value.
        if (day < 1 || day > numDays(month, year))
            throw new IllegalArgumentException("illegal day " + day + " for month " + month + " in year " + year + ".");
        _day = day;
        _month = month;
        _year = year;
    }

    public static DateDay create(int day, int month, int year) { return new DateDay(day, month, year); }

    /** create DateDay from Date,
     if date is not null then the according day of month, month, and year are taken from
     the <code>timezone</code> */
    public static DateDay create(Date date, TimeZone timezone) {
        if (date == null)
            return null;
        Calendar cal = new GregorianCalendar(timezone);
        cal.setTime(date);
        // Calendar.MONTH is zero-based (January is 0), hence the +1 to fit the 1 to 12 range used
        // here.
        return new DateDay(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
    }

    public static DateDay create(Date date) { return create(date, TimeZone.getDefault()); }

    public int getDay()				{ return _day; }
    public int getMonth()			{ return _month; }
    public int getYear()			{ return _year; }

    /**
     * The set methods return a new instance and throw if the combination is invalid, for example
     * setDay(31) on a day in month 4.
     */
    public DateDay setDay(int day)		{ return create(day, _month, _year); }
    public DateDay setMonth(int month)	{ return create(_day, month, _year); }
    public DateDay setYear(int year)		{ return create(_day, _month, year); }

    /** returns start of day set, interpreted in default timezone */
    public Date asDate() { return asDate(TimeZone.getDefault()); }
    /** returns start of day set interpreted in specified <code>timezone</code> */
    public Date asDate(TimeZone timeZone) {
        Calendar cal = new GregorianCalendar(timeZone);
        cal.clear(); // clear in order to set hour, minute,... to zero as well
        cal.set(Calendar.DAY_OF_MONTH, _day);
        // _month - 1 converts back to Calendar's zero-based month.
        cal.set(Calendar.MONTH, _month - 1);
        cal.set(Calendar.YEAR, _year);
        return cal.getTime();
    }

    // Implementation of Comparable
    public int compareTo(Object o) {
        // Throws ClassCastException for a non-DateDay argument. Comparing year, then month, then
        // day gives chronological order, and only the sign of the difference matters.
        DateDay other = (DateDay) o;
        if (other._year != _year)
            return _year - other._year;
        if (other._month != _month)
            return _month - other._month;
        return _day - other._day;
    }
    public boolean before(DateDay other) { return compareTo(other) < 0; }
    public boolean after(DateDay other) { return compareTo(other) > 0; }

    /**
     * A year divisible by 100 but not by 400, such as 1900, is not a leap year, while 2000 is.
     */
    public static boolean isLeapYear(int year) {
        if (year % 4 != 0)
            return false;
        if (year % 400 == 0)
            return true;
        return ! (year % 100 == 0);
    }

    /**
     * Index 0 is a placeholder so that months 1 to 12 index the table directly. The two tables
     * differ only for month 2.
     */
    private final static int[] MIN_NUM_DAYS_IN_MONTH =  new int[] { -1, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    private final static int[] MAX_NUM_DAYS_IN_MONTH =  new int[] { -1, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

    /** returns number of days in specified month, month range 1 to 12 is expected,
     for number of days in february correct checking	for leap year is performed. */
    public static int numDays(int month, int year) {
        return (isLeapYear(year) ? MAX_NUM_DAYS_IN_MONTH : MIN_NUM_DAYS_IN_MONTH)[month];
    }
    private final static int NUM_MONTHS = 12;

    public DateDay incDay() { return normalizedDay(_day + 1, _month, _year); }
    public DateDay incDay(int num) { return normalizedDay(_day + num, _month, _year); }

    /**
     * Folds an out-of-range day or month into a valid day by recursion. Months are first wrapped
     * into 1 to 12 by shifting the year, then excess days are removed one month length at a time.
     * Example: day 32 of month 12 becomes day 1 of month 13, which wraps to day 1 of month 1 in
     * the next year.
     */
    private DateDay normalizedDay(int day, int month, int year) {
        if (month <= 0)
            return normalizedDay(day, month + NUM_MONTHS, year - 1);
        if (month > NUM_MONTHS)
            return normalizedDay(day, month - NUM_MONTHS, year + 1);
        if (day > numDays(month, year))
            return normalizedDay(day - numDays(month, year), month + 1, year);
        // A non-positive day borrows the length of the previous month: day 0 of month 3 becomes 0
        // + 28 (or 29), the last day of month 2.
        if (day <= 0) {
            // Stepping back from month 1 wraps to month 12 of the previous year, so numDays is
            // looked up for the correct month.
            if (--month == 0) {
                month = NUM_MONTHS;
                year--;
            }
            return normalizedDay(day + numDays(month, year), month, year);
        }
        return create(day, month, year);
    }

    /**
     * Wraps the month into 1 to 12 by adjusting the year and keeps the day if it fits. Otherwise
     * it rolls to the first day of the next month (roundLater) or clamps to the month's last day.
     * Example: day 31 of month 1 plus one month in a non-leap year gives 1 of month 3 with
     * roundLater, else 28 of month 2.
     */
    private DateDay normalizedMonth(int day, int month, int year, boolean roundLater) {
        while (month < 1) {
            month += NUM_MONTHS;
            year--;
        }
        while (month > NUM_MONTHS) {
            month -= NUM_MONTHS;
            year++;
        }
        if (day <= numDays(month, year))
            return create(day, month, year);
        return roundLater ? normalizedDay(1, month + 1, year) :
                create(numDays(month, year), month, year);
    }

    public DateDay decDay() { return normalizedDay(_day - 1, _month, _year); }
    /**
     * A negative num moves forward instead, because normalizedDay handles both directions.
     */
    public DateDay decDay(int num) { return normalizedDay(_day - num, _month, _year); }

    public DateDay incMonth(boolean roundLater) { return incMonth(1, roundLater); }
    public DateDay incMonth(int num, boolean roundLater) {
        return normalizedMonth(_day, _month + num, _year, roundLater);
    }

    public DateDay decMonth(boolean roundLater) { return decMonth(1, roundLater); }
    public DateDay decMonth(int num, boolean roundLater) {
        return normalizedMonth(_day, _month - num, _year, roundLater);
    }

    public DateDay incYear(boolean roundLater) { return incYear(1, roundLater); }
    public DateDay incYear(int num, boolean roundLater) {
        // Only the year changes, so clamping or rolling over happens only for day 29 of month 2
        // landing in a non-leap year.
        return normalizedMonth(_day, _month, _year + num, roundLater);
    }
    public DateDay decYear(boolean roundLater) { return decYear(1, roundLater); }
    public DateDay decYear(int num, boolean roundLater) {
        return normalizedMonth(_day, _month, _year - num, roundLater);
    }

    public String toString() {
        // Goes through asDate in the default time zone, so the text shows midnight and a zone in
        // Date.toString form.
        return asDate().toString();
    }


    // implement standard equals method, compatible with compareTo
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DateDay))
            return false;

        final DateDay dateDay = (DateDay) o;

        if (_day != dateDay._day)
            return false;
        if (_month != dateDay._month)
            return false;
        if (_year != dateDay._year)
            return false;

        return true;
    }

    public int hashCode() {
        int result;
        // Uses the same three fields as equals, so equal days share a hash code.
        result = _day;
        result = 29 * result + _month;
        result = 29 * result + _year;
        return result;
    }


}
