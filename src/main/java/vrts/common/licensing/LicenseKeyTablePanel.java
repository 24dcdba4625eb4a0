package vrts.common.licensing;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * The panel of LicenseKeyDialog that holds its two tables as cards; it
 * asks for room for the rows of the key table.
 */
class LicenseKeyTablePanel extends JPanel {

    private static final Dimension PREFERRED_SIZE = new Dimension(560, 220);

    LicenseKeyTablePanel() {
    }

    /**
     * Always 560 by 220 pixels, however many rows or cards the panel holds.
     */
    public Dimension getPreferredSize() {
	return PREFERRED_SIZE;
    }
}
