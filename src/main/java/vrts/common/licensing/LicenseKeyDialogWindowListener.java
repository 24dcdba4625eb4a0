package vrts.common.licensing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing LicenseKeyDialog's window does what its Close button does.
 */
class LicenseKeyDialogWindowListener extends WindowAdapter {

    private final LicenseKeyDialog dialog;

    LicenseKeyDialogWindowListener(LicenseKeyDialog dialog) {
	this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
	// doClick runs the Close button's action listeners, so both ways of closing share one path.
	dialog.m_btnClose.doClick();
    }
}
