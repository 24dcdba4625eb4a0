package vrts.common.swing.table;

import java.util.Date;

import javax.swing.table.TableModel;

import vrts.common.swing.JVTable;
import vrts.common.utilities.ResourceTranslator;

/**
 * For date comparisons, this class compares a column's value to a date.
 * It encapsulates the criteria used to compare a Date value to a column value.
 *
 * Specific tests exist for equals, before, and after.
 * <p> 
 * The derived classes need to override the method <code>valueMatches(Date)
 *
 * @see TableSearchCriteria
 */
public abstract class AbstractTableDateTimeSearchComparator implements TableSearchComparator
{
    private TableSearchCriteria searchCriteria;
    private int columnModelIndex;
    private Date valueToMatch;

    public AbstractTableDateTimeSearchComparator(TableSearchCriteria searchCriteria,int columnModelIndex,Date date)
    {
        this.searchCriteria = searchCriteria;
        this.columnModelIndex = columnModelIndex;
        this.valueToMatch = date;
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
     * Get String representation of the date value to match
     */
    public String getValueDisplayText()
    {
        return ResourceTranslator.formatDateTime(valueToMatch);
    }

    /**
     * Implementation of compare of the current table entry with the match value of the Date object.
     */
    public boolean cellMatches(JVTable table,int row,int column)
    {
        boolean bMatches = false;

        TableModel tableModel = table.getDataModel();
        if(tableModel != null)
        {
            Object value = tableModel.getValueAt(row, column);
            if(value instanceof Date || value == null)
                 bMatches = valueMatches((Date)value);
        }

        return bMatches;
    }

    /**
     * Evaluate the input value.
     */
    public abstract boolean valueMatches(Date date);


    /**
     * Implemented test method for the default 'equals'
     */
    public boolean valueEquals(Date date)
    {
        return compare(date) == 0;
    }

    /**
     * Implemented test method for the default 'before' comparison.
     */
    public boolean valueBefore(Date date)
    {
        return compare(date) == -1;
    }

    /**
     * Implemented test method for the default 'after' comparison.
     */
    public boolean valueAfter(Date date)
    {
        return compare(date) == 1;
    }

    /**
     * Compare item values using a Date comparison
     * 
     * @param rhsDate The date to compare (right hand side)
     * @return Whether the date is before, equal to, or after the value to match.
     */
    private int compare(Date rhsDate)
    {
        /*
         * Remove milliseconds from datetime values
         */
        if(rhsDate == null)
            return (valueToMatch == null) ? 0 : -1;
        else
        if(valueToMatch == null)
            return 1;
        else
        {
            long rhsTime = rhsDate.getTime() / 1000;
            long lhsTime = valueToMatch.getTime() / 1000;
            if(rhsTime < lhsTime)
                return -1;
            else if(rhsTime > lhsTime)
                return 1;
            else
                 return 0;
        }

    }

    /**
     * Get the search value.
     */
    public Date getValueToMatch()
    {
        return valueToMatch;
    }

}
