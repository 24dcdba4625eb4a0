/*
 * Replaces the shared mark icons of both renderers with solid colour squares and renders an Item
 * in every state, selectable or not. It then paints the label's icon into an image and samples it:
 * a pixel near the left edge shows the mark, and the rightmost column shows the item's image. The
 * composite icon must therefore put the mark first and the image last.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Before;
import org.junit.Test;

public class SelectableRenderersTest
{
    /**
     * One distinct colour per selection state 0 to 2, so one sampled pixel tells which mark was
     * painted; SEL is for selectable items, UNSEL for the rest.
     */
    private static final int[] SEL = { 0xff0000, 0x00ff00, 0x0000ff };
    private static final int[] UNSEL = { 0xffff00, 0x00ffff, 0xff00ff };
    /**
     * Colour of every Item image, distinct from all six marks.
     */
    private static final int IMAGE = 0x808080;

    /**
     * A fresh 4x4 square of one colour on each call, so two results match only in size; the last
     * test compares widths for that reason.
     */
    static ImageIcon colour( int rgb )
    {
        BufferedImage b = new BufferedImage( 4, 4, BufferedImage.TYPE_INT_RGB );
        for( int x = 0; x < 4; x++ )
            for( int y = 0; y < 4; y++ )
                b.setRGB( x, y, rgb );
        return new ImageIcon( b );
    }

    static class Item implements SelectableTableObject, SelectableTreeNode
    {
        int state;
        boolean selectable;
        public int getSelectionState( ) { return state; }
        public boolean isSelectable( ) { return selectable; }
        public Icon getImage( ) { return colour( IMAGE ); }
    }

    /** Checks the mark (left) and the item's image (right) that the label's icon paints. */
    static void assertShows( JLabel label, int mark )
    {
        Icon icon = label.getIcon( );
        BufferedImage b = new BufferedImage( icon.getIconWidth( ), icon.getIconHeight( ),
                                             BufferedImage.TYPE_INT_RGB );
        icon.paintIcon( label, b.getGraphics( ), 0, 0 );
        // The mask drops the alpha byte that getRGB returns, leaving the 24-bit colour.
        assertEquals( mark, b.getRGB( 1, 1 ) & 0xffffff );
        assertEquals( IMAGE, b.getRGB( b.getWidth( ) - 1, 1 ) & 0xffffff );
    }

    /**
     * Runs before each test, since the icon arrays are static and shared by every renderer
     * instance.
     */
    @Before
    public void colourTheMarks( )
    {
        for( int s = 0; s < 3; s++ )
        {
            SelectableColumnRenderer.selIcons[s] = SelectableTreeNodeRenderer.selIcons[s] = colour( SEL[s] );
            SelectableColumnRenderer.unselIcons[s] = SelectableTreeNodeRenderer.unselIcons[s] = colour( UNSEL[s] );
        }
    }

    /** Both renderers show the mark of each of the three states, for selectable items or not. */
    @Test
    public void showTheMarkOfEachState( )
    {
        SelectableColumnRenderer column = new SelectableColumnRenderer( );
        SelectableTreeNodeRenderer tree = new SelectableTreeNodeRenderer( );
        JTree jtree = new JTree( );
        Item item = new Item( );
        for( int s = 0; s < 3; s++ )
        {
            item.state = s;
            for( int sel = 0; sel < 2; sel++ )
            {
                item.selectable = ( sel == 1 );
                // For example, state 1 on an item that is not selectable expects 0x00ffff.
                int mark = item.selectable ? SEL[s] : UNSEL[s];
                column.setValue( new JTable( ), item, 0, 0, 0 );
                assertShows( column, mark );
                tree.getTreeCellRendererComponent( jtree, new DefaultMutableTreeNode( item ),
                                                   false, false, true, 0, false );
                assertShows( tree, mark );
            }
        }
    }

    /** A tree node without an image shows its mark alone, not the image of the node drawn before. */
    @Test
    public void treeNodeWithoutImageShowsNoImage( )
    {
        SelectableTreeNodeRenderer tree = new SelectableTreeNodeRenderer( );
        JTree jtree = new JTree( );
        Item bare = new Item( )
        {
            public Icon getImage( ) { return null; }
        };
        // Renders an item with an image and then one without; the icon width must equal a single
        // mark's, proving the earlier image was not kept.
        tree.getTreeCellRendererComponent( jtree, new DefaultMutableTreeNode( new Item( ) ),
                                           false, false, true, 0, false );
        tree.getTreeCellRendererComponent( jtree, new DefaultMutableTreeNode( bare ),
                                           false, false, true, 1, false );
        assertEquals( colour( UNSEL[0] ).getIconWidth( ), tree.getIcon( ).getIconWidth( ) );
    }
}
