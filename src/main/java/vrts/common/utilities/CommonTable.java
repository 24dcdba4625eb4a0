package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.common.swing.JVTable;
import vrts.common.swing.JVTablePane;
import vrts.common.swing.table.AbstractTableCellRendererDecorator;
import vrts.common.swing.table.TableSortController;
import vrts.common.swing.table.TableSorter;

/**
 * The table component of the management views, built on a JVTablePane.
 * <p>
 * Rows and columns are numbered as they were added (the data rows), whatever
 * the order in which the table shows them after a sort or a column move.
 * Each row may hold a row object, an image shown in its first column and an
 * enabled state. The column layout (order and widths) is kept in the file
 * that loadPersistence names.
 */
public class CommonTable extends JPanel {

    private final RowModel model_ = new RowModel();
    private final Pane pane_;
    private final Table table_;
    private final EventListenerList listeners_ = new EventListenerList();

    /** alignment of a data column, by column */
    private final Hashtable alignments_ = new Hashtable();

    /** the hidden columns' TableColumns, by data column */
    private final Hashtable hiddenColumns_ = new Hashtable();

    /** the renderers set through setDefaultRenderer, by value class */
    private final Hashtable renderers_ = new Hashtable();

    /** the alignment that each renderer had before a column alignment was set */
    private final IdentityHashMap rendererAlignments_ = new IdentityHashMap();

    private File persistenceFile_ = null;
    private long viewVersion_ = 0;
    private MouseListener titleHighlighter_ = null;

    /** true while the selection is put back after a change of the rows */
    private boolean restoringSelection_ = false;

    /**
     * @return a new, empty table
     */
    public static CommonTable getInstance() {
        return new CommonTable();
    }

