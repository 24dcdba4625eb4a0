/*
 * Wraps another cell renderer and sets the tooltip of each component it produces to the text of
 * the cell's value.
 */
package vrts.common.swing.table;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This class associates the tooltip value with the text value of a cell.
 */
public class DefaultTableHeaderRendererDecorator extends AbstractTableCellRendererDecorator {

    public DefaultTableHeaderRendererDecorator(TableCellRenderer theRenderer) {
        super(theRenderer);
    }

    protected void decorateComponent(Component component, JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // A null or whitespace-only value clears the tooltip with null instead of showing an empty
        // one; for example, "  " gives no tooltip. The component must be a JComponent for the cast
        // to succeed.
        String tooltip = (value == null ? "" : value.toString()); //$NON-NLS-1$
        ((JComponent) component).setToolTipText(tooltip.trim().length() > 0 ? tooltip : null);
    }
}
