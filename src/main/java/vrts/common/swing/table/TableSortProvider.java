package vrts.common.swing.table;

import javax.swing.JTable;
import javax.swing.event.ChangeListener;

/**
 * The source and target of the Sort dialog: the columns of a table (by
 * view index) and the sort criteria applied to them.
 */
public interface TableSortProvider {

    JTable getTable();

    boolean isSortable();

    /** Notifies the listener when the sortable state or criteria change. */
    void addChangeListener(ChangeListener listener);

    int getColumnCount();

    String getColumnName(int column);

    int getSortCriteriaCount();

    int getSortCriteriaColumnAt(int index);

    boolean isSortCriteriaAscendingAt(int index);

    void clearSortCriteria();

    /** Sorts by the view columns given, first key first. */
    void setSortCriteria(int[] columns, boolean[] ascending);
}
