/*
 * Tree that defaults to single selection and layers an extra keyboard map over the look-and-feel
 * bindings. Each constructor calls initializeDefaults after the JTree constructor, which installs
 * that map. setAccessibilityKeyBindings can later remove or reinstall it. The UI delegate is
 * chosen by class ID from two names that the static block registers with UIManager.
 */
package vrts.common.swing;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

public class JVTree extends JTree {
    /**
     * Read by LookAndFeel.loadKeyBindings as alternating keystroke and action-name pairs, so the
     * array length must stay even and each name must match an action the tree UI provides.
     */
    static final Object accessibilityTreeBindings[] = {
				// Tree
				"UP", "selectPreviousChangeLead",
				"shift UP", "selectPrevious",
				"KP_UP", "selectPreviousChangeLead",
				"shift KP_UP", "selectPrevious",
				"DOWN", "selectNextChangeLead",
				"shift DOWN", "selectNext",
				"KP_DOWN", "selectNextChangeLead",
				"shift KP_DOWN", "selectNext",
				"RIGHT", "selectChildChangeLead",
				"shift RIGHT", "selectChild",
				"KP_RIGHT", "selectChildChangeLead",
				"shift KP_RIGHT", "selectChild",
				"LEFT", "selectParentChangeLead",
				"shift LEFT", "selectParent",
				"KP_LEFT", "selectParentChangeLead",
				"shift KP_LEFT", "selectParent",
				"PAGE_UP","scrollUpChangeLead",
				"shift PAGE_UP","scrollUpChangeSelection",
				"PAGE_DOWN","scrollDownChangeLead",
				"shift PAGE_DOWN","scrollDownChangeSelection",
				"HOME","selectFirstChangeLead",
				"shift HOME","selectFirst",
				"END","selectLastChangeLead",
				"shift END","selectLast",
				"SPACE","toggleSelectionPreserveAnchor",
    };



    // Register the custom tree UI classes.
    //
    static {
	// Maps the IDs returned by getUIClassID to delegate class names; doing this in a static block
	// makes them present before any JTree constructor asks UIManager for a delegate.
	UIManager.getDefaults().put("VTreeMotifUI",
				    "vrts.common.swing.tree.VTreeMotifUI");
	UIManager.getDefaults().put("VTreeMetalUI",
				    "vrts.common.swing.tree.VTreeMetalUI");
    }


    /**
     * Map installed on top of the WHEN_FOCUSED bindings; null whenever the extra bindings are not
     * installed.
     */
    private InputMap accessibilityMap;

    public JVTree() {
	super();
	initializeDefaults();
    }


    public JVTree(Object value[]) {
	super(value);
	initializeDefaults();
    }


    public JVTree(Vector value) {
	super(value);
	initializeDefaults();
    }


    public JVTree(Hashtable value) {
	super(value);
	initializeDefaults();
    }


    public JVTree(TreeNode root) {
	super(root);
	initializeDefaults();
    }


    public JVTree(TreeNode root, boolean asksAllowsChildren) {
	super(root, asksAllowsChildren);
	initializeDefaults();
    }


    public JVTree(TreeModel treeModel) {
	super(treeModel);
	initializeDefaults();
    }


    /**
     * Enabling installs the map with the current focused map as its parent, so keys absent from
     * the table still reach the look-and-feel bindings; enabling a second time does nothing.
     * Disabling restores that parent only while this map is still the installed one.
     */
    public void setAccessibilityKeyBindings(boolean enable) {
	if (enable) {
	    if (accessibilityMap == null) {
		accessibilityMap = new InputMap();
		LookAndFeel.loadKeyBindings(accessibilityMap,
					    accessibilityTreeBindings);
		InputMap parent = getInputMap(WHEN_FOCUSED);
		accessibilityMap.setParent(parent);
		setInputMap(WHEN_FOCUSED, accessibilityMap);
	    }
	} else if (getInputMap(WHEN_FOCUSED) == accessibilityMap) {
	    setInputMap(WHEN_FOCUSED, accessibilityMap.getParent());
	    accessibilityMap = null;
	}
    }


    /**
     * Runs after super in every constructor, so a subclass override replaces both defaults.
     */
    protected void initializeDefaults() {
	getSelectionModel().setSelectionMode(
	    TreeSelectionModel.SINGLE_TREE_SELECTION);
	setAccessibilityKeyBindings(true);
     }


    public String getUIClassID() {
	// The check matches the Metal class name exactly, so any other look and feel, including a
	// Metal subclass, gets the Motif delegate.
	if (UIManager.getLookAndFeel().getClass().getName().equals(
	"javax.swing.plaf.metal.MetalLookAndFeel"))
	    return "VTreeMetalUI";
	else
	    return "VTreeMotifUI";
    }
    
    public void scrollRectToVisible(Rectangle r) {
	super.scrollRectToVisible(r);
    }
}
