package vrts.common.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

/** Finds components and drives modal dialogs for the tests of the dialogs and widgets. */
final class WidgetTestSupport
{
    private WidgetTestSupport( )
    {
    }

    /** All components of the given type under c, in depth-first order. */
    static <T> List<T> findAll( Container c, Class<T> type )
    {
        List<T> found = new ArrayList<T>( );
        for( Component child : c.getComponents( ) )
        {
            if( type.isInstance( child ) )
                found.add( type.cast( child ) );
            // A match that is also a Container is both added and searched, so nested matches
            // follow their parent in the list.
            if( child instanceof Container )
                found.addAll( findAll( (Container) child, type ) );
        }
        return found;
    }

    static void onEdt( Runnable r ) throws Exception
    {
        EventQueue.invokeAndWait( r );
    }

    /** Shows a modal dialog from another thread and waits until it is up. */
    static Thread showModal( final Dialog d ) throws Exception
    {
        Thread t = new Thread( new Runnable( )
        {
            public void run( )
            {
                // setVisible blocks this thread while the modal dialog is up, which leaves the
                // calling thread free to drive it.
                d.setVisible( true );
            }
        } );
        t.start( );
        // Waits at most 100 × 50 ms, about 5 s, then returns whether or not the dialog is showing.
        for( int i = 0; i < 100 && !d.isShowing( ); i++ )
            Thread.sleep( 50 );
        // An empty task waits behind every event queued while the dialog opened, so the caller
        // sees it fully set up.
        onEdt( new Runnable( ) { public void run( ) { } } );
        return t;
    }
}
