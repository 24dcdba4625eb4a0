package vrts.common.utilities.resettable;

import java.util.BitSet;

import javax.swing.event.ChangeListener;

import vrts.common.utilities.framework.ConfigInfoInf;

/**
 * The model of a config displayer panel: it holds the config object, tells
 * the values, defaults and applicability of its properties (keys 0 to
 * getPropertyCount() - 1), and tells its change listeners what has changed
 * through getChangedSpecs().
 *
 * @see ConfigDisplayerPanelAbs
 */
public interface ConfigDisplayerModelInf
{
    public void addChangeListener(ChangeListener listener);

    /**
     * Gets what the last change event was about: the bits of the changed
     * properties and the ConfigDisplayerPanelAbs / ConfigChangerPanelAbs
     * *_BIT constants; null if the model could not process the data.
     */
    public BitSet getChangedSpecs();

    public ConfigInfoInf getConfigInfo();

    public Object getCurrentValue(int key);

    public String getDebugString(int key);

    public Object getDefault(int key);

    public int getPropertyCount();

    public boolean isApplicable(int key);

    public void setConfigInfo(ConfigInfoInf configObject, Object[] args);
}
