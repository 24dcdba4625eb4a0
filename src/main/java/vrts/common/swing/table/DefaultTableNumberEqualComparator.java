/*
 * Matches a column's Number value when it equals the target by delegating to the inherited
 * valueEquals. The criteria, column and target pass unchanged to the base class.
 */
package vrts.common.swing.table;

/**
 * Default number criteria for "equal-to" compare.
 * @see DefaultTableNumberEqualCriteria
 */
public class DefaultTableNumberEqualComparator extends AbstractTableNumberSearchComparator {

    public DefaultTableNumberEqualComparator(TableSearchCriteria criteria, int column, Number targetValue) {
        super(criteria, column, targetValue);
    }

    public boolean valueMatches(Number value) {
        return valueEquals(value);
    }

}
