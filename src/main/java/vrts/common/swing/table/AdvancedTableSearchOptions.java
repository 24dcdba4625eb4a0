/*
 * Captures the advanced search settings from a search editor: one comparator per column and
 * whether every comparator must match or any one is enough. The constructor asks the editor for a
 * count and then fetches each comparator by index, filling the array once. initializeSearchOptions
 * passes this object back to an editor so the editor can restore its advanced state from it.
 */
package vrts.common.swing.table;

/**
 * It encapsulates the advanced search options in Search Editor.
 */
public class AdvancedTableSearchOptions implements TableSearchOptions {
    private boolean allMustMatch;
    private int comparatorCount;
    private TableSearchComparator[] comparators;
    
    /**
     * Reads the count first and then fetches comparator i for each index from 0 to count-1. A
     * count of 0 gives an empty array.
     */
    AdvancedTableSearchOptions(TableSearchOptionEditor editor, boolean allMustMatch) {
        this.allMustMatch     = allMustMatch;
        comparatorCount       = editor.getAdvancedSearchComparatorCount();
        comparators           = new TableSearchComparator[comparatorCount];
        
        for (int i = 0; i < comparatorCount; ++i) {
            comparators[i] = editor.getAdvancedSearchComparator(i);
        }
    }

    public int getComparatorCount() {
        return comparatorCount;
    }
    
	public TableSearchComparator getComparator(int index) {
		TableSearchComparator c = null;
		// An index at or past the array length returns null instead of throwing.
		if (comparators != null && comparators.length > index) {
			c = comparators[index];
		}
        return c;
    }

    public boolean allMustMatch() {
        return allMustMatch;
    }

    public void initializeSearchOptions(TableSearchOptionEditor editor) {
        if (editor != null) {
            editor.initializeAdvancedOptions(this);
        }
    }
}
