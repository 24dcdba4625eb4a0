package vrts.common.utilities;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* a class handling the window closing event called
* when the "X" button in the upper right-hand corner is clicked.
*/
class FormattedWizardWindowListener extends WindowAdapter
{
	private final FormattedWizard wizard;
	FormattedWizardWindowListener(FormattedWizard wizard)
	{
		this.wizard = wizard;
	}

	/**
	* Closing event called
	* when the user closes the window:
	* cancels the wizard, or finishes it if only finishing is enabled.
	*/
	public void windowClosing(WindowEvent windowEvent)
	{
		if(Debug.doDebug(FormattedWizard.DEBUG_LEVEL_HIGH))
		{
			wizard.debugPrintln(FormattedWizard.DEBUG_LEVEL_HIGH,"windowClosing(): windowEvent: "+windowEvent);
		}
		FormattedWizardPanel currentPanel = (FormattedWizardPanel)wizard.getCurrentPanel();
		if(currentPanel != null)
		{
			// Cancel takes priority over finish. With neither enabled, or no current panel,
			// closing does nothing here.
			if(currentPanel.cancelButton.isEnabled())
			{
				wizard.cancelButton_clicked();
			}
			else if(currentPanel.finishButton.isEnabled())
			{
				wizard.finishButton_clicked();
			}
		}
	}


}
