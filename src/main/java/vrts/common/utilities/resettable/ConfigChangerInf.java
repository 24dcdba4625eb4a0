package vrts.common.utilities.resettable;

import vrts.common.utilities.framework.ConfigInfoInf;

/**
 * A panel that edits the properties of a config object; its model reads the
 * entered values through it.
 */
public interface ConfigChangerInf extends ConfigDisplayerInf
{
    public boolean applyCurrentValues(ConfigInfoInf info);

    /**
     * Gets the value entered for the property; null if not applicable.
     */
    public Object getInput(int propertyKey);

    public void requestFocus(int propertyKey);

    public void selectAllText(int propertyKey);
}
