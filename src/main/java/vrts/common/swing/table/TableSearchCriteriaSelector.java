package vrts.common.swing.table;

import vrts.common.swing.JVTable;

/**
 * Supplies the search criteria offered for a column of a table.
 */
public interface TableSearchCriteriaSelector {

    int getCriteriaCount(JVTable table, int column);

    TableSearchCriteria getCriteria(int criteriaIndex, JVTable table, int column);
}
