package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.common.swing.JVTable;

/**
 * A single-column table, implemented via a JTable with one text value per row, whose
 * rows can be edited in place with a "light" text field.
 */

public class EditableTable
		extends Container
		implements AdjustmentListener
{
	private static final Color TABLE_BACKGROUND_COLOR = Color.white;

	private JTable table;
	private JScrollPane scroller;
	private TableModel dataModel;
	private Vector tableData = new Vector();
	private EditableTableCellEditor editor;
	private EditableTableEditField editField;	// for convenience
	private boolean editable = true;

	private CommonEventListenerList listenerList = new CommonEventListenerList();

	int lastInsertRow = -1;
	
	private Dimension preferredSize = null;
	
/**
 * Class constructor sets up a scroller and a table with the given column headers and
 * places this component in a container.
 */

public EditableTable(String[] columnHeaders)
{
	super();
	setLayout(new BorderLayout());

		// set up the cell editor/renderer components...

	editor = new EditableTableCellEditor();
	editField = editor.editField;

		// set up the table with a cell renderer/editor combination...

	dataModel = new EditableTableModel(this);
	table = new JVTable(dataModel);

	TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();
	if (headerRenderer instanceof JLabel)
		((JLabel)headerRenderer).setHorizontalAlignment(SwingConstants.LEFT);

	table.setDefaultRenderer(
		Object.class,
		new EditableTableCellRenderer());

		// make sure the scroller is set up to take up the entire
		// component's panel when one entry is added...

	table.setMinimumSize(new Dimension(0, 0));

	table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

	table.setBackground(TABLE_BACKGROUND_COLOR);

	setColumnHeaders(columnHeaders);

	table.setRowSelectionAllowed(true);
	table.setShowGrid(false);

		// fixed row height...

	table.setRowHeight(20);

	table.setSelectionBackground( CommonUIConstants.SELECTION_BACKGROUND_COLOR );
	table.setSelectionForeground( CommonUIConstants.SELECTION_FOREGROUND_COLOR );

	// Removes the table's own Enter binding so Enter is handled by the edit field, whose action
	// ends the edit and then notifies the action listeners.
	table.unregisterKeyboardAction(KeyStroke.getKeyStroke((char)KeyEvent.VK_ENTER, 0));

		// set up the scroller...

	scroller = new JScrollPane(table);
	scroller.setBorder(new LineBorder(Color.gray));
	scroller.getViewport().setBackground(TABLE_BACKGROUND_COLOR);
	// Any scroll bar movement commits and ends the current edit.
	scroller.getVerticalScrollBar().addAdjustmentListener(this);
	scroller.getHorizontalScrollBar().addAdjustmentListener(this);
	
		// ...put the edit field in...
		
	editField.setBackground(TABLE_BACKGROUND_COLOR);
	editField.addTextListener(
		new TextListener()
		{
			// Runs on every document change. It copies the text into the row object at once, so
			// the model follows typing before the edit is committed.
			public void textValueChanged(TextEvent textEvent)
			{
					// get the current editing row (stubbornly refuse to stop editing)...

				Dimension editFieldPreferredSize = editField.getPreferredSize();
				// Row height only ever grows, and it applies to every row.
				if (editFieldPreferredSize.height > table.getRowHeight())
				{
					table.setRowHeight(editFieldPreferredSize.height);
				}
				int editingRow = table.getEditingRow();
				if (editingRow >= 0)
				{
					TableRowObject po = (TableRowObject)tableData.elementAt(editingRow);
					po.setValueAt(editField.getText(), 0);

						// fire a model update...

					TableModelEvent newEvent = new TableModelEvent(dataModel, editingRow);
					// Row-updated event so the table repaints the edited row from the new value.
					table.tableChanged(newEvent);

						// stay editing...

					editField.requestFocus();
				}
			}
		});

		// set up the table column and it's cell editor...

	TableColumn pathColumn = table.getColumnModel().getColumn(0);
	pathColumn.setCellEditor(editor);
	

	// A single click only selects; a double click starts editing.
	editor.setClickCountToStart(2);

		// finally, add the table to the panel...

	add(BorderLayout.CENTER, scroller);
}

	/**
	 * Make sure that when the component is turned to visible, the edit field's height is
	 * used to determine the row height of the table. This requires a row to edit, so one
	 * is created if the table is empty. Does nothing while the component is not visible.
	 */
	 
	protected void initializeRowHeight()
	{
		if (isVisible()) {
			
			// setEditable(true) is needed for startEditing to work. The saved flag is restored
			// afterwards, and that call also stops the edit started here. On an empty table the
			// blank row created by startNewEditAtEnd stays in the model.
			boolean wasEditable = editable;
			setEditable(true);
			
			if (table.getRowCount() < 1) {
				startNewEditAtEnd();
			} else {
				startEditing(0);
			}
			
			Dimension editPreferredSize = editField.getPreferredSize();
			if (editPreferredSize.height > table.getRowHeight()) {
				table.setRowHeight(editPreferredSize.height);
			}

			table.clearSelection();
			setEditable(wasEditable);
		}
	}
/*
 * ACTION EVENT METHODS
 */	

public void addActionListener(ActionListener actionListener)
{
	editor.addActionListener(actionListener);
}

/*
 * ADJUSTMENT EVENT METHODS
 */

/**
 * This method is part of the implementation of AdjustmentListener. Editing
 * is stopped whenever a scroll bar is adjusted.
 *
 * @param	adjustmentEvent The event that caused the stopping of editing
 */
public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent)
{
	stopEditing();
}

