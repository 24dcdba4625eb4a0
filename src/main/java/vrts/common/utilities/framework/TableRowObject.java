package vrts.common.utilities.framework;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A data object shown as one row of a DataDisplayerTable: its label in the
 * first column, its content columns after it, and its small image.
 * It tells its table of changes through the "rowLabel", "contentColumns",
 * "image" and "enabled" property changes.
 */
public abstract class TableRowObject extends RenderableObject {

    private final PropertyChangeSupport changeSupport_ = new PropertyChangeSupport(this);

    /**
     * @return the text of the first column
     */
    public abstract String getRowLabel();

    /**
     * @return the values of the columns after the first
     */
    public abstract Object[] getContentColumns();

    /**
     * @return the image shown in the first column, or null
     */
    public Image getSmallImage() {
        return null;
    }

    /**
     * @return whether the row is enabled; a subclass that changes it
     *         fires "enabled" with the new Boolean
     */
    public boolean isEnabled() {
        return true;
    }

    public void addTableDataChangeListener(PropertyChangeListener l) {
        changeSupport_.addPropertyChangeListener(l);
    }

    public void removeTableDataChangeListener(PropertyChangeListener l) {
        changeSupport_.removePropertyChangeListener(l);
    }

    /**
     * Tells the listeners that a property of the row has changed:
     * "rowLabel", "contentColumns", "image" or "enabled".
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport_.firePropertyChange(propertyName, oldValue, newValue);
    }
}
