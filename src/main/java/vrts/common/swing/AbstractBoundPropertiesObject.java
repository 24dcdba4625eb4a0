package vrts.common.swing;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A non-visual object with bound properties: it keeps its property
 * change listeners and notifies them of changes its subclasses fire.
 */
public abstract class AbstractBoundPropertiesObject {

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
