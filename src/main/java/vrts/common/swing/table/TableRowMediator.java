/*
 * Holds the current search options and a paused flag for one table and announces each change as a
 * bound property event, which TableRowFilter listens to in order to rebuild its rows. Acting as a
 * TableSearchClient, it stores whatever a search dialog submits as the new filter options.
 */
package vrts.common.swing.table;

import vrts.common.swing.AbstractBoundPropertiesObject;
import vrts.common.swing.JVTable;

/**
 * This class maintains the state of the current search options.
 */
public class TableRowMediator extends AbstractBoundPropertiesObject
    implements TableSearchClient
{
    public static final String SEARCH_OPTIONS_PROPERTY = "searchOptions";
    public static final String PAUSED_STATE_PROPERTY = "paused";

    private JVTable table;
    private TableSearchOptions searchOptions;
    private boolean paused = false;

    /**
     * Constructor
     * @param table the table
     */
    public TableRowMediator(JVTable table) {
	super();
	this.table = table;
    }

    public JVTable getTable() {
	return table;
    }
    
    // Implements TableSearchClient
    
    public void search(TableSearchOptions options, boolean all) {
	setSearchOptions(options);
    }

    public TableSearchOptions getSearchOptions() {
	return searchOptions;
    }

    public void setSearchOptions(TableSearchOptions o) {
	// Search options without comparators mean no filtering
	if (o != null && o.getComparatorCount() == 0) {
	    o = null;
	}

	TableSearchOptions old;
	old = searchOptions;
	searchOptions = o;
	firePropertyChange(SEARCH_OPTIONS_PROPERTY, old, searchOptions);
    }

    public void pauseFilter() {
	setPaused(true);
    }

    public void resumeFilter() {
	setPaused(false);
    }

    public boolean isPaused() {
	return paused;
    }

    private void setPaused(boolean b) {
	// The old value is captured before the assignment so the event carries the previous state
	// alongside the new one.
	Boolean old = (paused) ? Boolean.TRUE : Boolean.FALSE;
	paused = b;
	firePropertyChange(PAUSED_STATE_PROPERTY, old,
          (paused) ? Boolean.TRUE : Boolean.FALSE);
    }
}
