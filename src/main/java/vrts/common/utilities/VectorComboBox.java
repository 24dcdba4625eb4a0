package vrts.common.utilities;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * A combo box that shows the items of a Vector that its owner keeps and
 * changes; the owner tells it of each change. The selection can be changed
 * with or without its listeners hearing of it.
 */
public class VectorComboBox extends JComboBox {

    private VectorModel model_ = new VectorModel();

    // true while the listeners must not hear of a change
    private boolean quiet_ = false;

    /**
     * @param listener hears the selections made in this combo box
     */
    public VectorComboBox(ActionListener listener) {
        super();
        setModel(model_);
        addActionListener(listener);
    }

    /**
     * Shows the items of the given vector, with nothing selected.
     *
     * @param makeChanges true if the listeners hear of the change
     */
    public void changeData(Vector data, boolean makeChanges) {
        boolean quiet = quiet_;
        quiet_ = !makeChanges;
        try {
            model_.data_ = data;
            model_.selected_ = null;
            model_.changed(0, Integer.MAX_VALUE);
        } finally {
            quiet_ = quiet;
        }
    }

    /**
     * Tells the combo box that the items of its vector from index0 to index1
     * have changed.
     */
    public void vectorContentsChanged(int index0, int index1,
                                      boolean makeChanges) {
        boolean quiet = quiet_;
        quiet_ = !makeChanges;
        try {
            model_.changed(index0, index1);
        } finally {
            quiet_ = quiet;
        }
    }

    /**
     * Tells the combo box that the items of its vector have changed.
     */
    public void vectorContentsChanged(boolean makeChanges) {
        vectorContentsChanged(0, Integer.MAX_VALUE, makeChanges);
    }

    public void setSelectedIndex(int index, boolean makeChanges) {
        boolean quiet = quiet_;
        quiet_ = !makeChanges;
        try {
            setSelectedIndex(index);
        } finally {
            quiet_ = quiet;
        }
    }

    public void setSelectedItem(Object item, boolean makeChanges) {
        boolean quiet = quiet_;
        quiet_ = !makeChanges;
        try {
            setSelectedItem(item);
        } finally {
            quiet_ = quiet;
        }
    }

    protected void fireActionEvent() {
        if (!quiet_)
            super.fireActionEvent();
    }

    protected void fireItemStateChanged(ItemEvent e) {
        if (!quiet_)
            super.fireItemStateChanged(e);
    }

    /**
     * The model over the owner's vector.
     */
    static class VectorModel extends AbstractListModel implements ComboBoxModel {
        Vector data_ = new Vector();
        Object selected_ = null;

        public int getSize() {
            return data_.size();
        }

        public Object getElementAt(int index) {
            return (index >= 0 && index < data_.size()) ? data_.elementAt(index) : null;
        }

        public Object getSelectedItem() {
            return selected_;
        }

        public void setSelectedItem(Object item) {
            if (item == null ? selected_ != null : !item.equals(selected_)) {
                selected_ = item;
                fireContentsChanged(this, -1, -1);
            }
        }

        void changed(int index0, int index1) {
            fireContentsChanged(this, index0, Math.min(index1, data_.size() - 1));
        }
    }
}
