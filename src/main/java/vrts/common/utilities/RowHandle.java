package vrts.common.utilities;

/**
 * A handle on one row of a CommonTable: it keeps the row's current index
 * as rows before it are added and removed.
 */
public class RowHandle {

    private final CommonTable table_;
    private final Object row_;

    RowHandle(CommonTable table, Object row) {
        table_ = table;
        row_ = row;
    }

    /**
     * @return the row's current index, or -1 if it has been removed
     */
    public int getRow() {
        return table_.indexOfRow(row_);
    }
}
