/*
 * Checks the text, number and date comparators behind Find and Filter. Each comparator is built
 * directly with no table (null, column 0) and its match method is called on a single value. For
 * each rule, the tests pair a value that must match with one that must not.
 */
package vrts.common.swing.table;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/** The rules of the string, number and date comparators of Find and Filter. */
public class TableSearchComparatorTest {

    @Test
    public void stringContainsStartsWithExactlyAndMatchCase() {
        // With match case off, FULL is found inside weekly_full; with it on, the same pair fails,
        // so the case flag is the only difference between these two lines.
        assertTrue(new DefaultTableStringContainsComparator(null, 0, "FULL", false).textMatches("weekly_full"));
        assertFalse(new DefaultTableStringContainsComparator(null, 0, "FULL", true).textMatches("weekly_full"));
        // Starts-with ignores case here (week against Weekly_full) but tests only the front of the
        // text, so full at the end does not match.
        assertTrue(new DefaultTableStringStartsWithComparator(null, 0, "week", false).textMatches("Weekly_full"));
        assertFalse(new DefaultTableStringStartsWithComparator(null, 0, "full", false).textMatches("weekly_full"));
        // Exactly compares the whole text: differing case still matches while match case is off, a
        // prefix alone fails, and case counts once the flag is true.
        assertTrue(new DefaultTableStringEqualComparator(null, 0, "weekly_full", false).textMatches("WEEKLY_FULL"));
        assertFalse(new DefaultTableStringEqualComparator(null, 0, "weekly", false).textMatches("weekly_full"));
        assertFalse(new DefaultTableStringEqualComparator(null, 0, "Weekly_full", true).textMatches("weekly_full"));
    }

    @Test
    public void numberEqualLessAndMore() {
        Long n = Long.valueOf(1000);
        // The target is a Long while the values are Double, Integer and Float, so these
        // comparators must compare across Number types by value: 1000.0 equals 1000, 999 is less,
        // 1001 is more, and an equal value is neither less nor more.
        assertTrue(new DefaultTableNumberEqualComparator(null, 0, n).valueMatches(Double.valueOf(1000)));
        assertFalse(new DefaultTableNumberEqualComparator(null, 0, n).valueMatches(Integer.valueOf(999)));
        assertTrue(new DefaultTableNumberLessThanComparator(null, 0, n).valueMatches(Integer.valueOf(999)));
        assertFalse(new DefaultTableNumberLessThanComparator(null, 0, n).valueMatches(Long.valueOf(1000)));
        assertTrue(new DefaultTableNumberMoreThanComparator(null, 0, n).valueMatches(Long.valueOf(1001)));
        assertFalse(new DefaultTableNumberMoreThanComparator(null, 0, n).valueMatches(Float.valueOf(1000)));
    }

    @Test
    public void dateBeforeAfterAndEqualToTheSecond() {
        Date d = new Date(1765000000000L);
        // Times are in milliseconds, and the equal comparator treats values within the same second
        // as equal: +999 ms matches, +1000 ms does not.
        assertTrue(new DefaultTableDateTimeEqualComparator(null, 0, d).valueMatches(new Date(d.getTime() + 999)));
        assertFalse(new DefaultTableDateTimeEqualComparator(null, 0, d).valueMatches(new Date(d.getTime() + 1000)));
        // A full second earlier counts as before, but 500 ms later does not; a full second later
        // is after, while +999 ms is not.
        assertTrue(new DefaultTableDateTimeBeforeComparator(null, 0, d).valueMatches(new Date(d.getTime() - 1000)));
        assertFalse(new DefaultTableDateTimeBeforeComparator(null, 0, d).valueMatches(new Date(d.getTime() + 500)));
        assertTrue(new DefaultTableDateTimeAfterComparator(null, 0, d).valueMatches(new Date(d.getTime() + 1000)));
        assertFalse(new DefaultTableDateTimeAfterComparator(null, 0, d).valueMatches(new Date(d.getTime() + 999)));
    }
}
