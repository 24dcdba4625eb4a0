package vrts.common.utilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.JComponent;

/**
 * A lightweight component that paints one image at its top left corner;
 * its preferred size is the size of the image.
 */
public class LightImageCanvas extends JComponent
{
    private final Image image;
    private final ImageObserver observer;

    /**
     * @param image    the image to paint
     * @param observer the component the image loads for
     */
    public LightImageCanvas( Image image, Component observer )
    {
        this.image = image;
        this.observer = observer;
        Util.waitForImage( image, observer );
    }

    public Dimension getPreferredSize( )
    {
        return new Dimension( Math.max( 0, image.getWidth( observer ) ),
                              Math.max( 0, image.getHeight( observer ) ) );
    }

    public Dimension getMinimumSize( )
    {
        return getPreferredSize( );
    }

    protected void paintComponent( Graphics g )
    {
        g.drawImage( image, 0, 0, this );
    }
}
