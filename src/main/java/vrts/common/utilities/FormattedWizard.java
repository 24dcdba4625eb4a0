package vrts.common.utilities;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;

/**
 * FormattedWizard is an abstract class derived from DefaultWizard.
 * FormattedWizard encapsulates common functionality of a wizard
 * where the user must be able to enter data into text fields
 * in a wizard panel.
 */
 
public abstract class FormattedWizard extends DefaultWizard
{
	/**
	 * Default debug level indicates general
	 * debug statements.
	 */
	private static final int DEBUG_LEVEL_DEFAULT = 64;
	
	/**
	 * Package-private so that FormattedWizardWindowListener can log at this level.
	 */
	static final int DEBUG_LEVEL_HIGH = 80;

	private boolean doPack;
        
    /**
     * Number of panels in this wizard.
     */
	private int numPanels;

	/**
	*  the packed state.
	*  The wizard is packed only once, the first time it is shown.
	*  @see #setVisible
	*/
	private boolean packed = false;

    /**
     * Initialize the Framed Wizard.
     * Constructor sets up top-level GUI for FramedWizard with
     * a parent frame as its parent.
     *
     *  @param parent The parent frame
     *  @param isModal If true, when the dialog is shown, it will not allow
     *                events to be delivered to any of this program's other windows,
     *                until the user of the dialog has performed an action.
     *  @param icon An icon to use as the default icon for the framed wizard.
     *  @param numPanels An integer for setting the number of panels.
     *  @param panelWidth the width of the wizard's panels.
     *         If wizard is resizable, default size
     *         should be representative of optimal size for most users.
     *  @param panelHeight the height of the wizard's panels
     *  @param isResizable true if Wizard can be resized by the user
     *  @param title The frame's title.
     */


    public FormattedWizard(Frame parent, boolean isModal, Image icon,
							int numPanels,
							int panelWidth, int panelHeight,
							boolean isResizable, String title)
	{
		// Packing on first show is the default.
		this(parent,isModal,icon,numPanels,panelWidth,panelHeight,isResizable,title,true);
	}
	
    public FormattedWizard(Frame parent, boolean isModal, Image icon,
							int numPanels,
							int panelWidth, int panelHeight,
							boolean isResizable, String title,
							boolean doPack)
	{
		super(parent, isModal, icon, numPanels, panelWidth, panelHeight, isResizable);

		init(icon, numPanels, panelWidth, panelHeight, isResizable, title, doPack);
	}
	
    /**
     * Constructor sets up top level GUI for FormattedWizard with
     * a parent dialog
     * <p>
     *  @param parent parent dialog
     *  @param isModal If true, when the dialog is shown, it will not allow
     *                events to be delivered to any of this program's other windows,
     *                until the user of the dialog has performed an action.
     *  @param icon An icon to use as the default icon for the framed wizard.
     *  @param numPanels An integer for setting the number of panels.
     *  @param panelWidth the width of the wizard's panels.
     *         If wizard is resizable, default size
     *         should be representative of optimal size for most users.
     *  @param panelHeight the height of the wizard's panels
     *  @param isResizable true if Wizard can be resized by the user
     *  @param title The dialog's title.
     */


	public FormattedWizard(Dialog parent, boolean isModal, Image icon,
							int numPanels,
							int panelWidth, int panelHeight,
							boolean isResizable, String title)
	{
		this(parent,isModal,icon,numPanels,panelWidth,panelHeight,isResizable,title,true);
	}

	public FormattedWizard(Dialog parent, boolean isModal, Image icon,
							int numPanels,
							int panelWidth, int panelHeight,
							boolean isResizable, String title,
							boolean doPack)
	{
		super(parent, isModal, icon, numPanels, panelWidth, panelHeight, isResizable);

		init(icon, numPanels, panelWidth, panelHeight, isResizable, title, doPack);
	}
	
	private void init(Image icon, int numPanels,
		int panelWidth, int panelHeight,
		boolean isResizable, String title,
		boolean doPack)
	{
		this.doPack = doPack;
		
		this.numPanels = numPanels;
		
		// A null title leaves the superclass title unchanged.
		if(null != title)
		{
			super.setTitle(title);
		}
		
		addWindowListener(new FormattedWizardWindowListener(this));
	}
	public void cancelButton_clicked()
	{
		if(Debug.doDebug(DEBUG_LEVEL_HIGH))
		{
			debugPrintln(DEBUG_LEVEL_HIGH, "cancelButton_clicked()");
		}

		// Cancel is ignored while the wizard or its current panel is busy. Panel cleanup runs only
		// after the superclass cancel.
		if(!isBusy())
		{
			// Every panel must be a FormattedWizardPanel, or this cast throws.
			FormattedWizardPanel tmpPanel = (FormattedWizardPanel)getCurrentPanel();
			if(null != tmpPanel && tmpPanel.isBusy())
			{
				debugPrintln("cancelButton_clicked(): not cancelling, current panel busy");
				return;
			}
			super.cancelButton_clicked();
			cleanup();
		}
	}
	
	public HelpTopicInfo getHelpTopicInfo()
	{
		HelpTopicInfo ret = null;

		FormattedWizardPanel tmpPanel = (FormattedWizardPanel)getCurrentPanel();
		if(tmpPanel != null)
		{
			ret = tmpPanel.getHelpTopicInfo();
		}

		// The current panel's topic wins, and the wizard's own topic is the fallback.
		if(ret == null)
		{
			ret = super.getHelpTopicInfo();
		}

		debugPrintln("getHelpTopicInfo(): helpTopicInfo = "+ret);
		
		return ret;	
	}

	/**
	* Subclasses should override this method with an implementation that denotes if the system
	* is busy or not.  If another operation should not be started because this operation has not finished, the
	* busy flag should return true, otherwise, it should return false.
	* @return true If the system is busy
	*/
	public abstract boolean isBusy();

	/**
	 * displays the window.
	 * First, pack() is called if packing is enabled and pack() has not been called yet.
	 */
	public void setVisible(boolean visible)
	{
		// Packs only on the first show, and only if doPack is set, so later shows keep the current
		// size. Hiding never packs.
		if(false != visible && false == packed && false != doPack)
		{
			debugPrintln("setVisible("+visible+"): calling pack()");
			this.pack();
			packed = true;
		}
		super.setVisible(visible);
	}

	protected void cleanup()
	{
		FormattedWizardPanel tmpPanel = null;
		// Walks the panel count given at construction. Null panels are logged and skipped.
		for(int i=0;i<numPanels;++i)
		{
			tmpPanel = (FormattedWizardPanel)getPanel(i);
			if(tmpPanel == null)
			{
				errorPrintln("cleanup(): WARNING - panel ID# "+i+" is null.");
			}
			else
			{
				tmpPanel.cleanup();
			}

		}
	}
	
	private void debugPrintln(String message)
	{
		debugPrintln(DEBUG_LEVEL_DEFAULT, message);
	}
}
