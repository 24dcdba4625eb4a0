/*
 * Defines the "not equal to" criterion for date columns: a fixed identifier, a localized display
 * name, and a factory for an inequality comparator. The identifier and the name ignore the client
 * and column arguments.
 */
package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SearchEditor;

/**
 * Default date TableSearchCriteria "not-equals".
 */
public class DefaultTableDateTimeNotEqualCriteria extends AbstractTableDateTimeSearchCriteria {
    public static final String CRITERIA_ID = "DATE TIME NOT EQUAL TO";

    public DefaultTableDateTimeNotEqualCriteria(SearchEditor searchEditor) {
        super(searchEditor);
    }

    public String getCriteriaIdentifier(JVTable client, int column) {
        return CRITERIA_ID;
    }

    public String getCriteriaName(JVTable client, int column) {
        return LocalizedConstants.ST_not_equal_to;
    }

    /**
     * The shared editor is cast to the date search editor, so this criterion must be built with
     * one. The target date is taken from the spinner when this method runs.
     */
    public TableSearchComparator getComparator(JVTable client, int column) {
        DefaultTableDateTimeSearchEditor searchEditor = (DefaultTableDateTimeSearchEditor)getSearchEditor();
        TableSearchComparator comp = new DefaultTableDateTimeNotEqualComparator(this, column, searchEditor.getValue());
        return comp;
    }
}
