package vrts.common.utilities;

import javax.swing.JPanel;

/**
 * A panel of a FormattedWizard. It sees the wizard's Cancel and Finish
 * buttons, may say it is busy (the wizard then refuses to cancel), names
 * its help topic, and cleans up when the wizard is cancelled.
 *
 * @see FormattedWizard
 */
public class FormattedWizardPanel extends JPanel
{
    /** The wizard's Cancel button. */
    protected final CommonImageButton cancelButton;
    /** The wizard's Finish button. */
    protected final CommonImageButton finishButton;

    /**
     * @param wizard the wizard this panel is shown in
     */
    public FormattedWizardPanel( DefaultWizard wizard )
    {
        cancelButton = wizard.cancelButton;
        finishButton = wizard.finishButton;
    }

    /**
     * Returns true while the panel is working and the wizard must not be cancelled.
     */
    public boolean isBusy( )
    {
        return false;
    }

    /**
     * Returns the help topic of this panel, or null for the wizard's.
     */
    public HelpTopicInfo getHelpTopicInfo( )
    {
        return null;
    }

    /**
     * Frees what the panel holds; called when the wizard is cancelled.
     */
    public void cleanup( )
    {
    }
}
