package vrts.common.utilities.framework;

import java.awt.Point;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import vrts.common.utilities.CommonTable;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DrillDownEvent;
import vrts.common.utilities.DrillDownListener;
import vrts.common.utilities.ExtendedItemEvent;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.RowHandle;

/**
* This version of GFTable is for displaying rows backed by data objects.
* <p>
*
*      It is assumed that clients of this class define their own
*      subclasses of BaseDisplayerTable to manage on behalf of the GUI
*      whatever server interactions are required. Then the GUI can be
*      driven entirely by the events described in the TableEventListener
*      interface.
*
*      A selection event is raised whenever the user selects one or more
*      objects from the table.
*
*      Mouse events are passed through to any first level
*      ComponentListeners registered on the object.
*
*
* @see vrts.common.utilities.framework.TableEventListener
*/

public abstract class DataDisplayerTable extends BaseDisplayerTable
implements DrillDownListener, PropertyChangeListener {

    /**
    * Local private instance variables
    */
    private TableRowObject[] selectedItems_ = new TableRowObject[0];
    /**
     * Maps each TableRowObject to the RowHandle returned by setRowObject, and findRow reads row
     * indices only from here. Entries are added in addLastRow/insertRow and dropped in
     * removeRow/removeAllRows, so an object missing here cannot be located.
     */
    private Hashtable rowHandles_ =
        new Hashtable();

    /**
     * Static, so every construction of any DataDisplayerTable replaces it. Each table still keeps
     * the renderer it registered at construction.
     */
    private static TableRowObjectRenderer customRenderer_ = null;

    /**
    * Constructor which sets up the underlying CommonTable.
    * Initializes the renderer for cells which contain user data
    * @param fileName the file that keeps the column layout, or null
    * @param columnCount the number of columns
    * @exception ClassCastException Thrown if the object specified cannot be
    *      cast as expected.
    * @exception InstantiationException A new TableColumnModel could not be created.
    * @exception IllegalAccessException Thrown if a class or object is
    *     access illegally.
    * @exception ClassNotFoundException A specified class could not be found.
    */
    public DataDisplayerTable(String fileName, int columnCount)
        throws ClassCastException, InstantiationException,
            IllegalAccessException, ClassNotFoundException {

        super(fileName, columnCount);

        customRenderer_ = new TableRowObjectRenderer();
        // Cells whose class is RenderableObject are drawn by this renderer.
        getTable().setDefaultRenderer(RenderableObject.class, customRenderer_);

        // Hook up drill down events
        getTable().addDrillDownListener (this);
    }

    /**
    * Constructor which sets up the underlying CommonTable
    * and a title bar
    * @param fileName the file that keeps the column layout, or null
    * @param titleBarTitle the text for the title bar
    * @param columnCount the number of columns
    * @exception ClassCastException Thrown if the object specified cannot be
    *      cast as expected.
    * @exception InstantiationException A new TableColumnModel could not be created.
    * @exception IllegalAccessException Thrown if a class or object is
    *     access illegally.
    * @exception ClassNotFoundException A specified class could not be found.
    */
    public DataDisplayerTable(String fileName, String titleBarTitle,  int columnCount)
        throws ClassCastException, InstantiationException,
            IllegalAccessException, ClassNotFoundException {

        // Chaining through the two-argument constructor means the renderer and drill-down listener
        // are in place before the title bar is added.
        this(fileName, columnCount);

        // Add title bar text
        getTable().addTableTitleBar(titleBarTitle);

    }

    /**
    * Constructor which sets up the underlying CommonTable
    * @param multiple_selection true=multiple selection enabled
    * @param columnCount the number of columns
    * @exception ClassCastException Thrown if the object specified cannot be
    *      cast as expected.
    * @exception InstantiationException A new TableColumnModel could not be created.
    * @exception IllegalAccessException Thrown if a class or object is
    *     access illegally.
    * @exception ClassNotFoundException A specified class could not be found.
    */
    public DataDisplayerTable(boolean multiple_selection, int columnCount)
        throws ClassCastException, InstantiationException,
            IllegalAccessException, ClassNotFoundException {

        // A null file name means no saved column layout is used.
        this(null, columnCount);

        getTable().setMultipleSelectionAllowed(multiple_selection);
    }

    public Object getSelectedObject() {
        return super.getSelectedObject();
    }

    /**
    * Implementation of the RendererableObjectSelectionListener
    * interface. Returns an array of all objects selected by the user
    * from the table
    * @return TheRenderableObject[] array of selected objects
    */
    public Object[] getSelectedObjects() {

        return super.getSelectedObjects();
    }

    /**
    * Updates the cached, selected items as a result
    * of a table selection list change
    */
    void  updateSelection() {

        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, "updateSelection: tableChangeBusy_ = " +
                isTableChangeBusy());
        }

        // Initiailize the selection array
        TableRowObject[] newSelection = new TableRowObject[0];
        CommonTable table = getTable();

        synchronized (table) {

            // While a row is being added or inserted, the selection is not rebuilt. The flag is
            // picked up and cleared by addLastRow/insertRow once they finish. The lock is the same
            // one those methods hold, so a call made from inside them re-enters rather than
            // blocks.
            if (isTableChangeBusy()) {
                setUpdateSelectionRequired( true );
                return;
            }

            int selRows[] = table.getSelectedRows();

            if (Debug.doDebug(DEBUG_LEVEL))
                debugPrintln(DEBUG_LEVEL,
                    "updateSelection(): selected rows count = " +
                        selRows.length);

            // Enumerate the table rows that were selected
            if (selRows != null && selRows.length > 0) {
                newSelection = new TableRowObject[selRows.length];
                for (int idx=0; idx < selRows.length; idx++) {
                    try {
                        // Create the selection array using the row id as a guide
                        newSelection[idx] = (TableRowObject)getObjectAtRow (selRows[idx]);

                        if (Debug.doDebug(DEBUG_LEVEL))
                            debugPrintln(DEBUG_LEVEL, "updateSelection(): selected " +
                                     "TableRowObject = " + newSelection[idx] +
                                     ", " + newSelection[idx].getClass().getName());

                    } catch (InvalidRowColumnException irce) {
                        debugPrintln(DEBUG_LEVEL, "updateSelection(): " + irce);
                        // One row that cannot be resolved discards the whole selection, and an
                        // empty selection is sent instead of a partial one.
                        newSelection = new TableRowObject[0];
                        break;
                    }
                }
            }
            // Sent on every call, even when the selection is unchanged or empty.
            changeSelection(newSelection);
        }
    } // updateSelection()

    /**
    * Updates the cached, selected items as a result
    * of a table selection list change
    */
    private void changeSelection(TableRowObject[] newSelection) {

        // Locks on its own because clearSelection calls it without holding the table lock.
        synchronized (getTable()) {
            TableRowObject[] oldSelection = selectedItems_;
            selectedItems_ = newSelection;
            // Listeners receive the new and the previous arrays.
            sendSelectionEvent(selectedItems_, oldSelection);
        }
    }

    /**
    * Handle drilldown events
    * @param DrillEvent the event object for the drilldown
    */
    public void processDrillDownEvent(DrillDownEvent e) {

        // Update selections
        updateSelection();

        // Get the cells which received the drilldowns (mouse double clicks)
        Point[] cells = e.getCells();

        // Send a double_click ItemEvent to anyone listening
        //
        // Note that all the object at the drilled down cells are
        // reported - even if more than one rows were drilled down
        for (int idx=0; idx<cells.length; idx++ ) {
            // Selection is refreshed first, so double-click listeners see the current selection.
            // One event is sent per drilled cell, so two cells in the same row report the same
            // object twice. Only the row (y) is used.
            if (Debug.doDebug(DEBUG_LEVEL))
                debugPrintln(DEBUG_LEVEL, "processDrillDownEvent(): column = " +
                    cells[idx].x + ", row = " + cells[idx].y);
            try {
                sendDoubleClickEvent((TableRowObject)
                    getObjectAtRow (cells[idx].y));
            } catch (InvalidRowColumnException irce) {
                debugPrintln (DEBUG_LEVEL, "processDrillDownEvent(): " +
                    "InvalidRowColumnException " + irce);
            }
        }
    } // processDrillDownEvent()

    /**
    * Sends the drilldown event to all the listeners
    * registered on the subject of the drilldown
    * @param TableRowObject the object which is the subject
    *   of the drilldown
    */
    private void sendDoubleClickEvent(TableRowObject obj) {
        if (getItemListeners() != null) {
            // The drilled object is carried as the event item with state SELECTED.
            getItemListeners().itemStateChanged(
                new ExtendedItemEvent(
                    this,
                    702,
                    obj,
                    ItemEvent.SELECTED));
        }
    }

    /**
    * Receive PropertyChangeEvents events.
    */
    public void propertyChange(PropertyChangeEvent e) {
        if (Debug.doDebug(DEBUG_LEVEL))
            debugPrintln(DEBUG_LEVEL, "propertyChange(" + e + ")");

        String propertyName = e.getPropertyName();
        // Only these four property names are handled, and any other property change is ignored.
        // Each handler assumes the event source is a TableRowObject.
        if (propertyName.equals("rowLabel")) {
            rowLabelChanged(e);
        } else if (propertyName.equals("contentColumns")) {
            rowContentColumnsChanged(e);
        } else if (propertyName.equals("image")) {
            imageChanged(e);
        } else if (propertyName.equals("enabled")) {
            enabledChanged(e);
        }
    } // propertyChange()

    /**
    * @param e The data change event object
    */
    private void imageChanged(PropertyChangeEvent e) {
        if (Debug.doDebug(DEBUG_LEVEL))
            debugPrintln(DEBUG_LEVEL, "imageChanged(" + e + ")");
        TableRowObject obj = (TableRowObject) (e.getSource());
        changeRowImage(obj);
    } // imageChanged()

    /**
    * @param e The data change event object
    */
    private void enabledChanged(PropertyChangeEvent e) {
        if (Debug.doDebug(DEBUG_LEVEL))
            debugPrintln(DEBUG_LEVEL, "enabledChanged(" + e + ")");
        TableRowObject obj = (TableRowObject) (e.getSource());
        // The new value must be a Boolean, because setEnabledRow unboxes it.
        setEnabledRow(obj, (Boolean) e.getNewValue());
    } // enabledChanged()

    /**
    * @param e The data change event object
    */
    private void rowLabelChanged(PropertyChangeEvent e) {
        if (Debug.doDebug(DEBUG_LEVEL))
            debugPrintln(DEBUG_LEVEL, "rowLabelChanged(" + e + ")");
        TableRowObject obj = (TableRowObject) (e.getSource());

        changeRowLabel(obj);
    } // rowLabelChanged()

    /**
    * @param e The data change event object
    */
    private void rowContentColumnsChanged(PropertyChangeEvent e) {
        if (Debug.doDebug(DEBUG_LEVEL))
            debugPrintln(DEBUG_LEVEL, "rowContentColumnsChanged(" + e + ")");
        TableRowObject obj = (TableRowObject) (e.getSource());
        changeRowData(obj);
    } // rowContentColumnsChanged()

    /**
    * Remove all the rows in the table and remove any listeners
    * registered on TableRowObjects
    */
    public void removeAllRows() {

        if (Debug.doDebug(DEBUG_LEVEL))
            debugPrintln(DEBUG_LEVEL, "removeAllRows()");

        CommonTable table = getTable();
        TableRowObject rowObj = null;

        synchronized (table) {

            // Remember whether a selection was cached
            boolean hadSelection = selectedItems_ != null;

            int rowCount = table.getRowCount();
            // Remove table data change listener on each object
            for (int idx=0; idx<rowCount; idx++ ) {
                try {
                    // The listener is removed before the rows go, so the object no longer calls
                    // back into this table. A failure on one row is ignored and the loop goes on
                    // with the rest.
                    rowObj = (TableRowObject) table.getRowObject(idx);
                    rowObj.removeTableDataChangeListener(this);
                    rowObj = null;
                    // Releases the table's reference to the object before the rows are removed.
                    table.setRowObject(idx, null);
                } catch (InvalidRowColumnException irce) {}
            }

            // Remove the handles which reference the TableRowObjects
            rowHandles_.clear();

            // Remove all rows
            table.removeRows();

            // selectedItems_ starts as an empty array and is only ever replaced by non-null
            // arrays, so the cleared selection is announced on every call.
            if (hadSelection) {
                changeSelection(new TableRowObject[0]);
            }
        }
    } // removeAllRows()

    public void clearSelection() {
        // Remember whether a selection was cached
        boolean hadSelection = selectedItems_ != null;

        getTable().clearSelection();
        if (hadSelection) {
            changeSelection(new TableRowObject[0]);
        }

    }
    /**
    * Removes a row from this displayer table and removes
    * any listeners registered on the TableRowObject
    */
    public void removeRow(TableRowObject obj) {

        // Not synchronized on the table, unlike removeAllRows.
        super.removeRow(obj);
        // Remove table data change listener
        obj.removeTableDataChangeListener(this);

        // Remove the handle reference to the TableRowObject
        rowHandles_.remove(obj);
    }

    /**
    * Adds a TableRowObject to the end of the list.
    * The object itself is responsible for supplying the
    * label, the images, and supported content.
    * This Displayer asks for no additional information
    * when supplying the data for an item.
    */
    protected void addLastRow(TableRowObject rowObject) {

        // Get any content columns
        Object[] contentColumns = rowObject.getContentColumns();
        // Allocate an array to hold the row values
        Object[] columns = new Object[contentColumns.length + 1];
        // Copy the content columns into the rowValues
        // with a spare at the front for the row label value
        System.arraycopy(contentColumns, 0, columns, 1, contentColumns.length);
        // Set the row label in the columns array
        columns[0] = rowObject.getRowLabel();

        // Column 0 holds the row label and content columns start at 1. For example, three content
        // columns give a four-element array with the label at index 0 and the content at 1 to 3.
        // No content columns give a label-only row.
        addLastRow (rowObject, columns);
    }

    /**
    * Adds a TableRowObject to the end of the list.
    * The object itself is responsible for supplying the small
    * image, whether it is enabled, and supported content.
    * The displayer asks for the data labels.
    */
    protected void addLastRow( TableRowObject object, Object[] columns ) {

        CommonTable table = getTable();

        // The busy flag makes any updateSelection triggered by the table during the add defer
        // itself, so the selection is rebuilt once below after the row and its handle exist.
        synchronized (table) {

            // Flag to denote that an update to the selection
            // is in progress
            setTableChangeBusy(true);
            // Determine if the previous bottom owner was deselected
            int lastRow = table.getRowCount() - 1;

            // Read before the new row is added, while lastRow is still the old bottom row.
            boolean wasLastRowSelected =
                table.isRowSelected(lastRow);
            // Add the new row
            table.addRowLast(
            columns, object.getSmallImage (), object.isEnabled());

            // Add the new 'owner' to the owner list
            try {
                // After addRowLast the new row is at index rowCount - 1. If this fails, the object
                // gets no handle, and later property changes for it are dropped by findRow.
                RowHandle rowHandle = table.setRowObject(
                    table.getRowCount() - 1, object);
                // Save it in the table
                rowHandles_.put (object, rowHandle);
            } catch (InvalidRowColumnException irce) {}

            // Add data change listener
            object.addTableDataChangeListener(this);

            setTableChangeBusy(false);

            // If (a) a new bottom owner was selected, or
            //    (b) update was deselected by the system,
            // then we need to update the selected item list
            if (wasLastRowSelected || isUpdateSelectionRequired()) {
                setUpdateSelectionRequired(false);
                updateSelection();
            }
        }
    } // addLastRow(1)

    /**
    * Inserts a row before an existing owner
    * @param TableRowObject object new object to be inserted
    * @param TableRowObject before object before which the insertion is made
    */
    public void insertRow(TableRowObject object, TableRowObject before) {

        CommonTable table = getTable();

        synchronized (table) {

            try {
                // Find before in table
                int beforeId = findRow (before);

                // Set only after findRow succeeds. If "before" is not in the table, nothing is
                // added and the catch resets both flags.
                setTableChangeBusy(true);
                // Update the table
                int selRows[] = table.getSelectedRows();

                // Get any content columns
                Object[] contentColumns = object.getContentColumns();
                // Allocate an array to hold the row values
                Object[] columns = new Object[contentColumns.length + 1];
                // Copy the content columns into the rowValues
                // with a spare at the front for the row label value
                System.arraycopy(contentColumns, 0, columns, 1, contentColumns.length);
                // Set the row label in the columns array
                columns[0] = object.getRowLabel();

                // The new row takes index beforeId, which is why setRowObject below uses that same
                // index.
                table.addRowBefore(beforeId, columns,
                    object.getSmallImage (),
                    object.isEnabled());

                try {
                    RowHandle rowHandle = table.setRowObject(
                        beforeId, object);

                    // Save it in the table
                    rowHandles_.put (object, rowHandle);
                } catch (InvalidRowColumnException irce) {}

                // Add data change listener
                object.addTableDataChangeListener(this);
                setTableChangeBusy(false);

                // If (a) a new bottom owner was selected, or
                //    (b) update required by system,
                // then we need to update the selected item list
                if (selRows.length > 0 || isUpdateSelectionRequired()) {
                    // Any prior selection forces a re-read, since rows from beforeId on move down
                    // by one. For example, a row selected at 5 is at 6 after inserting before row
                    // 2.
                    setUpdateSelectionRequired(false);
                    updateSelection();
                }
            } catch (InvalidRowColumnException irce) {

                debugPrintln(DEBUG_LEVEL,
                    "insertRow(): InvalidRowColumnException " +
                        irce);
                setTableChangeBusy(false);
                setUpdateSelectionRequired(false);
            }
        }
    } // insertRow()

    /**
    * @param item the row object whose label changed
    */
    private void changeRowLabel(TableRowObject item) {

        if (Debug.doDebug(DEBUG_LEVEL))
            debugPrintln(DEBUG_LEVEL, "changeRowLabel(): " + item);

        try {

            // Lookup the owner
            int row = findRow (item);

            String newLabel = item.getRowLabel ();
            // Column 0 is the label column, matching the layout built in addLastRow.
            getTable().setValueAt(newLabel, row, 0);

        } catch (InvalidRowColumnException irce) {
            debugPrintln(DEBUG_LEVEL,
                "changeRowLabel(): InvalidRowColumnException " + irce);
        }
    } // changeRowLabel()

    /**
    * @param Object obj the object to be found in the table
    * @exception InvalidRowColumnException Thrown to indicate that the
    * 	 row or column specified does not exist.
    */
    int findRow (Object item) throws InvalidRowColumnException {

        int row = -1;

        // Lookup uses the Hashtable key semantics of the row object.
        RowHandle rowHandle = (RowHandle) rowHandles_.get(item);

        if (rowHandle != null) {
            row = rowHandle.getRow();
            if (Debug.doDebug(DEBUG_LEVEL))
                debugPrintln(DEBUG_LEVEL, "findRow(): returning " + row);
        } else {
            // Row handle not found
            try {
                // The label is only for the log. A key that is not a TableRowObject prints a stack
                // trace, and the exception below is still thrown.
                debugPrintln(DEBUG_LEVEL, "findRow: " + "null handle for " +
                    ((TableRowObject)item).getRowLabel());
            } catch (ClassCastException e) {
                e.printStackTrace(Debug.out);
            }
            throw new InvalidRowColumnException();
        }

        return row;
    }

    /**
    * @param item the row object whose image changed
    */
    private void changeRowImage(TableRowObject item) {
        try {
            // Lookup the owner
            int tableRow = findRow (item);
            // The small image is shown in column 0, next to the label. Objects not in the table
            // are ignored silently.
            getTable().setImageAt(item.getSmallImage (), tableRow, 0);
        } catch (InvalidRowColumnException irce) {}
    }

    /**
    * @param item the row object whose enabled state changed
    * @param enabled the new enabled state
    */
    private void setEnabledRow (TableRowObject item, Boolean enabled) {
        try {
            // Lookup the owner
            int tableRow = findRow (item);
            getTable().setEnabled(enabled.booleanValue(), tableRow);
        } catch (InvalidRowColumnException irce) {}
    }

    /**
    * @param item the row object whose content columns changed
    */
    private void changeRowData(TableRowObject item) {

        if (Debug.doDebug(DEBUG_LEVEL))
            debugPrintln(DEBUG_LEVEL, "changeRowData(): " + item);

        Object[] columns = item.getContentColumns();

        // An empty content array skips the lookup and leaves the row as it is.
        if (columns.length > 0) {

            try {

                // Lookup the owner
                int row = findRow (item);

                // The whole content array is passed as one value starting at column 1, the first
                // column after the label.
                getTable().setValueAt (columns, row, 1);

            } catch (InvalidRowColumnException irce) {
                debugPrintln(DEBUG_LEVEL,
                    "changeRowData(): InvalidRowColumnException " + irce);
            }
        }
    }

    /**
    * Implementation of the abstract method from BaseDisplayerTable.
    * This returns the cached, selected java.lang.Objects
    * @return The currently selected java.lang.Object[]
    */
    Object[] getSelectedItems() {
        // Returns the cached array itself rather than a copy.
        return selectedItems_;
    }

}
