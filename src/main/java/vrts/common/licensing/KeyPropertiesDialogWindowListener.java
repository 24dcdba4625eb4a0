package vrts.common.licensing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing KeyPropertiesDialog's window does what its Close button does.
 */
class KeyPropertiesDialogWindowListener extends WindowAdapter {

    private final KeyPropertiesDialog dialog;

    KeyPropertiesDialogWindowListener(KeyPropertiesDialog dialog) {
	this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
	// doClick runs the Close button's action listeners, so both ways of closing share one path.
	dialog.m_btnClose.doClick();
    }
}
