/*
 * Reports its size from the same width and height helpers that paintIcon uses to place each part,
 * so the size it reports and where it paints agree.
 */
package vrts.common.utilities;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon made of two icons painted side by side, each centered vertically.
 * Either may be null.
 */
public class CompositeIcon implements Icon
{
    private static final int GAP = 2;

    private Icon firstIcon;
    private Icon secondIcon;

    public void setFirstIcon( Icon icon )
    {
        firstIcon = icon;
    }

    public void setSecondIcon( Icon icon )
    {
        secondIcon = icon;
    }

    public int getIconWidth( )
    {
        int w1 = width( firstIcon );
        int w2 = width( secondIcon );
        // Example: widths 16 and 10 give 16 + 10 + 2 = 28; with only a 16 wide icon set the result
        // is 16, with no gap.
        return w1 + w2 + ( w1 > 0 && w2 > 0 ? GAP : 0 );
    }

    public int getIconHeight( )
    {
        return Math.max( height( firstIcon ), height( secondIcon ) );
    }

    public void paintIcon( Component c, Graphics g, int x, int y )
    {
        int h = getIconHeight( );
        if( firstIcon != null )
        {
            firstIcon.paintIcon( c, g, x, y + ( h - height( firstIcon ) ) / 2 );
            // The second icon starts after the first plus GAP, matching the width above when both
            // icons are set.
            x += width( firstIcon ) + GAP;
        }
        if( secondIcon != null )
        {
            secondIcon.paintIcon( c, g, x, y + ( h - height( secondIcon ) ) / 2 );
        }
    }

    private static int width( Icon icon )
    {
        // A negative reported size counts as 0, so it cannot shrink the total.
        return icon == null ? 0 : Math.max( 0, icon.getIconWidth( ) );
    }

    private static int height( Icon icon )
    {
        return icon == null ? 0 : Math.max( 0, icon.getIconHeight( ) );
    }
}
