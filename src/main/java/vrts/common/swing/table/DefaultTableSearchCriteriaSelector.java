package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.SearchEditor;

/**
 * A TableSearchCriteriaSelector that selects the same combination of
 * TableSearchCriteria for every column in a table.  
 */
public class DefaultTableSearchCriteriaSelector implements TableSearchCriteriaSelector {

	// All of the criteria use this shared editor.
	private SearchEditor sharedEditor = new DefaultTableStringSearchEditor();

	private TableSearchCriteria[] criteria = new TableSearchCriteria[] {
		new DefaultTableStringEqualCriteria(sharedEditor),
		new DefaultTableStringNotEqualCriteria(sharedEditor),
		new DefaultTableStringContainsCriteria(sharedEditor),
		new DefaultTableStringStartsWithCriteria(sharedEditor)
	};

    /**
     * Return the same number of criteria for all columns in the table.
     */
    public int getCriteriaCount(JVTable table, int column) {
        return criteria.length;
    }

    /**
     * Return the same criteria for all columns in the table.
     */
    public TableSearchCriteria getCriteria(int criteriaIndex, JVTable table, int column) {
        return criteria[criteriaIndex];
    }
	
}
