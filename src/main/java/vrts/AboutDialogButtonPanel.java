package vrts;

import java.awt.Insets;

import javax.swing.JPanel;

/**
 * The button panel at the bottom of AboutDialog, kept at the insets it is given.
 */
class AboutDialogButtonPanel extends JPanel
{
	private final Insets insets;

	AboutDialogButtonPanel(Insets insets)
	{
		this.insets = insets;
	}

	/**
	 * Returns the insets given at construction, whatever border the panel has.
	 */
	public Insets getInsets()
	{
		return insets;
	}
}
