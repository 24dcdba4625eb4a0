package vrts.common.swing.table;

/**
 * A TableSearchComparator that performs "equals" comparison
 * for the text of a specific column
 */
public class DefaultTableStringEqualComparator extends AbstractTableStringSearchComparator {

    /**
     * Create a DefaultTableSearchComparator.  
     * 
     * @param criteria TableSearchCriteria associated with this comparator
     * @param column column associated with this comparator
     * @param textValue text criterion
     * @param matchCase true if comparison is case-sensitive
     */
    public DefaultTableStringEqualComparator(
            TableSearchCriteria criteria, int column, String textValue, boolean matchCase) {
        super(criteria, column, textValue, matchCase);
    }

    /**
     * Implementation of abstract method called from base class search method.
     */
    public boolean textMatches(String cellValue) {
        return textEquals(cellValue);
    }

}
