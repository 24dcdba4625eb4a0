package vrts.common.utilities;

import javax.swing.Icon;

/**
 * The user object of a tree node with a three-state selection mark, shown
 * by SelectableTreeNodeRenderer beside the node's image.
 */
public interface SelectableTreeNode
{
    /**
     * Returns 0 if unmarked, 1 if partly marked (some of its
     * children are), 2 if marked.
     */
    public int getSelectionState( );

    /**
     * Returns true if the user may change the mark.
     */
    public boolean isSelectable( );

    /**
     * Returns the node's own image, or null.
     */
    public Icon getImage( );
}
