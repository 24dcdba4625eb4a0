/*
 * Lets the user change a table's column order, visibility and widths in a dialog, working on
 * ColumnEntry copies of each column's visible flag and width. reset() fills the list from the
 * mediator's columns, and the list's selection drives the width field and enables the buttons. The
 * check boxes, buttons and width field change only the entries. Only when OK is chosen does
 * processOK() write the entries back to their columns and the table's preferences, then commit
 * through the mediator, so Cancel leaves the table as it was.
 */
package vrts.common.swing.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.swing.JVButton;
import vrts.common.swing.JVLabel;
import vrts.common.swing.JVList;
import vrts.common.swing.JVOptionChooser;
import vrts.common.swing.JVScrollPane;
import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.utilities.TableLayout;

/**
 * The Column Layout dialog's content: the columns of a table, checked
 * when shown, in their order, with Move Up, Move Down, Show and Hide, and
 * the width of the selected columns.  OK applies the layout through the
 * TableColumnMediator, which keeps it in the table's preferences.
 */
public class TableColumnLayoutOptionChooser extends JVOptionChooser {

    private TableColumnMediator columnMediator;
    /**
     * Holds one ColumnEntry per column; its order is the column order that OK applies.
     */
    private DefaultListModel listModel = new DefaultListModel();
    private JVList columnList;
    private JTextField widthField;
    private JVButton moveUpButton;
    private JVButton moveDownButton;
    private JVButton showButton;
    private JVButton hideButton;

    // True while the width field is filled from the selection
    private boolean updatingWidth;

