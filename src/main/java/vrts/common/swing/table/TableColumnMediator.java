package vrts.common.swing.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.common.swing.AbstractBoundPropertiesObject;
import vrts.common.swing.InvalidPreferenceValueException;
import vrts.common.swing.JVTable;

/**
 * Maintains the set of columns for the table, including being 
 * responsible for adding/removing columns from the table
 */
public class TableColumnMediator extends AbstractBoundPropertiesObject
    implements TablePreferencesConstants
{
    /**
     * Fired with no old or new value, so listeners must re-read the columns from this mediator.
     */
    public static final String COLUMN_STATE_PROPERTY = "columnState";
    /**
     * Maintains the complete list of columns (both visible and invisible columns)
     * in order of model index
     */
    private VTableColumn[] allColumns;
    private JVTable table;

    /**
     * Maintains count of visible view columns
     */
    private int viewColumnCount = 0;

    private TablePropertyListener tablePropertyListener;
    private ColumnPropertyListener columnPropertyListener;
    private ColumnModelListener columnModelListener;

    private static final String EMPTY_STRING = "";
    private static final String COL_ORDER_DELIMITER = " ";

    /**
     * Constructor
     * @param table the table
     */
    public TableColumnMediator(JVTable table) {
	super();
	this.table = table;

	tablePropertyListener = new TablePropertyListener();
	this.table.addPropertyChangeListener(tablePropertyListener);

	addColumnModelListener();
    }

    public JVTable getTable() {
	return table;
    }

    /**
     * Returns a clone of all the columns (visible and invisible)
     * in order of model index
     */
    public VTableColumn[] getAllColumnsClone() {
	return allColumns.clone();
    }
    
    /**
     * Commits changes to the column properties, such as the
     * visibility of the column, to the table
     */
    public void commitColumnChanges() {
	// Compute number of visible view columns
	int count = 0;
	for (int i = 0; i < allColumns.length; i++) {
	    if (allColumns[i].isVisible()) {
		count++;
	    }
	}
	viewColumnCount = count;

	saveColumnOrderPreferences(allColumns);
	firePropertyChange(COLUMN_STATE_PROPERTY, null, null);
    }

    /**
     * Creates default set of TableColumns from the TableModel.
     * Reads all column-specific preferences and instantiates
     * properly the TableColumn based on TableColumn properties
     * read from the Preferences
     */
    public void createDefaultColumnsFromModel()
	throws InvalidPreferenceValueException
    {
	// Detach the width listener before removing each column, so discarded columns stop writing
	// width preferences.
	TableColumnModel cmodel = table.getColumnModel();
	while (cmodel.getColumnCount() > 0) {
	    TableColumn c = cmodel.getColumn(0);
	    if (columnPropertyListener != null) {
		if (c instanceof VTableColumn) {
		    c.removePropertyChangeListener(columnPropertyListener);
		}
	    }
	    cmodel.removeColumn(c);
	}

	VTableModel dataModel = (VTableModel)table.getDataModel();
        TableModel model = table.getModel();
	String modelIdentifier = dataModel.getModelIdentifier();
        int modelCount = dataModel.getColumnCount();

	int currentViewColumnCount = 0;
	TableColumn[] viewColumns = new TableColumn[modelCount];

	// Indexed by model index; the value is that column's position among the view columns.
	int[] viewIndexes = loadColumnOrderPreferences();

	VTableColumn[] newAllColumns = new VTableColumn[modelCount];

	for (int modelIndex = 0; modelIndex < modelCount; modelIndex++) {

	    String columnIdentifier =
		dataModel.getColumnIdentifier(modelIndex);

	    Preferences prefs =
		table.getColumnPreferences(modelIdentifier, columnIdentifier);

	    // Sanity check that saved preferences are consistent
	    // (modelIndex preference must match loop variable modelIndex)
	    int prefModelIndex = prefs.getInt("modelIndex", modelIndex);
	    // A saved modelIndex that differs means the stored preferences no longer fit this model,
	    // so loading stops here.
	    if (prefModelIndex != modelIndex) {
		throw new InvalidPreferenceValueException(
		       "modelIndex in Preferences is " + prefModelIndex + ", "
		       + "expected value: " + modelIndex);
	    }

	    // viewIndex of this column from the table model preferences
	    int viewIndex = viewIndexes[modelIndex];

	    VTableColumn column = new VTableColumn(modelIndex);
	    column.setHeaderValue(dataModel.getColumnName(modelIndex));
	    column.setViewIndex(viewIndex);

	    // viewIndex is used as an array slot, so it must lie in 0..modelCount-1 and be unique
	    // among visible columns.
	    if (column.isVisible()) {
		if (viewColumns[viewIndex] != null) {
		    throw new InvalidPreferenceValueException(
			"duplicate viewIndex in column order preferences for table "
			+ dataModel.getModelIdentifier());
		}
		viewColumns[viewIndex] = column;
		currentViewColumnCount++;
	    }

	    column.setDataModelIndex(modelIndex);
	    column.setIdentifier(columnIdentifier); 

	    newAllColumns[modelIndex] = column;

	    // Force save of modelIndex column preference
	    prefs.putInt("modelIndex", prefModelIndex);

	    // Get column preferred width preferences
	    final int DEFAULT_PREFWIDTH = 75;
	    // Columns with no saved width get 75.
	    int prefWidth = prefs.getInt("width", 
		DEFAULT_PREFWIDTH);
	    if (prefWidth != column.getPreferredWidth()) {
		column.setPreferredWidth(prefWidth);
	    }
	}
	allColumns = newAllColumns;
	viewColumnCount = currentViewColumnCount;

	// Reestablish connections with JVTable
	if (columnPropertyListener == null) {
	    columnPropertyListener = new ColumnPropertyListener();
	}
	// Visible columns must fill view slots 0..viewColumnCount-1 without gaps; they are added in
	// view order.
	for (int i = 0; i < viewColumnCount; i++) {
	    table.addColumn(viewColumns[i]);
	    viewColumns[i].addPropertyChangeListener(columnPropertyListener);
	}
    }

    /**
     * Returns count of visible view columns
     */
    public int getViewColumnCount() {
	return viewColumnCount;
    }
    
    /**
     * Only columns still in the current column model have the width listener removed.
     */
    public void dispose()
    {
	if (columnPropertyListener != null) {
	    TableColumnModel cmodel = table.getColumnModel();
	    int count = cmodel.getColumnCount();
	    for (int i = 0; i < count; i++) {
		TableColumn c = cmodel.getColumn(i);

		c.removePropertyChangeListener(columnPropertyListener);
	    }
	}
	table.removePropertyChangeListener(tablePropertyListener);
	removeColumnModelListener(table.getColumnModel());
    }

    /*
     * Read and return column order preferences (viewIndex values).
     * viewIndexes[modelIndex] contains the viewIndex value for
     * each column.
     */
    private int[] loadColumnOrderPreferences() {
	int modelCount = table.getDataModel().getColumnCount();
	int[] viewIndexes = new int[modelCount];

	Preferences prefs = table.getTableModelPreferences();
	String colOrders =
	    prefs.get("columnOrders", EMPTY_STRING);
	if (colOrders != EMPTY_STRING) {
	    StringTokenizer st = 
		new StringTokenizer(colOrders, COL_ORDER_DELIMITER);
	    int i = 0;
	    while (st.hasMoreTokens()) {
		// More tokens than columns marks the entry invalid; fewer tokens fails the count check
		// below. For 3 columns, "2 0 1 " gives viewIndexes {2, 0, 1}.
		if (i >= modelCount) {
		    i = -1;
		    break;
		}
		String v = st.nextToken();
		// A non-numeric token throws NumberFormatException, which is not caught here.
		viewIndexes[i++] = Integer.parseInt(v);
	    }

	    // colOrders entry is invalid if there were not (modelCount) 
	    // viewIndexes processed in existing preference
	    if (i == modelCount) {
		return viewIndexes;
	    } else {
		// invalid table preference
		System.out.println("TableColumnMediator.loadColumnOrderPreferences(): "
		       + "Logic error -- invalid saved column orders: "
		       + colOrders);
		// Removing the bad entry means the next load starts from model order.
		prefs.remove("columnOrders");
		// fall through and supply default values
	    }
	}
	// If didn't get viewIndex values from saved preferences,
	// default to using model order
	for (int i = 0 ; i < modelCount; i++) {
	    viewIndexes[i] = i;
	}
	return viewIndexes;
    }

    /*
     * Save column order preferences
     */
    private void saveColumnOrderPreferences(VTableColumn[] allColumns) {
	if (allColumns != null) {
	    Preferences prefs = table.getTableModelPreferences();

	    // Note: expect allColumns elements to be in model order
	    StringBuffer colOrderValue = new StringBuffer(allColumns.length*2);
	    for (int i = 0; i < allColumns.length; i++) {
		VTableColumn c = allColumns[i];
		
		// If the columns are out of model order, nothing is written and the stored order stays as
		// it was.
		if (c.getModelIndex() != i) {
		    System.out.println("TableColumnMediator.saveColumnOrderPreferences(): "
			   + "Logic error -- columns not in model order");
		    return;
		}
		
		colOrderValue.append(c.getViewIndex());
		colOrderValue.append(COL_ORDER_DELIMITER);
	    }
	    prefs.put("columnOrders", colOrderValue.toString());
	}
    }

    // Adds ColumnModelListener to the current TableColumnModel.
    private void addColumnModelListener() {
	addColumnModelListener(table.getColumnModel());
    }

    private void addColumnModelListener(TableColumnModel columnModel) {
	if (columnModel != null) {
	    // create the listener once and reuse it
	    if (columnModelListener == null) {
		columnModelListener = new ColumnModelListener();
	    }
	    columnModel.addColumnModelListener(columnModelListener);
	}
    }

    private void removeColumnModelListener(TableColumnModel columnModel) {
	if (columnModelListener != null) {
	    columnModel.removeColumnModelListener(columnModelListener);
	}
    }

    /**
     * Listens for column model changes on the JVTable
     */
    private class TablePropertyListener implements PropertyChangeListener {
	/**
	 * When the table swaps column models, the move listener moves to the new model, but only while
	 * the data model is a VTableModel.
	 */
	public void propertyChange(PropertyChangeEvent e) {
	    if (e.getPropertyName().equals("columnModel")) {
		Object o = e.getOldValue();
		if (o != null && o instanceof TableColumnModel)
		{
		    if (columnModelListener != null) {
			((TableColumnModel)o).removeColumnModelListener(columnModelListener);
		    }
		}

		o = e.getNewValue();
		if (o != null && o instanceof TableColumnModel) {
		    TableModel dataModel = table.getDataModel();
		    if (dataModel instanceof VTableModel) {
			addColumnModelListener((TableColumnModel)o);
		    }
		}
	    }
	}
    }

    /**
     * Listens for the changes to column order within table view
     */
    private class ColumnModelListener implements TableColumnModelListener {
	public void columnAdded(TableColumnModelEvent e) {
	}

	public void columnRemoved(TableColumnModelEvent e) {
	}

	public void columnMoved(TableColumnModelEvent e) {
	    TableModel tableModel = table.getDataModel();

	    // Only process events if VTableModel & modelIdentifier is set
	    if ((tableModel instanceof VTableModel) 
		&& ((VTableModel)tableModel).getModelIdentifier() != null) 
	    {
		int toViewIndex = e.getToIndex();
		int fromViewIndex = e.getFromIndex();

		// Nothing moved between equal indexes
		if (toViewIndex == fromViewIndex) {
		    return;
		}

		int col1ViewIndex;
		int col2ViewIndex;
		// Order the two positions so the loop runs from the lower to the higher one.
		if (toViewIndex < fromViewIndex) {
		    col1ViewIndex = toViewIndex;
		    col2ViewIndex = fromViewIndex;
		} else {
		    col1ViewIndex = fromViewIndex;
		    col2ViewIndex = toViewIndex;
		}

		// Update viewIndex of every column between the two positions
		TableColumnModel colModel = table.getColumnModel();
		int viewColumnCount = colModel.getColumnCount();
		// Only columns between the two positions change place. Moving from 4 to 1 shifts columns
		// at view positions 1..4, which get viewIndex 1..4.
		for (int i = col1ViewIndex; 
		     i <= col2ViewIndex && i < viewColumnCount; i++) 
		{
		    TableColumn column = colModel.getColumn(i);
		    if (column instanceof VTableColumn) {
			VTableColumn vcolumn = (VTableColumn)column;
			vcolumn.setViewIndex(i);
		    }
		}

		// Update persistent column order preferences
		saveColumnOrderPreferences(allColumns);
	    }
	}

	public void columnMarginChanged(ChangeEvent e)
	{
	    // no action
	}

	public void columnSelectionChanged(ListSelectionEvent e)
	{
	    // no action
	}
    }

    private class ColumnPropertyListener implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent event) {
	    String propName = event.getPropertyName();
	    if (propName.equals("width") 
		|| propName.equals("preferredWidth")) 
	    {
		// Both width and preferredWidth changes store the preferred width.
		TableColumn column = (TableColumn)event.getSource();
		table.getColumnPreferences((VTableModel)table.getDataModel(), 
		    column)
		    .putInt("width", 
			    column.getPreferredWidth());
	    }
	}
    }
}
