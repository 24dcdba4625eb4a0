package vrts.common.swing;

import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;
import javax.swing.text.Position;

import vrts.common.swing.table.DefaultTableDateTimeSearchCriteriaSelector;
import vrts.common.swing.table.DefaultTableNumberSearchCriteriaSelector;
import vrts.common.swing.table.DefaultTableSearchCriteriaSelector;
import vrts.common.swing.table.TableColumnFilter;
import vrts.common.swing.table.TableColumnLayoutAction;
import vrts.common.swing.table.TableFilterAction;
import vrts.common.swing.table.TableFindAction;
import vrts.common.swing.table.TableMap;
import vrts.common.swing.table.TableRowFilter;
import vrts.common.swing.table.TableRowMediator;
import vrts.common.swing.table.TableSearchClient;
import vrts.common.swing.table.TableSearchCriteriaSelector;
import vrts.common.swing.table.TableSearchOptions;
import vrts.common.swing.table.TableTextFinder;
import vrts.common.utilities.CardPanel;

/**
 * A table pane that supports column layout, sorting, finding and
 * filtering of rows.
 * <p>These built-in actions appear as menu items on the popup menu:
 * <ul>
 * <li>Column Layout
 * <li>Sort
 * <li>Find
 * <li>Filter
 * </ul>
 * Each built-in action can be wired to a delegating action of an
 * embedded view through the delegateXxxAction methods.
 * <br/><br/>
 * The title bar of the pane is made visible and, while a row filter
 * is applied, shows a sub-title indicating so. The filter can be
 * paused and resumed with pauseFilter() and resumeFilter().
 * @see JVTablePane
 */
public class JVMultiViewPane extends JVTablePane {
    
    /**
     * The panel that holds the view.
     */
    private CardPanel viewPanel;
    
    
    /**
     * The columnLayoutAction used to customize the columns.
     */
    private TableColumnLayoutAction columnLayoutAction;
    
    /**
     * The findAction used to find specific data inside of the table.
     */
    private TableFindAction findAction;
    
    
    /**
     * The filterAction used to filter out undesirable rows.
     */
    private TableFilterAction filterAction;
    
    
    /**
     * The rowMediator used to associate all non-visual components.
     */
    private TableRowMediator rowMediator;
    
    /**
     * Creates a multi-view pane to present the dataModel in
     * a table.
     * @param dataModel The TableModel to use
     */
    public JVMultiViewPane( TableModel dataModel ) {
        // None of the fields has an initializer. A field initializer runs after super() returns,
        // so it would overwrite anything that createTable or createView assigned if the superclass
        // constructor called them.
        super( dataModel );
    }
    
    /**
     * Creates a multi-view pane without a table model.
     */
    public JVMultiViewPane() {
        super();
    }
    
    /**
     * Returns the JScrollPane that shows the details view.
     * @return The details view JScrollPane
     */
    public JScrollPane getDetailsViewScrollPane() {
        return super.getScrollPane();
    }
    
    /**
     * Produces a transferable for the rows selected by the user.
     * @return The transferable
     */
    public Transferable getTransferable() {
        return super.getTransferable();
    }
    
    
    /**
     * Pauses the row filter.
     */
    public void pauseFilter() {
        // rowMediator is assigned only in createTable, so this requires the table to have been
        // created first.
        rowMediator.pauseFilter();
    }
    
    
    /**
     * Resumes the row filter.
     */
    public void resumeFilter() {
        rowMediator.resumeFilter();
    }
    
    /**
     * Convenience method for delegation to all content of a view
     * when processing actions.
     * @param findAction The FindDelegatingAction which has been
     * instantiated under an embedded view
     * @param columnLayoutAction The ColumnLayoutDelegatingAction
     * which has been instantiated under an embedded view
     * @param sortAction The SortDelegatingAction which has been
     * instantiated under an embedded view
     * @param filterAction The filterDelegatingAction which has been
     * instantiated under an embedded view
     */
    public void delegateActions( FindDelegatingAction findAction,
    ColumnLayoutDelegatingAction columnLayoutAction,
    SortDelegatingAction sortAction,
    FilterDelegatingAction filterAction ) {
        // Any argument may be null; that delegation is then skipped and the others still go ahead.
        delegateFindAction( findAction );
        delegateColumnLayoutAction( columnLayoutAction );
        delegateSortAction( sortAction );
        delegateFilterAction( filterAction );
    }
    
    
    /**
     * Convenience method for delegation to all content of a view
     * when processing column layout actions
     * @param columnLayoutAction The ColumnLayoutDelegatingAction
     * which has been instantiated under an embedded view
     */
    public void delegateColumnLayoutAction( ColumnLayoutDelegatingAction columnLayoutAction ) {
        if ( columnLayoutAction != null ) {
            columnLayoutAction.addDelegate( getColumnLayoutAction(), getTable() );
        }
    }
    
