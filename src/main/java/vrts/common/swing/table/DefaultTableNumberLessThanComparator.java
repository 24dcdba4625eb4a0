/*
 * Matches a column's Number value when it is less than the target by delegating to the inherited
 * valueLessThan. The criteria, column and target pass unchanged to the base class.
 */
package vrts.common.swing.table;

/**
 * Default number criteria for "less-than" compare.
 * @see DefaultTableNumberLessThanCriteria
 */
public class DefaultTableNumberLessThanComparator extends AbstractTableNumberSearchComparator {

    public DefaultTableNumberLessThanComparator(TableSearchCriteria criteria, int column, Number targetValue) {
        super(criteria, column, targetValue);
    }

    public boolean valueMatches(Number value) {
        return valueLessThan(value);
    }

}
