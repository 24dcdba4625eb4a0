/*
 * Loads an 8x4 test GIF into a BannerCanvas, checks that the preferred size matches, then paints
 * it into an RGB buffer.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class BannerCanvasTest
{
    /** The banner is sized to its image and paints it. */
    @Test
    public void paintsTheBanner( )
    {
        BannerCanvas banner = new BannerCanvas( "vrts/common/utilities/testimages/banner.gif" );
        assertEquals( new Dimension( 8, 4 ), banner.getPreferredSize( ) );
        BufferedImage b = new BufferedImage( 8, 4, BufferedImage.TYPE_INT_RGB );
        banner.paint( b.getGraphics( ) );
        // Masking drops the top byte so that only RGB is compared: the bottom-right pixel must be
        // pure red.
        assertEquals( 0xff0000, b.getRGB( 7, 3 ) & 0xffffff );
    }
}
