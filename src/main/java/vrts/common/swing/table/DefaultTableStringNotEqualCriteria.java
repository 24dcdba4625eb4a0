package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SearchEditor;

/**
 * TableSearchCriteria to search for entries whose value is not exactly equal
 * to the search string.
 */
public class DefaultTableStringNotEqualCriteria extends AbstractTableStringSearchCriteria {

    /** Identifier for this criteria */
    public static final String CRITERIA_ID = "STRING NOT EQUAL TO";

    /**
     * Create a DefaultStringNotEqualToCriteria that will edit its values
     * with the given editor.
     */
    public DefaultTableStringNotEqualCriteria( SearchEditor editor ) {
        super(editor);
    }

    public String getCriteriaIdentifier( JVTable table, int column ) {
        return CRITERIA_ID;
    }

    public String getCriteriaName( JVTable table, int column ) {
        return LocalizedConstants.ST_not_equal_to;
    }

    public TableSearchComparator getComparator( JVTable table, int column ) {
        DefaultTableStringSearchEditor editor = (DefaultTableStringSearchEditor)getSearchEditor();
        String textValue = editor.getTextValue();
        return new DefaultTableStringNotEqualComparator(this,column, textValue, editor.isMatchCase());
    }
}
