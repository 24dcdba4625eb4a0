package vrts.common.utilities;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * The base dialog of the console. Its layout is the layout of its
 * content pane, both when set and when read back.
 */
public class CommonDialog extends JDialog {

    public CommonDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }

    public CommonDialog(Dialog parent, boolean modal) {
        super(parent, modal);
    }

    public CommonDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
    }

    public CommonDialog(Dialog parent, String title, boolean modal) {
        super(parent, title, modal);
    }

    /**
     * Sets the button that Enter presses.
     */
    public void setDefaultButton(JButton button) {
        getRootPane().setDefaultButton(button);
    }

    /**
     * Returns whether this dialog keeps its parent from closing.
     */
    public boolean vetoParentClosing() {
        return false;
    }

    /**
     * Returns the layout of the content pane.
     */
    public LayoutManager getLayout() {
        if (isRootPaneCheckingEnabled())
            return getContentPane().getLayout();
        return super.getLayout();
    }
}
