/*
 * Renders a Boolean cell as a centered check box, reusing this one component for every cell the
 * table paints. Colors come from the table, except for selected cells when override colors were
 * set through the two setters.
 */
package vrts.common.swing.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.common.swing.IconFactory;

/**
 * Cell renderer showing Boolean data as a check box.
 */
public class BooleanCheckBoxTableCellRenderer extends JCheckBox implements TableCellRenderer {
	/**
	 * When null, selected cells fall back to the table's own selection colors.
	 */
	private Color selectionBackground = null;
	private Color selectionForeground = null;

	public BooleanCheckBoxTableCellRenderer() {
		super();
		setHorizontalAlignment(JCheckBox.CENTER);
		setIcon(IconFactory.getEditorCheckBoxIcon());
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Both colors are set on every call because the shared component otherwise keeps the
		// colors left by the previously painted cell.
		if (isSelected) {
			setForeground(selectionForeground != null ? selectionForeground : table.getSelectionForeground());
			setBackground(selectionBackground != null ? selectionBackground : table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		// A null value renders unchecked. Any other value is cast to Boolean.
		setSelected(value != null && ((Boolean)value).booleanValue());

		return this;
	}
	
	public void setSelectionForeground(Color color) {
		selectionForeground = color;
	}
	
	public void setSelectionBackground(Color color) {
		selectionBackground = color;
	}

}
