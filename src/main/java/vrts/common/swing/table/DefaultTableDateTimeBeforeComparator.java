/*
 * Matches a column's Date value when it is before the target date by delegating to the inherited
 * valueBefore. The criteria, column and target pass unchanged to the base class.
 */
package vrts.common.swing.table;

import java.util.Date;

/**
 * Default date criteria for "before" compare.
 * @see DefaultTableDateTimeBeforeCriteria
 */
public class DefaultTableDateTimeBeforeComparator extends AbstractTableDateTimeSearchComparator {

    public DefaultTableDateTimeBeforeComparator(TableSearchCriteria criteria, int column, Date targetValue) {
        super(criteria, column, targetValue);
    }

    public boolean valueMatches(Date value) {
        return valueBefore(value);
    }

}
