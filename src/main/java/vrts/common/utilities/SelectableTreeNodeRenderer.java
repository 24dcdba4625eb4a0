/*
 * Renders JTree nodes whose user object is a SelectableTreeNode with a composite icon pairing a
 * selection-state marker and the node's own image. Marker icons are loaded once into two static
 * three-entry arrays, chosen by whether the node can be selected, and each renderer refills one
 * CompositeIcon per node. Selection colours follow tree focus.
 */
package vrts.common.utilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import vrts.nbu.LocalizedConstants;

/**
 * Tree node renderer which uses icons to indicate selection state of 
 * the nodes.
 */
public class
SelectableTreeNodeRenderer extends DefaultTreeCellRenderer implements LocalizedConstants
{
    // Selection icons for tree nodes.....
    protected static ImageIcon[]  selIcons;
    
    protected static ImageIcon[]  unselIcons;
        
    CompositeIcon  reusableIcon;
    
    static {
	selIcons = new ImageIcon[3];
	unselIcons = new ImageIcon[3];
	
	// Indexed by selection state: unmarked, partly marked, marked.
	try {
	    selIcons[ 0 ] = new ImageIcon(URL_GF_UNMARK);
	    selIcons[ 1 ] = new ImageIcon(URL_GF_PARTMARK);
	    selIcons[ 2 ] = new ImageIcon(URL_GF_MARK);

	    unselIcons[ 0 ] = new ImageIcon(URL_GF_NOSEL_UNMARK);
	    unselIcons[ 1 ] = new ImageIcon(URL_GF_NOSEL_PARTMARK);
	    unselIcons[ 2 ] = new ImageIcon(URL_GF_NOSEL_MARK);
	} catch (Exception e) {
	}
    }
    
    public
    SelectableTreeNodeRenderer() {
	reusableIcon = new CompositeIcon();
    }
    
    public Component
    getTreeCellRendererComponent(JTree tree,
				 Object value,
				 boolean selected,
				 boolean expanded,
				 boolean leaf,
				 int row,
				 boolean hasFocus)
    {
	// Use a light gray selection background while the tree doesn't have the focus.
	if (!tree.hasFocus()) {
	    // These are set before the superclass call, which picks the text colour from them for this
	    // node.
	    setBackgroundSelectionColor(Color.lightGray);
	    setTextSelectionColor(Color.black);
	} else {
	    setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
	    setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
	}

	// The superclass sets the text and a default icon; the setIcon below replaces that icon only
	// for selectable nodes.
	super.getTreeCellRendererComponent(tree, value,
					   selected, expanded,
					   leaf, row,
					   hasFocus);
	
	if ( value instanceof DefaultMutableTreeNode ) {
	    Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
	    
	    if ( userObject instanceof SelectableTreeNode ) {
		SelectableTreeNode stn = (SelectableTreeNode) userObject;
		// Only states 0, 1 and 2 fit the arrays; any other value throws.
		int selectionState = stn.getSelectionState();
		
		if ( stn.isSelectable() ) {
		    reusableIcon.setFirstIcon(selIcons[selectionState]);
		} else {
		    reusableIcon.setFirstIcon(unselIcons[selectionState]);
		}
		
		reusableIcon.setSecondIcon(stn.getImage());
		
		setIcon( reusableIcon );
	    }
	}
	    
	// The same component serves every node, so each call rewrites its colours and, for selectable
	// nodes, its icon.
	return this;
    }

}
