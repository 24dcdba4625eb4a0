/*
 * Keeps the selected item for a Swing combo box model and fires a list-contents event whenever it
 * or the contents change; subclasses supply the elements and their count.
 */
package vrts.common.swing;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 *  Base ComboBoxModel that keeps track of the selected item.
 */
public abstract class AbstractSimpleComboBoxModel extends AbstractListModel implements ComboBoxModel {

    //
    //  Fields
    //
    Object selectedItem = null;

    //
    //  ComboBoxModel Methods
    //
    public void setSelectedItem(final Object anObject) {
        selectedItem = anObject;
        // The -1 bounds follow the Swing convention for a selection change, not an element change.
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
        return selectedItem;
    }

    //
    //  Convenience Methods
    //
    public void contentsChanged(final int start, final int end) {
        fireContentsChanged(this, start, end);
    }

    public void contentsChanged() {
        contentsChanged(-1,-1);
    }

}
