/*
 * Supplies the number criteria offered for a column, in the order equal, not equal, less than,
 * more than. All four share one number search editor, so whichever criterion is chosen reads the
 * same field. The selection index maps directly into the array.
 */
package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.SearchEditor;

/**
 * TableSearchCriteriaSelector for numbers. 
 */
public class DefaultTableNumberSearchCriteriaSelector implements TableSearchCriteriaSelector {
    private SearchEditor sharedEditor;
    private TableSearchCriteria criteria[];

    public DefaultTableNumberSearchCriteriaSelector() {
        super();
        sharedEditor = new DefaultTableNumberSearchEditor();
        // Default criteria for a number field are equal-to, not-equal-to, smaller and bigger
        criteria = new TableSearchCriteria[4];
        criteria[0] = new DefaultTableNumberEqualCriteria(sharedEditor);
        criteria[1] = new DefaultTableNumberNotEqualCriteria(sharedEditor);
        criteria[2] = new DefaultTableNumberLessThanCriteria(sharedEditor);
        criteria[3] = new DefaultTableNumberMoreThanCriteria(sharedEditor);        
    }

    /**
     * The selection is used as a raw index from 0 to 3; values outside that range throw
     * ArrayIndexOutOfBoundsException. The client and column are ignored, so every number column
     * gets the same criteria.
     */
    public TableSearchCriteria getCriteria(int selection, JVTable client, int column) {
       return criteria[selection];
    }

    public int getCriteriaCount(JVTable client, int column) {
        return criteria.length;
    }
    
}
