package vrts.common.utilities;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a CommonTree; its user object is what the node shows.
 */
public class CommonTreeNode extends DefaultMutableTreeNode {

    public CommonTreeNode(Object userObject) {
	super(userObject);
    }
}