    public TableColumnLayoutOptionChooser(TableColumnMediator columnMediator) {
        super(V_OK_CANCEL_HELP_OPTION, new JPanel());
        this.columnMediator = columnMediator;

        JComponent panel = (JComponent) getMessage();
        double p = TableLayout.PREFERRED;
        double f = TableLayout.FILL;
        // Columns: list, a 10-pixel gap, buttons. Rows: two captions, the four buttons on rows 3,
        // 5, 7 and 9, a filling row 10 that the list reaches down to, and the width row 12.
        double[][] sizes = {{f, 10, p}, {p, p, 10, p, 5, p, 5, p, 5, p, f, 10, p}};
        panel.setLayout(new TableLayout(sizes));
        panel.add(new JVLabel(LocalizedConstants.COLLAYOUT_Caption1), "0,0,2,0");
        panel.add(new JVLabel(LocalizedConstants.COLLAYOUT_Caption2), "0,1,2,1");

        columnList = new JVList(listModel);
        columnList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        columnList.setCellRenderer(new ColumnCellRenderer());
        columnList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int index = columnList.locationToIndex(e.getPoint());
                // A click counts as a check-box toggle only within a strip at the left edge as
                // wide as a check box is high; clicks further right just select the row.
                if (index >= 0 && e.getX() < new JCheckBox().getPreferredSize().height) {
                    ColumnEntry entry = (ColumnEntry) listModel.get(index);
                    entry.visible = !entry.visible;
                    columnList.repaint();
                }
            }
        });
        columnList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                processSelectionChange();
            }
        });
        JVScrollPane scrollPane = new JVScrollPane(columnList);
        scrollPane.setPreferredSize(new Dimension(220, 200));
        panel.add(scrollPane, "0,3,0,10");

        moveUpButton = createButton(LocalizedConstants.BT_COL_Move_Up, panel, "2,3");
        moveDownButton = createButton(LocalizedConstants.BT_COL_Move_Down, panel, "2,5");
        showButton = createButton(LocalizedConstants.BT_COL_Show, panel, "2,7");
        hideButton = createButton(LocalizedConstants.BT_COL_Hide, panel, "2,9");

        JPanel widthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        JVLabel widthLabel = new JVLabel(LocalizedConstants.LBc_Width_of_selected_columns);
        widthField = new JTextField(5);
        widthLabel.setLabelFor(widthField);
        widthPanel.add(widthLabel);
        widthPanel.add(widthField);
        panel.add(widthPanel, "0,12,2,12");
        widthField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                processWidthChange();
            }
            public void removeUpdate(DocumentEvent e) {
                processWidthChange();
            }
            public void changedUpdate(DocumentEvent e) {
                processWidthChange();
            }
        });

        // processOK() runs only for OK, and it never vetoes, so the dialog still closes normally.
        addVetoableChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
                if (event.getPropertyName().equals(V_VETOABLE_OPTION_SELECTED_PROPERTY)
                        && V_OK_OPTION_INTEGER.equals(event.getNewValue())) {
                    processOK();
                }
            }
        });
        reset();
    }

    /**
     * Shows the table's current layout: the shown columns in their order,
     * then the hidden ones.
     */
    public void reset() {
        VTableColumn[] columns = columnMediator.getAllColumnsClone();
        Arrays.sort(columns, new Comparator() {
            public int compare(Object o1, Object o2) {
                return position((VTableColumn) o1) - position((VTableColumn) o2);
            }
            private int position(VTableColumn column) {
                // Hidden columns get a position past every shown one, ordered by model index, so
                // shown columns come first in view order and hidden ones follow. Halving MAX_VALUE
                // keeps the subtraction in compare() from overflowing. Example: shown at view 2
                // sorts at 2, hidden model column 3 at MAX_VALUE/2+3.
                return column.isVisible() ? column.getViewIndex() : Integer.MAX_VALUE / 2 + column.getModelIndex();
            }
        });
        listModel.clear();
        for (int i = 0; i < columns.length; i++) {
            listModel.addElement(new ColumnEntry(columns[i]));
        }
        columnList.clearSelection();
        // Called directly because clearing an already empty selection fires no event, and the
        // width field and buttons must still be reset.
        processSelectionChange();
    }

    private JVButton createButton(String text, JComponent panel, String constraints) {
        JVButton button = new JVButton(text);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processButton(e.getSource());
            }
        });
        panel.add(button, constraints + ",f,c");
        return button;
    }

    private void processButton(Object button) {
        int[] selected = columnList.getSelectedIndices();
        // Show and Hide only flip the selected entries' flags; nothing reaches the table before
        // OK.
        if (button == showButton || button == hideButton) {
            for (int i = 0; i < selected.length; i++) {
                ((ColumnEntry) listModel.get(selected[i])).visible = (button == showButton);
            }
            columnList.repaint();
        } else if (selected.length > 0) {
            int step = (button == moveUpButton) ? -1 : 1;
            // first is the selected entry nearest the direction of travel; if it cannot move, the
            // whole block stays put, so the selected rows keep their spacing.
            int first = (step < 0) ? 0 : selected.length - 1;
            if (selected[first] + step < 0 || selected[first] + step >= listModel.size()) {
                return;
            }
            // Walks from the leading entry backwards (i rises for up, falls for down) so each
            // entry moves into a slot already vacated. Example: moving {1,2} down in a list of
            // four moves row 2 to 3, then row 1 to 2, giving {2,3}; the new indices are reselected
            // so the same entries stay selected.
            for (int i = first; i >= 0 && i < selected.length; i -= step) {
                Object entry = listModel.remove(selected[i]);
                listModel.add(selected[i] + step, entry);
                selected[i] += step;
            }
            columnList.setSelectedIndices(selected);
        }
    }

    private void processSelectionChange() {
        int[] selected = columnList.getSelectedIndices();
        String text = "";
        for (int i = 0; i < selected.length; i++) {
            String width = String.valueOf(((ColumnEntry) listModel.get(selected[i])).width);
            // The field shows a width only when every selected entry shares it: widths 75 and 75
            // give "75", while 75 and 100, or no selection, give an empty field.
            if (i > 0 && !width.equals(text)) {
                text = "";
                break;
            }
            text = width;
        }
        // setText fires document events; the flag stops processWidthChange() from writing the
        // shown text back into the entries.
        updatingWidth = true;
        widthField.setText(text);
        updatingWidth = false;
        boolean enabled = selected.length > 0;
        widthField.setEnabled(enabled);
        moveUpButton.setEnabled(enabled);
        moveDownButton.setEnabled(enabled);
        showButton.setEnabled(enabled);
        hideButton.setEnabled(enabled);
    }

    private void processWidthChange() {
        if (updatingWidth) {
            return;
        }
        try {
            // Runs on each keystroke, so typing "120" applies 1, 12, then 120; zero, negative and
            // unparsable text change nothing.
            int width = Integer.parseInt(widthField.getText().trim());
            if (width > 0) {
                int[] selected = columnList.getSelectedIndices();
                for (int i = 0; i < selected.length; i++) {
                    ((ColumnEntry) listModel.get(selected[i])).width = width;
                }
            }
        } catch (NumberFormatException e) {
            // Not a width (yet); the columns keep theirs
        }
    }

    /**
     * Gives the shown columns their places in the list's order, hides the
     * others, sets the widths and commits the layout.
     */
    private void processOK() {
        JVTable table = columnMediator.getTable();
        VTableModel dataModel = (VTableModel) table.getDataModel();
        int viewIndex = 0;
        for (int i = 0; i < listModel.size(); i++) {
            ColumnEntry entry = (ColumnEntry) listModel.get(i);
            // Shown entries get consecutive view indexes in list order and hidden ones -1: shown
            // A, hidden B and shown C become 0, -1 and 1.
            entry.column.setViewIndex(entry.visible ? viewIndex++ : -1);
            entry.column.setPreferredWidth(entry.width);
            // The width is stored for every column, hidden ones included.
            table.getColumnPreferences(dataModel, entry.column).putInt("width", entry.width);
        }
        // Runs once, after every column has been updated.
        columnMediator.commitColumnChanges();
    }

    /** A column as the list shows and changes it until OK. */
    private static class ColumnEntry {
        VTableColumn column;
        boolean visible;
        int width;

        ColumnEntry(VTableColumn column) {
            this.column = column;
            this.visible = column.isVisible();
            this.width = column.getPreferredWidth();
        }

        public String toString() {
            Object header = column.getHeaderValue();
            // The list shows the header text, or nothing when a column has no header.
            return (header != null) ? header.toString() : "";
        }
    }

    /** Shows each column as a check box, checked when the column is shown. */
    private static class ColumnCellRenderer extends JCheckBox implements ListCellRenderer {
        /**
         * One check box is reused for every row, as Swing renderers are; its text, check state and
         * colours are set again on each call.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            setText(value.toString());
            setSelected(((ColumnEntry) value).visible);
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            return this;
        }
    }
}
