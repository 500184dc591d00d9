/*
 * Builds a list kept in natural order, formats one line with the library's printf-style helper,
 * and adds a month and a day to a date, printing each result to standard output.
 */
import ahc.collection.List;
import ahc.collection.ListHelper;
import ahc.util.DateDay;
import ahc.util.NaturalOrderComparator;
import ahc.util.string.SPrintf;

/** Calls a few of the library's jobs and prints their results. */
public class Example {
    public static void main(String[] args) {
        // The list places each added element by the comparator, not at the end, so it prints in
        // sorted order.
        List sorted = ListHelper.createArrayList(NaturalOrderComparator.INSTANCE);
        sorted.add("pear");
        sorted.add("apple");
        sorted.add("fig");
        System.out.println("sorted list: " + sorted);

        System.out.println(SPrintf.print("%-6s|%5.2f|%d%%",
            new Object[] {"price", Double.valueOf(3.14159), Integer.valueOf(42)}));

        DateDay day = DateDay.create(31, 1, 2024);
        System.out.println(day + " + 1 month = " + day.incMonth(false)
            + ", + 1 day = " + day.incDay());
    }
}
