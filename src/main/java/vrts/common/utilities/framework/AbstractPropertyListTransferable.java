package vrts.common.utilities.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import vrts.common.utilities.Util;

/**
 * Abstract implementation of {@link java.awt.datatransfer.Transferable} based on
 * a list of properties from which a "key: value" display is generated.
 */
public abstract class AbstractPropertyListTransferable 
    extends AbstractExportTransferable
    implements PropertyListExportModel {

    /** 
     * The default number of spaces between columns.
     */
    private static final int INTERCOLUMN_SPACE = 3;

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

        return getPlainTextReader();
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
     * Gets the string value for the element at the specified index.
     *
     * @param index The index.
     * @return The string value at that index.
     */
    public abstract String getStringElementAt(int index);

    /**
     * We export the complete list for this class.
     *
     * @return Null.
     */
     public int[] getSelectedIndices() {
        return null;
    }

    /**
     * Gets the string key value of the property at the specified index.
     *
     * @param index The index.
     * @return The string key of the property.
     */
    public abstract String getStringKeyAt(int index);

    /**
     * Returns a <code>Reader</code> object to the plain text data.
     *
     * @return A <code>Reader</code> object that reads the plain text.
     */
    protected Reader getPlainTextReader() {

        int rowCount = getSize();
        String[] keys = new String[rowCount];
        String[] values = new String[rowCount];
        
        int maxKeyLength = 0;
        for (int row = 0; row < rowCount; row++) {
            keys[row] = Util.format(vrts.LocalizedConstants.FMT_Label, getStringKeyAt(row));
            int keyLength = keys[row].length();
            if (keyLength > maxKeyLength) {
                maxKeyLength = keyLength;
            }

            values[row] = getStringElementAt(row);
        }
        
        // estimate the initial buffer size from the longest key
        StringBuffer data = new StringBuffer(maxKeyLength * rowCount * INTERCOLUMN_SPACE);
        
        data.append("\n");
        data.append(getTitle());
        data.append("\n");
        
        for (int row = 0; row < rowCount; row++) {
            
            int spaceCount = maxKeyLength + INTERCOLUMN_SPACE - keys[row].length();

            data.append("\n  ");
            data.append(keys[row]);

            while (spaceCount > 0) {
                data.append(" ");
                spaceCount--;
            }
            
            data.append(values[row]);
        }
        data.append("\n");

        return new StringReader(data.toString());
    }
}
