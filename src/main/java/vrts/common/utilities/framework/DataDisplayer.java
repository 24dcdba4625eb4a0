package vrts.common.utilities.framework;

import javax.swing.JPanel;

import vrts.common.utilities.CommonPopupMenu;

/**
 * A view that displays data objects and lets the user select them.
 */
public interface DataDisplayer {

    /**
     * @return the panel that displays the data
     */
    public JPanel getDisplayPanel();

    /**
     * @return the first selected object, or null if none is selected
     */
    public Object getSelectedObject();

    /**
     * @return the selected objects
     */
    public Object[] getSelectedObjects();

    /**
     * @return true if an object is selected
     */
    public boolean isObjectSelected();

    /**
     * Shows the popup menu on the popup triggers of the display.
     */
    public void addPopup(CommonPopupMenu cpm);

    /**
     * Stops showing the popup menu on the display.
     */
    public void removePopup(CommonPopupMenu cpm);

    public void setDataDisplayerName(String name);

    public String getDataDisplayerName();
}
