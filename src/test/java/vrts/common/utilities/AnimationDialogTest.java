/*
 * Shows an AnimationDialog over two 16x16 test images and finds its animated button. It samples
 * the button's icon on the event thread to see whether frames change while the dialog is shown and
 * stop once it is hidden.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;

import org.junit.Test;

public class AnimationDialogTest
{
    /**
     * Takes ten samples 100 ms apart and keeps the distinct icons; two distinct icons mean the
     * frames are cycling.
     */
    private static Set<Icon> iconsSeen( final CommonAnimateImageButton b ) throws Exception
    {
        final Set<Icon> seen = new HashSet<Icon>( );
        for( int i = 0; i < 10; i++ )
        {
            WidgetTestSupport.onEdt( new Runnable( ) { public void run( ) { seen.add( b.getIcon( ) ); } } );
            Thread.sleep( 100 );
        }
        return seen;
    }

    /** The images play while the dialog is shown and stop when it is hidden. */
    @Test
    public void animatesWhileShown( ) throws Exception
    {
        // A one-element array lets the anonymous Runnable hand the dialog back out.
        final AnimationDialog[] d = new AnimationDialog[1];
        WidgetTestSupport.onEdt( new Runnable( )
        {
            public void run( )
            {
                d[0] = new AnimationDialog( new Frame( ), "vrts/common/utilities/testimages/anim", 2, 16, 16 );
                d[0].setVisible( true );
            }
        } );
        CommonAnimateImageButton b =
            WidgetTestSupport.findAll( d[0].getContentPane( ), CommonAnimateImageButton.class ).get( 0 );
        assertEquals( 2, iconsSeen( b ).size( ) );

        WidgetTestSupport.onEdt( new Runnable( ) { public void run( ) { d[0].setVisible( false ); } } );
        Set<Icon> afterHide = iconsSeen( b );
        // After hiding, a single icon across a second of samples means the animation stopped, and
        // that icon must not be null.
        assertEquals( 1, afterHide.size( ) );
        assertTrue( afterHide.iterator( ).next( ) != null );
        d[0].dispose( );
    }
}
