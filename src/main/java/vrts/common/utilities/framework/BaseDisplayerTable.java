package vrts.common.utilities.framework;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.datatransfer.Transferable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.Debug;
import vrts.common.utilities.ExtendedItemEvent;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.RowHandle;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.VectorSorter;

/**
 * A sortable table that displays data objects, one object per row.
 * Multiple row selection is not allowed at the beginning.
 */
public abstract class BaseDisplayerTable extends JPanel
           implements DataDisplayer, TableSelectionListener, FrameworkConstants,
           ItemSelectable {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int CENTER = 0;

    /*
     * Constants for debug level
     */
    public static int DEBUG_LEVEL = 8;

    /**
     * Passed to loadPersistence together with the properties file named in the constructor; the
     * saved column layout is read under this version.
     */
    public static final long SERIALIZATION_VERSION = 3L;

    /*
     * Fields for Item Listeners
     *
     */
    private ItemListener itemListener_ = null;

    /*
     * This flag is used to indicate if the table is busy processing
     * additions and removals. Useful for determining when the
     * updateSelection method is suppose to perform updates.
     *
     */
    private boolean tableChangeBusy_ = false;

    /*
     * Flag to indicate whether a selection change occurred
     * while the tableChangeBusy_ flag is true
     *
     */
    private boolean updateSelectionRequired_ = false;

    /**
     * Final and set before initColumnHeaders runs, because that method sizes its header array from
     * it.
     */
    private final int initialColumnCount_;
    private CommonTable table_ = null;

    /**
     * The name assigned to this data displayer.
     */
    private String displayerName_ = null;

    private int[] hiddenColumns_ = null;

    /**
     * Create a BaseDisplayerTable with columns set to mycolumns.
     * You have to call addObject to add rows to the table.
     * Multiple selection is not allowed at the beginning.
     * @param fileName name of properties file used to restore the column
     *                  position and width
     * @param mycolumns the number of columns
     *
     * @exception ClassCastException
     * @exception InstantiationException
     * @exception IllegalAccessException
     * @exception ClassNotFoundException
     * @see BaseDisplayerTable#setTitle
     */
    public BaseDisplayerTable(String fileName, int mycolumns)
    throws ClassCastException,InstantiationException,
           IllegalAccessException,ClassNotFoundException{

        setLayout( new BorderLayout() );
        // Must be assigned, like table_, before initColumnHeaders, which reads both. That method
        // calls the abstract getTableColumnHeader and the overridable getPreferredColumnWidth
        // while this constructor is still running, so subclass overrides run before the subclass's
        // own fields are initialized.
        initialColumnCount_ = mycolumns;
        table_ = CommonTable.getInstance();

        initColumnHeaders();

        if (fileName != null) {
            // Only when a file name is given; it is loaded after the columns exist, and with null
            // the widths fitted to the header text stay.
            table_.loadPersistence(fileName, SERIALIZATION_VERSION);
	}

        table_.setMultipleSelectionAllowed(false);

        table_.setRowSelectionAllowed(true);

        // Disable column selection
        table_.setColumnSelectionAllowed(false);

        // Add this object as a selection listener
        table_.addSelectionListener( this );
        // Add table to the panel
        add(table_, BorderLayout.CENTER);

        // Default renderers are chosen by column class, so String and Number columns get separate
        // renderers.
        table_.setDefaultRenderer(String.class,
            new DefaultTableDataCellRenderer());

        table_.setDefaultRenderer(Number.class,
            new DefaultTableNumberCellRenderer());
    }

    //
    //  Implementation of DataDisplayer interface
    //

    /**
     * @see DataDisplayer#getDisplayPanel
     */
    public JPanel getDisplayPanel() {
        return this;
    }

    /**
     * @see DataDisplayer#getSelectedObject
     */
    public Object getSelectedObject(){
        // getSelectedItems must not return null, since its length is read here. With several rows
        // selected only the first item is returned; with none, null.
        Object[] objs = getSelectedItems();

        // Row selected
        if ( objs.length > 0 ) {
            return objs[0];
        }
        // No selection
        return null;
    }

    /**
     * @see DataDisplayer#getSelectedObjects
     */
    public Object[] getSelectedObjects() {
        return getSelectedItems();
    }

    /**
     * @see DataDisplayer#isObjectSelected
     */
    public boolean isObjectSelected() {
        // Determine if any rows are selected
        int rows[] = table_.getSelectedRows();
        // A null and an empty selection both count as nothing selected.
        if ( rows == null || rows.length <= 0)
            return false;
        return true;
    }

    /**
     * @see DataDisplayer#addPopup
     */
    public void addPopup( CommonPopupMenu cpm ) {
        // The popup is armed on the inner table rather than on this panel; removePopup disarms the
        // same component.
        cpm.armMouse( table_ );
    }

    /**
     * @see DataDisplayer#removePopup
     */
    public void removePopup( CommonPopupMenu cpm ) {
        cpm.disarmMouse( table_ );
    }

    /**
     * @see DataDisplayer#setDataDisplayerName
     */
    public void setDataDisplayerName( String name ) {
        displayerName_ = name;
    }

    /**
     * @see DataDisplayer#getDataDisplayerName
     */
    public String getDataDisplayerName() {
        return displayerName_;
    }


    //
    //  Interface Implementation of TableSelectionListener
    //

    /**
     * @see TableSelectionListener#selectionChanged
     */
    public void selectionChanged(){
        // Every table selection change reaches the subclass's updateSelection; the busy flags
        // exist so it can tell changes caused by adds and removals.
        updateSelection();
    }

    //
    //  Abstract methods
    //

    /**
     * Called when the selection has changed.
     */
    abstract void updateSelection();

    /**
     * Sends an item state changed event to the listeners
     */
    void sendSelectionEvent( Object[] selected, Object[] oldSelected ) {
        // Both arrays must be non-null, and oldSelected[0], if present, must not be null. At most
        // one DESELECTED and one SELECTED event are sent, DESELECTED first. Examples: old {A, B},
        // new {B} sends DESELECTED then SELECTED; old {A}, new {A, C} sends only SELECTED; old
        // {A}, new {} sends only DESELECTED. With no listener nothing is compared.
        if ( itemListener_ != null ) {
            // Check whether the first old selected element is still selected.
            for ( int i = 0; i < oldSelected.length; i++ ) {
                boolean found = false;
                for ( int j = 0; j < selected.length; j++ ) {
                    if ( oldSelected[i].equals( selected[j] ) ) {
                        found = true;
                        break;
                    }
                }

                // If the first old element is still selected, no DESELECTED event is sent even
                // when other old elements were dropped.
                if ( found ) {
                    break;
                }

                // The element is not found in the new selection,
                // so a deselect event has occurred.
                if ( Debug.doDebug(DEBUG_LEVEL) )
                    debugPrintln( DEBUG_LEVEL,
                        "sendSelectionEvent(): sending DESELECTED" );
                // The event carries a null item, so listeners must read the selection themselves,
                // for example through getSelectedObjects.
                itemListener_.itemStateChanged(
                    new ExtendedItemEvent(this,
                                          ItemEvent.ITEM_STATE_CHANGED,
                                          null, ItemEvent.DESELECTED) );
                // This break ends the loop after the first old element whatever its result, so
                // later old elements are never checked.
                break;
            }

            // An empty new selection sends no SELECTED event.
            if (selected.length > 0) {
                if (Debug.doDebug(DEBUG_LEVEL))
                    debugPrintln(DEBUG_LEVEL, "sendSelectionEvent(): sending SELECTED");

                itemListener_.itemStateChanged(
                    new ExtendedItemEvent( this,
                                           ItemEvent.ITEM_STATE_CHANGED,
                                           null, ItemEvent.SELECTED) );
            }
        }
    }

    /**
     * Enable multiple selection
     *
     * @param allowed true if multiple selection is allowed
     */
    public void setMultipleSelectionAllowed(boolean allowed) {
        // setObjects reads this setting to choose between restoring a single row and restoring all
        // selected rows.
        table_.setMultipleSelectionAllowed(allowed);
    }


    //
    //  Public methods
    //

    /**
     *  Called to remove all the rows from this driver.
     */
    abstract public void removeAllRows();

    /**
     * Removes one item from this Driver.
     *
     */
    public void removeRow(Object nodeToRemove) {
        // This is the same lock as addRowLast and getObjectAtRow, so a removal cannot interleave
        // with an add or a row lookup made through these methods.
        synchronized( table_ ) {
            try {
                // Begin TableChange - Set Busy Flag
                setTableChangeBusy(true);

                // If findRow throws, nothing is removed; the catch clears the busy flag, but
                // updateSelection is not called on that path.
                int rowNum = findRow(nodeToRemove);
                table_.removeRowAt(rowNum);

                // End TableChange - Clear Busy Flag
                setTableChangeBusy(false);

                // Update or Clear Selection
                setUpdateSelectionRequired(false);
                // Runs only after the busy flag is cleared and the pending flag reset, and on
                // every successful removal.
                updateSelection();
            }
            catch ( InvalidRowColumnException irce ) {
                // End TableChange - Clear Busy Flag
                setTableChangeBusy(false);

                debugPrintln( DEBUG_LEVEL,
                              "removeRow(): InvalidRowColumnException "+irce );
            }
        }
    }

    /**
     * @return column header text for the column with the given index
     */
    abstract public String getTableColumnHeader( int column );

    /**
     *  Returns the column by which data is being sorted.
     *
     * @return the column by which data is being sorted (0-based)
     *
     */
    public int getSortColumnIndex() {
        return getTable().getSortColumnIndex();
    }

    /**
     *  Returns the order in which data is being sorted.
     *
     * @return the sort order of the table
     */
    public boolean getSortOrder() {
        return getTable().getSortOrder();
    }

    /**
     * Sorts the table data by the given column index. If a value
     * less than zero or greater than the number of columns -1
     * is entered, no sort will take place.
     *
     * @param   columnIndex   the column index (zero based) to sort by
     *
     * @param   ascending     true to sort in ascending order
     */

     public void sortByColumn(int columnIndex,boolean ascending) {

        try {
            // Out-of-range indexes, negatives included, are ignored without error. setObjects
            // replays a saved index here unchecked, so this check keeps an invalid saved index
            // harmless. Any exception from the sort is only printed.
            if ((columnIndex < 0) ||
                (columnIndex >= table_.getColumnCount())) {
                ;
                // Do nothing if input is invalid
            } else {
                // Sort column by column index without updating the selection
                table_.sortByColumn(columnIndex,ascending,false);
            }
        } catch(Exception ipe) {
            ipe.printStackTrace(Debug.out);
        }
    }

    /**
     * Replaces the table contents with the given objects.
     *
     */
    public void setObjects(Object[] data){
        // Same as setObjects(data, true): one selected row is restored by its column-0 value.
        setObjects(data, true);
    }

    /**
     * Replaces the table contents with the given objects and restores
     * the previous selection.
     * @param data the objects to display. May be null
     * in which case it removes all rows from the table.
     * @param reSelectObjects if false and multiple selection is allowed,
     *        all previously selected row objects are reselected; otherwise
     *        the previously selected single row is reselected
     */
    public void setObjects(Object[] data, boolean reSelectObjects){

        int oldSelectedRow = -1;
        String oldSelectedId = null;
        int [] oldSelectedRows = null;
        Object [] oldSelectedRowObjs = null;

        // Use single-row reselection unless reselection was declined
        //  while multiple selection is on.
        boolean doReselect = (reSelectObjects ||
	                       !table_.getMultipleSelectionAllowed());

        // Sort column and order are saved before the rows are cleared and reapplied after the new
        // rows are added.
        int oldSortIndex = getSortColumnIndex();
        boolean oldSortOrder = getSortOrder();

        try {
            if (doReselect) {
                // On this path the row is identified by its column-0 value, not by its row object.
                // With no selection the row is -1, and any exception here lands in the catch.
                oldSelectedRow = table_.getSelectedRow();
                oldSelectedId = table_.getValueAt(oldSelectedRow,0);
            } else {
                oldSelectedRows = table_.getSelectedRows();
                if (oldSelectedRows != null && oldSelectedRows.length > 0) {
                    oldSelectedRowObjs = new Object[oldSelectedRows.length];
                    for (int i = 0; i < oldSelectedRows.length; i++) {
                        oldSelectedRowObjs[i] =
                            table_.getRowObject(oldSelectedRows[i]);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while reading the old selection drops it. Row -1 makes the single-row
            // path return early below, so the "" id is never compared.
            oldSelectedRow = -1;
            oldSelectedId = "";
            oldSelectedRowObjs = null;
            oldSelectedRows = null;
        }

        // Rows are cleared before the null check, so null data empties the table; that path
        // returns without re-sorting or reselecting.
        removeAllRows();

        if (data == null) {
            return;
        }

        addObjects(data);

        // Sorting comes before reselection because both reselection paths look rows up by their
        // sorted positions.
        sortByColumn(oldSortIndex,oldSortOrder);

        if (! doReselect) {
            try {
                // Failures during reselection are printed, not thrown; rows already reselected
                // stay selected.
                reselectAllRows(oldSelectedRows, oldSelectedRowObjs );
            } catch (Exception e) {
                e.printStackTrace(Debug.out);
            }
            return;
        }

        // If old selected row was out of range before, was set to -1 above and will still be
        if (oldSelectedRow < 0 || oldSelectedRow >= table_.getRowCount() ) {
            return;
        }

        try {
            // The old index is tried first; if the value is still there, that row is reselected
            // without a scan. Otherwise every row is scanned and the first row whose column-0
            // value matches wins; with no match nothing is selected. A null saved value throws
            // here and ends in the catch below.
            if (! oldSelectedId.equals(table_.getValueAt(oldSelectedRow, 0))) {

                // The old selected row has moved. Find the new index for it
                int totalRows = table_.getRowCount();
                for (int i = 0; i < totalRows; i++) {
                    if (oldSelectedId.equals(table_.getValueAt(i, 0))) {
                        table_.setRowSelectionInterval(i,i);
                        return;
                    }
                }
            } else {
                // setRowSelectionInterval replaces the current selection with this one row.
                table_.setRowSelectionInterval(oldSelectedRow,oldSelectedRow);
            }
        } catch (Exception e) {
            debugPrintln( DEBUG_LEVEL,
                          "display(): Table object is out of range.");
        }
    }

    /**
     *  Adds table rows for an array of generic items.
     *
     * @param   objects  an array of objects.
     */
    public void addObjects(Object[] objects) {
        // Null adds nothing; each element goes through addObject in array order.
        if (objects == null)
          return;
        for (Object o : objects) {
          addObject(o);
        }
    }

    /**
     *  Adds a table row for a single generic object.
     *
     * @param   object  an object.
     */

    abstract public void addObject(Object object);

    /**
     * Adds the last row, this methods is called by a subclass to simplfy code.
     * After creating the data for each row, the sub-class calls
     * this method to place it into the Table.
     * @param item the row identifying object
     * @param data the data for the last row of the table.
     */
    protected void addLastRow(Object item, Object[] data) {
        // Delegates to addRowLast, which also sets the row object and refreshes the selection.
        addRowLast(item, data);
    }

    /**
     *  Returns the count of rows associated with the DataDisplayer.
     *
     */
    public int getRowCount(){
        return table_.getRowCount();
    }

    /**
     *  Returns the count of rows associated with the DataDisplayer.
     *  Same as {@link #getRowCount()}.
     */
    public int getObjectCount(){
        return getRowCount();
    }

    /**
     *  Returns the count of columns associated with the DataDisplayer.
     *
     */
    public int getColumnCount(){
        return table_.getColumnCount();
    }

    /**
     * Sets the image value to be displayed in the specified row and column.
     * Only column zero is supported.
     * @param image the Image to be shown in the cell
     * @param row the row number to set for
     * @param column the column number to set for. Currently this must be column zero
     */
    public void setImageAt(Image image, int row, int column)
        throws InvalidRowColumnException {

        // Columns other than 0 are rejected before the table is touched.
        if (column != 0) {
            throw new InvalidRowColumnException();
        }
        table_.setImageAt(image, row, column);
    }

    /**
     * Returns the row object that is present at the specified row.
     *
     * @param row
     * @return Object
     * @exception InvalidRowColumnException thrown if there is no row object
     *            at the given row
     */
    public Object getObjectAtRow(int row) throws InvalidRowColumnException {

        // This is the same lock as addRowLast and removeRow. A row with a null row object is
        // reported as InvalidRowColumnException, so callers never get null.
        synchronized (table_) {
            Object val = table_.getRowObject(row);
            if (val == null) {
                throw new InvalidRowColumnException();
            }
            return val;
        }
    }

    /**
     * Sets the columns to be hidden in this table.
     * @param hiddenColumns an array of column indexes to be hidden, or null if none.
     */
    public void setHiddenColumns(int[] hiddenColumns) {
        // Only stores the array, by reference; nothing is hidden until showAllColumns is called.
        hiddenColumns_ = hiddenColumns;
    }

    /**
     * Hides or un-hides all the columns that were supplied in setHiddenColumns().<br>
     * This may be called to hide the columns again,
     * or call with a parameter of true to make those columns again visibile.
     * @param onOrOff true if you want to show ALL columns, false if you want
     *                to hide the columns from setHiddenColumns()
     */
    public void showAllColumns(boolean onOrOff) {
	try {
		// The argument is inverted: true shows the columns and false hides them. With no hidden
		// columns set this does nothing, and failures are only logged.
		if (hiddenColumns_ != null)
        		table_.hideColumns(hiddenColumns_, !onOrOff);
	} catch (Exception e) {
		debugPrintln("Could not hide the columns - InvalidRowColumnException");
	}
    }

    /**
     * Sets the supplied column to appear with the given column data alignment.
     * @param alignment is SwingConstants.LEFT, SwingConstants.RIGHT or
     *        SwingConstants.CENTER. Other values are ignored.
     * @param column is the column number to set for. Column zero is always the leftmost.
     */
    public void setColumnAlignment(int alignment, int column) {
	try {
		// Any other alignment value is ignored without error; an invalid column is only printed.
		if (alignment == SwingConstants.CENTER) {
			table_.setColumnCenterAligned(column);
		}
		else if (alignment == SwingConstants.LEFT) {
			table_.setColumnLeftAligned(column);
		}
		else if (alignment == SwingConstants.RIGHT) {
			table_.setColumnRightAligned(column);
		}
	} catch (InvalidRowColumnException ex) {
		ex.printStackTrace(Debug.out);
	}
     }

    /**
     * Sets all columns to appear with the given column data alignment.
     * @param alignment is SwingConstants.LEFT, SwingConstants.RIGHT or
     *        SwingConstants.CENTER. Other values are ignored.
     */
    public void setColumnAlignment(int alignment) {
	// The column count is read once. An exception stops the loop and leaves the earlier columns
	// already changed.
	int columnCount = table_.getColumnCount();
	try {
		if (alignment == SwingConstants.CENTER) {
		    for (int i = 0; i < columnCount; i++) {
			table_.setColumnCenterAligned(i);
		    }
		}
		else if (alignment == SwingConstants.LEFT) {
		    for (int i = 0; i < columnCount; i++) {
			table_.setColumnLeftAligned(i);
		    }
		}
		else if (alignment == SwingConstants.RIGHT) {
		    for (int i = 0; i < columnCount; i++) {
			table_.setColumnRightAligned(i);
		    }
		}
	} catch (InvalidRowColumnException ex) {
		ex.printStackTrace(Debug.out);
	}
     }

    /**
     * Set the horizontal alignment of the default table column header renderer.
     * @see CommonTable#setDefaultColumnHeaderAlignment(int alignment)
     * @param alignment the horizontal alignment of the default table column header renderer
     */
    public void setDefaultColumnHeaderAlignment(int alignment) {
        table_.setDefaultColumnHeaderAlignment(alignment);
    }

    // --------------------------
    // METHODS FROM ItemSelectable

    /**
     * Adds a ItemListener to this Driver.
     * @param l the item listener.
     */
    public void addItemListener(ItemListener l){
        // AWTEventMulticaster chains listeners into one. Adding null leaves the chain unchanged,
        // and a listener added twice is notified twice.
        itemListener_ = AWTEventMulticaster.add(itemListener_, l);
    }

    /**
     * Removes a ItemListener from this Driver.
     * @param l the item listener.
     */
    public void removeItemListener(ItemListener l){
        // When the last listener is removed the field becomes null again, which sendSelectionEvent
        // treats as no listener.
        itemListener_ = AWTEventMulticaster.remove(itemListener_, l);
    }

    /**
     * @return the item listeners of this Driver, as one listener, or null
     */
    ItemListener getItemListeners() {
        return itemListener_;
    }


    // ---------------------
    // Protected methods

    /**
     * Places a row of data in the last row of the table.<br>
     * This method assumes you have already created the row data
     * by extracting it from whatever objects, etc., needed for the row data.
     * @param item the row identifying object, ultimately placed into getRowObject() of the table
     * @param data contains Objects for each column in the table row.
     * @return the RowHandle of the row added.
     */
    RowHandle addRowLast(Object item, Object[] data) {
        RowHandle rowHandle = null;
        // Synchronize on on table - this will require updateSelection() to
        // wait until all adds are processed.
        CommonTable table = this.getTable();
        // This is the same object as table_, so adds share one lock with removeRow and
        // getObjectAtRow.
        synchronized(table) {

            // Keep the tableChangeBusy_ member accurate so
            // valid determinations about selection changes
            // can be made.
            this.setTableChangeBusy(true);

            // We must check BEFORE we add the row to the table, below

            boolean wasSelected = table.isRowSelected(table.getRowCount()-1);

            // Let commontable deal with handling the hidden columns, etc.
            table.addRowLast(data, true);

            // Note this must be done after table.addRowLast() is called.
            try {
                 // getRowCount()-1 names the row just appended. If setRowObject throws, the
                 // exception is swallowed and null is returned.
                 rowHandle = table.setRowObject(table.getRowCount()-1, item);

            } catch (InvalidRowColumnException e) {
                // this cannot happen
            }

            // Cleared before updateSelection runs, so that call does not see the table as busy.
            this.setTableChangeBusy(false);

            // Now explicitly update the selection.
             if (wasSelected || this.isUpdateSelectionRequired()) {
                // The pending flag is consumed here. The selection is refreshed only when the
                // previous last row was selected or a change was flagged while busy.
                this.setUpdateSelectionRequired(false);
                this.updateSelection();
             }
        }
        return rowHandle;
    }

    //---------------------------------
    // Accessors
    //---------------------------------
    public CommonTable getTable() {
        return table_;
    }

    public boolean isEnabled(int row) throws InvalidRowColumnException {
        return table_.isEnabled(row);
    }

    public void setEnabledRow(boolean enabled, int row) throws InvalidRowColumnException {
        table_.setEnabled(enabled, row);
    }

    /**
     * Sets the text displayed in the header to text. If text is null,
     * the header is removed from display.
     * @param text the text or null
     */
    public void setTitle(String text) {
        table_.setTableTitleText(text);
    }

    /**
     * NOTE: Only applicable to table title headers, has NO effect on column headers.
     * If set to true, automatically highlights the table title text when
     * the mouse hovers (by changing the font color) over it.
     * @param auto whether to automatically highlight text during mouse hovers
     */
    public void setTableTitleAutoHighlight(boolean auto) {

        table_.setTableTitleAutoHighlight(auto);
    }

    /**
     * Sets whether the components data is sortable by column.
     *
     * @param   sortable whether the components data is sortable by column
     */
    public void setSortable(boolean sortable) {

        table_.setSortable(sortable);
    }


    /**
     * Returns all the selected items
     */
    abstract Object[] getSelectedItems();

    /*
     * This method reselects the previously seletect rows after the table
     * data is updated.
     */
    private void reselectAllRows(int[] selectedRows, Object [] selectedRowObjs) {


        // Works in two passes. First, each old index that still holds an equal row object is kept.
        // Then all rows are scanned for the rest, and each unfound object takes the first row
        // equal to it. Example: old rows {2, 5} with objects {A, B}; after the update A is still
        // at 2 and B has moved to 7, so rows 2 and 7 are selected.
        VectorSorter vs = new VectorSorter();

        boolean doDebug = Debug.doDebug(DEBUG_LEVEL);
        boolean doDebug2 = Debug.doDebug(DEBUG_LEVEL_HIGH);

        int totalRows = table_.getRowCount();
        // Null inputs or a length mismatch select nothing; only the mismatch is logged.
        if (selectedRows == null || selectedRowObjs == null) {
            return;

        } else if (selectedRows.length != selectedRowObjs.length) {
            // first argument is not really a bug so print without stack trace
            errorPrintln("reselectAllRows(): ERROR - selectedRows.length(" +
                           selectedRows.length + ") != selectedRowObjs.length(" +
                             selectedRowObjs.length + ")");
            return;
        } else if (selectedRows.length == 0) {
            return; // no selected rows last time
        }

        if (doDebug)
           debugPrintln( "reselectAllRows(): rowCount = " +
                    totalRows + ", # selected = "+selectedRows.length);

        // Sorted order corresponds to the displayed order in the table
        Vector sortedVec  = new Vector(selectedRows.length);

        // Items in unfoundRowObjects must correspond exactly to row objects,
        //   before they were updated
        Vector unfoundRowObjects = new Vector(selectedRows.length);

        // Populate the sorted vector with previously selected rows
        // and update the other vector with all unselected row objects.
        //
        for (int i = 0; i < selectedRows.length ; i++) {
            boolean found = false;
            Object selectedRowObj;
            int selectedRow = selectedRows[i];          // Int value
            selectedRowObj = selectedRowObjs[i]; //  Identity object

            // Negative indexes and null objects are dropped entirely and are not searched for in
            // the second pass.
            if (selectedRow < 0) {
                // first argument is not really a bug so print without stack trace
                errorPrintln("reselectAllRows(): " +
                               "ERROR - invalid row: " + selectedRow);
                continue;
            } else if (selectedRowObj == null) {
                // null row objects are skipped
                continue;
            }

            // An index at or past the new row count is not read; its object goes straight to the
            // second pass.
            if (selectedRow < totalRows) {
                try {
                    Object tempRowObject = table_.getRowObject(selectedRow);

                    if (doDebug2) {
                        debugPrintln( DEBUG_LEVEL_HIGH, "reselectAllRows(): "+
                            "selectedRow = "+selectedRow+", selectedRowObj = "+
                            selectedRowObj+", tempRowObject = "+
                            tempRowObject);
                    }

                    // Compared with equals, so a row object replaced by an equal one still counts
                    // as found.
                    if (selectedRowObj.equals(tempRowObject)) {
                        if (doDebug)
                           debugPrintln(
                               "reselectAllRows(): adding row "+selectedRow+
                                   " to the selected list");
                        found = true;
                        sortedVec.add(new Integer(selectedRow));
                    }
                } catch(InvalidRowColumnException e) {
                    // This can happen on a multi delete, since the row objects
                    //   are updated one at a time and could get out of sync.
                    debugPrintln( DEBUG_LEVEL,
                        "reselectAllRows(): row is out of range: "+i);
                    found = false;
                } catch (Exception e) {
                    e.printStackTrace(Debug.out);
                    found = false;
                }

            }
            if (! found) {
                if (doDebug)
                   debugPrintln(
                       "reselectAllRows(): adding to unfoundRowObjects: "+
                           selectedRowObj);
                 unfoundRowObjects.addElement(selectedRowObj);
            }
        }

        /* At this point, we have the updated selected rows in sortedVec. For
           instances where the row object is not found at its old row
           we search all rows for the objects left in unfoundRowObjects */
        int unfound = unfoundRowObjects.size();
        if (doDebug) {
            debugPrintln(
                "reselectAllRows(): # unfound items: "+unfound);

            if (doDebug2) {
                debugPrintln( DEBUG_LEVEL_HIGH, "reselectAllRows(): unfound items:");
                for (int i = 0; i < unfoundRowObjects.size(); i++) {
                    debugPrintln( DEBUG_LEVEL_HIGH, "\t"+unfoundRowObjects.get(i));
                }
            }
        }

        try {
            /*  Iterate through all rows; a row whose object is still in
             *  the unfound list is added to sortedVec and its object is
             *  removed from the unfound list so we won't search for it
             *  again.
             */
            Object tempRowObject;
            // An exception in this scan stops it, but rows found so far are still reselected
            // below.
            for (int i = 0; i < totalRows; i++) {
                tempRowObject = table_.getRowObject(i); //both are object
                if (tempRowObject == null)
                    continue;

                int size = unfoundRowObjects.size();
                // Stops scanning once every object has been placed.
                if (size == 0) {
                    // All selected rows found
                    break;
                }
                // size is read once, which holds because the loop breaks right after a removal.
                // Each object is removed at its first match, so when equal objects sit in several
                // rows only the first is reselected.
                for (int k = 0; k < size; k++) {
                    if (tempRowObject.equals(unfoundRowObjects.get(k))) {
                      if (doDebug)
                          debugPrintln(
                              "reselectAllRows(): adding row "+i+
                                  " to the list of selected rows");
                      vs.addSortedElement(sortedVec,
                           new Integer(i),
                           true,
                           false
                           );
                      unfoundRowObjects.remove(k);
                      break;
                    }
                }
            } // end - for
        }
        catch (InvalidRowColumnException e) {
            errorPrintln("reselectAllRows(): " +
                             "ERROR - Table object is out of range.");
            e.printStackTrace(Debug.out);
        }
        catch (Exception e) {
            e.printStackTrace(Debug.out);
        }

        /* This where we actually reselect rows. We use sortedVec
           because this gives us the selected rows in a sorted order
           that corresponds to the order that rows are displayed */

        int rows = sortedVec.size();

        if (doDebug2) {
             debugPrintln( DEBUG_LEVEL_HIGH, "reselectAllRows(): selected rows:");
             for (int i = 0; i < rows; i++) {
                 int rowNumToSelect = ((Integer)sortedVec.get(i)).intValue();
                 debugPrintln( DEBUG_LEVEL_HIGH, "\t"+rowNumToSelect);
             }
        }

        for (int i = 0; i < rows ; i++) {
            int rowNumToSelect = ((Integer)sortedVec.get(i)).intValue();
            // addRowSelectionInterval adds to the current selection rather than replacing it.
            table_.addRowSelectionInterval(rowNumToSelect,rowNumToSelect);
        }
    }

    /*
     * This method finds the input object in the table and returns the
     * row number it is located at.
     */
    abstract int findRow(Object object)
            throws InvalidRowColumnException;

    /**
     * Returns the tableChangeBusy flag
     */
    boolean isTableChangeBusy() {
        return tableChangeBusy_;
    }

    /**
     * Returns the updateSelectionRequired flag
     */
    boolean isUpdateSelectionRequired() {
        return updateSelectionRequired_;
    }

    /**
     * Sets the tablechangebusy flag
     */
    void setTableChangeBusy(boolean busy) {
        tableChangeBusy_ = busy;
    }

    /**
     * Sets the updateSelectionrequired flag
     */
    void setUpdateSelectionRequired(boolean required) {
        updateSelectionRequired_ = required;
    }

    void debugPrintln(String debugStr) {
        debugPrintln(DEBUG_LEVEL, debugStr);
    }

    void debugPrintln(int level, String debugStr) {
        Debug.println(level,
            getClass().getName()+"-> "+ debugStr);
    }

    void errorPrintln(String debugStr) {
        // Always printed to standard output, regardless of the debug level.
        System.out.println(getClass().getName() + "-> " + debugStr);
    }

    public Transferable getTransferable() {
        return getTable().getTransferable();
    }

    private void initColumnHeaders() {

        String headers[] = new String[initialColumnCount_];
        for (int i=0; i < initialColumnCount_; i++) {
            headers[i] = getTableColumnHeader(i);
        }

        table_.addColumns( headers );

        /* Initialize the column width */
        try {
            if (headers != null) {
                for (int i = 0; i < headers.length; i++) {
                    // Each width is first fitted to the header text and then passed through
                    // getPreferredColumnWidth. An exception stops the remaining columns and is
                    // only printed.
                    table_.fitColumnWidthToHeaderText(i);

 		    table_.setColumnPreferredWidth(
			i,
			getPreferredColumnWidth(i, table_.getColumnWidth(i)));
		}
            }
        } catch (InvalidRowColumnException ex) {
           ex.printStackTrace(Debug.out);
        }
    }

    // Make sure the first column is at least 100 wide
    protected int getPreferredColumnWidth(
        int columnIndex, int currentPreferredWidth)
    {
	// Example: column 0 fitted to 60 becomes 100, while 140 stays 140; other columns keep their
	// fitted width.
	if (columnIndex == 0)
		return Math.max(currentPreferredWidth, 100);

	return currentPreferredWidth;
    }

	/**
	 * This method should be called after you have added all the rows
	 * to fit each column to its contents and headers.
	 */
	public void autoAdjust() {
		// Widths are fitted to row contents as well as headers, so this is meant to run after all
		// rows are added.
		table_.autoAdjust();
	}

}
