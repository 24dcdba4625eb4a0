package vrts.common.swing.table;

import vrts.common.swing.JVTable;

/**
 * What the Find and Filter dialogs act on: a table, and the search that
 * applies the options chosen.
 */
public interface TableSearchClient {

    JVTable getTable();

    /**
     * Searches with the options; <code>all</code> is true for every match
     * (Find All, OK) and false for the next one (Find Next).
     */
    void search(TableSearchOptions options, boolean all);

    /** Returns the options of the last search, or null. */
    TableSearchOptions getSearchOptions();
}
