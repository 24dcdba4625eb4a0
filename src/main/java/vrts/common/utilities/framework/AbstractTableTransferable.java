package vrts.common.utilities.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;

/**
 * Abstract implementation of {@link java.awt.datatransfer.Transferable} based on
 * table data.
 */
public abstract class AbstractTableTransferable 
    extends AbstractListSelectionTransferable
    implements TableExportModel {

    /** 
     * The default number of spaces between table cells.
     */
    private static final int INTERCELL_SPACE = 3;

    /**
     * Assigns the default component labels to the
     * filter editor components listed below.
     * <ul>
     * <li>filter editor title
     * <li><i>export all items</i> button text
     * <li><i>export selected items</i> button text
     * </ul>
     * <p>
     * If different text is required, make calls to the corresponding
     * methods in {@link AbstractListSelectionTransferable}
     * in subclass constructors.
     * <p>
     * <i>Export selected rows</i> will be disabled by default if
     * no rows are selected.
     */
    public AbstractTableTransferable() {

        super();

        setFilterEditorTitle(EXP_TABLE_FILTER_EDITOR_TITLE);
        setAllItemsButtonText(EXP_TABLE_ALL_ITEMS_BUTTON);
        setSelectedItemsButtonText (EXP_TABLE_SELECTED_ITEMS_BUTTON);
    }

    /**
     * Indicates if there are any selected items.
     */
    public boolean areItemsSelected() {

        int[] selectedRows = getSelectedRows();
        
        if (selectedRows == null || selectedRows.length <= 0) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * This method returns an object which represents 
     * the data to be transfered. The class of the object 
     * returned is defined by the representation class 
     * of the flavor.
     *
     * @param flavor the requested flavor for the data
     * @return an object which represents the data to be transfered
     * @exception UnsupportedFlavorException if the requested data flavor is not supported.
     * @exception IOException if the data is no longer available in the requested flavor.
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {

        if (flavor == null || !flavor.equals(getDefaultTextDataFlavor())) {
            throw new UnsupportedFlavorException(flavor);
        }

        return getPlainTextReader(exportAllItems(), Integer.MAX_VALUE);
    }

    /**
     * Gets the title of the export.
     *
     * @return The title.
     */
    public abstract String getTitle();

    /**
     * Gets the column count for this model.
     *
     * @return The count.
     */
    public abstract int getColumnCount();

    /**
     * Returns the name of the column at the specified index.
     *
     * @param columnIndex The column index.
     * @return The name.
     */
    public abstract String getColumnName(int columnIndex);

    /**
     * How many rows are there in the model?
     * @return The count.
     */ 
    public abstract int getRowCount();
    
    /**
     * Returns the string value at the specified cell.
     *
     * @param rowIndex The row.
     * @param columnIndex The column.
     * @return The string value at that cell.
     */
    public abstract String getStringValueAt(int rowIndex, int columnIndex);
    /**
     * Return the selected rows.
     *
     * @return An array of indices.
     */
    public abstract int[] getSelectedRows();

    /**
     * Returns a <code>Reader</code> object to the plain text data.
     *
     * @param exportAllItems true to export all rows; false for selected rows only.
     * @param maxColumnWidth Maximum column width.
     * @return A <code>Reader</code> object that reads the plain text data.
     * @exception IOException If data could not be read.
     */
    protected Reader getPlainTextReader(boolean exportAllItems, int maxColumnWidth) throws IOException {

        int columnCount = getColumnCount();
        int[] selectedRows = new int[0];

        int exportRowCount;
        if (exportAllItems) {
            exportRowCount = getRowCount();
        } else {
            selectedRows = getSelectedRows();
            exportRowCount = selectedRows.length;
        }

        int[] columnWidths = new int[columnCount];
        
        String[][] cells = new String [exportRowCount] [columnCount];

        int totalAmountOfData = 0;
        int lineLength = 0;

        int validColumnWidth = INTERCELL_SPACE + maxColumnWidth;
        if (validColumnWidth < maxColumnWidth) { // we may have an overflow
            validColumnWidth = maxColumnWidth;
        }
        
        for (int col = 0; col < columnCount; col++) {

            String stringValue = getColumnName(col);
            int valueLength = stringValue.length();
            if ((col+1) < columnCount) {
                valueLength += INTERCELL_SPACE;
            }
            
            if (valueLength > validColumnWidth) {
                columnWidths[col] = validColumnWidth;
            }
            else if (valueLength > columnWidths[col]) {
                columnWidths[col] = valueLength;
            }
            
            for (int exportRow = 0; exportRow < exportRowCount; exportRow++) {
            
                int row = exportRow;
                
                if (!exportAllItems) {
                    row = selectedRows[exportRow];
                }
                
                stringValue = getStringValueAt(row, col);
                cells[exportRow][col] = stringValue;

                valueLength = stringValue.length();
                if ((col+1) < columnCount) {
                    valueLength += INTERCELL_SPACE;
                }
            
                if (valueLength > validColumnWidth) {
                    columnWidths[col] = validColumnWidth;
                }
                else if (valueLength > columnWidths[col]) {
                    columnWidths[col] = valueLength;
                }
            }
            totalAmountOfData += exportRowCount * columnWidths[col];
            lineLength += columnWidths[col];
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(totalAmountOfData);
        PrintWriter pw = new PrintWriter(baos);
        pw.println();
        String title = getTitle();
        if (title != null) {
            pw.println(title);
            pw.println();
            pw.println();
        }
        
        for (int col = 0; col < columnCount; col++) {

            int spaceCount;
            String stringValue = getColumnName(col);
            int valueLength = stringValue.length();

            if (valueLength > maxColumnWidth) {
                stringValue = stringValue.substring(0, maxColumnWidth);
                spaceCount = INTERCELL_SPACE;
            } else {
                spaceCount = columnWidths[col] - valueLength;
            }

            pw.print(stringValue);
            
            while (spaceCount > 0) {
                pw.print(" ");
                spaceCount--;
            }
        }
        pw.println();

        for (int line = 0; line < lineLength; line++) {
            pw.print("-");
        }
        pw.println();

        for (int exportRow = 0; exportRow < exportRowCount; exportRow++) {
            
            for (int col = 0; col < columnCount; col++) {
                
                String stringValue = cells[exportRow][col];
                int valueLength = stringValue.length();
                int spaceCount;

                if (valueLength > maxColumnWidth) {
                    stringValue = stringValue.substring(0, maxColumnWidth);
                    spaceCount = INTERCELL_SPACE;
                } else {
                    spaceCount = columnWidths[col] - valueLength;
                }

                pw.print(stringValue);

                if ((col+1) < columnCount) {
                    while (spaceCount > 0) {
                        pw.print(" ");
                        spaceCount--;
                    }
                }
            }
            pw.println();
        }
        
        pw.flush();

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        pw.close();

        return new InputStreamReader(bais);
    }

}
