/*
 * Holds the single comparator chosen in the basic search editor and applies it to every column of
 * the client table's data model. getComparatorCount reports one slot per column. getComparator
 * ignores its index, so each slot yields the same comparator.
 */
package vrts.common.swing.table;

import javax.swing.table.TableModel;

/**
 * Encapsulates the Basic search option in Search Editor.
 */
public class BasicTableSearchOptions implements TableSearchOptions {
    TableSearchComparator comparator;
    int                   comparatorCount;
    
    BasicTableSearchOptions(TableSearchOptionEditor editor) {
        this.comparator      = editor.getBasicSearchComparator();
        this.comparatorCount = 0;

        TableSearchClient client = editor.getSearchClient();
        if (client != null) {
            TableModel tm = client.getTable().getDataModel();
            // Example: a 5-column model with a non-null comparator gives a count of 5. A null
            // comparator, or no search client, leaves the count at 0, so no column is searched.
            comparatorCount = (comparator != null) ? tm.getColumnCount() : 0;
        }
    }
    
    public int getComparatorCount() {
        return comparatorCount;
    }
    
    public TableSearchComparator getComparator(int index) {
        // All columns get the same
        return comparator;
    }

    public boolean allMustMatch() {
        // For basic searches allMustMatch doesn't make any sense
        return false;
    }
    
    public void initializeSearchOptions(TableSearchOptionEditor editor) {
        if (editor != null) {
            editor.initializeBasicOptions(this);
        }
    }
}
