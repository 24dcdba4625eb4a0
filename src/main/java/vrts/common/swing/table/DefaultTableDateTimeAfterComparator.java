/*
 * Matches a column's Date value when it is after the target date by delegating to the inherited
 * valueAfter. The criteria, column and target pass unchanged to the base class.
 */
package vrts.common.swing.table;

import java.util.Date;

/**
 * Default date criteria for "after" compare.
 * @see DefaultTableDateTimeAfterCriteria
 */
public class DefaultTableDateTimeAfterComparator extends AbstractTableDateTimeSearchComparator {

    public DefaultTableDateTimeAfterComparator(TableSearchCriteria criteria, int column, Date targetValue) {
        super(criteria, column, targetValue);
    }

    public boolean valueMatches(Date value) {
        return valueAfter(value);
    }

}