/**
 * Call this method to assign the given strings as headers to the assoicated columns.
 */

private void setColumnHeaders(String[] columnHeaders)
{
		// add the headers...

	int headersToUse = Math.min(dataModel.getColumnCount(), columnHeaders.length);
	if (headersToUse > 0)
	{
				TableColumnModel tcm = table.getColumnModel();
				for (int h=0; h < headersToUse; h++)
				{
						// assign the column header...

					TableColumn column = tcm.getColumn(h);
					column.setHeaderValue(columnHeaders[h]);
				}

						// force an update on the header...

				table.getTableHeader().repaint();
	}
}

/**
 * Call this method to remove one or more rows from the list
 */

public void removeRows(int[] rowIndexes)
{
	int rowCount = rowIndexes.length;
	if (rowCount > 0)
	{
			// remove in reverse order so as not
			// to change elements not yet removed...

		for (int r=rowCount - 1; r >= 0; r--)
		{
			removeRow(rowIndexes[r]);
		}
	}
}

/**
 * Call this method to remove a row
 */

public void removeRow(int rowToRemove)
{
		// kill any editing in progress...

	stopEditing();

		// update the table...

	if (rowToRemove < tableData.size())
	{
			// remove from the table selection model...

		table.removeRowSelectionInterval(rowToRemove, rowToRemove);

			// delete from the model...

		tableData.removeElementAt(rowToRemove);

			// invalidate this row in the model...

		TableModelEvent removedEvent = new TableModelEvent(dataModel, rowToRemove, rowToRemove, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
		table.tableChanged(removedEvent);
	}
}

/**
 * Call this method to remove all rows
 */

public void removeAllRows()
{
		// kill any editing in progress...

	stopEditing();

		// note the number of rows currently in the model so we can
		// issue a model event before the vector elements are removed...

	int elementCount = tableData.size();

		// see if anything is selected in the table, and turn it off...

	table.clearSelection();

		// remove all of the vector's contents...

	tableData.removeAllElements();

		// issue a model event invalidating all rows...

	if (elementCount > 0)
	{
		// Covers every former row. For example, 3 rows give a DELETE of rows 0 through 2.
		TableModelEvent removedEvent = new TableModelEvent(dataModel, 0, elementCount - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
		table.tableChanged(removedEvent);
	}
}
/**
 * Set the component's enabled state. This method will stop editing and set the enabled
 * and row selection state of the table.
 */

public void setEnabled(boolean enabled)
{
	super.setEnabled(enabled);

	stopEditing();
	table.setEnabled(enabled);
	// Disabling also turns off row selection.
	table.setRowSelectionAllowed(enabled);
}

/**
 * Call this method to enable the table to allow editing by the user
 */

public void setEditable(boolean editable)
{
	// Switching either way commits any edit in progress.
	this.editable = editable;

		// handle editing...

	stopEditing();
}

/**
 * Call this method to query whether or not this table can be edited by the user
 */

public boolean isEditable()
{
	return editable;
}

/**
 * This method returns the number of rows in the table
 */

public int getRowCount()
{
	return tableData.size();
}

/**
 * Returns the row object at rowIndex
 */ 
 
public TableRowObject getRowObject(int rowIndex)
{
	return (TableRowObject)tableData.elementAt(rowIndex);
}

/**
 * Convenience method that returns the data value of a row object
 */

public String getRowDataValue(int rowIndex)
{
	return getRowObject(rowIndex).dataValue;
}

/**
 * This method returns all of the indexes of selected rows, which may be the empty array
 * if no rows are selected. For a table without multi-row selection enabled, only one value will
 * be returned.
 */

public int[] getSelectedRows()
{
	return table.getSelectedRows();
}

/**
 *
 * This method returns all selected table row objects, which may be the empty array
 * if no rows are selected.
 *
 */ 
 
public TableRowObject[] getSelectedRowObjects()
{
	int[] selectedRowIndices = table.getSelectedRows();
	int selectedRowCount = selectedRowIndices.length;

		// assemble a list of rows to return...

	TableRowObject tableRowObjects[];

	Vector v = new Vector(selectedRowCount);
	if (selectedRowCount > 0)
	{
		for (int r=0; r < selectedRowCount; r++)
		{
			// Vector.elementAt throws for indexes at or past its size. Such selections are
			// dropped, so the result can be shorter than getSelectedRows.
			try
			{
				v.addElement(tableData.elementAt(selectedRowIndices[r]));
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				// .. skip it
			}
		}
	}

		// return all of the selected rows...

	tableRowObjects = new TableRowObject[v.size()];
	if (v.size() > 0)
	{
		v.copyInto(tableRowObjects);
	}

	return tableRowObjects;
}
 
/**
 * Convenience method that allows the insertion of a text value first
 */ 
public void insertRow(int rowIndex,String text)
{
	// stop any edit...
	stopEditing();
	// insert the value...
	TableRowObject po = new TableRowObject(text);
	// rowIndex may range from 0 to getRowCount(); Vector throws outside that range. The row is not
	// put into editing, and lastInsertRow is left unchanged.
	tableData.insertElementAt(po,rowIndex);
	// construct an update event
	TableModelEvent newEvent = new TableModelEvent(dataModel,rowIndex,rowIndex,-1,TableModelEvent.INSERT);
	table.tableChanged(newEvent);
	table.invalidate();
	validate();
}


/**
 * Call this method to kill any row editing in progress and start a new edit BEFORE the row indexed
 * by rowIndex. If that row contains data, a blank row is inserted at rowIndex and edited;
 * otherwise the row itself is edited.
 */

public void startNewEditBeforeRow(int rowIndex)
{
		// kill any editing in progress...

	if (table.isEditing())
	{
		stopEditing();
	}

		// confirm that the user intended to add a row before the last insertion
		// row by killing that row if the user added no data to it...

	int rowsInModel = tableData.size();

	// lastInsertRow is the blank row made by the previous call. It is dropped only if it is still
	// blank, is not the last row and is not the target. The last row is kept because
	// startNewEditAtEnd reuses it.
	if (lastInsertRow >=0 && lastInsertRow < (rowsInModel - 1) && lastInsertRow != rowIndex)
	{
		TableRowObject po = (TableRowObject) tableData.elementAt(lastInsertRow);
		if (po.dataValue == null || po.dataValue.trim().length() == 0)
		{
				// avoid duplications...

			if (lastInsertRow != rowIndex)
			{
				// Removing a row above the target shifts the target up by one. Example: a blank
				// row at 2 and a request before row 5 removes row 2 and edits row 4.
				removeRow(lastInsertRow);
					// correct the rowIndex if "above" the blank row
				if (lastInsertRow <= rowIndex)
					 rowIndex--;
			} 
		}
	} 

	lastInsertRow = rowIndex;
	
		// add a new row BEFORE the row indexed by rowIndex...

	TableRowObject po = (TableRowObject) tableData.elementAt(rowIndex);

	// A blank target row is reused for the edit, so a second blank row is never stacked on it.
	if (po.dataValue != null && po.dataValue.trim().length() > 0)
	{
		tableData.insertElementAt(new TableRowObject(""), rowIndex);

			// progress forward in the selection model to give the new row the appearance
			// of insertion...

		TableModelEvent newEvent = new TableModelEvent(dataModel, rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		table.tableChanged(newEvent);
	}

		// enter editing mode again...

	startEditing(rowIndex);
}

/**
 * Call this method to kill any row editing in progress and start a new edit at the end of the table. If the table is
 * empty then one row will be created. If the last row is deemed blank, then
 * this row will receive focus.
 */

public void startNewEditAtEnd()
{
		// kill any editing in progress...

	if (table.isEditing())
	{
		stopEditing();
	}

		// confirm that the user intended to add a row before the last insertion
		// row by killing that row if the user added no data to it...

	int rowsInModel = tableData.size();

	// Unlike startNewEditBeforeRow, the remembered blank row is not excluded as a target here, so
	// it is always dropped while it is still blank and not last.
	if (lastInsertRow >=0 && lastInsertRow < (rowsInModel - 1))
	{
		TableRowObject po = (TableRowObject) tableData.elementAt(lastInsertRow);
		if (po.dataValue == null || po.dataValue.trim().length() == 0)
		{
			removeRow(lastInsertRow);
			lastInsertRow = -1;

		}
	}

		// if the last row contains valid data, append a blank record...

	int lastRow = (tableData.size() - 1);
	TableRowObject po = null;
	if (lastRow >= 0) po = (TableRowObject) tableData.elementAt(lastRow);
	// An empty table gets row 0. The lastRow < 0 test short-circuits before po, which is null, is
	// read.
	if (lastRow < 0 || (po.dataValue != null && po.dataValue.trim().length() > 0))
	{
		tableData.addElement(new TableRowObject(""));

			// progress forward in the selection model to give the new row the appearance
			// of insertion...

		lastRow++;
		TableModelEvent newEvent = new TableModelEvent(dataModel, lastRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		table.tableChanged(newEvent);
	}

		// enter editing mode again...

	startEditing(tableData.size() - 1);
}

/**
 * Call this method to force editing on the JTable at the indicated row. It will make sure to bring the field being
 * edited into view, if necessary.
 */

public void startEditing(int rowIndex)
{
	if (table.isEditing())
	{
		stopEditing();
	}

		// check scrolling position, and adjust so that we can see
		// the row we're editing as close to the top as possible...

	Rectangle rectToShow = table.getCellRect(rowIndex, 0, true);
	JViewport viewport = scroller.getViewport();
	Point viewPoint = viewport.getViewPosition();
	// Rows at or above the top edge are pinned to the top; other rows are only scrolled into view.
	// Example with 20-pixel rows and the view at y=100: a row at y=60 gives 40 < 100, so the view
	// moves to y=60. A row at y=110 gives 90 < 100 but min(110,100) leaves the view at 100. A row
	// at y=200 falls through to scrollRectToVisible.
	if ((rectToShow.y - rectToShow.height) < viewPoint.y)
	{
		viewport.setViewPosition(new Point(rectToShow.x, Math.min(rectToShow.y, viewPoint.y)));
	}
	else
	{
		viewport.scrollRectToVisible(rectToShow);
	}

		// ...lay out the scroller before editing starts...

    scroller.invalidate();
    // The scroller's parent is this container. Validating before editCellAt gives the editor
    // component its final cell bounds.
    scroller.getParent().validate();

    table.setRowSelectionInterval(rowIndex, rowIndex);

	// editCellAt refuses when the component is not editable, because the editor's isCellEditable
	// rejects the null event it receives. This is why initializeRowHeight turns editing on first.
	table.editCellAt(rowIndex, 0);

		// make sure the editor's table is marked to select anything typed...

	editor.shouldSelectCell(null);

		// select all text

	editField.requestFocus();
	editField.selectAll();
}

/**
 * Call this method to kill edit selection with a net effect of saving any data that the
 * use entered via the cell editor. This call does not start a new selection.
 */

public void stopEditing()
{
	if (table.isEditing())
	{
			// this brings us back to the cell editor...

		table.editingStopped(new ChangeEvent(this));
	}
}

/**
 * handle all the tableRowSelection Listener updates
 */

private void processSelectionChange(ListSelectionEvent event)
{
	Object[] list = listenerList.getListenerList();

	for (int i = list.length-2; i>=0; i-=2) 
	{
		if (list[i] == TableSelectionListener.class)
		{
			((TableSelectionListener)list[i+1]).selectionChanged();
		}
	}
}

/*
 * SELECTION MANAGEMENT METHODS
 *(pass throughs to the table)
 */
 
/**
 * Call this method to add a selection listener to the list managed by this
 * component.
 */

public void addSelectionListener(ListSelectionListener selectionListener)
{
	table.getSelectionModel().addListSelectionListener(selectionListener);
}

/**
 * Call this method to remove a selection listener from the list managed by this
 * component
 */

public void removeSelectionListener(ListSelectionListener selectionListener)
{
	table.getSelectionModel().removeListSelectionListener(selectionListener);
}

/*
 * LAYOUT MANAGEMENT METHODS
 *(pass throughs to the table)
 */
 
public Dimension getMinimumSize()
{
	Dimension preferredSize = new Dimension(0, 0);

	// The table is null until the constructor assigns it, so layout queries before then get a zero
	// size.
	if (table != null)
	{
		preferredSize = table.getMinimumSize();
	}
	return preferredSize;
}

/**
 * Sets a fixed preferred size; when none is set, the table's preferred size is used.
 */

public void setPreferredSize(Dimension preferredSize)
{
	this.preferredSize = preferredSize;
}

public Dimension getPreferredSize()
{
	Dimension preferredSize = this.preferredSize;

	// A fixed size is returned as the stored instance, not a copy.
	if ( preferredSize == null ) {
		if (table != null) {
			preferredSize = table.getPreferredSize();
		} else {
			preferredSize = new Dimension(0, 0);
		}
	}
	return preferredSize;
}

/*
 * CELL EDITOR/RENDERER EVENT MANAGEMENT METHODS
 */

/**
 * This class represents the cell editor that is attached to the first table column.
 * It edits with a text field, and it manages an event listener interface to broadcast
 * cell end editing events.
 */

class EditableTableCellEditor
	implements	TableCellEditor
{
	EditableTableEditField editField;

	int clickCountToStart = 1;
	private EventListenerList listenerList = new EventListenerList();
	private ChangeEvent changeEvent = null;

/**
 * Class constructor simply sets up the edit field
 */

public EditableTableCellEditor()
{
	super();

	editField = new LightTextField();

	editField.addActionListener(
		new ActionListener() 
		{
			// Editing stops first so the table stores the value before the action listeners run.
			// Listeners get an event whose source is this editor and whose command is the field
			// text.
			public void actionPerformed(ActionEvent event) 
			{
				fireEditingStopped();
				fireActionPerformed();
			}
		});
}

	/*
	 * ACTION EVENT METHODS
	 */	

public void addActionListener(ActionListener actionListener)
{
	listenerList.add(ActionListener.class, actionListener);
}

	/*
	 * EDITING CONTROL METHODS
	 */
	 
	/**
	 * Sets how many mouse clicks are required to start editing a cell.
	 * @param	clickCount The required number of clicks to start editing
	 */

void setClickCountToStart(int clickCount)
{
	clickCountToStart = clickCount;
}

	/*
	 * EDIT STRING HANDLERS FOR SERVICING THE EDITOR
	 */

/**
 * Call this method to get the string associated with the cell editor
 */

public Object getCellEditorValue()
{
	return editField.getText();
}

/**
 * Call this method to determine if a cell can be edited
 */

public boolean isCellEditable(EventObject event)
{
		// make sure the table is editable...

	if (!isEditable())
	{
		return false;
	}

		// if using a mouse event, then it must be the click-count-th
		// click for us to say "yes" to being editable...

	if (event instanceof MouseEvent && ((MouseEvent)event).getClickCount() < clickCountToStart)
	{
		return false;
	}

		// ...get the edit field ready to enter data...

	editField.requestFocus();
		
	return true;
}

/**
 * Call this method to determine if a cell is ready to be selected
 */

public boolean shouldSelectCell(EventObject event)
{
		// without an event, or on the click-count-th mouse click,
		// give the edit field the focus...

    if (event == null || (event instanceof MouseEvent && ((MouseEvent)event).getClickCount() >= clickCountToStart))
	{
		editField.requestFocus();
	}
	return true;
}

/**
 * This method ends the editing of a cell and always returns true.
 * getCellEditorValue will subsequently return the value of entered data.
 */

public boolean stopCellEditing()
{
	fireEditingStopped();

	// Edits are never rejected.
	return true;
}

/**
 * Call this method to cancel editing the cell
 */

public void cancelCellEditing()
{
	fireEditingCanceled();
}

	/*
	 * CELL EDITOR/EVENT LISTENER METHODS
	 */
	 
	/** 
	 * Adds a listener to the list that's notified when the cell editor stops or
	 * cancels editing.
	 */

public void addCellEditorListener(CellEditorListener cellEditorListener) 
{
	listenerList.add(CellEditorListener.class, cellEditorListener);
}

/** 
 * Removes a listener from the list that's notified by this cell editor.
 */

public void removeCellEditorListener(CellEditorListener cellEditorListener)
{
	listenerList.remove(CellEditorListener.class, cellEditorListener);
}

/*
 * TABLE CELL EDITOR comonent setup methods
 */

public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
{
		// set up the indicated edit field with the cell's value...

	editField.setText(value != null ? (String)value : "");

		// return the object...

	return (Component)editField;
}

/**
 * Notify all listeners that have registered interest for
 * notification on this event type.  The listener list is
 * processed last to first.
 *
 */

private void fireEditingStopped() {
	Object[] listeners = listenerList.getListenerList();

	for (int i = listeners.length-2; i>=0; i-=2) {
	  if (listeners[i] == CellEditorListener.class) {
            // One ChangeEvent, with this editor as its source, is created lazily and reused for
            // every notification.
            if (changeEvent == null)
                changeEvent = new ChangeEvent(this);
	    ((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
		}
	}
}

/**
 * Notify all listeners that have registered interest for
 * notification on this event type.  The listener list is
 * processed last to first.
 *
 */

private void fireEditingCanceled() {
	Object[] listeners = listenerList.getListenerList();
	for (int i = listeners.length-2; i>=0; i-=2) {
	  if (listeners[i] == CellEditorListener.class) {
            if (changeEvent == null)
                changeEvent = new ChangeEvent(this);
	    ((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
		}
	}
}

/**
 * Notify all listeners that have registered interest for
 * notification on this event type.  The listener list is
 * processed last to first.
 *
 */

private void fireActionPerformed() 
{
	Object[] listeners = listenerList.getListenerList();

		ActionEvent actionEvent = new ActionEvent(this,
													  ActionEvent.ACTION_PERFORMED, editField.getText());

	for (int i = listeners.length-2; i>=0; i-=2)
	{
	  if (listeners[i] == ActionListener.class)
			{
	    	((ActionListener)listeners[i+1]).actionPerformed(actionEvent);
			}
	}
}

}

/**
 * This class implements a text field editor
 */

static class LightTextField extends JTextFieldFix
	implements EditableTableEditField, DocumentListener
{
	/**
	 * One shared event instance is passed to every text listener.
	 */
	private TextEvent textEvent = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);

public LightTextField()
{
	getDocument().addDocumentListener(this);
}

/**
 * Call this method to add a text event listener to the list of those
 * managed by this class.
 */

public void addTextListener(TextListener textListener)
{
	listenerList.add(TextListener.class, textListener);
}

/**
 * Call this method to remove a text event listener from the list of those
 * managed by this class.
 */

public void removeTextListener(TextListener textListener)
{
	listenerList.remove(TextListener.class, textListener);
}

	/*
	 * DOCUMENT EVENT METHODS
	 */
	 
	/**
	 * This method is part of the implementation of the DocumentListener member.
	 * @param	documentEvent The event that caused the notification
	 */
	
public void changedUpdate(DocumentEvent documentEvent)
{
	fireTextEvent();
}

/**
 * This method is part of the implementation of the DocumentListener member.
 * @param	documentEvent The event that caused the notification
 */

public void insertUpdate(DocumentEvent documentEvent)
{
	fireTextEvent();
}

/**
 * This method is part of the implementation of the DocumentListener member.
 * @param	documentEvent The event that caused the notification
 */

public void removeUpdate(DocumentEvent documentEvent)
{
	fireTextEvent();
}

/**
 * Notify all listeners that have registered interest for
 * notification on this event type.  The listener list is
 * processed last to first.
 *
 */

private void fireTextEvent()
{
	Object[] listeners = listenerList.getListenerList();

	for (int i = listeners.length-2; i >= 0; i-=2)
	{
	  if (listeners[i] == TextListener.class)
			{
	    	((TextListener)listeners[i+1]).textValueChanged(textEvent);
		}
	}
}
	
} // end of LightTextField class

/**
 * This class implements a table model
 */

static class EditableTableModel
	extends AbstractTableModel
{
	private final EditableTable editableTable;	// for access to vector structure

/**
 * Class constructor only receives reference to parent
 */
 
EditableTableModel(EditableTable editableTable)
{
	super();

	this.editableTable = editableTable;
}

public int getColumnCount()
{
	// always one column only...

	return 1;
}

public int getRowCount()
{
	// route the call to the row management structure...

	return editableTable.tableData.size();
}

public Object getValueAt(int rowIndex, int columnIndex)
{
		// return the column value of the row object...

	return ((TableRowObject)editableTable.tableData.elementAt(rowIndex)).columnValue(columnIndex);
}

	/**
	 * Stores the result of an edit in the row object.
	 *
	 * @param	aValue The object that resulted from the edit
	 * @param	rowIndex The row where the result was taken
	 * @param	columnIndex The column where the result was taken
	 */

public void setValueAt(Object aValue, int rowIndex, int columnIndex)
{
	((TableRowObject)editableTable.tableData.elementAt(rowIndex)).setValueAt(aValue, columnIndex);
}

/**
 * This method determines if a cell is editable or not
 *
 */

public boolean isCellEditable(int rowIndex, int columnIndex)
{
		// make sure the row in question is editable...

	TableRowObject po = (TableRowObject)editableTable.tableData.elementAt(rowIndex);
	// A cell is editable only if its row object allows it and the component is editable.
	return po.isCellEditable(columnIndex) && editableTable.editable;
}

}

}
