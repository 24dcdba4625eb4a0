package vrts.common.swing.table;

import javax.swing.JTable;

/**
 * A cell renderer that gives the text it shows for a value, so that the
 * text can be searched and copied.
 */
public interface TableCellTextProvider {

    String getTableCellTextForView(JTable table, Object value, int viewRow, int viewColumn);

    String getTableCellTextForDataModel(JTable table, Object value, int modelRow, int modelColumn);
}
