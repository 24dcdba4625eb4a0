package vrts.common.utilities;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.Timer;

/**
 * An image button that plays a sequence of images while it is started.
 * The images are the class path resources imgBase + "1.gif" to
 * imgBase + numImages + ".gif".
 *
 * @see AnimationDialog
 */
public class CommonAnimateImageButton extends CommonImageButton
{
    private final ImageIcon[] frames;
    private final Timer timer;
    private int current = 0;

    /**
     * @param imgBase   the resource path of the images, without the number and ".gif"
     * @param label     the button's text
     * @param width     the width of the images
     * @param height    the height of the images
     * @param numImages the number of images
     * @param delay     the time each image is shown, in tenths of a second
     */
    public CommonAnimateImageButton( String imgBase, String label,
                                     int width, int height, int numImages, int delay )
    {
        super( label );
        frames = new ImageIcon[numImages];
        for( int i = 0; i < numImages; i++ )
        {
            URL url = Util.getURL( imgBase + ( i + 1 ) + ".gif" );
            if( url != null )
            {
                frames[i] = new ImageIcon( Util.getImage( url ) );
            }
            else
            {
                Debug.println( "CommonAnimateImageButton: no image " + imgBase + ( i + 1 ) + ".gif" );
            }
        }
        if( numImages > 0 )
        {
            setIcon( frames[0] );
        }
        setPreferredSize( new Dimension( width, height ) );
        setBorderPainted( false );
        setContentAreaFilled( false );

        timer = new Timer( delay * 100, new ActionListener( )
        {
            public void actionPerformed( ActionEvent e )
            {
                current = ( current + 1 ) % frames.length;
                setIcon( frames[current] );
            }
        } );
    }

    /**
     * Starts playing the images.
     */
    public void start( )
    {
        if( frames.length > 1 )
        {
            timer.start( );
        }
    }

    /**
     * Stops playing and goes back to the first image.
     */
    public void stop( )
    {
        timer.stop( );
        current = 0;
        if( frames.length > 0 )
        {
            setIcon( frames[0] );
        }
    }
}