    /**
     * Convenience method for delegation to all content of a view
     * when processing sort actions
     * @param sortAction The SortDelegatingAction
     * which has been instantiated under an embedded view
     */
    public void delegateSortAction( SortDelegatingAction sortAction ) {
        if ( sortAction != null ) {
            sortAction.addDelegate( getSortAction(), getTable() );
        }
    }
    
    /**
     * Convenience method for delegation to all content of a view
     * when processing find actions
     * @param findAction The FindDelegatingAction
     * which has been instantiated under an embedded view
     */
    public void delegateFindAction( FindDelegatingAction findAction ) {
        if ( findAction != null ) {
            findAction.addDelegate( getFindAction(), getTable() );
        }
    }
    
    /**
     * Convenience method for delegation to all content of a view
     * when processing filter actions
     * @param filterAction The FilterDelegatingAction
     * which has been instantiated under an embedded view
     */
    public void delegateFilterAction( FilterDelegatingAction filterAction ) {
        if ( filterAction != null ) {
            filterAction.addDelegate( getFilterAction(), getTable() );
        }
    }
    
    /**
     * Returns the action that looks after the column layout.
     * @return The ColumnLayoutAction
     */
    public TableColumnLayoutAction getColumnLayoutAction() {
        // Created on first request and then reused, so the popup menu item and every delegating
        // action share one instance.
        if ( columnLayoutAction == null ) {
            columnLayoutAction = createColumnLayoutAction();
        }
        return columnLayoutAction;
    }
    
    
    /**
     * Creates and returns the column layout action.
     */
    private TableColumnLayoutAction createColumnLayoutAction() {
        // Needs getTable() to return the created table, because the action binds to its column
        // mediator once.
        return new TableColumnLayoutAction( getTable().getColumnMediator() );
    }
    
    
    /**
     * Returns the action that looks after Finding data in the table.
     * @return The TableFindAction
     */
    public TableFindAction getFindAction() {
        if ( findAction == null ) {
            findAction = createFindAction();
        }
        return findAction;
    }
    
    
    /**
     * Creates and returns the find action.
     */
    private TableFindAction createFindAction() {
        // The search client keeps the options of its last search and hands them back through
        // getSearchOptions.
        return new TableFindAction( new FindSearchClient() );
    }
    
    
    /**
     * Returns the action that looks after filtering rows.
     * @return The TablefilterAction
     */
    public TableFilterAction getFilterAction() {
        if ( filterAction == null ) {
            filterAction = createFilterAction();
        }
        return filterAction;
    }
    
    
    /**
     * Creates and returns the filter action.
     */
    private TableFilterAction createFilterAction() {
        // The mediator is captured when the action is first requested. That first request must
        // come after createTable has assigned rowMediator.
        return new TableFilterAction( rowMediator );
    }
    
    
    /**
     * Creates the TableRowFilter, performs the necessary
     * wiring and returns it.
     */
    private TableRowFilter insertRowFilter( TableMap delegate ) {
        // The row filter and the find, filter and sub-title logic all share the one mediator
        // created in createTable.
        TableRowFilter rowFilter = new TableRowFilter();
        rowFilter.setRowMediator( rowMediator );
        insertTableMap( rowFilter, delegate );
        // Each call adds another listener to the mediator. createView calls this once per view it
        // builds.
        rowMediator.addPropertyChangeListener(
            new PropertyChangeListener() {
                public void propertyChange( PropertyChangeEvent e ) {
                    // Only searchOptions changes touch the sub-title; other mediator properties
                    // are ignored.
                    if ( e.getPropertyName().equals( "searchOptions" ) ) {
                        processSearchOptionsPropertyChange();
                    }
                }
            } );
        return rowFilter;
    }
    
    
    /**
     * Looks after reactions to a change in the searchOptions property
     * (from the row filter).
     */
    private void processSearchOptionsPropertyChange() {
        JVTitleBarPane titleBarPane = getTitleBarPane();
        // Without a title bar pane the filter state is not shown anywhere.
        if ( titleBarPane != null ) {
            TableSearchOptions options = rowMediator.getSearchOptions();
            String subTitle = "";
            // Null search options mean no row filter is applied, so the sub-title is cleared.
            if ( options != null ) {
                subTitle = LocalizedConstants.ST__Filter_Applied_;
            }
            titleBarPane.setSubTitleText( subTitle );
        }
    }
    
    
    /**
     * Sets up the defaults for row searching.
     */
    private void configureRowSearchDefaults() {
        // These defaults are registered before createView inserts the row filter.
        JVTable table = getTable();
        table.setDefaultSearchCriteriaSelector( Object.class,
        new DefaultTableSearchCriteriaSelector() );
        table.setDefaultSearchCriteriaSelector( Number.class,
        new DefaultTableNumberSearchCriteriaSelector() );
        table.setDefaultSearchCriteriaSelector( Date.class,
        new DefaultTableDateTimeSearchCriteriaSelector() );
    }
    
    
    /**
     * Associates a particular TableSearchCriteriaSelector with a
     * class.
     * @param cls The class to which the TableSearchCriteriaSelector
     * will apply.
     * @param selector The TableSearchCriteriaSelector to
     * associate with the class.
     */
    public void setDefaultSearchCriteriaSelector( Class cls, TableSearchCriteriaSelector selector ) {
        // A call made after createView replaces the default that configureRowSearchDefaults set
        // for the same class.
        getTable().setDefaultSearchCriteriaSelector( cls, selector );
    }
    
