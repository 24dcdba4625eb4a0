package vrts.common.utilities.resettable;

import java.awt.Insets;
import java.awt.event.ActionListener;

/**
 * An input control of the config displayer and changer panels that holds a
 * default value and can be reset to it.
 *
 * @see ConfigDisplayerPanelAbs
 * @see ConfigChangerPanelAbs
 */
public interface ResettableControl
{
    /**
     * The margin of the text fields of the resettable controls.
     */
    public static final Insets TEXT_FIELD_MARGIN = new Insets(0, 2, 0, 2);

    /**
     * Empty insets.
     */
    public static final Insets NO_INSETS = new Insets(0, 0, 0, 0);

    public void addActionListener(ActionListener listener);

    /**
     * Gets the current value of the control.
     */
    public Object getControlValue();

    /**
     * Gets the value that resetControl restores.
     */
    public Object getDefaultValue();

    public Number getMaxValue();

    public Integer getMinValue();

    /**
     * Returns true if the control shows a list of choices.
     */
    public boolean isChoiceList();

    /**
     * Returns true if the control holds numbers and takes a minimum and
     * maximum.
     */
    public boolean isNumeric();

    public void requestFocus();

    /**
     * Puts the control back to its default value.
     */
    public void resetControl();

    public void selectAll();

    public void setChoiceListItems(Object[] items);

    public void setControlValue(Object value);

    public void setDefaultValue(Object value);

    /**
     * Sets the default value of the part of the control named by the
     * control's ID constant.
     *
     * @throws IllegalArgumentException if the ID or value is not accepted
     */
    public void setDefaultValue(String id, Object value);

    public void setEditable(boolean editable);

    public void setEnabled(boolean enabled);

    public void setMaxValue(Number max);

    public void setMinValue(Integer min);
}
