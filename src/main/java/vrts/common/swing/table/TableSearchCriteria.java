package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.SearchEditor;

/**
 * A kind of comparison offered for a column (equal to, contains, before
 * ...), with the editor of its value and the comparator it builds from
 * that value.
 */
public interface TableSearchCriteria {

    String getCriteriaIdentifier(JVTable table, int column);

    String getCriteriaName(JVTable table, int column);

    SearchEditor getSearchEditor(JVTable table, int column);

    /** Builds the comparator for the column from the editor's value. */
    TableSearchComparator getComparator(JVTable table, int column);
}
