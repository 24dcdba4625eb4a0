/*
 * Renders each table cell with the renderer that the row object supplies for that cell's column.
 */
package vrts.common.utilities.framework;

import java.awt.Component;

import javax.swing.JTable;

import vrts.common.utilities.SwingTableCellRenderer;

public class TableRowObjectRenderer extends SwingTableCellRenderer {

    public TableRowObjectRenderer() {
        super();
    }

    public Component getTableCellRendererComponent (JTable table,
													Object value,
													boolean isSelected,
													boolean hasFocus,
													int row,
													int column) {

        // The view column is converted to the model index, so moved columns still get their own
        // renderer. Each value must be a RenderableObject.
        TableDataCellRenderer renderer = ((RenderableObject) value).getTableCellRenderer (table.convertColumnIndexToModel (column));
        return (renderer.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column));
    }
}
