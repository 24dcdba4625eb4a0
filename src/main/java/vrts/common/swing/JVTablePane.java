package vrts.common.swing;

import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import vrts.common.swing.table.AbstractTableCellRendererDecorator;
import vrts.common.swing.table.SortedTableHeaderRendererDecorator;
import vrts.common.swing.table.TableColumnFilter;
import vrts.common.swing.table.TableMap;
import vrts.common.swing.table.TableSortAction;
import vrts.common.swing.table.TableSortController;
import vrts.common.swing.table.TableSorter;
import vrts.common.utilities.Util;

/**
 * A specialized ViewPane that holds a JVTable.
 */
public class JVTablePane extends AbstractViewPane
				implements CustomPopupMenuTarget {

    /** The JVTable being managed. */
    private JVTable table;
    /** Scroller for the table. */
    private JScrollPane scrollPane;
    /** Sorting model. */
    private TableSorter sorter;
    /** Sort controller. */
    private TableSortController sortController;
    /** Sort action. */
    private TableSortAction sortAction;
    /** Built-in popup menu components. */
    private JComponent[] builtInPopupMenuComponents;
    /** Popup menu. */
    private JVPopupMenu popupMenu;
    /** Custom popup menu components. */
    private JComponent[] customPopupMenuComponents;
    /** Listener to titleBarPane changes */
    private TitleBarListener titleBarListener;

    /**
     * Construct a new <b>JVTablePane</b>.
     *
     * @param model The table model; may be <b>null</b>.
     */
    public JVTablePane(TableModel model) {
	super();
	// createView assigns table, so the focus target can only be set after it.
	setView(createView(model));
	setFocusTarget(table);
    }


    /**
     * Construct a new <b>JVTablePane</b> with a <b>null</b> model.
     */
    public JVTablePane() {
	this(null);
    }


    /**
     * Retrieve the managed table.
     *
     * @return The managed table.
     */
    public JVTable getTable() {
	return table;
    }


    /**
     * Retrieve the managed scroll-pane.
     *
     * @return The managed scroll-pane.
     */
    public JScrollPane getScrollPane() {
	return scrollPane;
    }


    /**
     * Enable or disable table sorting.
     */
    public void setSortable(boolean sortable) {
	if (sortController != null)
	    sortController.setSortable(sortable);
    }


    /**
     * Pause the table sorting controller.
     */
    public void pauseSort() {
	if (sortController != null)
	    sortController.pauseSort();
    }


    /**
     * Resume the table sorting controller.
     */
    public void resumeSort() {
	if (sortController != null)
	    sortController.resumeSort();
    }


    /**
     * Insert a custom map that intercepts requests to a {@link TableMap}.
     *
     * @param newTableMap	The map to insert.
     * @param targetTableMap	The table map to intercept.
     */
    public void insertTableMap(TableMap newTableMap,
			       TableMap targetTableMap) {

	// Set the new map's underlying model to the old map's current
	// model, then set the old map's model to the new map.
	//
	newTableMap.setModel(targetTableMap.getModel());
	// The new map must take the target's current model before the target is repointed. In the
	// other order it would read itself back as the model and wrap itself.
	targetTableMap.setModel(newTableMap);
    }


    /**
     * Insert a {@link TableColumnFilter} between the table and its model.
     *
     * @return The new filter.
     */
    public TableColumnFilter insertColumnFilter()
					throws IllegalStateException {
	TableModel model = table.getModel();
	TableColumnFilter cf = null;

	// The table model is a TableSorter only while the wrapping made by setSortModel is still in
	// place. The filter is inserted below that sorter, between it and the model it wraps.
	if (model instanceof TableSorter) {

	    // Filter required to remove some columns from the view.
	    cf = new TableColumnFilter();
	    cf.setColumnMediator(table.getColumnMediator());
	    insertTableMap(cf, (TableSorter)model);
	} else {
	    throw new IllegalStateException(
	       "Attempting to insert column filter, but couldn't " +
	       "find insert point (TableSorter model doesn't exist)");
	}

	return cf;
    }


    /**
     * Set the table's title to the specified text, force it visible.
     *
     * @param	text  The new title text.
     */
    public void setTableTitleText(String text) {
	setTableTitleText(text, true);
    }


    /**
     * Set the table's title to the specified text and force it visible if
     * desired.
     *
     * @param	text	The new title text.
     * @param	visible	Set title bar pane visible.
     */
    public void setTableTitleText(String text, boolean visible) {
	JVTitleBarPane tbp = getTitleBarPane();
	if (tbp.isVisible() != visible)
	    tbp.setVisible(visible);

	tbp.setTitleText(text);
    }


    /**
     * Retrieve the current table title string.
     *
     * @return The current title string.
     */
    public String getTableTitleText() {
	return getTitleBarPane().getTitleText();
    }


    /**
     * Retrieve the table's internal transferable.
     */
    public Transferable getTransferable() {
	return table.getTransferable();
    }


    /*
     * TABLE SORT ACTION CODE
     */

    /**
     * Retrieve the table's sort action, creating it if needed.
     *
     * @return The table's sort action.
     */
    public TableSortAction getSortAction() {
	if (sortAction == null)
	    sortAction = createSortAction();

	return sortAction;
    }


    /**
     * Create a sort action that operates on the sort controller.
     *
     * @return The new action.
     */
    protected TableSortAction createSortAction() {
	// sortController is null until setSortModel has run, so an action created earlier has no
	// controller.
	return new TableSortAction(sortController);
    }


    /**
     * Create the customized JVTable object owned by JVTablePane.
     *
     * @param 	tableModel  The table's data model.
     *
     * @return	The new table object.
     */
    protected JVTable createTable (TableModel tableModel) {
	return new JVTable(tableModel);
    }


    /**
     * Create a customized JVScrollPane object.
     *
     * @param	table	The table to embed in the scroll pane.
     *
     * @return	The new scroller.
     */
    protected JVScrollPane createScrollPane(JVTable table) {
	return new JVScrollPane(table);
    }

    /**
     * Set custom popup menu objects.
     *
     * @param menuComponents The custom menu items.
     */
    public void setCustomPopupMenuObjects(Object[] menuComponents) {
	JComponent menuComponent;
	// A null or empty argument leaves this null, which removes all custom items from the menu.
	JComponent[] menuComponentArray = null;

	// If there are any objects to convert ..
	//
	if (menuComponents != null && menuComponents.length > 0) {

	    // Create the replacement array of components and populate it
	    // with the objects from the parameter array.
	    //
	    int componentCount = menuComponents.length;
	    menuComponentArray = new JComponent[componentCount];

	    for (int i = 0; i < componentCount; i++) {
		// Elements must be non-null, because a null one matches no instanceof test and reaches
		// toString(). Strings become item labels, Actions drive a new item, components are used as
		// they are, and anything else is labelled by its toString().
		Object op = menuComponents[i];

		if (op instanceof String)
		    menuComponent = new JVMenuItem((String)op);
		else if (op instanceof Action)
		    menuComponent = new JVMenuItem((Action)op);
		else if (op instanceof JMenuItem)
		    menuComponent = (JMenuItem)op;
		else if (op instanceof JComponent)
		    menuComponent = (JComponent)op;
		else
		    menuComponent = new JVMenuItem(op.toString());

		menuComponentArray[i] = menuComponent;
	    }
	}

	// Now finally call the correct setCustomPopupMenuComponents()
	setCustomPopupMenuComponents(menuComponentArray);

    }

    /**
     * Set custom popup menu components.
     */
    public void setCustomPopupMenuComponents(JComponent[] menuComponents) {

	// Set the custom popup menu list.
	//
	customPopupMenuComponents = menuComponents;


	// Clear the existing popup, or create one if there is none.
	//
	if (popupMenu != null) {
	    // The existing popup is emptied and refilled rather than replaced, so it keeps its arming.
	    // A new one is created only if createView made none.
	    popupMenu.removeAll();
	}

	if (popupMenu == null) {
		// Set up a new popup menu.
		//
		popupMenu = new JVPopupMenu();
	}

	initializePopupMenu(popupMenu);
    }

    /**
     * Create built in popup menu components
     */
    protected JComponent[] createBuiltInPopupMenuComponents() {
        // Relies on sortAction being set first; without it the built-in list is empty.
        if (sortAction != null) {
         return new JComponent[] {
            new JVMenuItem(sortAction)
        	};
        } else
            return new JComponent[0];
    }

    /**
     * Create the popup menu if there is at least one custom or built-in
     * popup menu component.
     */
    private JVPopupMenu createPopupMenu() {

        JVPopupMenu 	popupMenu = null;

     // Returns null when neither list has items, so callers must check before using the menu.
     if ((builtInPopupMenuComponents != null && builtInPopupMenuComponents.length > 0) ||
            (customPopupMenuComponents   != null && customPopupMenuComponents.length   > 0)) {
        popupMenu = new JVPopupMenu();
        initializePopupMenu(popupMenu);
     }

     return popupMenu;
    }

    private void initializePopupMenu(JVPopupMenu popupMenu) {

        int i;

        if (customPopupMenuComponents != null) {
            for (i = 0; i < customPopupMenuComponents.length; i++) {
                popupMenu.add(customPopupMenuComponents[i]);
             }

            // A separator follows the custom items whenever the array is non-null, even when it is
            // empty or there are no built-in items. setCustomPopupMenuObjects turns an empty array
            // into null, so that path adds none.
            popupMenu.add(new JPopupMenu.Separator());
        }

        if (builtInPopupMenuComponents != null) {

            for (i = 0; i < builtInPopupMenuComponents.length; i++) {
                popupMenu.add(builtInPopupMenuComponents[i]);
             }

        }

        // Sizes the menu to the items just added.
        popupMenu.pack();
    }

    /**
     * Create the component that will be rendered by this view.
     *
     * @param model The table model.
     *
     * @return The view.
     */
    JComponent createView(TableModel model) {
	// Order matters here. setSortModel creates sortController, which setSortable, the header
	// renderer and createSortAction all use. sortAction must exist before the built-in popup items
	// are built, and those before createPopupMenu.
	table = createTable(model);

	// Create a sorter to sort the table and wrap the current model in it.
	//
	setSortModel();

	// Enable sorting.
	//
	setSortable(true);


	// Set the customized table header renderer.
	//
	setTableHeaderRenderer();

	// Create the sort action.
	//
	sortAction = createSortAction();

	table.getTableHeader().addMouseListener(getClickToFocusListener());

	// Add a title bar, hidden until a title is set.
	//
	setTitleBarPane(new JVTitleBarPane());
	getTitleBarPane().setVisible(false);

	// Select the clicked-on row if not multi-selecting keyboard.
	//
	table.setEnabledRightClickSelection(true);

	// Finish.
	//
	scrollPane = createScrollPane(table);
	scrollPane.getViewport().addMouseListener(getClickToFocusListener());

	// Construct and initialize the popup menu.
	//
        builtInPopupMenuComponents = createBuiltInPopupMenuComponents();

        // This is null when there are neither built-in nor custom items, and then nothing is
        // armed. The cast passes this pane as a CustomPopupMenuTarget, so the popup arms through
        // armMouse below.
        popupMenu = createPopupMenu();

	// If there is at least 1 custom popup menu
	// item or a popup menu which holds built in
	// popup menu components
	if (popupMenu != null) {

	    // Get notified of mouse & key events when arming.
	    //
	    popupMenu.armMouse((CustomPopupMenuTarget)this);
        }

	return scrollPane;
    }


    /**
     * Callback called by the popup menu to arm the table and its viewport
     * for mouse events.
     *
     * @param popupMenu	The popup menu.
     */
    public void armMouse(JVPopupMenu popupMenu) {
	// Both are armed so that a click in the empty viewport area below the last row also reaches
	// the popup.
	popupMenu.armMouse(table);
	popupMenu.armMouse(scrollPane.getViewport());
    }


    /**
     * Callback called by the popup menu to disarm the table and its
     * viewport (see {@link #armMouse(JVPopupMenu)}).
     *
     * @param popupMenu	The popup menu.
     */
    public void disarmMouse(JVPopupMenu popupMenu) {
	popupMenu.disarmMouse(table);
	popupMenu.disarmMouse(scrollPane.getViewport());
    }


    /**
     * Set the sorting model.
     */
    protected void setSortModel() {

	// Wrap the current model in a sorter.
	//
	TableModel model = table.getModel();
	// Wraps whatever model the table holds now, so a model given to the constructor ends up under
	// the sorter.
	sorter = new TableSorter(model);
	table.setModel(sorter);

	sortController = new TableSortController(table);
	sorter.setController(sortController);

	// Repainting the header keeps the sort state it shows in step with the controller. The header
	// is null if it was removed from the table.
	sortController.addPropertyChangeListener(
	    new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
		    JTableHeader tableHeader = table.getTableHeader();
		    if (tableHeader != null) {
			// Make the table's header repaint.
			//
			tableHeader.repaint();
		    }
		}
	    }
	);
    }


    /**
     * Set up the table header renderer.
     */
    protected void setTableHeaderRenderer() {

	// If there's a current table header, change the renderer.
	//
	JTableHeader tableHeader = table.getTableHeader();
	if (tableHeader != null) {

	    // Iff the current header renderer is wrapped, replace it with a
	    // SortedTableHeaderRenderer, after verifying that its real
	    // renderer is a DefaultTableCellRenderer.
	    //
	    TableCellRenderer current = tableHeader.getDefaultRenderer();
	    // Only a decorated header renderer whose real renderer is a DefaultTableCellRenderer is
	    // replaced; any other header renderer is left unchanged. The new decorator wraps the real
	    // renderer, so the old decorator is dropped rather than nested.
	    if (current instanceof AbstractTableCellRendererDecorator) {
		TableCellRenderer real =
		    ((AbstractTableCellRendererDecorator)current).
							    getRealRenderer();
		if (real instanceof DefaultTableCellRenderer) {
		    tableHeader.setDefaultRenderer(
			new SortedTableHeaderRendererDecorator(
			    (DefaultTableCellRenderer)real, sortController)
		    );
		}
	    }
	}
    }


    public void setTitleBarPane(JVTitleBarPane p) {
	// Detach from the old pane before super replaces it. Afterwards getTitleBarPane returns the
	// new pane, and the old listener could no longer be removed.
	if (titleBarListener != null) {
	    getTitleBarPane().removePropertyChangeListener(titleBarListener);
	    titleBarListener = null;
	}
	super.setTitleBarPane(p);
	if (p != null) {
	    titleBarListener = new TitleBarListener();
	    p.addPropertyChangeListener(titleBarListener);
	} else {
	    // Without a title bar the table loses its accessible name. table must already exist here,
	    // which createView ensures by creating it before calling this.
	    AccessibleContext ac = table.getAccessibleContext();
	    if (ac != null)
		ac.setAccessibleName(null);
	}
    }


    /*
     * Listen for title bar changes so we can update the accessible name
     * on the table.
     *
     */
    class TitleBarListener implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
	    String prop = e.getPropertyName();
	    if (prop.equals(JVTitleBarPane.TITLE_TEXT_PROPERTY) ||
		prop.equals(JVTitleBarPane.SUBTITLE_TEXT_PROPERTY)) {
		AccessibleContext ac = table.getAccessibleContext();
		if (ac != null) {
		    JVTitleBarPane tbp = getTitleBarPane();
		    String title = tbp.getTitleText();
		    String subtitle = tbp.getSubTitleText();
		    // A blank or whitespace-only subtitle leaves the name as the title alone, so title
		    // "Jobs" with subtitle "  " gives "Jobs". title may be null when none was set, since
		    // getTitleText returns the raw stored text.
		    if (subtitle != null && subtitle.trim().length() > 0)
			title = Util.format(
				LocalizedConstants.FMT__Table_Title_SubTitle_,
						new String[] {title, subtitle});
		    ac.setAccessibleName(title);
		}
	    }
	}
    }


    /**
     * Notification that the L&F has changed.
     */
    public void updateUI() {
	super.updateUI();
	// table is still null if this runs before createView has assigned it.
	if (table != null) {
	    JTableHeader header = table.getTableHeader();
	    if (header != null) {
		TableCellRenderer r = header.getDefaultRenderer();
		if (r instanceof SortedTableHeaderRendererDecorator) {
		    ((SortedTableHeaderRendererDecorator)r).updateUI();
		}
	    }
	}
    }
}
