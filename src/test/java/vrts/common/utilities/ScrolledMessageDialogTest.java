/*
 * Builds an info ScrolledMessageDialog and appends two pieces of text before showing it modally.
 * On the event thread it checks the summary label, a single image canvas in the north panel and
 * the joined text, then closes with OK.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;

import org.junit.Test;

public class ScrolledMessageDialogTest
{
    /** The summary, its icon and the appended text are shown; OK closes the dialog. */
    @Test
    public void showsSummaryIconAndAppendedText( ) throws Exception
    {
        final ScrolledMessageDialog d = new ScrolledMessageDialog( new Frame( ), "Summary",
                ScrolledMessageDialog.INFO_MESSAGE );
        // appendText adds no separator of its own; the newline comes from the first piece, so the
        // area holds the two lines exactly.
        d.appendText( "first line\n" );
        d.appendText( "second line" );
        Thread shown = WidgetTestSupport.showModal( d );
        WidgetTestSupport.onEdt( new Runnable( )
        {
            public void run( )
            {
                assertEquals( "Summary", d.summary.getText( ) );
                assertEquals( 1, WidgetTestSupport.findAll( d.northPanel, LightImageCanvas.class ).size( ) );
                assertEquals( "first line\nsecond line", d.textArea.getText( ) );
                // The selection is expected to start at offset 0, the top of the text.
                assertEquals( 0, d.textArea.getSelectionStart( ) );
                d.okButton.doClick( );
            }
        } );
        shown.join( 5000 );
        assertFalse( d.isVisible( ) );
    }
}
