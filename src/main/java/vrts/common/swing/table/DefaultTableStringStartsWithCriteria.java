package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SearchEditor;

/**
 * TableSearchCriteria to search for entries whose value starts with the
 * search string.
 */
public class DefaultTableStringStartsWithCriteria extends AbstractTableStringSearchCriteria {

    /** Identifier for this criteria */
    public static final String CRITERIA_ID = "STRING STARTS WITH";

    /**
     * Create a DefaultStringStartsWithCriteria that will edit its values
     * with the given editor.
     */
    public DefaultTableStringStartsWithCriteria( SearchEditor editor ) {
        super(editor);
    }

    public String getCriteriaIdentifier( JVTable table, int column ) {
        return CRITERIA_ID;
    }

    public String getCriteriaName( JVTable table, int column ) {
        return LocalizedConstants.ST_starts_with;
    }

    public TableSearchComparator getComparator( JVTable table, int column ) {
        DefaultTableStringSearchEditor editor = (DefaultTableStringSearchEditor)getSearchEditor();
        String textValue = editor.getTextValue();
        return new DefaultTableStringStartsWithComparator(this,column, textValue,
		  editor.isMatchCase());
    }
}
