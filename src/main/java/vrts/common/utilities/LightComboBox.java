package vrts.common.utilities;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * A combo box with a light weight popup which, when stepped, is as
 * wide as its widest item even where the box is narrower.
 */
public class LightComboBox extends JComboBox {

    private boolean usingSteppedPopup_ = false;

    private boolean layingOut_ = false;

    public LightComboBox() {
        super();
        setLightWeightPopupEnabled(true);
    }

    public LightComboBox(ComboBoxModel model) {
        super(model);
        setLightWeightPopupEnabled(true);
    }

    public LightComboBox(Object[] items) {
        super(items);
        setLightWeightPopupEnabled(true);
    }

    /**
     * Sets whether the popup may be wider than the combo box.
     */
    public void setUsingSteppedPopup(boolean usingSteppedPopup) {
        usingSteppedPopup_ = usingSteppedPopup;
    }

    public void doLayout() {
        layingOut_ = true;
        try {
            super.doLayout();
        } finally {
            layingOut_ = false;
        }
    }

    /**
     * Returns the size of the box; when stepped, outside its own layout,
     * at least as wide as its widest item, which sizes the popup.
     */
    public Dimension getSize() {
        Dimension size = super.getSize();
        if (usingSteppedPopup_ && !layingOut_)
            size.width = Math.max(size.width, getUI().getPreferredSize(this).width);
        return size;
    }
}
