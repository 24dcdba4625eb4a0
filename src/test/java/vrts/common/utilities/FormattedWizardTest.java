/*
 * Drives a two-panel FormattedWizard on the event thread through its Next, Back, Cancel and Finish
 * buttons and a window-closing event. At each step it checks which panel is current, which buttons
 * are enabled and whose help topic the wizard reports. The nested Panel and Wizard expose plain
 * fields that the test flips to steer isBusy and that count cleanup calls.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;

import org.junit.Test;

public class FormattedWizardTest
{
    /**
     * Panel whose busy flag and help topic the test sets directly; cleanups counts each cleanup
     * call so a cancel can be checked for cleaning up.
     */
    static class Panel extends FormattedWizardPanel
    {
        boolean busy;
        int cleanups;
        HelpTopicInfo help = new HelpTopicInfo( 0, "WizardHelp", false );

        Panel( DefaultWizard w ) { super( w ); }
        public boolean isBusy( ) { return busy; }
        public HelpTopicInfo getHelpTopicInfo( ) { return help; }
        public void cleanup( ) { cleanups++; }
    }

    static class Wizard extends FormattedWizard
    {
        boolean busy;
        Panel first, second;

        Wizard( )
        {
            super( new Frame( ), false, null, 2, 300, 200, true, "Two panels" );
            first = new Panel( this );
            second = new Panel( this );
            // Panels go in at index 0 and 1; the wizard shows index 0 first, as the first assert
            // checks.
            setPanel( 0, first );
            setPanel( 1, second );
        }
        public boolean isBusy( ) { return busy; }
    }

    /** Next, Back and Finish step through the two panels; Cancel and closing are refused while busy. */
    @Test
    public void stepsThroughPanelsAndRefusesCancelWhileBusy( ) throws Exception
    {
        WidgetTestSupport.onEdt( new Runnable( )
        {
            public void run( )
            {
                Wizard w = new Wizard( );
                w.setVisible( true );
                assertSame( w.first, w.getCurrentPanel( ) );
                // On the first panel Back and Finish are off; on the last, Next is off, Finish is
                // on, and the wizard reports the current panel's help topic.
                assertFalse( w.backButton.isEnabled( ) );
                assertFalse( w.finishButton.isEnabled( ) );

                w.nextButton.doClick( );
                assertSame( w.second, w.getCurrentPanel( ) );
                assertSame( w.second.help, w.getHelpTopicInfo( ) );
                assertFalse( w.nextButton.isEnabled( ) );
                assertTrue( w.finishButton.isEnabled( ) );
                w.backButton.doClick( );
                assertSame( w.first, w.getCurrentPanel( ) );

                // Wizard-level busy blocks the window-closing path, and panel-level busy on the
                // current panel blocks Cancel. With both clear, Cancel hides the wizard and cleans
                // up both panels once each, including the second, which is not current at that
                // point.
                w.busy = true;
                w.dispatchEvent( new WindowEvent( w, WindowEvent.WINDOW_CLOSING ) );
                assertTrue( w.isVisible( ) );
                w.busy = false;
                w.first.busy = true;
                w.cancelButton.doClick( );
                assertTrue( w.isVisible( ) );
                w.first.busy = false;
                w.cancelButton.doClick( );
                assertFalse( w.isVisible( ) );
                assertEquals( 1, w.first.cleanups );
                assertEquals( 1, w.second.cleanups );

                w.setVisible( true );
                w.nextButton.doClick( );
                w.finishButton.doClick( );
                assertFalse( w.isVisible( ) );
                w.dispose( );
            }
        } );
    }
}