    /**
     * Returns the components that should be added to a popup menu.
     * Every component in the array is added to the popup menu in the order
     * they are returned.
     * @return The array of components for the popup menu
     */
    protected JComponent[] createBuiltInPopupMenuComponents() {
        // The array order is the menu order. Each getter creates its action on first use, so the
        // table and rowMediator must already exist.
        return new JComponent[]{
            new JVMenuItem( getColumnLayoutAction() ),
            new JVMenuItem( getSortAction() ),
            new JPopupMenu.Separator(),
            new JVMenuItem( getFindAction() ),
            new JPopupMenu.Separator(),
            new JVMenuItem( getFilterAction() )
        };
    }
    
    
    /**
     * Returns the JVTable to use in the particular subclass
     * of the JVTablePane.
     * @param tableModel the TableModel to be set into the returned JVTable
     * @return The JVTable
     */
    protected JVTable createTable( TableModel tableModel ) {
        JVTable jvTable = super.createTable( tableModel );
        // Create the row mediator for the table.
        rowMediator = new TableRowMediator( jvTable );
        return jvTable;
    }
    
    /**
     * Creates the view that is placed in the center of the pane.
     * The title bar pane is made visible and the column and row
     * filters are inserted.
     * @param tableModel The TableModel to be used
     * @return The JComponent which contains the primary view
     */
    JComponent createView( TableModel tableModel ) {
        // Order matters: the column filter is inserted first and then given to the row filter as
        // its delegate. Rows are therefore filtered on the column-filtered model.
        JComponent lastLink = super.createView( tableModel );
        
        // Show the title bar.
        getTitleBarPane().setVisible( true );
        
        // Insert column filter.
        TableColumnFilter columnFilter = insertColumnFilter();
        
        // Determine the default search criteria for row filtering.
        configureRowSearchDefaults();
        
        // Insert row filter.
        insertRowFilter( columnFilter );
        
        // Create the view panel.
        viewPanel = new CardPanel();
        // The filters go into the table model chain, not the component tree; the card panel holds
        // only the component built by the superclass.
        viewPanel.add( lastLink );
        
        return viewPanel;
    }
    
    
    /**
     * The TableSearchClient used for the searching in the multi-view pane.
     */
    private class FindSearchClient implements TableSearchClient {
        
        private TableSearchOptions options;
        
        /**
         * Returns the table in which to search.
         */
        public JVTable getTable() {
            return JVMultiViewPane.this.getTable();
        }
        
        
        /**
         * Searches the table with the given options and selects either all
         * matching rows or the next matching row after the current selection.
         */
        public void search( TableSearchOptions options, boolean selectAll ) {
            // Stored before searching, because the finder receives this client and can read the
            // options back through getSearchOptions. options must be non-null.
            this.options = options;
            JVTable table = getTable();
            // With no comparators the current selection is left untouched.
            if ( this.options.getComparatorCount() > 0 ) {
                int[] indices;
                
                // Do search
                if ( selectAll ) {
                    indices = TableTextFinder.findAllMatchingViewRows( this );
                } else {
                    // The search starts after the selected row and wraps to 0 when that passes the
                    // end. Example: 5 rows with row 4 selected gives 5, which becomes 0. An empty
                    // table also gives 0.
                    int nextRow = table.getSelectedRow() + 1;
                    if ( nextRow < 0 || nextRow >= table.getRowCount() ) {
                        nextRow = 0;
                    }
                    int index = TableTextFinder.findNextMatchingViewRow( this, nextRow, Position.Bias.Forward, true );
                    if ( index >= 0 ) {
                        indices = new int[]{index};
                        
                    } else {
                        // With no match an empty array is still passed to setSelectedViewRows.
                        indices = new int[]{};
                    }
                }
                
                // Select the matching rows.
                table.setSelectedViewRows( indices );
            }
        }
        
        /**
         * Returns the currently set search options for this client.
         */
        public TableSearchOptions getSearchOptions() {
            return options;
        }
    }
}
