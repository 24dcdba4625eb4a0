package vrts.common.swing.table;

import java.text.Collator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import vrts.common.swing.JVTable;

/**
 * A TableMap that shows the rows of its inner model in the order of its
 * TableSortController's criteria (data model columns, ascending or
 * descending, first key first).  It sorts again when the controller's
 * criteria or the inner model's rows change; the table's selection stays
 * on the same data rows when the criteria change.
 */
public class TableSorter extends TableMap implements JVTable.VTableFilter {

    /** View row to inner model row. */
    private int[] indexes = new int[0];

    /** Inner model row to view row. */
    private int[] reverse = new int[0];

    private TableSortController controller;

    private Collator collator = Collator.getInstance();

    public TableSorter(TableModel model) {
        setModel(model);
    }

    public TableSortController getController() {
        return controller;
    }

    /**
     * Sets the controller whose criteria this sorter applies, and sorts.
     */
    public void setController(TableSortController controller) {
        this.controller = controller;
        controller.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                processControllerChange();
            }
        });
        processControllerChange();
    }

    private void processControllerChange() {
        if (controller.isPaused()) {
            return;
        }
        JVTable table = (JVTable) controller.getTable();
        int[] selectedRows = table.getSelectedDataModelRows();
        sort();
        fireTableChanged(new TableModelEvent(this));
        table.setSelectedDataModelRows(selectedRows);
    }

    public void tableChanged(TableModelEvent e) {
        sort();
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
            if (controller != null) {
                controller.tableChanged(e);
            }
        } else {
            fireTableChanged(new TableModelEvent(this));
        }
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(indexes[row], column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, indexes[row], column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(indexes[row], column);
    }

    public int convertRowIndexToModel(int row) {
        if (row < 0 || row >= indexes.length) {
            return -1;
        }
        return super.convertRowIndexToModel(indexes[row]);
    }

    public int convertRowIndexToView(int modelRow) {
        int row = super.convertRowIndexToView(modelRow);
        if (row < 0 || row >= reverse.length) {
            return -1;
        }
        return reverse[row];
    }

    /**
     * Orders the rows of the inner model by the controller's criteria,
     * or leaves them in model order when it shouldn't sort.
     */
    private void sort() {
        int rowCount = (model == null) ? 0 : model.getRowCount();
        Integer[] rows = new Integer[rowCount];
        for (int i = 0; i < rowCount; i++) {
            rows[i] = new Integer(i);
        }
        if (controller != null && controller.shouldSort()) {
            final Vector columns = controller.getSortingColumns();
            final Vector orders = controller.getSortingOrders();
            java.util.Arrays.sort(rows, new java.util.Comparator() {
                public int compare(Object o1, Object o2) {
                    int row1 = ((Integer) o1).intValue();
                    int row2 = ((Integer) o2).intValue();
                    for (int k = 0; k < columns.size(); k++) {
                        int column = ((Integer) columns.elementAt(k)).intValue();
                        int result = compareValues(model.getValueAt(row1, column),
                                                   model.getValueAt(row2, column));
                        if (result != 0) {
                            return ((Boolean) orders.elementAt(k)).booleanValue() ? result : -result;
                        }
                    }
                    return row1 - row2;
                }
            });
        }
        indexes = new int[rowCount];
        reverse = new int[rowCount];
        for (int i = 0; i < rowCount; i++) {
            indexes[i] = rows[i].intValue();
            reverse[indexes[i]] = i;
        }
    }

    /**
     * Compares two cell values: empty cells first, values of one
     * comparable class by their own order, others by their text in the
     * locale's collation.
     */
    private int compareValues(Object value1, Object value2) {
        if (value1 == null || value2 == null) {
            return (value1 == null ? 0 : 1) - (value2 == null ? 0 : 1);
        }
        if (value1 instanceof Comparable && !(value1 instanceof String)
                && value1.getClass() == value2.getClass()) {
            return ((Comparable) value1).compareTo(value2);
        }
        return collator.compare(value1.toString(), value2.toString());
    }
}
