/*
 * Subclasses BaseDialog with a button panel and with OK and Apply handlers that log to a shared
 * list. It clicks through Apply, OK, Cancel and window closing to check the order in which
 * handlers and the listener run, and that Cancel and closing log nothing. A second test asks a
 * yes/no question on its own thread, because the call waits for an answer. It checks the message
 * type and that option 1 is the initial value.
 */
package vrts.common.utilities.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.common.utilities.AttentionDialog;

/**
 * A BaseDialog subclass gets its OK, Apply and Cancel.
 */
public class BaseDialogTest {

    /**
     * Static and never cleared; only okApplyAndCancel adds to it, so its counts start from an
     * empty list.
     */
    static final List<String> calls = new ArrayList<String>();

    static class NameDialog extends BaseDialog {
        NameDialog(JFrame parent, ActionListener listener) {
            super(parent, "Name", true, listener);
            getContentPane().add(createButtonPanel(false, true));
            pack();
        }
        protected void okButton_clicked() {
            calls.add("ok");
            // Firing before hiding puts the listener's entry right after "ok".
            fireOkButtonClicked();
            setVisible(false);
        }
        protected void applyButton_clicked() {
            calls.add("apply");
            fireApplyButtonClicked();
        }
    }

    /**
     * setVisible is posted with invokeLater so the test thread stays free to wait for the window
     * and click in it.
     */
    private NameDialog show(final NameDialog dlg) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { dlg.setVisible(true); }
        });
        return Gui.waitForWindow(NameDialog.class);
    }

    @Test
    public void okApplyAndCancel() throws Exception {
        final NameDialog dlg = new NameDialog(new JFrame(), new ActionListener() {
            public void actionPerformed(ActionEvent e) { calls.add("heard " + e.getActionCommand()); }
        });

        show(dlg);
        Gui.click(dlg.applyButton_);
        Gui.click(dlg.okButton_);
        Gui.waitHidden(dlg);
        assertEquals("[apply, heard APPLY, ok, heard OK]", calls.toString());

        // a click that arrives after the dialog is hidden is ignored
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { dlg.okButton_.doClick(); }
        });
        assertEquals(4, calls.size());

        show(dlg);
        Gui.click(dlg.cancelButton_);
        Gui.waitHidden(dlg);
        show(dlg);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)); }
        });
        Gui.waitHidden(dlg);
        assertFalse(dlg.isShowing());
        // Still four: neither Cancel nor closing reached the overridden handlers or the listener.
        assertEquals(4, calls.size());
    }

    @Test
    public void yesNoMessageHasItsTypeAndDefaultButton() throws Exception {
        final JFrame frame = new JFrame();
        final boolean[] yes = new boolean[1];
        Thread asking = new Thread(new Runnable() {
            public void run() {
                // The 1 here becomes the initial option, per the assert, while answering option 0
                // makes the call return true.
                yes[0] = BaseDialog.displayYesNoMessage(frame, "Jobs", "Delete the job?", 1, JOptionPane.QUESTION_MESSAGE);
            }
        });
        asking.start();
        JOptionPane pane = Gui.find(Gui.waitForWindow(AttentionDialog.class), JOptionPane.class, null);
        assertEquals(JOptionPane.QUESTION_MESSAGE, pane.getMessageType());
        assertSame(pane.getOptions()[1], pane.getInitialValue());
        Gui.answer(0);
        asking.join(5000);
        assertTrue(yes[0]);
    }
}
