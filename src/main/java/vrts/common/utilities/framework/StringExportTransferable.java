/*
 * Wraps one string for export and hands it out as a reader, but only when asked for the default
 * text flavor that the superclass supplies.
 */
package vrts.common.utilities.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;

public class StringExportTransferable extends AbstractExportTransferable {

    private String string;

    public StringExportTransferable (final String string) {
        super();
        this.string = string;
    }
    
    /**
     * Each call returns a new StringReader over the same string, so every reader starts at the
     * beginning. A null flavor or any other flavor raises UnsupportedFlavorException.
     */
    public Object getTransferData (final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if ((flavor == null) || (! flavor.equals (getDefaultTextDataFlavor()))) {
            throw new UnsupportedFlavorException (flavor);
        } else {
            return (new StringReader (string));
        }
    }
}
