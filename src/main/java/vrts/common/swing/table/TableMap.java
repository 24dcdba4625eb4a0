package vrts.common.swing.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that stands between a table and an inner model,
 * delegating to it and passing its events on.  Subclasses (sorters,
 * filters) translate the rows; a chain of maps translates a row through
 * each of them with convertRowIndexToModel() and convertRowIndexToView().
 */
public class TableMap extends AbstractTableModel implements TableModelListener {

    /** The inner model. */
    protected TableModel model;

    public TableModel getModel() {
        return model;
    }

    /**
     * Sets the inner model, moving this map's listener from the old model
     * to the new one, and handles the change as a structure change.
     */
    public void setModel(TableModel model) {
        if (this.model != null) {
            this.model.removeTableModelListener(this);
        }
        this.model = model;
        if (model != null) {
            model.addTableModelListener(this);
            tableChanged(new TableModelEvent(model, TableModelEvent.HEADER_ROW));
        }
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(row, column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, row, column);
    }

    public int getRowCount() {
        return (model == null) ? 0 : model.getRowCount();
    }

    public int getColumnCount() {
        return (model == null) ? 0 : model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(row, column);
    }

    /**
     * Translates a row of this map into a row of the innermost model.
     */
    public int convertRowIndexToModel(int row) {
        if (model instanceof TableMap) {
            return ((TableMap) model).convertRowIndexToModel(row);
        }
        return row;
    }

    /**
     * Translates a row of the innermost model into a row of this map,
     * or -1 when the row isn't shown.
     */
    public int convertRowIndexToView(int modelRow) {
        if (model instanceof TableMap) {
            return ((TableMap) model).convertRowIndexToView(modelRow);
        }
        return modelRow;
    }

    /** Passes the inner model's events on to this map's listeners. */
    public void tableChanged(TableModelEvent e) {
        fireTableChanged(e);
    }
}
