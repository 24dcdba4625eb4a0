package vrts.common.utilities.framework;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;

/**
 * A Transferable whose data the user may filter with an editor component,
 * such as "all rows" or "selected rows".
 */
public interface FilteredTransferable extends Transferable {

    /**
     * @return the component that edits the filter, or null if none
     */
    public JComponent getFilterEditorComponent();
}
