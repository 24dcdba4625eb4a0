package vrts.common.utilities.resettable;

import vrts.common.utilities.framework.ConfigInfoInf;

/**
 * The model of a config changer panel: a displayer model that also tells the
 * state, limits and choices of each property's control, and applies the
 * values that the user has entered.
 *
 * @see ConfigChangerPanelAbs
 */
public interface ConfigChangerModelInf extends ConfigDisplayerModelInf
{
    /**
     * Checks the values of the changer's controls (see
     * ConfigChangerInf#getInput) and applies them.
     *
     * @return false if a value was refused
     */
    public boolean applyCurrentValues(ConfigInfoInf info,
        ConfigChangerInf changer);

    public Object[] getChoices(int key);

    public Number getMaxValue(int key);

    public Integer getMinValue(int key);

    public boolean isChoiceProvider(int key);

    public boolean isEditable(int key);

    public boolean isEnabled(int key);

    public void setOrderedProperties(int[] orderedProperties);
}
