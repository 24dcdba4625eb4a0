package vrts.common.swing.table;

/**
 * A TableSearchComparator that performs "not equals" comparison
 * for the text of a specific column
 */
public class DefaultTableStringNotEqualComparator extends AbstractTableStringSearchComparator {

    /**
     * Create a DefaultTableSearchComparator.  
     * 
     * @param criteria TableSearchCriteria associated with this comparator
     * @param column column associated with this comparator
     * @param textValue text criterion
     * @param isCaseSensitive true if comparison is case-sensitive
     */
    public DefaultTableStringNotEqualComparator(
            TableSearchCriteria criteria, int column, String textValue, boolean isCaseSensitive) {
        super(criteria, column, textValue, isCaseSensitive );
    }

    /**
     * Implementation of abstract method called from base class search method.
     */
    public boolean textMatches(String cellValue) {
        return !textEquals(cellValue);
    }

}
