/*
 * Matches a column's Date value when it equals the target date by delegating to the inherited
 * valueEquals. The criteria, column and target pass unchanged to the base class.
 */
package vrts.common.swing.table;

import java.util.Date;

/**
 * Default date criteria for "equals" compare.
 * @see DefaultTableDateTimeEqualCriteria
 */
public class DefaultTableDateTimeEqualComparator extends AbstractTableDateTimeSearchComparator {

    public DefaultTableDateTimeEqualComparator(TableSearchCriteria criteria, int column, Date targetValue) {
        super(criteria, column, targetValue);
    }

    public boolean valueMatches(Date value) {
        return valueEquals(value);
    }

}
