package vrts.common.utilities.framework;

import java.awt.Component;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonTreeNode;

/**
 * This interface defines the basic methods that will be necessary in order for a class to be
 * represented in the framework user interface. Any class which implements this interface and
 * supplies the mandatory methods, will be recognized in the framework application that supports
 * an interactive tree.
 */
public interface UIObject {

    public Component getDisplayComponent();

    public boolean hasChildren();
    public UIObject[] getChildren();
    public void updateChildren();

    public ImageIcon getImageIcon();
    public String getDisplayName();

    /**
     * Should create a new instance of the object using the passed in factory.
     */
    public UIObject makeCopy(UIArgumentSupplier factory);

    /**
     * This method is called when the tree node that corresponds to a UIObject has been made
     * selected or forced into being visible.
     */
    public void activate(boolean force);

    /**
     * This method is called when the user has selected a new node and this UIObject is being
     * replaced with a new UIObject.
     */
    public void deactivate(boolean reset);

    /**
     * Indicates to the object that it is to remove any references to itself and lower level
     * objects that it has collected, and to free up any threads and tasks it has instantiated.
     */
    public void close();

    /**
     * This method is called if the current UIObject wants to prevent any new windows from being
     * created.
     */
    public boolean allowNewWindow();

    /**
     * This method is called if the current UIObject wants to prevent the server from being changed.
     * Returning a false here will prevent the menu item for change server from being enabled
     * when a new tree node is selected in the tree.
     */
    public boolean allowServerChange();

    /**
     * Makes the CommonTree node that corresponds to this UIObject visible to the child objects.
     */
    public void setTreeNode(CommonTreeNode node);
    public CommonTreeNode getTreeNode();

    /**
     * Get the application tool bar from the current UIObject.
     */
    public JToolBar getAppToolBar();

    /**
     * Get the application menu bar from the UIObject.
     */
    public JMenuBar getAppMenuBar();

    /**
     * Get the popup menu from the UIObject.
     */
    public CommonPopupMenu getPopupMenu();

    /**
     * Executes one of the application commands.
     */
    public void doAction(int actionType);

    /**
     * Set the parent UIObject of this UIObject.
     */

    public void setParent(UIObject parentObject);

    /**
     * Get the parent of a UIObject.
     */
    public UIObject getParent();

    /**
     * Returns a true if the current obj. has been authorized and is present in the tree.
     */
    public boolean isAuthorized();

    /**
     * @return Returns a boolean indicating whether the UI node/object needs to be expanded after
     * node selection
     */
    public boolean autoExpandNode();

    /**
     * Query method: does this UIObject support the given host type?
     */
    public boolean supportsHostType(int hostType);

    /**
     * Implementers should show a specific help topic using the common utilities help viewer.
     *
     * @param helpIndex -
     *                     index of the help topic
     * @param owner -
     *                     Window the help viewer should be displayed in front of
     */
    public void showHelpTopic(int helpIndex, Window owner);


}
