package vrts.common.swing.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Abstract class that decorates table cell renderers.
 */
public abstract class AbstractTableCellRendererDecorator implements TableCellRenderer
{
    /**
     * Create a new decorator with this renderer.
     */
    public AbstractTableCellRendererDecorator(TableCellRenderer realRenderer)
    {
        this.realRenderer = realRenderer;
    }
    /**
     * This is the renderer that is actually used.
     */
    public TableCellRenderer getRealRenderer()
    {
        return realRenderer;
    }

    private TableCellRenderer realRenderer;

    /**
     * Implementation of renderer.
     */
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column )
    {
        Component comp = realRenderer.getTableCellRendererComponent(
            table,
            value,
            isSelected,
            hasFocus,
            row,
            column );

        decorateComponent(comp, table, value, isSelected, hasFocus, row, column);

        return comp;
    }

    /**
     * Decorate the Component after its own table cell renderer has created it.
     */
    protected abstract void decorateComponent(
        Component c,
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column );

}
