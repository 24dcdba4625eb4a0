package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SearchEditor;

/**
 * TableSearchCriteria to search for entries whose value contains a search string.
 */ 
public class DefaultTableStringContainsCriteria extends AbstractTableStringSearchCriteria {

    /** Identifier for this criteria */
    public static final String CRITERIA_ID = "STRING CONTAINS TO";

    /**
     * Create a DefaultStringContainsCriteria that will edit its values
     * with the given editor.
     */
    public DefaultTableStringContainsCriteria(SearchEditor editor) {
	    super(editor);
    }

    public String getCriteriaIdentifier(JVTable table, int column) {
        return CRITERIA_ID;
    }

    public String getCriteriaName(JVTable table, int column) {
        return LocalizedConstants.ST_contains;
    }

    public TableSearchComparator getComparator(JVTable table, int column) {

        // The cast assumes this criteria was built with a DefaultTableStringSearchEditor; any
        // other editor throws ClassCastException here. Text and case are read once, so later edits
        // leave this comparator unchanged.
        DefaultTableStringSearchEditor editor = (DefaultTableStringSearchEditor)getSearchEditor();
        String textValue = editor.getTextValue();
        boolean matchCase = editor.isMatchCase();
        return new DefaultTableStringContainsComparator(this, column, textValue, matchCase);
    }
}
