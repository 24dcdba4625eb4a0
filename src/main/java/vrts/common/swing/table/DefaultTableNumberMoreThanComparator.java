/*
 * Matches a column's Number value when it is more than the target by delegating to the inherited
 * valueMoreThan. The criteria, column and target pass unchanged to the base class.
 */
package vrts.common.swing.table;

/**
 * Default number criteria for "more-than" compare.
 * @see DefaultTableNumberMoreThanCriteria
 */
public class DefaultTableNumberMoreThanComparator extends AbstractTableNumberSearchComparator {

    public DefaultTableNumberMoreThanComparator(TableSearchCriteria criteria, int column, Number targetValue) {
        super(criteria, column, targetValue);
    }

    public boolean valueMatches(Number value) {
        return valueMoreThan(value);
    }

}
