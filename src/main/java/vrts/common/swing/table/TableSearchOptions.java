package vrts.common.swing.table;

/**
 * The options of a search: its comparators, and whether a row must match
 * all of them or any one.
 */
public interface TableSearchOptions {

    int getComparatorCount();

    TableSearchComparator getComparator(int index);

    boolean allMustMatch();

    /** Shows these options in the editor. */
    void initializeSearchOptions(TableSearchOptionEditor editor);
}
