package vrts.common.utilities;

import javax.swing.Icon;

/**
 * A table entry with a three-state selection mark, shown by
 * SelectableColumnRenderer beside the entry's image.
 */
public interface SelectableTableObject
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
     * Returns the entry's own image, or null.
     */
    public Icon getImage( );
}
