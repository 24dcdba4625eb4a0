package vrts.common.swing.table;

import vrts.common.swing.JVTable;

/**
 * Compares the cells of one data model column with a value.  A column
 * index below zero stands for whichever column the options give it.
 */
public interface TableSearchComparator {

    int getColumnModelIndex();

    TableSearchCriteria getSearchCriteria();

    /** Returns the value compared with, as shown to the user. */
    String getValueDisplayText();

    /** Tells whether the cell at the data model row and column matches. */
    boolean cellMatches(JVTable table, int row, int column);
}
