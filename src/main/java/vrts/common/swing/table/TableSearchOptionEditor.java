package vrts.common.swing.table;

/**
 * The editor of search options (the Find and Filter dialogs), from which
 * the options are built and into which they are loaded again.
 */
public interface TableSearchOptionEditor {

    TableSearchClient getSearchClient();

    /** Returns the comparator of the Basic tab, or null when it has no text. */
    TableSearchComparator getBasicSearchComparator();

    int getAdvancedSearchComparatorCount();

    TableSearchComparator getAdvancedSearchComparator(int index);

    void initializeBasicOptions(BasicTableSearchOptions options);

    void initializeAdvancedOptions(AdvancedTableSearchOptions options);
}
