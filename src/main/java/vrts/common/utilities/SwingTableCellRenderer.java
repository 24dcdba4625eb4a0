package vrts.common.utilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * A JLabel that renders table cells. Subclasses show the value through
 * the setValue hook.
 */
public class SwingTableCellRenderer extends JLabel implements TableCellRenderer {

    /** The state bit of a selected cell, as setValue receives it. */
    public static final int SELECTED = 1;

    /** The state bit of the cell that has the focus. */
    public static final int FOCUSED = 2;

    private static final Border NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

    public SwingTableCellRenderer() {
        super();
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        Color fg = isSelected ? table.getSelectionForeground() : table.getForeground();
        Color bg = isSelected ? table.getSelectionBackground() : table.getBackground();
        setForeground(fg);
        setBackground(bg);
        setFont(table.getFont());
        setEnabled(table.isEnabled());
        Border border = hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null;
        setBorder(border != null ? border : NO_FOCUS_BORDER);
        setIcon(null);
        setValue(table, value, row, column,
                 (isSelected ? SELECTED : 0) | (hasFocus ? FOCUSED : 0));
        return this;
    }

    /**
     * Shows the value in this label: its text, or nothing for null.
     * @param table the table
     * @param value the cell's value
     * @param row the cell's row
     * @param column the cell's column
     * @param state the SELECTED and FOCUSED bits of the cell
     */
    protected void setValue(JTable table, Object value, int row, int column, int state) {
        setText((value == null) ? "" : value.toString());
    }
}
