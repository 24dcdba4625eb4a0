package vrts.common.utilities.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;

/**
 * Every element must be an AbstractTableTransferable. The first element's filter editor governs
 * all of them.
 */
public class MultiTableTransferable extends MultiExportTransferable {

    /**
     * Constructor takes an array of type AbstractTableTransferable
     */
    public MultiTableTransferable (final AbstractTableTransferable[] transferables) {
        super (transferables);
    }

    /**
     * implements the FilteredTransferable interface to return a filter editor component
     */
    public JComponent getFilterEditorComponent() {
        JComponent component = null;
        if ((transferables != null) && (transferables.length > 0)) {
            component = ((AbstractTableTransferable) transferables[0]).getFilterEditorComponent();
        }
        return (component);
    }

    /**
     * override the getTransferData to ensure that each transferable is synchronized to the radio
     * button selection
     */
    public Object getTransferData (final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Copies the first table's all/selected choice to the others so every table exports the
        // same scope. There must be at least one element.
        boolean exportAllItems = ((AbstractTableTransferable) transferables[0]).exportAllItems();
        for (int i = 1; i < transferables.length; ++i) {
            ((AbstractTableTransferable) transferables[i]).setAllItemsButtonSelected (exportAllItems);
            ((AbstractTableTransferable) transferables[i]).setSelectedItemsButtonSelected (!exportAllItems);
        }
        return (super.getTransferData (flavor));
    }
}