    protected CommonTable() {
        super(new BorderLayout());
        pane_ = new Pane();
        // The cast holds because Pane.createTable builds a Table.
        table_ = (Table) pane_.getTable();
        add(pane_, BorderLayout.CENTER);
        table_.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Only settled changes are passed on, and none while fireRowsChanged puts the
                // selection back.
                if (!e.getValueIsAdjusting() && !restoringSelection_) {
                    fireSelectionChanged();
                }
            }
        });
        table_.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                // Column drags and resizes end with a release on the header, so the layout is
                // saved then. This also runs on plain clicks, and does nothing until
                // loadPersistence names a file.
                savePersistence();
            }
        });
    }

    // ------------------------------------------------------------------
    // Columns

    /**
     * Adds columns with the given header texts after the existing ones.
     */
    public void addColumns(String[] headers) {
        for (int i = 0; i < headers.length; i++) {
            model_.columns_.addElement(headers[i]);
        }
        model_.fireTableStructureChanged();
    }

    public int getColumnCount() {
        return model_.getColumnCount();
    }

    /**
     * Hides or shows the given columns.
     * @param columns the data columns
     * @param hide true to hide them, false to show them again
     */
    public void hideColumns(int[] columns, boolean hide) throws InvalidRowColumnException {
        TableColumnModel cm = table_.getColumnModel();
        for (int i = 0; i < columns.length; i++) {
            // A bad column throws midway; the columns before it stay hidden or shown.
            checkColumn(columns[i]);
            Integer key = new Integer(columns[i]);
            if (hide) {
                // An already hidden column has no view index and is skipped, so the first stored
                // TableColumn, with its width, stays.
                int view = table_.convertColumnIndexToView(columns[i]);
                if (view >= 0) {
                    TableColumn column = cm.getColumn(view);
                    hiddenColumns_.put(key, column);
                    cm.removeColumn(column);
                }
            } else {
                // Showing a column that is not hidden does nothing.
                TableColumn column = (TableColumn) hiddenColumns_.remove(key);
                if (column != null) {
                    // The column goes after every shown column with a lower data index: with data
                    // columns 0, 2 and 4 shown, column 3 goes to view 2, before 4.
                    int target = 0;
                    for (int v = 0; v < cm.getColumnCount(); v++) {
                        if (cm.getColumn(v).getModelIndex() < columns[i]) {
                            target++;
                        }
                    }
                    // The column model only appends, so the column is added last and then moved
                    // into place.
                    cm.addColumn(column);
                    cm.moveColumn(cm.getColumnCount() - 1, target);
                }
            }
        }
    }

    public void setColumnLeftAligned(int column) throws InvalidRowColumnException {
        setColumnAlignment(column, JLabel.LEFT);
    }

    public void setColumnRightAligned(int column) throws InvalidRowColumnException {
        setColumnAlignment(column, JLabel.RIGHT);
    }

    public void setColumnCenterAligned(int column) throws InvalidRowColumnException {
        setColumnAlignment(column, JLabel.CENTER);
    }

    private void setColumnAlignment(int column, int alignment) throws InvalidRowColumnException {
        checkColumn(column);
        // Kept by data column and applied as each cell is painted, hence the repaint.
        alignments_.put(new Integer(column), new Integer(alignment));
        table_.repaint();
    }

    /**
     * Sets the horizontal alignment of the column headers.
     */
    public void setDefaultColumnHeaderAlignment(int alignment) {
        TableCellRenderer renderer = table_.getTableHeader().getDefaultRenderer();
        // A decorated header renderer is unwrapped to reach the label it paints with; a renderer
        // that is no JLabel keeps its alignment.
        if (renderer instanceof AbstractTableCellRendererDecorator) {
            renderer = ((AbstractTableCellRendererDecorator) renderer).getRealRenderer();
        }
        if (renderer instanceof JLabel) {
            ((JLabel) renderer).setHorizontalAlignment(alignment);
        }
        table_.getTableHeader().repaint();
    }

    /**
     * Sets the column's width to that of its header text.
     */
    public void fitColumnWidthToHeaderText(int column) throws InvalidRowColumnException {
        TableColumn tc = getTableColumn(column);
        tc.setPreferredWidth(headerWidth(tc));
    }

    public void setColumnPreferredWidth(int column, int width) throws InvalidRowColumnException {
        getTableColumn(column).setPreferredWidth(width);
    }

    public int getColumnWidth(int column) throws InvalidRowColumnException {
        // The preferred width, which may differ from the width shown while the table resizes its
        // columns; savePersistence keeps the shown width.
        return getTableColumn(column).getPreferredWidth();
    }

    /**
     * Fits each shown column to its header and contents.
     */
    public void autoAdjust() {
        // Only shown columns are fitted, and every row's renderer is asked, so the cost grows with
        // rows times columns.
        TableColumnModel cm = table_.getColumnModel();
        int rows = table_.getRowCount();
        for (int v = 0; v < cm.getColumnCount(); v++) {
            TableColumn tc = cm.getColumn(v);
            int width = headerWidth(tc);
            for (int r = 0; r < rows; r++) {
                Component c = table_.prepareRenderer(table_.getCellRenderer(r, v), r, v);
                // Widest cell plus the intercell spacing and 4 pixels: a 60-pixel cell with
                // 1-pixel spacing asks for 65.
                width = Math.max(width, c.getPreferredSize().width + table_.getIntercellSpacing().width + 4);
            }
            tc.setPreferredWidth(width);
        }
    }

    public void setAutoResizeOff() {
        table_.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    public void setAutoResizeAllColumns() {
        table_.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    }

    /**
     * Sets the renderer of the values of a class and its subclasses. It goes
     * before the table's own renderers of more specific classes.
     */
    public void setDefaultRenderer(Class columnClass, TableCellRenderer renderer) {
        // Kept here as well, because getCellRenderer looks here first.
        renderers_.put(columnClass, renderer);
        table_.setDefaultRenderer(columnClass, renderer);
    }

    // ------------------------------------------------------------------
    // Rows

    public int getRowCount() {
        return model_.rows_.size();
    }

    /**
     * Adds an empty row at the end.
     */
    public void addRowLast() {
        // A row with no values shows every cell empty, since Row.getValue returns null past the
        // end of its values.
        addRowLast(new Object[0], null, true);
    }

    /**
     * Adds a row with the given values at the end.
     */
    public void addRowLast(Object[] data, boolean enabled) {
        addRowLast(data, null, enabled);
    }

    /**
     * Adds a row with the given values and image at the end.
     */
    public void addRowLast(Object[] data, Image image, boolean enabled) {
        int row = model_.rows_.size();
        model_.rows_.addElement(new Row(data, image, enabled));
        fireRowsChanged(new TableModelEvent(model_, row, row, TableModelEvent.ALL_COLUMNS,
                                            TableModelEvent.INSERT));
    }

    /**
     * Inserts a row before the given row.
     */
    public void addRowBefore(int row, Object[] data, Image image, boolean enabled)
            throws InvalidRowColumnException {
        // Only an existing row can be the target, so a row cannot be inserted at the end this way;
        // addRowLast does that.
        checkRow(row);
        model_.rows_.insertElementAt(new Row(data, image, enabled), row);
        fireRowsChanged(new TableModelEvent(model_, row, row, TableModelEvent.ALL_COLUMNS,
                                            TableModelEvent.INSERT));
    }

    public void removeRowAt(int row) throws InvalidRowColumnException {
        checkRow(row);
        model_.rows_.removeElementAt(row);
        fireRowsChanged(new TableModelEvent(model_, row, row, TableModelEvent.ALL_COLUMNS,
                                            TableModelEvent.DELETE));
    }

    /**
     * Removes all rows.
     */
    public void removeRows() {
        model_.rows_.removeAllElements();
        model_.fireTableDataChanged();
    }

    /**
     * @return the text of the cell, or null if it is empty
     */
    public String getValueAt(int row, int column) throws InvalidRowColumnException {
        checkColumn(column);
        // A value never set gives null, as do columns added after the row.
        Object value = getRow(row).getValue(column);
        return (value == null) ? null : value.toString();
    }

    public void setValueAt(Object value, int row, int column) throws InvalidRowColumnException {
        checkColumn(column);
        getRow(row).setValue(value, column, model_.getColumnCount());
        fireRowsChanged(new TableModelEvent(model_, row));
    }

    /**
     * Sets the values of a row from the given column on.
     */
    public void setValueAt(Object[] values, int row, int column) throws InvalidRowColumnException {
        checkColumn(column);
        Row r = getRow(row);
        // Values past the last column are dropped: with 5 columns, 4 values from column 3 fill
        // columns 3 and 4 only.
        for (int i = 0; i < values.length && column + i < model_.getColumnCount(); i++) {
            r.setValue(values[i], column + i, model_.getColumnCount());
        }
        fireRowsChanged(new TableModelEvent(model_, row));
    }

    public Object getRowObject(int row) throws InvalidRowColumnException {
        return getRow(row).object_;
    }

    /**
     * Sets the object that the row stands for.
     * @return a handle that follows the row as other rows come and go
     */
    public RowHandle setRowObject(int row, Object object) throws InvalidRowColumnException {
        Row r = getRow(row);
        r.object_ = object;
        // The handle follows the Row object itself, which indexOfRow finds wherever it has moved.
        return new RowHandle(this, r);
    }

    /**
     * Sets the image shown in the first column of the row.
     */
    public void setImageAt(Image image, int row, int column) throws InvalidRowColumnException {
        // The column is only range-checked; the image always shows in data column 0.
        checkColumn(column);
        getRow(row).setImage(image);
        fireRowsChanged(new TableModelEvent(model_, row));
    }

    public boolean isEnabled(int row) throws InvalidRowColumnException {
        return getRow(row).enabled_;
    }

    public void setEnabled(boolean enabled, int row) throws InvalidRowColumnException {
        getRow(row).enabled_ = enabled;
        fireRowsChanged(new TableModelEvent(model_, row));
    }

    /**
     * Tells the table of a change of the rows, and keeps the selection on
     * the same rows (the sorter above the rows shows every change as a
     * change of all rows, which clears it). The selection listeners are told
     * only if a selected row has been removed.
     */
    private void fireRowsChanged(TableModelEvent e) {
        // The selection is read as data rows before the change, then shifted to where those rows
        // sit after it.
        int[] selected = table_.getSelectedDataModelRows();
        int[] rows = new int[selected.length];
        int count = 0;
        for (int i = 0; i < selected.length; i++) {
            int row = selected[i];
            // Only the event's first row counts, so each event must cover one inserted or deleted
            // row. Deleting row 3 with rows 1, 3 and 5 selected keeps rows 1 and 4.
            if (e.getType() == TableModelEvent.DELETE && row > e.getFirstRow()) {
                row--;
            } else if (e.getType() == TableModelEvent.DELETE && row == e.getFirstRow()) {
                continue;
            } else if (e.getType() == TableModelEvent.INSERT && row >= e.getFirstRow()) {
                // Inserting at row 2 with rows 1 and 3 selected keeps rows 1 and 4.
                row++;
            }
            rows[count++] = row;
        }
        // Keeps the constructor's selection listener silent while the selection is rebuilt;
        // finally clears the flag even if a listener throws.
        restoringSelection_ = true;
        try {
            model_.fireTableChanged(e);
            int[] kept = new int[count];
            System.arraycopy(rows, 0, kept, 0, count);
            // Put back only after the change, since the change clears the selection.
            table_.setSelectedDataModelRows(kept);
        } finally {
            restoringSelection_ = false;
        }
        // A dropped selected row is the only change the listeners hear of.
        if (count != selected.length) {
            fireSelectionChanged();
        }
    }

    /**
     * Vector.indexOf compares with equals, which Row does not override, so this finds the very
     * object; -1 once the row is removed.
     */
    int indexOfRow(Object row) {
        return model_.rows_.indexOf(row);
    }

    // ------------------------------------------------------------------
    // Selection

    public void setMultipleSelectionAllowed(boolean allowed) {
        table_.setMultipleSelectionAllowed(allowed);
    }

    public boolean getMultipleSelectionAllowed() {
        // Any mode but single selection counts as multiple.
        return table_.getSelectionModel().getSelectionMode()
            != ListSelectionModel.SINGLE_SELECTION;
    }

    public void setRowSelectionAllowed(boolean allowed) {
        table_.setRowSelectionAllowed(allowed);
    }

    public void setColumnSelectionAllowed(boolean allowed) {
        table_.setColumnSelectionAllowed(allowed);
    }

    public void setSelectionForegroundColor(Color color) {
        table_.setSelectionForeground(color);
    }

    public void setSelectionBackgroundColor(Color color) {
        table_.setSelectionBackground(color);
    }

    public void setShowGrid(boolean show) {
        table_.setShowGrid(show);
    }

    /**
     * @return the first selected row as shown, or -1
     */
    public int getSelectedRow() {
        // First in the order shown, which after a sort need not be the lowest data row.
        int[] rows = getSelectedRows();
        return (rows.length > 0) ? rows[0] : -1;
    }

    /**
     * @return the selected rows, in the order shown
     */
    public int[] getSelectedRows() {
        return table_.getSelectedDataModelRows();
    }

    public boolean isRowSelected(int row) {
        // A row out of range is reported as not selected rather than as an error.
        if (row < 0 || row >= getRowCount()) {
            return false;
        }
        return table_.isRowSelected(table_.convertRowIndexToView(row));
    }

    public void setRowSelectionInterval(int first, int last) {
        table_.clearSelection();
        addRowSelectionInterval(first, last);
    }

    public void addRowSelectionInterval(int first, int last) {
        // Consecutive data rows may lie apart once sorted, so each is selected as its own view
        // row. There is no range check; first above last selects nothing.
        for (int row = first; row <= last; row++) {
            int view = table_.convertRowIndexToView(row);
            table_.addRowSelectionInterval(view, view);
        }
    }

    public void clearSelection() {
        table_.clearSelection();
    }

    public void addSelectionListener(TableSelectionListener l) {
        listeners_.add(TableSelectionListener.class, l);
    }

    public void addDrillDownListener(DrillDownListener l) {
        listeners_.add(DrillDownListener.class, l);
    }

    /**
     * Mouse listeners hear the mouse over the table's rows.
     */
    public void addMouseListener(MouseListener l) {
        table_.addMouseListener(l);
        // Also on the viewport, so clicks below the last row are heard.
        pane_.getScrollPane().getViewport().addMouseListener(l);
    }

    public void removeMouseListener(MouseListener l) {
        table_.removeMouseListener(l);
        pane_.getScrollPane().getViewport().removeMouseListener(l);
    }

    private void fireSelectionChanged() {
        TableSelectionListener[] l = (TableSelectionListener[])
            listeners_.getListeners(TableSelectionListener.class);
        for (int i = 0; i < l.length; i++) {
            l[i].selectionChanged();
        }
    }

    private void fireDrillDown(Point cell) {
        DrillDownListener[] l = (DrillDownListener[])
            listeners_.getListeners(DrillDownListener.class);
        DrillDownEvent e = new DrillDownEvent(this, new Point[] { cell });
        for (int i = 0; i < l.length; i++) {
            l[i].processDrillDownEvent(e);
        }
    }

    // ------------------------------------------------------------------
    // Sorting

    public void setSortable(boolean sortable) {
        pane_.setSortable(sortable);
    }

    /**
     * @return the column the rows are sorted by, or -1
     */
    public int getSortColumnIndex() {
        Vector columns = sortController().getSortingColumns();
        return columns.isEmpty() ? -1 : ((Integer) columns.elementAt(0)).intValue();
    }

    /**
     * @return true if the rows are sorted in ascending order
     */
    public boolean getSortOrder() {
        Vector orders = sortController().getSortingOrders();
        // No sort counts as ascending.
        return orders.isEmpty() || ((Boolean) orders.elementAt(0)).booleanValue();
    }

    /**
     * Sorts the rows by a column. The selection stays on the same rows.
     * @param column the data column
     * @param ascending true for ascending order
     * @param updateSelection unused: the selection always follows its rows
     */
    public void sortByColumn(int column, boolean ascending, boolean updateSelection) {
        // The sorter takes view columns; a hidden or out-of-range column leaves the row order as
        // it is, without an error.
        int view = (column < 0 || column >= getColumnCount()) ? -1
            : table_.convertColumnIndexToView(column);
        if (view >= 0) {
            sortController().setSortCriteria(new int[] { view }, new boolean[] { ascending });
        }
    }

    private TableSortController sortController() {
        return ((TableSorter) table_.getModel()).getController();
    }

    // ------------------------------------------------------------------
    // Title bar

    /**
     * Shows the text in the title bar, or removes the title bar for null.
     */
    public void setTableTitleText(String text) {
        pane_.setTableTitleText(text, text != null);
    }

    public void addTableTitleBar(String text) {
        setTableTitleText(text);
    }

    /**
     * Highlights the title text while the mouse is over the title bar.
     */
    public void setTableTitleAutoHighlight(boolean auto) {
        final Component titleBar = pane_.getTitleBarPane();
        // At most one highlighter; asking again for the state already set does nothing.
        if (auto && titleHighlighter_ == null) {
            titleHighlighter_ = new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    setLabelsForeground((Container) titleBar,
                                        UIManager.getColor("textHighlight"));
                }
                public void mouseExited(MouseEvent e) {
                    // A null foreground makes the labels take their parent's colour again.
                    setLabelsForeground((Container) titleBar, null);
                }
            };
            titleBar.addMouseListener(titleHighlighter_);
        } else if (!auto && titleHighlighter_ != null) {
            titleBar.removeMouseListener(titleHighlighter_);
            titleHighlighter_ = null;
        }
    }

    private static void setLabelsForeground(Container container, Color color) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponent(i);
            // A JLabel is also a Container, so it is tested first and its children are not
            // visited.
            if (c instanceof JLabel) {
                c.setForeground(color);
            } else if (c instanceof Container) {
                setLabelsForeground((Container) c, color);
            }
        }
    }

    // ------------------------------------------------------------------
    // Column layout persistence

    public void loadPersistence(String fileName) {
        loadPersistence(fileName, 1);
    }

    /**
     * Restores the column order and widths kept in the named file, and keeps
     * them there as the user changes them. A relative name is taken in the
     * .vrts folder of the user's home.
     * @param fileName the file
     * @param maxViewVersion the layout version; a file of another version is ignored
     */
    public void loadPersistence(String fileName, long maxViewVersion) {
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            // A relative name such as table.prefs becomes table.prefs in the .vrts folder under
            // user.home.
            file = new File(new File(System.getProperty("user.home"), ".vrts"), fileName);
        }
        // Remembered before the file is read, so later header changes write it even when it is
        // missing, unreadable or of another version.
        persistenceFile_ = file;
        viewVersion_ = maxViewVersion;
        if (!file.isFile()) {
            return;
        }
        Properties p = new Properties();
        try {
            InputStream in = new FileInputStream(file);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Debug.println(4, "CommonTable.loadPersistence(" + file + "): " + e);
            return;
        }
        // Versions are compared as text: version=1 matches 1, but 01 does not.
        if (!String.valueOf(maxViewVersion).equals(p.getProperty("version"))) {
            return;
        }
        TableColumnModel cm = table_.getColumnModel();
        StringTokenizer order = new StringTokenizer(p.getProperty("order", ""), ",");
        int target = 0;
        while (order.hasMoreTokens()) {
            try {
                // Each token is a data column placed at the next position. A hidden or unknown
                // column has view -1, and a repeated one already sits before target; both are
                // skipped, as are tokens that are not numbers. With views 0, 1, 2 and order 2,0,1,
                // column 2 moves to the front and the others follow.
                int view = table_.convertColumnIndexToView(Integer.parseInt(order.nextToken()));
                if (view >= target) {
                    cm.moveColumn(view, target++);
                }
            } catch (NumberFormatException e) {
            }
        }
        for (int v = 0; v < cm.getColumnCount(); v++) {
            TableColumn tc = cm.getColumn(v);
            // Widths are read only for shown columns, keyed by data column.
            String width = p.getProperty("width." + tc.getModelIndex());
            if (width != null) {
                try {
                    tc.setPreferredWidth(Integer.parseInt(width));
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    /**
     * Keeps the shown columns' order and widths in the file that
     * loadPersistence named.
     */
    void savePersistence() {
        if (persistenceFile_ == null) {
            return;
        }
        Properties p = new Properties();
        // The version written is the one loadPersistence was given, so a layout of a new version
        // replaces the old file at the first save.
        p.setProperty("version", String.valueOf(viewVersion_));
        StringBuffer order = new StringBuffer();
        TableColumnModel cm = table_.getColumnModel();
        for (int v = 0; v < cm.getColumnCount(); v++) {
            TableColumn tc = cm.getColumn(v);
            // Only shown columns are written, so hidden ones lose their place and width. The shown
            // width is kept, and is read back as the preferred width.
            order.append(v > 0 ? "," : "").append(tc.getModelIndex());
            p.setProperty("width." + tc.getModelIndex(), String.valueOf(tc.getWidth()));
        }
        p.setProperty("order", order.toString());
        try {
            // Creates the .vrts folder on the first save.
            persistenceFile_.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(persistenceFile_);
            try {
                p.store(out, "CommonTable column layout");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A failed write is only reported through Debug; the file's earlier layout may remain
            // or be lost.
            Debug.println(4, "CommonTable.savePersistence(" + persistenceFile_ + "): " + e);
        }
    }

    // ------------------------------------------------------------------
    // Export

    /**
     * @return the shown columns of the rows as aligned text
     */
    public Transferable getTransferable() {
        return pane_.getTransferable();
    }

    // ------------------------------------------------------------------
    // Lookups

    private void checkColumn(int column) throws InvalidRowColumnException {
        if (column < 0 || column >= model_.getColumnCount()) {
            throw new InvalidRowColumnException("column " + column);
        }
    }

    private void checkRow(int row) throws InvalidRowColumnException {
        getRow(row);
    }

    private Row getRow(int row) throws InvalidRowColumnException {
        if (row < 0 || row >= model_.rows_.size()) {
            throw new InvalidRowColumnException("row " + row);
        }
        return (Row) model_.rows_.elementAt(row);
    }

    private TableColumn getTableColumn(int column) throws InvalidRowColumnException {
        checkColumn(column);
        int view = table_.convertColumnIndexToView(column);
        if (view < 0) {
            // A hidden column keeps its TableColumn here, so its width can be read or set while
            // hidden.
            return (TableColumn) hiddenColumns_.get(new Integer(column));
        }
        return table_.getColumnModel().getColumn(view);
    }

    private int headerWidth(TableColumn tc) {
        TableCellRenderer r = tc.getHeaderRenderer();
        if (r == null) {
            r = table_.getTableHeader().getDefaultRenderer();
        }
        // Row -1 marks a header cell to the renderer.
        Component c = r.getTableCellRendererComponent(table_, tc.getHeaderValue(),
                                                      false, false, -1, 0);
        // 8 pixels of padding: a header text 50 pixels wide gives 58.
        return c.getPreferredSize().width + 8;
    }

    /**
     * One row: its values, its object, its image and whether it is enabled.
     */
    static class Row {
        Object[] values_;
        Object object_ = null;
        ImageIcon icon_ = null;
        boolean enabled_;

        Row(Object[] values, Image image, boolean enabled) {
            // The array is copied, so later changes to the caller's array leave the row as it was;
            // the values themselves are shared. null means no values.
            values_ = (values == null) ? new Object[0] : (Object[]) values.clone();
            setImage(image);
            enabled_ = enabled;
        }

        Object getValue(int column) {
            return (column < values_.length) ? values_[column] : null;
        }

        void setValue(Object value, int column, int columnCount) {
            // Values may be shorter than the column count; a write past the end grows the array to
            // the full count, filling with null.
            if (column >= values_.length) {
                Object[] values = new Object[columnCount];
                System.arraycopy(values_, 0, values, 0, values_.length);
                values_ = values;
            }
            values_[column] = value;
        }

        void setImage(Image image) {
            icon_ = (image == null) ? null : new ImageIcon(image);
        }
    }

    /**
     * The data rows and columns, in the order they were added.
     */
    class RowModel extends AbstractTableModel {
        final Vector columns_ = new Vector();
        final Vector rows_ = new Vector();

        public int getColumnCount() {
            return columns_.size();
        }

        public String getColumnName(int column) {
            return (String) columns_.elementAt(column);
        }

        public int getRowCount() {
            return rows_.size();
        }

        public Object getValueAt(int row, int column) {
            return ((Row) rows_.elementAt(row)).getValue(column);
        }
    }

    /**
     * The pane that shows the rows, sorted by its TableSorter.
     */
    class Pane extends JVTablePane {
        Pane() {
            super(model_);
        }

        /**
         * Lets JVTablePane build a Table, which the constructor's cast relies on.
         */
        protected JVTable createTable(TableModel model) {
            return new Table(model);
        }
    }

    /**
     * The JVTable: each cell is rendered by the renderer for its value's
     * class, with its column's alignment and, in the first column, its
     * row's image; a disabled row is greyed; a double click drills down.
     */
    class Table extends JVTable {
        Table(TableModel model) {
            super(model);
        }

        public TableCellRenderer getCellRenderer(int row, int column) {
            // A column's own renderer wins. Next come the renderers set through
            // setDefaultRenderer, found by walking up the value's superclasses (not its
            // interfaces), then the table's. A renderer set for Number thus draws Integer values.
            // A null value is looked up as Object.
            TableCellRenderer renderer = getColumnModel().getColumn(column).getCellRenderer();
            if (renderer != null) {
                return renderer;
            }
            // model_ is read directly, so the view row and column are converted past the sorter
            // first.
            Object value = model_.getValueAt(convertRowIndexToModel(row),
                                             convertColumnIndexToModel(column));
            Class valueClass = (value == null) ? Object.class : value.getClass();
            for (Class c = valueClass; c != null; c = c.getSuperclass()) {
                if (renderers_.containsKey(c)) {
                    return (TableCellRenderer) renderers_.get(c);
                }
            }
            return getDefaultRenderer(valueClass);
        }

        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            Component c = super.prepareRenderer(renderer, row, column);
            Row r = (Row) model_.rows_.elementAt(convertRowIndexToModel(row));
            int modelColumn = convertColumnIndexToModel(column);
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                // Renderer components are shared by all cells, so alignment and icon are set for
                // every cell. The label's own alignment is kept the first time the label is seen,
                // to restore it in columns without their own. The IdentityHashMap keeps each label
                // apart even if labels compare equal.
                if (!rendererAlignments_.containsKey(label)) {
                    rendererAlignments_.put(label, new Integer(label.getHorizontalAlignment()));
                }
                Integer alignment = (Integer) alignments_.get(new Integer(modelColumn));
                if (alignment == null) {
                    alignment = (Integer) rendererAlignments_.get(label);
                }
                label.setHorizontalAlignment(alignment.intValue());
                // The same label draws every column, so the icon is cleared outside data column 0.
                if (modelColumn == 0) {
                    label.setIcon(r.icon_);
                } else {
                    label.setIcon(null);
                }
            }
            // A cell is greyed when its row or the whole table is disabled; this also holds for
            // components that are not labels.
            c.setEnabled(isEnabled() && r.enabled_);
            return c;
        }

        protected void processDoubleClick(MouseEvent e, int row, int column) {
            // Point x holds the data column and y the data row.
            fireDrillDown(new Point(convertColumnIndexToModel(column),
                                    convertRowIndexToModel(row)));
            super.processDoubleClick(e, row, column);
        }
    }
}
