/*
 * Keeps a JVTable's sort criteria as an ordered map from TableColumn to ascending flag, and
 * mirrors it into parallel vectors of model indexes and orders that sort code reads through
 * shouldSort and the getters. Criteria change in three ways: a single left click on the header
 * while sortable, setSortCriteria with view indexes (the options dialog path), or a model
 * structure change that remaps the columns. Each change rebuilds the vectors, writes them to the
 * table's preferences node and notifies property and change listeners. The constructor restores
 * saved criteria against the column model present at that moment.
 */
package vrts.common.swing.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.common.swing.AbstractBoundPropertiesObject;
import vrts.common.swing.JVTable;

public class TableSortController
        extends AbstractBoundPropertiesObject
        implements TableSortProvider, TableModelListener, TablePreferencesConstants {
    /**
     * Property names passed to fireChangeEvents; sorted-column changes always send null old and
     * new values, so listeners must re-read the getters.
     */
    public static final String SORTABLE_PROPERTY = "sortable";
    public static final String SORTED_COLUMN_PROPERTY = "sortedColumn";
    public static final String PAUSED_STATE_PROPERTY = "pausedState";
    /**
     * Possible results of getColumnSortState.
     */
    public static final int COLUMN_UNSORTED = 0;
    public static final int COLUMN_SORTED_ASCENDING = 1;
    public static final int COLUMN_SORTED_DESCENDING = 2;
    private JVTable table;
    private boolean sortable = false;
    private boolean paused = false;
    private SortListener sortListener = null;
    private EventListenerList listenerList;
    /**
     * Source of truth for the criteria, iterated in priority order; its keys are TableColumn
     * objects, so reevaluateSortCriteria must re-key them when the column model is rebuilt.
     */
    private ColumnInfoStack stack;
    /**
     * Rebuilt together by updateSortInfo: element i of sortingColumns is a model index as Integer
     * and element i of sortingOrders its Boolean ascending flag. Model indexes survive column
     * moves; view indexes are derived when read.
     */
    private Vector sortingColumns = new Vector(4);
    private Vector sortingOrders = new Vector(4);

    /**
     * The stack must exist before loadPreferences, which fills it through setSortCriteria and
     * therefore also rewrites the saved strings at once.
     */
    public TableSortController(JVTable table) {
        this.table = table;
        this.stack = createColumnInfoStack();
        loadPreferences();
    }

    public JTable getTable() {
        return this.table;
    }

    public boolean isSortable() {
        return this.sortable;
    }

    /**
     * The same limit of four is hardcoded in the preference parsers below.
     */
    public int getMaximumSortCriteria() {
        return 4;
    }

    @Override
    public int getColumnCount() {
        return this.table.getColumnModel().getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        Object headerValue = this.table.getColumnModel().getColumn(column).getHeaderValue();
        return headerValue != null ? headerValue.toString() : "";
    }

    @Override
    public int getSortCriteriaCount() {
        return this.sortingColumns.size();
    }

    /**
     * Criteria are stored by model index and converted here, so the result follows column moves; a
     * criterion whose column is not in the view yields -1.
     */
    @Override
    public int getSortCriteriaColumnAt(int index) {
        int modelIndex = ((Integer) this.sortingColumns.elementAt(index)).intValue();
        return this.table.convertColumnIndexToView(modelIndex);
    }

    @Override
    public boolean isSortCriteriaAscendingAt(int index) {
        return ((Boolean) this.sortingOrders.elementAt(index)).booleanValue();
    }

    @Override
    public void clearSortCriteria() {
        unsort();
    }

    @Override
    public void setSortCriteria(int[] columns, boolean[] ascending) {
        setSortedColumns(columns, ascending);
    }

    /**
     * Sorting applies only when all three hold; pausing keeps the criteria, so resumeSort makes
     * the same criteria active again.
     */
    public boolean shouldSort() {
        return (this.sortable)
                && (this.sortingColumns.size() > 0)
                && (!this.paused);
    }

    /**
     * The header listener is added or removed only on an actual change, so repeated
     * setSortable(true) calls attach a single listener; the event is fired either way.
     */
    public void setSortable(boolean sortable) {
        boolean oldSortable = this.sortable;
        this.sortable = sortable;
        if (oldSortable != this.sortable) {
            if (!this.sortable) {
                removeTableHeaderMouseListener();
            } else {
                addTableHeaderMouseListener();
            }
        }
        fireChangeEvents(SORTABLE_PROPERTY, new Boolean(oldSortable), new Boolean(this.sortable));
    }

    /**
     * Only the flag read by shouldSort changes; criteria, vectors and preferences stay as they
     * are.
     */
    public void pauseSort() {
        boolean oldPaused = this.paused;
        this.paused = true;
        fireChangeEvents(PAUSED_STATE_PROPERTY, new Boolean(oldPaused), new Boolean(this.paused));
    }

    public void resumeSort() {
        boolean oldPaused = this.paused;
        this.paused = false;
        fireChangeEvents(PAUSED_STATE_PROPERTY, new Boolean(oldPaused), new Boolean(this.paused));
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Returns the live vector, not a copy; updateSortInfo empties and refills it in place on every
     * change.
     */
    public Vector getSortingColumns() {
        return this.sortingColumns;
    }

    public Vector getSortingOrders() {
        return this.sortingOrders;
    }

    /**
     * Linear search of the stack by model index, first match wins. Example: with the single
     * criterion model 3 descending, 3 gives COLUMN_SORTED_DESCENDING and every other index
     * COLUMN_UNSORTED.
     */
    public int getColumnSortState(int modelIndex) {
        int state = COLUMN_UNSORTED;
        Iterator iterator = this.stack.keySet().iterator();
        while (iterator.hasNext()) {
            TableColumn column = (TableColumn) iterator.next();
            if (column.getModelIndex() == modelIndex) {
                state = ((Boolean) this.stack.get(column)).booleanValue() ? COLUMN_SORTED_ASCENDING : COLUMN_SORTED_DESCENDING;
                break;
            }
        }
        return state;
    }

    private void addTableHeaderMouseListener() {
        this.table.setColumnSelectionAllowed(false);
        JTableHeader tableHeader = this.table.getTableHeader();
        this.sortListener = new SortListener(this);
        tableHeader.addMouseListener(this.sortListener);
    }

    private void removeTableHeaderMouseListener() {
        if (this.sortListener != null) {
            this.table.getTableHeader().removeMouseListener(this.sortListener);
            this.sortListener = null;
        }
    }

    /**
     * Clears every criterion; the empty vectors are still saved, so the stored strings become
     * empty.
     */
    private void unsort() {
        this.stack.clear();
        updateSortInfo();
        fireChangeEvents(SORTED_COLUMN_PROPERTY, null, null);
    }

    /**
     * columns holds view indexes and ascending must be at least as long. Insertion order is
     * priority, and a repeated column keeps its first position but takes the later flag: {2, 2}
     * with {true, false} leaves one criterion, column 2 descending. No limit of four applies here.
     */
    private void setSortedColumns(int[] columns, boolean[] ascending) {
        this.stack.clear();
        int count = columns.length;
        TableColumnModel columnModel = this.table.getColumnModel();
        for (int i = 0; i < count; i++) {
            TableColumn column = columnModel.getColumn(columns[i]);
            boolean isAscending = ascending[i];
            this.stack.put(column, isAscending ? Boolean.TRUE : Boolean.FALSE);
        }
        updateSortInfo();
        fireChangeEvents(SORTED_COLUMN_PROPERTY, null, null);
    }

    /**
     * Header-click rule: a column already among the criteria flips its order, any other starts
     * ascending, and either way it becomes the only criterion. Example: click A gives A ascending,
     * click A again A descending, then click B gives only B ascending.
     */
    private void setSortedColumn(TableColumn column) {
        Boolean ascending = (Boolean) this.stack.get(column);
        if (ascending != null) {
            ascending = new Boolean(!ascending.booleanValue());
        } else {
            ascending = Boolean.TRUE;
        }
        this.stack.clear();
        this.stack.put(column, ascending);
        updateSortInfo();
        fireChangeEvents(SORTED_COLUMN_PROPERTY, null, null);
    }

    /**
     * Every criteria change passes through here, so the vectors and the saved strings follow each
     * change whenever the table has a preferences node.
     */
    private void updateSortInfo() {
        this.sortingColumns.removeAllElements();
        this.sortingOrders.removeAllElements();
        Iterator iterator = this.stack.keySet().iterator();
        while (iterator.hasNext()) {
            TableColumn column = (TableColumn) iterator.next();
            this.sortingColumns.addElement(new Integer(column.getModelIndex()));
            this.sortingOrders.addElement(this.stack.get(column));
        }
        savePreferences();
    }

    /**
     * The stack's TableColumn keys may belong to a discarded column model, so each is looked up
     * again by model index and re-keyed to the current column with the same flag; criteria whose
     * model index is no longer shown are dropped. iterator.remove empties the old stack as it is
     * read. An empty stack returns early with no save or event.
     */
    private void reevaluateSortCriteria() {
        if ((this.stack == null)
                || (this.stack.size() <= 0)) {
            return;
        }
        TableColumnModel columnModel = this.table.getColumnModel();
        ColumnInfoStack newStack = createColumnInfoStack();
        Iterator iterator = this.stack.keySet().iterator();
        while (iterator.hasNext()) {
            TableColumn column = (TableColumn) iterator.next();
            Boolean ascending = (Boolean) this.stack.get(column);
            iterator.remove();
            int modelIndex = column.getModelIndex();
            int viewIndex = this.table.convertColumnIndexToView(modelIndex);
            if (viewIndex >= 0) {
                TableColumn viewColumn = columnModel.getColumn(viewIndex);
                newStack.put(viewColumn, ascending);
            }
        }
        this.stack = newStack;
        updateSortInfo();
        fireChangeEvents(SORTED_COLUMN_PROPERTY, null, null);
    }

    /**
     * Created lazily; fireChangeEvents skips change listeners while the list is null.
     */
    public void addChangeListener(ChangeListener listener) {
        if (this.listenerList == null) {
            this.listenerList = new EventListenerList();
        }
        this.listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        if (this.listenerList != null) {
            this.listenerList.remove(ChangeListener.class, listener);
        }
    }

    /**
     * Stores two space-separated strings with one token per criterion, e.g. "3 0 " and "false true
     * " for model column 3 descending, then model column 0 ascending.
     */
    private void savePreferences() {
        Preferences preferences = this.table.getTableModelPreferences();
        if (preferences != null) {
            preferences.put("sortColumnModelIndexes", formatSortColumnPreferences());
            preferences.put("sortOrders", formatSortOrderPreferences());
        }
    }

    /**
     * Saved model indexes become view indexes first because setSortCriteria expects view indexes.
     * When the counts differ, including when an unshown saved column empties the index list, the
     * criteria fall back to none, which is then saved over the stored strings.
     */
    private void loadPreferences() {
        Preferences preferences = this.table.getTableModelPreferences();
        if (preferences != null) {
            int[] viewColumns = getSortViewColumnPreferences(preferences);
            boolean[] sortOrders = getSortOrderPreferences(preferences);
            if (viewColumns.length != sortOrders.length) {
                System.out.println("TableSortController.loadPreferences(): Mismatch in saved sort preferences. Will default to unsorted. This is most likely due to not exiting the application cleanly on a previous invocation.");
                viewColumns = new int[0];
                sortOrders = new boolean[0];
            }
            setSortCriteria(viewColumns, sortOrders);
        }
    }

    /**
     * Each index is followed by a space, the trailing one included; StringTokenizer skips it on
     * load.
     */
    private String formatSortColumnPreferences() {
        String str = "";
        if (this.sortingColumns != null) {
            for (int i = 0; i < this.sortingColumns.size(); i++) {
                int modelIndex = ((Integer) this.sortingColumns.get(i)).intValue();
                str = str + modelIndex + " ";
            }
            return str;
        }
        return str;
    }

    private String formatSortOrderPreferences() {
        String str = "";
        if (this.sortingOrders != null) {
            for (int i = 0; i < this.sortingOrders.size(); i++) {
                Boolean ascending = (Boolean) this.sortingOrders.get(i);
                str = str + ascending.toString() + " ";
            }
            return str;
        }
        return str;
    }

    /**
     * Reads at most four tokens and ignores any extra ones; a non-integer token makes parseInt
     * throw NumberFormatException. One saved model index not shown in the view discards the whole
     * list. Example: "2 0 " with model 2 at view 1 and model 0 at view 0 gives {1, 0}.
     */
    private int[] getSortViewColumnPreferences(Preferences preferences) {
        String str = preferences.get("sortColumnModelIndexes", "");
        StringTokenizer tokenizer = new StringTokenizer(str);
        int[] columns = new int[4];
        int count = 0;
        while ((tokenizer.hasMoreTokens()) && (count < columns.length)) {
            int modelIndex = Integer.parseInt(tokenizer.nextToken());
            int viewIndex = this.table.convertColumnIndexToView(modelIndex);
            if (viewIndex < 0) {
                System.out.println("TableSortController.getSortViewColumnPreferences(): Mismatch in saved view column preferences. Will default to unsorted. This is most likely due to not exiting the application cleanly on a previous invocation.");
                return new int[0];
            }
            columns[(count++)] = viewIndex;
        }
        int[] result = new int[count];
        if (result.length > 0) {
            System.arraycopy(columns, 0, result, 0, result.length);
        }
        return result;
    }

    /**
     * Boolean.valueOf is true only for "true" ignoring case, so any other token reads as
     * descending.
     */
    private boolean[] getSortOrderPreferences(Preferences preferences) {
        String str = preferences.get("sortOrders", "");
        StringTokenizer tokenizer = new StringTokenizer(str);
        boolean[] orders = new boolean[4];
        int count = 0;
        while ((tokenizer.hasMoreTokens()) && (count < orders.length)) {
            orders[(count++)] = Boolean.valueOf(tokenizer.nextToken()).booleanValue();
        }
        boolean[] result = new boolean[count];
        if (result.length > 0) {
            System.arraycopy(orders, 0, result, 0, result.length);
        }
        return result;
    }

    /**
     * The bound property fires first, then each ChangeListener. The array is walked from the end
     * in class/listener pairs, the EventListenerList layout, and a single ChangeEvent is created
     * lazily and shared.
     */
    private void fireChangeEvents(String propertyName, Object oldValue, Object newValue) {
        firePropertyChange(propertyName, oldValue, newValue);
        if (this.listenerList != null) {
            ChangeEvent event = null;
            Object[] listeners = this.listenerList.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ChangeListener.class) {
                    if (event == null) {
                        event = new ChangeEvent(this);
                    }
                    ((ChangeListener) listeners[(i + 1)]).stateChanged(event);
                }
            }
        }
    }

    private ColumnInfoStack createColumnInfoStack() {
        return new ColumnInfoStack(this, 4);
    }

    /**
     * A first row of -1 is TableModelEvent.HEADER_ROW, sent when the model's structure changes and
     * the columns may be rebuilt; a null event is treated the same. Row inserts, deletes and
     * updates leave the criteria alone.
     */
    @Override
    public void tableChanged(TableModelEvent event) {
        if ((event == null)
                || (event.getFirstRow() == -1)) {
            reevaluateSortCriteria();
        }
    }

    // Sorted columns mapped to their ascending flag, in sort priority order.
    private static class ColumnInfoStack
            extends LinkedHashMap {
        private final TableSortController controller;

        public ColumnInfoStack(TableSortController controller, int initialCapacity) {
            super(initialCapacity);
            this.controller = controller;
        }
    }

    private static class SortListener
            extends MouseAdapter {
        private final TableSortController controller;

        private SortListener(TableSortController controller) {
            this.controller = controller;
        }

        /**
         * Only a single left click sorts, and getColumnIndexAtX returns -1 outside the columns,
         * which is ignored. The listener is attached only while the controller is sortable.
         */
        @Override
        public void mouseClicked(MouseEvent event) {
            if ((SwingUtilities.isLeftMouseButton(event))
                    && (event.getClickCount() == 1)) {
                TableColumnModel columnModel = this.controller.table.getColumnModel();
                int columnIndex = columnModel.getColumnIndexAtX(event.getX());
                if (columnIndex >= 0) {
                    this.controller.setSortedColumn(columnModel.getColumn(columnIndex));
                }
            }
        }
    }
}
