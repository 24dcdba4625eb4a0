/*
 * Defines the "less than" criterion for number columns: a fixed identifier, a localized display
 * name, and a factory for a less-than comparator. The identifier and the name ignore the client
 * and column arguments.
 */
package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SearchEditor;

/**
 * Default number TableSearchCriteria "less-than".
 */
public class DefaultTableNumberLessThanCriteria extends AbstractTableNumberSearchCriteria {
    public static final String CRITERIA_ID = "NUMBER LESS THAN";

    public DefaultTableNumberLessThanCriteria(SearchEditor searchEditor) {
        super(searchEditor);
    }

    public String getCriteriaIdentifier(JVTable client, int column) {
        return CRITERIA_ID;
    }

    public String getCriteriaName(JVTable client, int column) {
        return LocalizedConstants.ST_less_than;
    }

    /**
     * The shared editor is cast to the number search editor, so this criterion must be built with
     * one. The target is that editor's Double value at the moment this method runs.
     */
    public TableSearchComparator getComparator(JVTable client, int column) {
        DefaultTableNumberSearchEditor searchEditor = (DefaultTableNumberSearchEditor)getSearchEditor();
        TableSearchComparator comp = new DefaultTableNumberLessThanComparator(this, column, searchEditor.getValue());
        return comp;
    }
}
