package vrts.common.swing.table;

/**
 * Default number criteria for "not equal-to" compare.
 * @see DefaultTableNumberNotEqualCriteria
 */
public class DefaultTableNumberNotEqualComparator extends AbstractTableNumberSearchComparator {

    public DefaultTableNumberNotEqualComparator(TableSearchCriteria criteria, int column, Number targetValue) {
        super(criteria, column, targetValue);
    }

    public boolean valueMatches(Number value) {
        return !valueEquals(value);
    }

}
