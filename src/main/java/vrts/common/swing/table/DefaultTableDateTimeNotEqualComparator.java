/*
 * Matches a Date value that differs from the target by negating the inherited valueEquals. It
 * therefore accepts exactly the values that the equal comparator rejects, given the same target.
 */
package vrts.common.swing.table;

import java.util.Date;

/**
 * Default date criteria for "not equals" compare.
 * @see DefaultTableDateTimeNotEqualCriteria
 */
public class DefaultTableDateTimeNotEqualComparator extends AbstractTableDateTimeSearchComparator {

    public DefaultTableDateTimeNotEqualComparator(TableSearchCriteria criteria, int column, Date targetValue) {
        super(criteria, column, targetValue);
    }

    public boolean valueMatches(Date value) {
        return !valueEquals(value);
    }

}
