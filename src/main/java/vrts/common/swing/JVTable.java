package vrts.common.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.CellEditor;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.common.swing.table.DefaultTableHeaderRendererDecorator;
import vrts.common.swing.table.DefaultTableTransferable;
import vrts.common.swing.table.TableColumnMediator;
import vrts.common.swing.table.TableMap;
import vrts.common.swing.table.TableSearchCriteriaSelector;
import vrts.common.swing.table.VTableEnhancedModel;
import vrts.common.swing.table.VTableModel;
import vrts.common.utilities.CollatableString;
import vrts.common.utilities.FocusedLineBorder;

/**
 * Feature-enhanced table class.  Features added in this subclass of JTable
 * include:
 * 1) MultipleSelection now means any discontiguous set of rows
 * 2) Support for selecting by data model rows, regardless of sorting
 * 3) DoubleClick support
 * 4) The same individual column renderer support that JTable offers at
 *    the TableColumn level, but put at the table level and projected
 *    to the individual TableColumn.
 * 5) RightClick (non-left button) selection support.
 **/
public class JVTable extends JTable
{

    /**
     * Action command of the event fired to action listeners on a left double click over a cell.
     */
    public static final String ROW_DOUBLE_CLICK_ACTION = "rowDoubleClicked";

    // Default minimum column width, in pixels
    public static final int DEFAULT_COL_WIDTH = 75;

    // Lazily created transferable for this table
    private Transferable transferable;

    // Right-click selection enabled?
    private boolean enabledRightClickSelection;

    // Parallel local notification list 
    private EventListenerList localListenerList = new EventListenerList();

    // State and listener for new ListSelection notification
    private ListSelectionListener selectionListener;

    private TableColumnMediator columnMediator;
    
    // Hash of column cell renderers set for individual columns 
    private HashMap columnCellRenderersHash;

    // Hash of default VTableSearchCriteriaSelector set for specific column classes
    // These are accessed according to the closest superclass that matches the class,
    // so only the classes devoid of subclasses are inserted in here, and the search
    // method traverses up through superclasses for matches.
    //
    private UIDefaults defaultSearchCriteriaSelectors;

    // Define new VTableUI key here, for nicety
    static {
        // Maps the UI class ID returned by getUIClassID to the VTableUI class, so UIManager can
        // create this table's UI delegate.
        javax.swing.UIManager.getDefaults().put( "VTableUI", "vrts.common.swing.table.VTableUI" );
    }
    
    ///////////////////////////////////// constructor methods ////////////////////////////////////

    public JVTable()
    {
    }

    public JVTable( javax.swing.table.TableModel dm )
    {
        super( dm );
    }

    public JVTable( javax.swing.table.TableModel dm, javax.swing.table.TableColumnModel cm )
    {
        super( dm, cm );
    }

    public JVTable( javax.swing.table.TableModel dm,
                    javax.swing.table.TableColumnModel cm,
                    ListSelectionModel sm
                    )
    {
        super( dm, cm, sm );
    }
    
    ///////////////////////////////////// JVTable methods ////////////////////////////////////

    public Transferable getTransferable()
    {
        // Created on first use and reused for the life of the table.
        if( transferable == null )
        {
            transferable = new DefaultTableTransferable( this );
        }
        return transferable;
    }

    public void addListSelectionListener( ListSelectionListener l )
    {
        if( selectionListener == null )
        {
            // One bridging handler is added to the selection model that is current when the first
            // listener arrives. It stays attached after all listeners are removed.
            selectionListener = new ListSelectionHandler();
            selectionModel.addListSelectionListener( selectionListener );
        }
        localListenerList.add( ListSelectionListener.class, l );
    }

    public void removeListSelectionListener( ListSelectionListener l )
    {
        localListenerList.remove( ListSelectionListener.class, l );
    }

