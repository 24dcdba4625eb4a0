package vrts.common.utilities;

import vrts.common.swing.AbstractSimpleComboBoxModel;

/**
 * A combo box model over an array of items, which can be replaced.
 */
public class DefaultArrayComboBoxModel extends AbstractSimpleComboBoxModel {

    private Object[] items_ = new Object[0];

    public DefaultArrayComboBoxModel() {
    }

    /**
     * Replaces the items of the model.
     */
    public void changeModel(Object[] items) {
        items_ = (items != null) ? items : new Object[0];
        contentsChanged();
    }

    public int getSize() {
        return items_.length;
    }

    public Object getElementAt(int index) {
        return items_[index];
    }
}
