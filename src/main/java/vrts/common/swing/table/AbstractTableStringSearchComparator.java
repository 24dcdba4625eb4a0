package vrts.common.swing.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.utilities.CollatableString;
import vrts.common.utilities.Util;

/**
 * For string comparisons, such as "Table Row contains 'NTFS'", this class 
 * compares a column's value to a string. It encapsulates the criteria used 
 * to compare a String value to a column text value.
 *
 * Specific tests exist for Contains, Equals, and StartsWith.
 * <p> 
 * The derived classes need to override the method <code>textMatches(String)
 *
 * @see TableSearchCriteria
 */

public abstract class AbstractTableStringSearchComparator implements TableSearchComparator
{
    private TableSearchCriteria searchCriteria; // Criteria that cause comparisons to be done.
    private int columnModelIndex;               // Table Column Model Index of the column to use.

    private String thisText;                    // The search text
    private String textToCompare;               // thisText or thisText.toUpperCase() if !matchCase 
    private boolean matchCase;                  // Whether to match case

    /**
     * Construct a comparison 
     */
    public AbstractTableStringSearchComparator(TableSearchCriteria searchCriteria,int columnModelIndex,String text,boolean matchCase)
    {
        this.searchCriteria = searchCriteria;
        this.columnModelIndex = columnModelIndex;
        this.matchCase = matchCase;
        this.thisText = text;

        if(!matchCase)
            this.textToCompare = text.toUpperCase();
        else
            this.textToCompare = text;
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
     * Get String representation of the text to match
     */
    public String getValueDisplayText()
    {
        if(matchCase)
        {
            return Util.format(LocalizedConstants.FMT__Match_Case_, thisText);
        }
        return thisText;
    }

    /**
     * Compare the cell value (converted to a string first) with the text to match.
     */
    public boolean cellMatches(JVTable table,int row,int column)
    {
        boolean bMatches = false;

        TableModel tableModel = table.getDataModel();
        if(tableModel != null)
        {
            String valueString = null;
            Object value = tableModel.getValueAt(row, column);
            if(value != null)
            {
                if(value instanceof CollatableString)
                {
                    CollatableString collatableString = (CollatableString)value;
                    valueString = collatableString.toString();
                }
                else if(value instanceof String)
                    valueString = (String)value;
                else
                {
                    TableCellRenderer renderer = table.getCellRendererForDataModel(column);
                    if(renderer instanceof TableCellTextProvider)
                        valueString = ((TableCellTextProvider)renderer).getTableCellTextForDataModel(table, value,row,column);
                    else // If the rendered component happens to be a JLabel, use the rendered text
                    {
                        int viewColumn = table.convertColumnIndexToView(column);
                        if(viewColumn >= 0)
                        {
                            Component comp = renderer.getTableCellRendererComponent(table,value,false,false,row,viewColumn);
                            if(comp instanceof JLabel)
                                valueString = ((JLabel)comp).getText();
                            else
                                valueString = value.toString();
                        }
                        else
                            valueString = value.toString();
                    }
                }
            }

            bMatches =  textMatches(valueString);
        }

        return bMatches;
    }


    /**
     * Decide if the string should be one of the searched values.
     */
    public abstract boolean textMatches(String value);

    /**
     * Implemented test method for the default 'equals'
     */
    public boolean textEquals(String valueString)
    {
        if(valueString != null)
        {
            if(!matchCase)
                valueString = valueString.toUpperCase();

            return textToCompare.equals(valueString);
        }
        else
            return textToCompare == null || textToCompare.trim().length() == 0;
    }
    /**
     * Implemented test method for the default 'contains'
     */
    public boolean textContains(String valueString)
    {
        if(valueString != null)
        {
            if(!matchCase)
                valueString = valueString.toUpperCase();

            return valueString.indexOf(textToCompare) >= 0;
        }
        else
            return textToCompare == null || textToCompare.trim().length() == 0;
    }
    /**
     * Implemented test method for the default 'starts with'
     */
    public boolean textStartsWith(String valueString)
    {
        if(valueString != null)
        {
            if(!matchCase)
                valueString = valueString.toUpperCase();

            return valueString.startsWith(textToCompare);
        }
        else
            return textToCompare==null || textToCompare.trim().length() == 0;
    }

    /**
     * Get the search text.
     */
    public String getTextToMatch()
    {
        return thisText;
    }


    /**
     * Get whether to match case when comparing.
     */
    public boolean isMatchCase()
    {
        return matchCase;
    }

}
