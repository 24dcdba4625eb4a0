package vrts.common.utilities.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * Abstract implementation of {@link java.awt.datatransfer.Transferable} based on
 * a list of string elements.
 */
public abstract class AbstractListTransferable 
    extends AbstractListSelectionTransferable
    implements ListExportModel {

    /**
     * Indicates if there are any selected items.
     */
    public boolean areItemsSelected() {

        int[] selectedItems = getSelectedIndices();
        
        if (selectedItems == null || selectedItems.length <= 0) {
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

        return getPlainTextReader(exportAllItems());
    }

    /**
     * Gets the title of the export.
     *
     * @return The title.
     */
    public abstract String getTitle();

    /**
     * How many elements are there in the model?
     */
    public abstract int getSize();

    /**
     * Gets the string value at the specified index.
     *
     * @param index The index.
     * @return The string value at that index.
     */
    public abstract String getStringElementAt(int index);

    /**
     * Return the selected indices.
     *
     * @return  The indices.
     */
    public abstract int[] getSelectedIndices();

    /**
     * Returns a <code>Reader</code> object to the plain text data.
     *
     * @param  exportAllItems True indicates export of all the items.
     * @return A <code>Reader</code> object that reads the plain text.
     * @exception IOException If data could not be read.
     */
    protected Reader getPlainTextReader(boolean exportAllItems) throws IOException {

        int[] selectedIndices = new int[0];

        int exportRowCount;

        if (exportAllItems) {
            exportRowCount = getSize();
        } else {
            selectedIndices = getSelectedIndices();
            exportRowCount = selectedIndices.length;
        }

        // estimate 50 characters per line
        StringBuffer data = new StringBuffer(50 * exportRowCount);
        
        data.append("\n");
        data.append(getTitle());
        data.append("\n");

        if (exportRowCount > 0) {
            
            for (int i = 0; i < exportRowCount; i++) {
                
                int row = i;
                
                if (!exportAllItems) {
                    row = selectedIndices[i];
                }
                
                data.append("\n  ");
                data.append(getStringElementAt(row));
            }
            
            data.append("\n");
        }
        return new StringReader(data.toString());
    }
}
