package vrts.common.swing.table;

import javax.swing.table.TableModel;
import javax.swing.text.Position;

import vrts.common.swing.JVTable;

/**
 * Finds the rows of a search client's table that match its search
 * options: a row matches when all the comparators match it, or any one
 * of them, as the options' allMustMatch() says.
 */
public class TableTextFinder {

    private TableTextFinder() {
    }

    /**
     * Returns the view rows of the client's table that match, in order.
     */
    public static int[] findAllMatchingViewRows(TableSearchClient client) {
        JVTable table = client.getTable();
        int rowCount = table.getRowCount();
        int[] rows = new int[rowCount];
        int count = 0;
        for (int row = 0; row < rowCount; row++) {
            if (rowMatches(client, table.convertRowIndexToModel(row))) {
                rows[count++] = row;
            }
        }
        int[] result = new int[count];
        System.arraycopy(rows, 0, result, 0, count);
        return result;
    }

    /**
     * Returns the first matching view row from <code>fromRow</code> on,
     * going forward or backward, or -1.  With <code>wrap</code> the search
     * goes on from the other end up to <code>fromRow</code>.
     */
    public static int findNextMatchingViewRow(TableSearchClient client, int fromRow,
                                              Position.Bias bias, boolean wrap) {
        return findNext(client, client.getTable().getRowCount(), fromRow, bias, wrap, true);
    }

    /**
     * As findNextMatchingViewRow(), over the rows of <code>model</code>,
     * which are rows of the table's data model.
     */
    public static int findNextMatchingModelRow(TableSearchClient client, TableModel model,
                                               int fromRow, Position.Bias bias, boolean wrap) {
        return findNext(client, model.getRowCount(), fromRow, bias, wrap, false);
    }

    private static int findNext(TableSearchClient client, int rowCount, int fromRow,
                                Position.Bias bias, boolean wrap, boolean viewRows) {
        JVTable table = client.getTable();
        int step = (bias == Position.Bias.Backward) ? -1 : 1;
        int count = wrap ? rowCount : ((step > 0) ? rowCount - fromRow : fromRow + 1);
        int row = fromRow;
        for (int i = 0; i < count; i++, row += step) {
            if (row >= rowCount) {
                row = 0;
            } else if (row < 0) {
                row = rowCount - 1;
            }
            int modelRow = viewRows ? table.convertRowIndexToModel(row) : row;
            if (rowMatches(client, modelRow)) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Tells whether the data model row matches the client's options.
     * A comparator without a column of its own is given the column of its
     * place in the options.
     */
    private static boolean rowMatches(TableSearchClient client, int modelRow) {
        TableSearchOptions options = client.getSearchOptions();
        int comparatorCount = (options != null) ? options.getComparatorCount() : 0;
        if (comparatorCount == 0 || modelRow < 0) {
            return false;
        }
        boolean all = options.allMustMatch();
        for (int i = 0; i < comparatorCount; i++) {
            TableSearchComparator comparator = options.getComparator(i);
            int column = comparator.getColumnModelIndex();
            if (column < 0) {
                column = i;
            }
            if (comparator.cellMatches(client.getTable(), modelRow, column) != all) {
                return !all;
            }
        }
        return all;
    }
}
