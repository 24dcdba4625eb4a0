package vrts.common.utilities.resettable;

import vrts.common.utilities.framework.ConfigInfoInf;

/**
 * A panel that displays the properties of a config object through a
 * ConfigDisplayerModelInf.
 */
public interface ConfigDisplayerInf
{
    public ConfigInfoInf getConfigInfo();

    public ConfigDisplayerModelInf getModel();

    public Object getPropertyValue(int key);

    public void setConfigInfo(ConfigInfoInf configObject);
}
