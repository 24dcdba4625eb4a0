/*
 * Shows one SaveAsDialog modally twice. The first time, the test checks the prompt and the preset
 * name, changes the name and the overwrite box, and clicks buttons[0]; the dialog must hand back
 * the new path and the overwrite choice. The second time it clicks buttons[1], after which
 * getFileName must be null.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Test;

public class SaveAsDialogTest
{
    /** OK returns the path and the overwrite choice; Cancel returns null. */
    @Test
    public void returnsPathAndOverwriteOrNullWhenCancelled( ) throws Exception
    {
        final SaveAsDialog d = new SaveAsDialog( new Frame( ), "the report" );
        d.setFileName( "/tmp/old.txt" );
        Thread shown = WidgetTestSupport.showModal( d );
        WidgetTestSupport.onEdt( new Runnable( )
        {
            public void run( )
            {
                assertTrue( d.promptLabel.getText( ).contains( "the report" ) );
                assertEquals( "/tmp/old.txt", d.txtFileName.getText( ) );
                d.txtFileName.setText( "/tmp/new.txt" );
                d.chkWriteOption.setSelected( true );
                d.buttons[0].doClick( );
            }
        } );
        shown.join( 5000 );
        assertEquals( "/tmp/new.txt", d.getFileName( ) );
        assertTrue( d.getOverWriteOption( ) );

        // Reusing the same instance shows that the second close replaces the earlier file name
        // instead of keeping it.
        shown = WidgetTestSupport.showModal( d );
        WidgetTestSupport.onEdt( new Runnable( )
        {
            public void run( )
            {
                d.buttons[1].doClick( );
            }
        } );
        shown.join( 5000 );
        assertNull( d.getFileName( ) );
    }
}
