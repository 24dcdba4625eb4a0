/*
 * Supplies the date criteria offered for a column, in the order equal, not equal, before, after.
 * All four share one date search editor, so whichever criterion is chosen reads the same spinner.
 * The selection index maps directly into the array.
 */
package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.SearchEditor;

/**
 * TableSearchCriteriaSelector for dates 
 */
public class DefaultTableDateTimeSearchCriteriaSelector implements TableSearchCriteriaSelector {
    private SearchEditor sharedEditor;
    private TableSearchCriteria criteria[];

    public DefaultTableDateTimeSearchCriteriaSelector() {
        super();
        sharedEditor = new DefaultTableDateTimeSearchEditor();
        // Default criteria for a date field are equal-to, not-equal-to, before and after
        criteria = new TableSearchCriteria[4];
        criteria[0] = new DefaultTableDateTimeEqualCriteria(sharedEditor);
        criteria[1] = new DefaultTableDateTimeNotEqualCriteria(sharedEditor);
        criteria[2] = new DefaultTableDateTimeBeforeCriteria(sharedEditor);
        criteria[3] = new DefaultTableDateTimeAfterCriteria(sharedEditor);        
    }

    /**
     * The selection is used as a raw index from 0 to 3; values outside that range throw
     * ArrayIndexOutOfBoundsException. The client and column are ignored, so every date column gets
     * the same criteria.
     */
    public TableSearchCriteria getCriteria(int selection, JVTable client, int column) {
       return criteria[selection];
    }

    public int getCriteriaCount(JVTable client, int column) {
        return criteria.length;
    }
    
}
