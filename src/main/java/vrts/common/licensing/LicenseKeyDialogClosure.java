package vrts.common.licensing;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * The panel of LicenseKeyDialog that holds its two tables as cards; it
 * asks for room for the rows of the key table.
 */
class LicenseKeyDialogClosure extends JPanel {

    private static final Dimension PREFERRED_SIZE = new Dimension(560, 220);

    /**
     * @param dialog the dialog whose tables it holds
     */
    LicenseKeyDialogClosure(LicenseKeyDialog dialog) {
    }

    public Dimension getPreferredSize() {
	return PREFERRED_SIZE;
    }
}
