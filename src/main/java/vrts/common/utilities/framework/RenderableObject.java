package vrts.common.utilities.framework;

import vrts.common.utilities.ComparableRowObject;

/**
 * Defines the interface that will be needed to allow objects to be easily rendered in Swing
 * components.
 */
public abstract class RenderableObject implements ComparableRowObject {

    /**
     * Returns a specialized JComponent to render for each column.
     */
    public TableDataCellRenderer getTableCellRenderer (int column) {
        return (null);
    }

    /**
     * Compare to another Object.
     */
    public int compareTo (Object target, int column) {
        return (getTableCellRenderer (column).compare (this, target));
    }

    /**
     * Return an integer as a string, but map -1 to the empty string.
     */
    protected String negativeOneToEmptyString (int value) {
        return (value == -1) ? "" : new Integer (value).toString();
    }
}
