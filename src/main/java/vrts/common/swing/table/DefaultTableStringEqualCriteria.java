package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SearchEditor;

/**
 * TableSearchCriteria to search for entries whose value is exactly equal to
 * the search string.
 */
public class DefaultTableStringEqualCriteria extends AbstractTableStringSearchCriteria {

    /** Identifier for this criteria */
    public static final String CRITERIA_ID = "STRING EQUAL TO";

    /**
     * Create a DefaultStringEqualToCriteria that will edit its values
     * with the given editor.
     */
    public DefaultTableStringEqualCriteria( SearchEditor editor ) {
        super(editor);
    }

    public String getCriteriaIdentifier( JVTable table, int column ) {
        return CRITERIA_ID;
    }

    public String getCriteriaName( JVTable table, int column ) {
        return LocalizedConstants.ST_equal_to;
    }

    public TableSearchComparator getComparator( JVTable table, int column ) {
        DefaultTableStringSearchEditor editor = (DefaultTableStringSearchEditor) getSearchEditor();
        String textValue = editor.getTextValue();
        boolean matchCase = editor.isMatchCase();
        return new DefaultTableStringEqualComparator(this,column, textValue, matchCase);
    }
}
