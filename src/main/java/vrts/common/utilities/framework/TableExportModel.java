/*
 * Lets a table of text be exported through its title, column names, cell strings by row and
 * column, and selected rows.
 */
package vrts.common.utilities.framework;

/**
 * A table of strings to export.
 */
public interface TableExportModel {

    public String getTitle();

    public int getColumnCount();

    public String getColumnName(int columnIndex);

    public int getRowCount();

    public String getStringValueAt(int rowIndex, int columnIndex);

    public int[] getSelectedRows();
}
