package vrts.common.utilities;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import vrts.common.swing.JVTree;

/**
 * The tree of a console window, built of CommonTreeNodes.
 */
public class CommonTree extends JVTree {

    public CommonTree(TreeNode root) {
	super(root);
    }

    /**
     * Returns the node selected last, or null when none is.
     */
    public CommonTreeNode getSelectedNode() {
	TreePath path = getSelectionPath();
	if (path != null && path.getLastPathComponent() instanceof CommonTreeNode) {
	    return (CommonTreeNode) path.getLastPathComponent();
	}
	return null;
    }
}
