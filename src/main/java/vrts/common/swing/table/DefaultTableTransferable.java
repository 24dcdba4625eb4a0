package vrts.common.swing.table;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.accessibility.AccessibleContext;
import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import vrts.common.swing.JVTable;
import vrts.common.utilities.framework.AbstractTableTransferable;

/**
* Allows copying the data in a JVTable.
*/
public class DefaultTableTransferable extends AbstractTableTransferable {
    
    private JVTable table;
    private TableModel currentModel;

    public DefaultTableTransferable(JVTable t) {
		super();
		table = t;
    }
    
    /**
     * The model is held only during this call; getColumnName, getRowCount and getStringValueAt
     * read currentModel and throw NullPointerException when it is null.
     */
    public Object getTransferData(DataFlavor dataflavor) throws UnsupportedFlavorException, IOException {
    	// save current table model for copying
		currentModel = table.getModel();
		Object retObj =  super.getTransferData(dataflavor);
		// Cleared so this transferable keeps no reference to the model after the transfer.
		currentModel = null;
		return retObj;
	}
    
    public String getTitle() {
	AccessibleContext ac = table.getAccessibleContext();
	if (ac != null)
	    return ac.getAccessibleName();
	else
	    return null;
    }

    public int getColumnCount() {
	return table.getColumnCount();
    }
    /**
     * col is a view index; the name comes from the matching model column.
     */
    public String getColumnName(int col) {
    	int modelCol = table.convertColumnIndexToModel(col);
		return currentModel.getColumnName(modelCol);
	}
    public int getRowCount() {
	return currentModel.getRowCount();
    }
 
	public String getStringValueAt(int row, int col) {
		// The renderer is found by view column but the value is read by model column, so reordered
		// columns still copy their own data.
		int modelCol = table.convertColumnIndexToModel(col);
		TableCellRenderer tableCellRenderer = table.getCellRenderer(row, col);
		String retValue;

		/*
		The text that is transferred to the clipboard is obtained from
		one of several sources. First, we see if the cell renderer
		implements the TableCellTextProvider interface. If so, we call
		the getTableCellTextForDataModel() method on it, passing in the
		table, value, row, and model column. If the cell renderer does not
		implement the TableCellTextProvider interface, we call the
		getTableCellRendererComponent() method, and if the returned
		Component is a JLabel, we obtain the text from the JLabel.
		Finally, if the component isn't a JLabel, we convert the value
		to a String by calling its toString() method (a null value
		gives an empty string). The value is
		always read from the table model using the model column.
		*/

		if (tableCellRenderer instanceof TableCellTextProvider) {
			retValue = ((TableCellTextProvider)tableCellRenderer).
				getTableCellTextForDataModel(
					table, 
					currentModel.getValueAt(row, modelCol),
					row,
					modelCol);
		} else {
			// isSelected and hasFocus are false so the copied text comes from the cell's plain
			// rendering, not its selected or focused state.
			Component component = tableCellRenderer.getTableCellRendererComponent(
				table,
				currentModel.getValueAt(row, modelCol),
				false,
				false,
				row,
				col);
			if (component instanceof JLabel) {
				retValue = ((JLabel)component).getText();
			} else {
				Object value = currentModel.getValueAt(row, modelCol);
				retValue = (value != null) ? value.toString() : "";
			}
		}
		return retValue;
    }
	
	public int[] getSelectedRows() {
		return table.getSelectedRows();
	}
}
