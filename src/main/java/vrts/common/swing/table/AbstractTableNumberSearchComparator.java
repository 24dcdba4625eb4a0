package vrts.common.swing.table;

import java.text.DecimalFormat;

import javax.swing.table.TableModel;

import vrts.common.swing.JVTable;

/**
 * For Number Comparisons, such as "Table Row value == 5", this class 
 * compares a column's value to a number. 
 * It encapsulates the criteria used to compare a Number value to a cell value.
 * <p>
 * The derived classes need to override the method <code>valueMatches(Number)
 *
 * @see TableSearchCriteria
 */

public abstract class AbstractTableNumberSearchComparator implements TableSearchComparator
{
    private TableSearchCriteria searchCriteria;
    private int columnModelIndex;
    private Number valueToMatch;

    private static final DecimalFormat format;
    static
    {
        // Grouping is off and no separator is forced, so 1234.0 is shown as "1234", not "1,234.0".
        format = new DecimalFormat();
        format.setDecimalSeparatorAlwaysShown(false);
        format.setGroupingUsed(false);
    }

    public AbstractTableNumberSearchComparator(TableSearchCriteria searchCriteria,int columnModelIndex,Number valueToMatch)
    {

        this.searchCriteria = searchCriteria;
        this.columnModelIndex = columnModelIndex;
        this.valueToMatch = valueToMatch;
    }

    /**
     * Get the column index to compare.
     */
    public int getColumnModelIndex()
    {
        return columnModelIndex;
    }

    /**
     * Get the SearchCriteria.
     */
    public TableSearchCriteria getSearchCriteria()
    {
        return searchCriteria;
    }

    /**
     * Get String representation of the number value to match
     */
    public String getValueDisplayText()
    {
        return format.format(valueToMatch);
    }

    /**
     * Implementation of compare of the current table entry with the match value of the Number object.
     */
    public boolean cellMatches(JVTable table,int row,int column)
    {
        boolean bMatches = false;

        TableModel tableModel = table.getDataModel();
        if(tableModel != null)
        {
            Object value = tableModel.getValueAt(row, column);
            // A null cell still reaches valueMatches as null. Any other non-Number cell never
            // matches.
            if(value instanceof Number || value == null)
                 bMatches = valueMatches((Number)value);
        }

        return bMatches;
    }

    /**
     * Evaluate the input value.
     */
    public abstract boolean valueMatches(Number number);


    /**
     * Implemented test method for the default 'equals'
     */
    public boolean valueEquals(Number number)
    {
        return compare(number) == 0;
    }

    /**
     * Implemented test method for the default 'less than'
     */
    public boolean valueLessThan(Number number)
    {
        // compare only ever returns -1, 0 or 1, so these exact equality tests are enough.
        return compare(number) == -1;
    }

    /**
     * Implemented test method for the default 'more than'
     */
    public boolean valueMoreThan(Number number)
    {
        return compare(number) == 1;
    }

    /**
     * Compare number values directly
     * 
     * @param number The number to compare (as float for Float and Short, otherwise as double)
     * @return Whether number is less than, equal to, or greater than valueToMatch.
     */
    private int compare(Number number)
    {
        // Two nulls are equal, and a null sorts below any non-null value.
        if(number == null)
            return (valueToMatch == null) ? 0 : -1;

        else if(valueToMatch == null)
            return 1;
        else
        {
            Class theNumberClass = number.getClass();

            // Float and Short cells are compared at float precision. For example, a Float cell of
            // 0.1f equals a Double match value of 0.1, because 0.1 narrowed to float is 0.1f.
            // Widened to double, the two would differ.
            if(theNumberClass == Float.class ||
               theNumberClass == Short.class)
                return compareFloats(number.floatValue());
            else
                return compareDoubles(number.doubleValue());
        }

    }

    /**
     * Compare doubles.
     */
    private int compareDoubles(double model)
    {
        double mine = valueToMatch.doubleValue();
        // If either side is NaN, both tests are false, so the result is 0 and the values count as
        // equal.
        if(model < mine)
            return -1;
        else if(model > mine)
            return 1;
        else
            return 0;
    }

    /**
     * Compare floats.
     */
    private int compareFloats(float model)
    {
        float mine = valueToMatch.floatValue();
        if(model < mine)
            return -1;
        else if(model > mine)
            return 1;
        else
            return 0;
    }

    /**
     * Get the search value.
     */
    public Number getValueToMatch()
    {
        return valueToMatch;
    }

}