    protected void fireSelectionValueChanged( int firstIndex, int lastIndex, boolean isAdjusting )
    {
        Object[] listeners = localListenerList.getListenerList();
        ListSelectionEvent e = null;
        
        // The listener list stores class and listener in pairs and is walked from last to first.
        // One event, with this table as its source, is created lazily and shared by every
        // listener.
        for ( int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == ListSelectionListener.class) {
                if (e == null) {
                    e = new ListSelectionEvent( this, firstIndex, lastIndex, isAdjusting );
                }
                
                ((ListSelectionListener)listeners[i + 1]).valueChanged(e);
            }
        }
    }

    public void setMultipleSelectionAllowed( boolean flag )
    {
        // Turning multiple selection off means single row selection, not single interval
        // selection.
        getSelectionModel().setSelectionMode( flag ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION );
    }

    ////////////////// this could be made a new public API on the superclass ///////////

    public TableModel getDataModel()
    {
        TableModel model;
        
        model = getModel();
        // Walks inward only through models that are both a TableMap and a VTableFilter. The first
        // model that is not both is returned, even if other TableMaps lie beneath it.
        while( (model instanceof TableMap) && (model instanceof VTableFilter) )
        {
            model = ((TableMap)model).getModel();
        }
        return model;
    }
    
    public void setDataModel( TableModel newDataModel )
    {
        TableModel model;
        TableMap previousFilter;
        
        model = getModel();
        previousFilter = null;
        // The chain is kept: the innermost filter is pointed at the new data model. setModel is
        // used only when getModel() is itself not a filter.
        while( (model instanceof TableMap) && (model instanceof VTableFilter) )
        {
            previousFilter = (TableMap) model;
            model = previousFilter.getModel();
        }
        
        if( previousFilter != null )
        {
            previousFilter.setModel( newDataModel );
        }
        else
        {
            setModel( newDataModel );
        }
    }

    /** Set the TableCellRenderer for a particular column of the data model **/
    public void setColumnCellRenderer( int columnIndex, TableCellRenderer renderer )
    {
        // The map is created only when a renderer is stored, so clearing on a fresh table
        // allocates nothing.
        if( (columnCellRenderersHash == null) && (renderer != null) )
        {
            // Create the hashmap only if we're supposed to store something in it
            columnCellRenderersHash = new HashMap( 4 );
        }
        if( renderer == null )
        {
            // Null passed in means remove any custom renderer from the hash
            if( columnCellRenderersHash != null )
            {
                columnCellRenderersHash.remove( new Integer( columnIndex ) );
            }
        }
        else
        {
            // Add this renderer to the hash to be used for this column
            columnCellRenderersHash.put( new Integer( columnIndex ), renderer );
        }

        // Also set the value on the appropriate column here.
        // Convert to view coordinates (in case columns were moved...)
        columnIndex = convertColumnIndexToView( columnIndex );
        if( columnIndex >= 0 )
        {
            getColumnModel().getColumn( columnIndex ).setCellRenderer( renderer );
        }
    }

    public TableCellRenderer getColumnCellRenderer( int columnIndex )
    {
        TableCellRenderer renderer;
        
        renderer = null;
        
        if( columnCellRenderersHash != null )
        {
            renderer = (TableCellRenderer) columnCellRenderersHash.get( new Integer( columnIndex ) );
        }

        return renderer;
    }

    public void clearColumnCellRenderers()
    {
        if( columnCellRenderersHash != null )
        {
            columnCellRenderersHash.clear();
            columnCellRenderersHash = null;
        }

        TableColumnModel columnModel = getColumnModel();
        TableColumn tableColumn;
        int columnCount = columnModel.getColumnCount();
        // Every column's renderer is reset to null, including ones set directly on a TableColumn,
        // so all columns fall back to the per-class defaults.
        for( int i = 0; i < columnCount; i ++ )
        {
            tableColumn = columnModel.getColumn( i );
            tableColumn.setCellRenderer( null );
        }
    }

    // JTable's cell methods translate the row through convertRowIndexToModel()
    // before indexing getModel(), which is the TableMap chain that already
    // translates it: index the chain with the view row instead.
    public Object getValueAt( int row, int column )
    {
        // Only the column goes through the view-to-model conversion here. getModel() is the top
        // TableMap, which maps the view row itself, so converting the row as well would translate
        // it twice.
        return getModel().getValueAt( row, convertColumnIndexToModel( column ) );
    }

    public void setValueAt( Object aValue, int row, int column )
    {
        getModel().setValueAt( aValue, row, convertColumnIndexToModel( column ) );
    }

    public boolean isCellEditable( int row, int column )
    {
        return getModel().isCellEditable( row, convertColumnIndexToModel( column ) );
    }

    public int convertRowIndexToModel( int row )
    {
        int modelRow;
        TableModel model;
        model = getModel();
        // Only the outermost model is asked, so its TableMap must map all the way down to the data
        // model. A plain model maps each row to itself.
        if (model instanceof TableMap)
            modelRow = ((TableMap)model).convertRowIndexToModel( row );
        else
            modelRow = row;
        return modelRow;
    }

    public int convertRowIndexToView( int modelRow )
    {
        int viewRow;
        TableModel model;
        model = getModel();
        if (model instanceof TableMap)
            viewRow = ((TableMap)model).convertRowIndexToView( modelRow );
        else
            viewRow = modelRow;
        return viewRow;
    }

    public int[] getSelectedDataModelRows()
    {
        // If there's not a filter, no conversion necessary
        if( getDataModel() == getModel() )
        {
            return getSelectedRows();
        }
        
        int firstRow = selectionModel.getMinSelectionIndex();
        int lastRow = selectionModel.getMaxSelectionIndex();

        int rows[] = null;
        
        if( (firstRow != -1) && (lastRow != -1) )
        {
            // The array is sized to the span from the lowest to the highest selected row, then
            // trimmed to the count found. For selection {2,5,6} it starts at 5 slots and ends as 3
            // model rows.
            rows = new int[ 1 + (lastRow - firstRow) ];
            
            int selectedRowCount = 0;
            
            for( int row = firstRow; row <= lastRow; row++ )
            {
                if( selectionModel.isSelectedIndex( row ) )
                {
                    rows[ selectedRowCount++ ] = convertRowIndexToModel( row );
                }
            }
            
            int realRows[] = new int[ selectedRowCount ];
            System.arraycopy( rows, 0, realRows, 0, selectedRowCount );
            rows = realRows;
        }
        else
        {
            rows = new int[0];
        }
        
        return rows;
    }

    public void setSelectedDataModelRows( int rows[] )
    {
        setSelectedRowsImpl( rows, getDataModel() );
    }

    public void setSelectedViewRows( int rows[] )
    {
        setSelectedRowsImpl( rows, getModel() );
    }

    private void setSelectedRowsImpl( int rows[], TableModel model )
    {
        TableModel sortedModel;
        int row;
        int rowCount;
        int firstIncrementRow;
        int lastIncrementRow;

        sortedModel = getModel();
        
        // The selection is cleared first, so a null or empty array leaves nothing selected and
        // does not scroll.
        clearSelection();
        
        rowCount = rows != null ? rows.length : 0;
        
        if( rowCount > 0 )
        {
            // Row and column selection listeners see the intervals as adjusting, then get a final
            // non-adjusting change when the flag is reset below.
            setSelectionValueIsAdjusting( true );
            
            firstIncrementRow = -1;
            lastIncrementRow = -1;
            
            // Consecutive ascending view rows are merged into one interval, so rows {3,4,5,9}
            // become addRowSelectionInterval(3,5) then (9,9). Unsorted input still selects the
            // same rows, just with more intervals.
            for( int i = 0; i < rowCount; i++ )
            {
                row = rows[ i ];
                // Data model rows are converted to view rows; view rows are used as given. A row
                // with no view position converts to a negative index and is skipped.
                if( model != sortedModel )
                {
                    row = convertRowIndexToView( row );
                }
                if( row < 0 )
                {
                    continue;
                }
                
                if( firstIncrementRow == -1 )
                {
                    firstIncrementRow = row;
                    lastIncrementRow = row;
                }
                else if( lastIncrementRow + 1 == row )
                {
                    lastIncrementRow = row;
                }
                else
                {
                    addRowSelectionInterval( firstIncrementRow, lastIncrementRow );

                    firstIncrementRow = row;
                    lastIncrementRow= row;
                }
            }

            if( firstIncrementRow >= 0 )
            {
                addRowSelectionInterval( firstIncrementRow, lastIncrementRow );
            }
            
            setSelectionValueIsAdjusting( false );
            
            // Scrolls to the lowest selected view row, not to the first entry of the array.
            row = selectionModel.getMinSelectionIndex();
            if( row >= 0 )
            {
                scrollCellToVisible( row, 0 );
            }
        }
    }


    public Object[] getSelectedRowObjects()
    {
        // The data model must implement VTableEnhancedModel, or this cast throws
        // ClassCastException. The same holds for getSelectedRowKeys, getSelectedRowObjectHash and
        // setSelectedRowsFromHash.
        VTableEnhancedModel model = (VTableEnhancedModel) getDataModel();
        
        int firstRow = selectionModel.getMinSelectionIndex();
        int lastRow = selectionModel.getMaxSelectionIndex();

        Object rowObjects[] = null;
        
        if( (firstRow != -1) && (lastRow != -1) )
        {
            rowObjects = new Object[ 1 + (lastRow - firstRow) ];
            
            int selectedRowCount = 0;
            
            for( int row = firstRow; row <= lastRow; row++ )
            {
                if( selectionModel.isSelectedIndex( row ) )
                {
                    rowObjects[ selectedRowCount++ ] = model.getRowObject( convertRowIndexToModel( row ) );
                }
            }
            
            Object realRowObjects[] = new Object[ selectedRowCount ];
            System.arraycopy( rowObjects, 0, realRowObjects, 0, selectedRowCount );
            rowObjects = realRowObjects;
        }
        else
        {
            rowObjects = new Object[0];
        }
        
        return rowObjects;
    }

    public Object[] getSelectedRowKeys()
    {
        VTableEnhancedModel model = (VTableEnhancedModel) getDataModel();
        
        int firstRow = selectionModel.getMinSelectionIndex();
        int lastRow = selectionModel.getMaxSelectionIndex();

        Object rowKeys[] = null;
        
        if( (firstRow != -1) && (lastRow != -1) )
        {
            rowKeys = new Object[ 1 + (lastRow - firstRow) ];
            
            int selectedRowCount = 0;
            
            for( int row = firstRow; row <= lastRow; row++ )
            {
                if( selectionModel.isSelectedIndex( row ) )
                {
                    rowKeys[ selectedRowCount++ ] = model.getRowKey( convertRowIndexToModel( row ) );
                }
            }
            
            Object realRowKeys[] = new Object[ selectedRowCount ];
            System.arraycopy( rowKeys, 0, realRowKeys, 0, selectedRowCount );
            rowKeys = realRowKeys;
        }
        else
        {
            rowKeys = new Object[0];
        }
        
        return rowKeys;
    }

    public HashMap getSelectedRowObjectHash()
    {
        VTableEnhancedModel model = (VTableEnhancedModel) getDataModel();
        
        int firstRow = selectionModel.getMinSelectionIndex();
        int lastRow = selectionModel.getMaxSelectionIndex();

        HashMap rowObjectHash = new HashMap();
        
        if( (firstRow != -1) && (lastRow != -1) )
        {
            int dataRow = 0;
            
            for( int row = firstRow; row <= lastRow; row++ )
            {
                if( selectionModel.isSelectedIndex( row ) )
                {
                    dataRow = convertRowIndexToModel(row);
                    // Rows with no model position are left out. Rows sharing a key keep only the
                    // last object put.
                    if (dataRow>=0)
                        rowObjectHash.put( model.getRowKey(dataRow), model.getRowObject(dataRow) );
                }
            }
        }
        
        return rowObjectHash;
    }

    public void setSelectedRowsFromHash( HashMap selectionHash )
    {
        clearSelection();
        if( (selectionHash != null) && (selectionHash.size() > 0) )
        {
            // Matching keys are removed from the passed-in hash as rows are selected.
            int rowCount = getModel().getRowCount();
            VTableEnhancedModel model = (VTableEnhancedModel) getDataModel();
            int firstIncrementRow;
            int lastIncrementRow;
            int row;
            
            setSelectionValueIsAdjusting( true );

            firstIncrementRow = -1;
            lastIncrementRow = -1;
            
            // Rows are scanned in view order, so intervals are built exactly as in
            // setSelectedRowsImpl.
            for( row = 0; row < rowCount; row++ )
            {
                if( selectionHash.remove(
                    model.getRowKey( convertRowIndexToModel(row) ) ) != null )
                {
                    if( firstIncrementRow == -1 )
                    {
                        firstIncrementRow = row;
                        lastIncrementRow = row;
                    }
                    else if( lastIncrementRow + 1 == row )
                    {
                        lastIncrementRow = row;
                    }
                    else
                    {
                        addRowSelectionInterval( firstIncrementRow, lastIncrementRow );
                        
                        firstIncrementRow = row;
                        lastIncrementRow= row;
                    }
                }

                // Stop early once all keys have been found
                if( selectionHash.size() == 0 )
                {
                    break;
                }
            }

            if( firstIncrementRow >= 0 )
            {
                addRowSelectionInterval( firstIncrementRow, lastIncrementRow );
            }

            setSelectionValueIsAdjusting( false );
        }
    }

    public void scrollCellToVisible( int row, int col )
    {
        Rectangle rect = getCellRect( row, col, false );
        if( rect != null )
        {
            scrollRectToVisible( rect );
        }
    }

    public void setEnabledRightClickSelection( boolean flag )
    {
        this.enabledRightClickSelection = flag;
    }

    public boolean isEnabledRightClickSelection()
    {
        return enabledRightClickSelection;
    }

    public void addActionListener( ActionListener l )
    {
        localListenerList.add( ActionListener.class, l );
    }

    public void removeActionListener( ActionListener l )
    {
        localListenerList.remove( ActionListener.class, l );
    }
    
    public ActionListener[] getActionListeners()
    {
        return localListenerList.getListeners( ActionListener.class );
    }

    /**
     * Return a renderer to be used to render values in the specified
     * column of the model.
     *
     * @param columnIndex
     *      the column index within the model
     *
     * @return a usable TableCellRenderer
     *
     * @see getDataModel()
     */
    public TableCellRenderer getCellRendererForDataModel( int columnIndex )
    {
        // The per-column renderer wins. Otherwise the default is chosen by the data model's column
        // class; with no data model the result is null.
        TableCellRenderer renderer;
        
        renderer = getColumnCellRenderer( columnIndex );
        if( renderer == null )
        {
            TableModel dataModel = getDataModel();
            if( dataModel != null )
            {
                renderer = getDefaultRenderer( dataModel.getColumnClass( columnIndex ) );
            }
        }
        
        return renderer;
    }

    ////////////////// this could be made a new public API on the superclass ///////////

    void setDefaultSearchCriteriaSelector( Class columnClass, TableSearchCriteriaSelector criteriaSelector )
    {
        // A null selector removes the entry for exactly this class; registrations made for its
        // superclasses are untouched.
        if( criteriaSelector != null )
        {
            // Only create the table the first time it is used.
            if( defaultSearchCriteriaSelectors == null )
            {
                defaultSearchCriteriaSelectors = new UIDefaults();
            }
            defaultSearchCriteriaSelectors.put( columnClass, criteriaSelector );
        }
        else if( defaultSearchCriteriaSelectors != null )
        {
            // Just remove this column class if no selector was provided
            defaultSearchCriteriaSelectors.remove( columnClass );
        }
    }

    public TableSearchCriteriaSelector getDefaultSearchCriteriaSelector( Class columnClass )
    {
        if( columnClass == null )
        {
            return null;
        }
        if( defaultSearchCriteriaSelectors == null )
        {
            return null;
        }
        Object criteriaSelector = defaultSearchCriteriaSelectors.get( columnClass );
        if( criteriaSelector != null )
        {
            return (TableSearchCriteriaSelector) criteriaSelector;
        }
        else
        {
            // Searches up the superclass chain, so Integer falls back to Number and then Object,
            // and the chain ends at null. Interfaces a class implements are never searched.
            return getDefaultSearchCriteriaSelector( columnClass.getSuperclass() );
        }
    }

    /**
     * After the table adds to a scrollPane or other window, automatically adjusts
     * the table columns to fill the viewport/scrollPane viewing columns, by setting
     * their PreferredWidth.  This starts out as equal width columns, and the user
     * can proceed to adjust them as desired.
     *
     * Must be called before the table is made displayable.
     **/
    public void autoAdjustColumnsToViewportSize()
    {
        autoAdjustColumnsToViewportSize( (double[]) null );
    }

    /**
     * As autoAdjustColumnsToViewportSize(), but a (possibly null) double array of precentages
     * or widths when multiplied by available width determines preferred width for the columns.
     * Indices of array must match column, and elements of array having a value of 1.0 or grater
     * set preferred column width in absolute pixels rather than a percentage.)
     *
     * Simple 3-column table with third column 2x width of first and middle columns:
     *
     *        autoAdjustColumnsToViewportSize( new double[] { 1.0/4.0, 1.0/4.0, 1.0/2.0 } )
     *
     *
     * As always, the user can eventually adjust these widths as desired.
     * Sums much greater than 1.0 (with a default minimumWidth value of DEFAULT_COL_WIDTH) will
     * cause a scroller to appear in many cases.
     **/
    public void autoAdjustColumnsToViewportSize( double[] widthFactors )
    {
        autoAdjustColumnsToViewportSize( widthFactors, DEFAULT_COL_WIDTH );
    }
    public void autoAdjustColumnsToViewportSize( double[] widthFactors, int minimumWidth )
    {
        // The sizing runs from a one-shot ancestor listener when the table is first added to an
        // ancestor. Once the table is displayable that moment has passed, so the call fails fast.
        if( isDisplayable() )
        {
            // The adjustment runs when the table is first added to an ancestor,
            // so it is too late once the table is displayable.
            //
            throw new IllegalStateException(
                   "JVTable.autoAdjustColumnsToViewportSize() called after table was made displayable " +
                   "(added to a displayable container, etc.)" );
        }
        else
        {
            // Need to have a handler in place that fills the table
            // once it is added to its scroll pane.
            addAncestorListener( new TableAdjustmentListener( widthFactors, minimumWidth ) );
        }
    }

    /** JVTable delegates implementation of an object that
     * provides support for managing and controlling access to
     * columns for a JVTable object.
     **/
    protected TableColumnMediator getColumnMediator()
    {
        if( columnMediator == null )
        {
            columnMediator = createColumnMediator();
        }
        return columnMediator;
    }

    private TableColumnMediator createColumnMediator()
    {
        return new TableColumnMediator( this );
    }

    private void fireActionEvent( String actionCommand )
    {
        ActionEvent e = null;
        
        Object listeners[] = localListenerList.getListenerList();
        
        for ( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            if (listeners[i] == ActionListener.class)
            {
                if ( e == null )
                {
                    e = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, actionCommand );
                }
                
                ((ActionListener)listeners[i + 1]).actionPerformed(e);
            }
        }
    }

    ////////////////// these could be made new API's on the superclass /////////////

    public String getUIClassID()
    {
        return "VTableUI";
    }

    ////////////////// Basic (to be overridden for special Table/Table Model use): /////////////

    protected void processMouseEvent( java.awt.event.MouseEvent e )
    {
        // The order matters. Right-click selection is applied before JTable handles the press, and
        // double-click listeners run after JTable has updated the selection for the click.
        preprocessMouseEvent( e );
        super.processMouseEvent( e );
        postprocessMouseEvent( e );
    }

    protected void preprocessMouseEvent( java.awt.event.MouseEvent e )
    {
        switch( e.getID() )
        {
        case java.awt.event.MouseEvent.MOUSE_PRESSED:
            preprocessMousePressed( e );
            break;
        case java.awt.event.MouseEvent.MOUSE_RELEASED:
        case java.awt.event.MouseEvent.MOUSE_CLICKED:
        case java.awt.event.MouseEvent.MOUSE_ENTERED:
        case java.awt.event.MouseEvent.MOUSE_EXITED:
        }
    }

    protected void preprocessMousePressed( java.awt.event.MouseEvent e )
    {
        if( enabledRightClickSelection && ! SwingUtilities.isLeftMouseButton( e ) )
        {
            // With two or more rows selected, a non-left press leaves the selection alone.
            // Otherwise it moves the single selection to the pressed cell.
            if( (getSelectedRowCount() <= 1) && isEnabled() )
            {
                int row;
                int col;
                Point p;
                CellEditor editor;

                p = e.getPoint();
                row = rowAtPoint( p );
                col = columnAtPoint( p );

                if( (row >= 0) && (col >= 0) )
                {
                    if( isRequestFocusEnabled() )
                    {
                        // Avoid lost typing focus when selection changes rows...
                        requestFocus();
                    }

                    // Only change the selection if the client's editor agrees
                    // to the cell being selected.
                    //
                    editor = getCellEditor();
                    if( (editor == null) || editor.shouldSelectCell( e ) )
                    {
                        setSelectionValueIsAdjusting( true );
                        
                        // Replaces the selection with just this cell: neither toggle nor extend.
                        changeSelection( row, col, false, false );
                        
                        setSelectionValueIsAdjusting( false );
                    }
                }
            }
        }
    }

    protected void postprocessMouseEvent( java.awt.event.MouseEvent e )
    {
        switch( e.getID() )
        {
        case java.awt.event.MouseEvent.MOUSE_PRESSED:
            postprocessMousePressed( e );
            break;
        case java.awt.event.MouseEvent.MOUSE_RELEASED:
        case java.awt.event.MouseEvent.MOUSE_CLICKED:
        case java.awt.event.MouseEvent.MOUSE_ENTERED:
        case java.awt.event.MouseEvent.MOUSE_EXITED:
        }
    }

    protected void postprocessMousePressed( java.awt.event.MouseEvent e )
    {
        if( SwingUtilities.isLeftMouseButton( e ) )
        {
            // Fires on every left press with a click count above 1, so a triple click fires a
            // second action event.
            if( e.getClickCount() > 1 )
            {
                int row;
                int col;
                Point p;
                
                p = e.getPoint();
                row = rowAtPoint( p );
                col = columnAtPoint( p );
                
                if( (row >= 0) && (col >= 0) )
                {
                    processDoubleClick( e, row, col );
                }
            }
        }

    }

    /**
     * The action event carries only the command; the row and column are for subclasses that
     * override this.
     */
    protected void processDoubleClick( MouseEvent e, int row, int col )
    {
        fireActionEvent( ROW_DOUBLE_CLICK_ACTION );
    }

    private void setSelectionValueIsAdjusting( boolean adjustFlag )
    {
        // Both the row and column selection models are flagged, so listeners of either get a
        // single final event when the flag is cleared.
        getSelectionModel().setValueIsAdjusting( adjustFlag );
        getColumnModel().getSelectionModel().setValueIsAdjusting( adjustFlag );
    }

    /** Set up an easy-to-update local variable initialization path **/
    protected void initializeLocalVars()
    {
        // This runs from JTable's constructor, before this class's field initializers, so it must
        // not rely on localListenerList or other fields of this class.
        super.initializeLocalVars();
        
        setShowGrid( false );

        setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );

        // Set default behaviors for this table
        setRowHeight( 18 );
        
        // Eliminate initial "small-guess" JVTable minimum size.
        // Table models and the user control all aspects of table sizing.
        setMinimumSize( new Dimension( 0, 0 ) );

        // Reset the focus traversal keys to the inherited defaults, so the
        // table can be traversed in and out of like other controls.
        //
        setFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null );
        setFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null );

        JTableHeader header = getTableHeader();
        if( header != null )
        {
            // The existing header renderer is wrapped, not replaced, so its look is kept under the
            // decorator.
            TableCellRenderer headerRenderer = header.getDefaultRenderer();
            DefaultTableHeaderRendererDecorator decorator = new DefaultTableHeaderRendererDecorator( headerRenderer );
            header.setDefaultRenderer( decorator );
        }
    }

	protected void createDefaultRenderers()
	{
		// JTable's renderer lookup walks superclasses, so unlisted Number types such as Long get
		// the number renderer, and unlisted classes fall back to Object.
		defaultRenderersByColumnClass = new UIDefaults();
		setLazyValue(defaultRenderersByColumnClass, Object.class, "vrts.common.swing.table.DefaultVTableCellRenderer");
		setLazyValue(defaultRenderersByColumnClass, String.class, "vrts.common.swing.table.DefaultVTableCellRenderer");
		setLazyValue(defaultRenderersByColumnClass, CollatableString.class, "vrts.common.swing.table.DefaultVTableCellRenderer");
		setLazyValue(defaultRenderersByColumnClass, Date.class, "vrts.common.swing.table.DefaultVTableDateTimeRenderer");
		setLazyValue(defaultRenderersByColumnClass, Number.class, "vrts.common.swing.table.DefaultVTableNumberRenderer");
		setLazyValue(defaultRenderersByColumnClass, Integer.class, "vrts.common.swing.table.DefaultVTableNumberRenderer");
		setLazyValue(defaultRenderersByColumnClass, Double.class, "vrts.common.swing.table.DefaultVTableDoubleRenderer");
		setLazyValue(defaultRenderersByColumnClass, Float.class, "vrts.common.swing.table.DefaultVTableDoubleRenderer");
	}
    
	private void setLazyValue(Hashtable renderers, Class columnClass, String rendererClassName)
	{
		// ProxyLazyValue creates the renderer only when its class is first looked up.
		renderers.put(columnClass, new javax.swing.UIDefaults.ProxyLazyValue(rendererClassName ));
	}

    protected void configureEnclosingScrollPane()
    {
        super.configureEnclosingScrollPane();

        Container p = getParent();
        if( p instanceof JViewport )
        {
            p = p.getParent();
            if( p instanceof JScrollPane )
            {
                JScrollPane scrollPane = (JScrollPane) p;
                JScrollBar bar;
                
                bar = scrollPane.getVerticalScrollBar();
                if( bar != null )
                {
                    // Scroll bars are made non-focusable so keyboard traversal passes from the
                    // table to the next control without stopping on them.
                    bar.setFocusable( false );
                }
                
                bar = scrollPane.getHorizontalScrollBar();
                if( bar != null )
                {
                    bar.setFocusable( false );
                }
                
                // Viewports show table background uncolored,
                // so match the two.
                JViewport viewport = scrollPane.getViewport();
                if( viewport != null )
                {
                    // The background is copied only when this table is the viewport's view, not a
                    // row header or other component.
                    if( viewport.getView() == this )
                    {
                        viewport.setBackground( getBackground() );
                    }
                }

                // Supply the default table scroll pane border as the inside
                // border if the scroll pane border is a CompoundBorder whose
                // outside is a FocusedLineBorder and whose inside is absent.
                //
                Border border = scrollPane.getBorder();
                if( border instanceof CompoundBorder )
                {
                	CompoundBorder compoundBorder = (CompoundBorder) border;
                    // A scroll pane border is changed only when its outer part is a
                    // FocusedLineBorder and its inner part is absent; any other border is kept as
                    // is.
                    if( (compoundBorder.getOutsideBorder() instanceof FocusedLineBorder) &&
                            (compoundBorder.getInsideBorder() == null) )
                    {
                        scrollPane.setBorder( new CompoundBorder(
                            compoundBorder.getOutsideBorder(), UIManager.getBorder( "Table.scrollPaneBorder" ) ) );
                    }
                }
            }
        }
    }
    
    /**
     * JTable overridden method.  Not strictly required, but convenient
     * way for JVTable to effect the minimal cross-platform UI default
     * disabled look.
     */
    public void setEnabled( boolean enableFlag )
    {
        boolean wasEnabled;
        wasEnabled = isEnabled();
        
        // The superclass is updated first. Selection and colors change only on a real
        // enabled/disabled transition, so repeated calls do nothing extra.
        super.setEnabled( enableFlag );
        if( wasEnabled != enableFlag )
        {
            if( ! enableFlag )
            {
                // Disabling drops the selection, and enabling does not restore it.
                clearSelection();
            }
            
            Color bgColor;
            bgColor = null;
            
            UIDefaults defaults = UIManager.getDefaults();
            if( enableFlag )
            {
                bgColor = defaults.getColor( "Table.background" );
            }
            else
            {
                // Disabled tables use the control background color.
                bgColor = defaults.getColor(
                    "control" );
            }

            // Apply the color to the table and its viewport, for a
            // cross-platform disabled look.
            //
            setBackground( bgColor );
            Component comp = getParent();
            if( comp instanceof JViewport )
            {
                // The viewport is recolored too, because rows shorter than the viewport leave its
                // background showing.
                comp.setBackground( bgColor );
            }
        }
    }

    ////////////////////////// VTable Preferences API //////////////////////////////
    
    /**
     * Overridden in VTable to create columns based upon information
     * stored in the Preferences area.  This is triggered by the data model
     * being a VTableModel with a non-null model identifier.
     **/
    public void createDefaultColumnsFromModel()
    {
        TableModel dataModel;
        
        dataModel = getDataModel();
        // Without a VTableModel that has a model identifier, there is nothing to look up in
        // preferences, so plain JTable column creation is used.
        if( (dataModel == null) || (! (dataModel instanceof VTableModel)) || (((VTableModel)dataModel).getModelIdentifier() == null) )
        {
            // Simple default model fill.
            // there isn't any information we can use to setup columns from
            // Preference data items
        	super.createDefaultColumnsFromModel();
        }
        else
        {
            // Called for its lazy-creation side effect, since the field is used directly below.
            getColumnMediator();
            try
            {
                columnMediator.createDefaultColumnsFromModel();
            }
            catch( InvalidPreferenceValueException ipve )
            {
                // Remove the stored preferences for this model and try again
                Preferences node =
                	getTableModelPreferences(
                    	((VTableModel)dataModel).getModelIdentifier() );

                try
                {
                    // On bad stored preferences, the model's whole preference node is deleted and
                    // column creation is retried once. A second failure, or a failure to delete,
                    // is only printed, and no columns are created in that case.
                    node.removeNode();

                    // Try again, now without any stored preferences
                    try
                    {
                        columnMediator.createDefaultColumnsFromModel();
                    }
                    catch( InvalidPreferenceValueException finalIpve )
                    {
                        finalIpve.printStackTrace();                    
                    }
                }
                catch( BackingStoreException bse )
                {
                    bse.printStackTrace();                    
                }
            }
        }
    }
    
    /**
     * VTable-overridden:  Applies any column cell renderer registered for
     * the added column's model index.
     **/
    public void columnAdded( TableColumnModelEvent e )
    {
        super.columnAdded(e);
        
        // Get the "to" index, in case a real column.
        int toIndex = e.getToIndex();
        
        // See if the model column has a renderer associated with it.
        int modelIndex = convertColumnIndexToModel( toIndex );

		TableCellRenderer renderer = getColumnCellRenderer( modelIndex );
        
        if( renderer != null )
        {
            TableColumnModel columnModel = getColumnModel();
            TableColumn tableColumn;
            tableColumn = columnModel.getColumn( toIndex );
            tableColumn.setCellRenderer( renderer );
        }
    }
    
    /**
     * Retrieves the Preferences node associated with the VTableModel's identifier,
     * based on a given column's identifier.  Usually used to access the width
     * preference associated with a particular column.
     **/
    public Preferences getColumnPreferences( VTableModel model, TableColumn column )
    {
        // The column identifier must be a String, or this cast throws ClassCastException.
        return getColumnPreferences( model.getModelIdentifier(), (String)column.getIdentifier() );
    }
    
    /**
     * A less exotic version of getColumnPreferences(), taking the model
     * and column identifiers directly.
     **/
    public Preferences getColumnPreferences( String modelID, String columnID )
    {
        Preferences node = null;
        Preferences tableModelNode = getTableModelPreferences( modelID );
        
        // A null model identifier yields no table node, and then null is returned.
        if( tableModelNode != null )
        {
        	node = tableModelNode.node( columnID );
        }
        return node;
    }
    
    /**
     * Retrieves the Preferences node associated with the VTableModel's identifier.
     * Used to access preferences data not associated with columns (like perhaps
     * filter quick-settings...)
     **/
    private Preferences getTableModelPreferences( String modelID )
    {
		Preferences node = null;

        // Each model identifier gets its own child node under the shared table root.
        if( modelID != null )
        {
			node = getTableRootPreferences().node( modelID );
        }
        return node;
    }
    
    /**
     * Retrieves the Preferences node associated with the VTableModel's identifier.
     * Used to access preferences data not associated with columns (like perhaps
     * filter quick-settings...)
     **/
    public Preferences getTableModelPreferences()
    {
	    Preferences node;
		TableModel model;
		
		node = null;
	    model = getDataModel();
		if( model instanceof VTableModel )
		{
			node = getTableModelPreferences(((VTableModel)model).getModelIdentifier());
		}
	    
	    return node;
    }

    /**
     * Retrieves the Preferences root for all tables
     **/
    private static Preferences getTableRootPreferences()
    {
        // The root is the user node for this class's package, then its "JVTable" child, cached in
        // a static field after the first call.
        if( tableRootPrefs == null )
		{
            tableRootPrefs = Preferences.userNodeForPackage( JVTable.class );
            tableRootPrefs = tableRootPrefs.node( "JVTable" );
		}
        return tableRootPrefs;
    }

    private static Preferences tableRootPrefs;

    /** Marker interface for TableMap filters that getDataModel()
     * traverses through to reach the underlying data model.
     **/
    public static interface VTableFilter
    {
      //(DO NOT add methods to this interface)
    }

    private class TableAdjustmentListener implements AncestorListener
    {
        private double widthFactors[];
        private int minimumWidth;
        
        private TableAdjustmentListener( double widthFactors[], int minimumWidth )
        {
            this.widthFactors = widthFactors;
            this.minimumWidth = minimumWidth;
        }
        
        public void ancestorAdded( AncestorEvent e )
        {
            // The listener removes itself before doing anything, so the sizing is attempted only
            // once. If the table is not yet inside a scroll pane or the width is zero, no later
            // retry happens.
            removeAncestorListener( this );

            Component viewport = getParent();
            
            if( viewport instanceof JViewport )
            {
                Component view = viewport.getParent();
                
                if( view instanceof JScrollPane )
                {
                    int columnCount = getColumnCount();
                    double defaultWidthFactor = 0;
                    if( widthFactors == null )
                    {
                        // With no factors, each column gets an equal share. With zero columns the
                        // loop below never runs, so the division result is unused.
                        defaultWidthFactor = 1.0 / columnCount;
                    }

                    Dimension viewSize = view.getSize();
                    Insets insets = ((JScrollPane) view).getInsets();
                    int viewWidth = viewSize != null ? viewSize.width : 0;
                    if( insets != null )
                    {
                        // The scroll pane's border insets are subtracted so the columns fill the
                        // visible area, not the outer bounds.
                        viewWidth -= (insets.left + insets.right);
                    }

                    if( viewWidth > 0 )
                    {
                        TableColumnModel columnModel = getColumnModel();
                        TableColumn column;
                        for( int i = 0; i < columnCount; i ++ )
                        {
                            column = columnModel.getColumn( i );
                            double widthFactor = defaultWidthFactor;
                            if( widthFactors != null )
                            {
                                // When factors are given, there must be at least one entry per
                                // column or indexing throws ArrayIndexOutOfBoundsException.
                                widthFactor = widthFactors[ i ];
                            }
                            int width;
                            // A factor of 1.0 or more is a pixel width, rounded: 150.0 gives 150.
                            // Below 1.0 it is a share of the view width: 0.25 of 400 gives 100.
                            // Either result is raised to minimumWidth, so 0.1 of 400 becomes 75 by
                            // default.
                            if( widthFactor >= 1.0 )
                            {
                                width = (int) (widthFactor + 0.5);
                            }
                            else
                            {
                                width = (int) (viewWidth * widthFactor + 0.5);
                            }
                            if( width < minimumWidth )
                            {
                                width = minimumWidth;
                            }
                            column.setPreferredWidth( width );
                        }
                    }
                }
            }
        }
        
        public void ancestorRemoved( AncestorEvent e )
        {
        }
        
        public void ancestorMoved( AncestorEvent e )
        {
        }
    }

    private class ListSelectionHandler implements ListSelectionListener
    {
        public void valueChanged( ListSelectionEvent e )
        {
            fireSelectionValueChanged( e.getFirstIndex(), e.getLastIndex(), e.getValueIsAdjusting() );
        }
    }
    

}
