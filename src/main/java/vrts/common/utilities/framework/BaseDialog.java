/*
 * Abstract base for dialogs that builds standard OK, Apply, Cancel and Help buttons, sends their
 * clicks to overridable handlers and lays the buttons out in a row or a column panel. All four
 * buttons share one ButtonListener, which drops clicks that arrive after the dialog is hidden and
 * uses a busy flag so only one handler runs at a time; a click during a running handler only
 * beeps. Subclasses must implement okButton_clicked and may override the other handlers, and
 * fireOkButtonClicked and related methods pass a command string to ActionListeners added through
 * addActionListener. The wait cursor also serves as a busy marker, because cancelButton_clicked,
 * which window closing also calls, does not hide the dialog while that cursor is shown. Static
 * helpers show error, info and yes/no messages parented to the nearest visible window.
 */
package vrts.common.utilities.framework;

import java.awt.AWTError;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.ScrolledMessageDialog;
import vrts.common.utilities.Util;

public abstract class BaseDialog extends CommonDialog implements vrts.LocalizedConstants, LocalizedConstants, FrameworkConstants
{

    /**
     * Direction value for createButtonPanel; any value other than VERTICAL, including this one,
     * gives the right-aligned row layout.
     */
    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    protected static final int DEFAULT_DEBUG_LEVEL = 8;

    protected static final String BUTTON_NONE = "none";

    protected static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();

    protected static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

    /**
     * Horizontal gap in pixels between buttons in the row layout.
     */
    protected static final int BUTTON_SPACING = 10;

    /**
     * Outside listeners told of button commands by fireButtonClicked; these are separate from
     * buttonListener, which handles the buttons' own clicks.
     */
    protected EventListenerList buttonListeners_ = new EventListenerList();

    /**
     * One shared instance, so a second focus request made before the first has run replaces the
     * first component.
     */
    private ComponentFocusRequestor focusRequestor = new ComponentFocusRequestor();

    private ButtonListener buttonListener = new ButtonListener();

    /**
     * Only the Frame constructors set this; it stays null for dialogs with a Dialog parent.
     */
    protected Frame frame_ = null;

    /**
     * Set by both constructor families and used by getNewDialogParent while this dialog is hidden.
     */
    private Window parentWindow_ = null;

    protected URL helpURL_ = null;

    /**
     * While this is null, the Help button does nothing.
     */
    protected HelpTopicInfo helpTopicInfo = null;

    protected int minWidth_;

    protected int minHeight_;

    protected CommonImageButton applyButton_;

    protected CommonImageButton cancelButton_;

    protected CommonImageButton helpButton_;

    public CommonImageButton okButton_;

    public BaseDialog(Dialog parent, String title, boolean modal,
            ActionListener listener)
    {
        // This super call sets no title, so the title is set just after it and may be null.
        super(parent, modal);
        parentWindow_ = parent;
        setTitle(title);
        init(listener);
    }

    public BaseDialog(Dialog parent, boolean modal, ActionListener listener)
    {
        this(parent, null, modal, listener);
    }

    public BaseDialog(Dialog parent, ActionListener listener)
    {
        this(parent, null, true, listener);
    }

    public BaseDialog(Frame parent, String title, boolean modal, URL helpURL,
            ActionListener listener)
    {
        this(parent, title, modal, listener);
    }

    public BaseDialog(Frame parent, String title, boolean modal, 
            ActionListener listener)
    {
        super(parent, title, modal);
        frame_ = parent;
        parentWindow_ = parent;
        init(listener);
    }
    
    public BaseDialog(Frame parent, boolean modal)
    {
        this(parent, null, modal, null);
    }

    public BaseDialog(Frame parent)
    {
        this(parent, null, true, null);
    }
    
    public BaseDialog(Frame parent, String title)
    {
        this(parent, title, true, null);
    }

    public BaseDialog(Frame parent, ActionListener listener)
    {
        this(parent, null, true, listener);
    }

    protected void init(URL helpURL, ActionListener listener)
    {
        init(listener);
    }

    /**
     * Every constructor calls this after super, so the buttons exist before any subclass code
     * runs; a null listener is simply not registered.
     */
    protected void init(ActionListener listener)
    {
        minWidth_ = 600;
        minHeight_ = 600;
        if(listener != null)
        	this.addActionListener(listener);
        // The action commands given here are the same keys getButton accepts, so
        // getButton(b.getActionCommand()) returns b.
        okButton_ = createCommonImageButton(vrts.LocalizedConstants.BT_OK, "OK");
        applyButton_ = createCommonImageButton(vrts.LocalizedConstants.BT_Apply, "APPLY");
        cancelButton_ = createCommonImageButton(vrts.LocalizedConstants.BT_Cancel, "CANCEL");
        helpButton_ = createCommonImageButton(vrts.LocalizedConstants.BT_Help, "help");
        // Cancel and Help cannot become the default button, so the default button can only be OK
        // or Apply.
        cancelButton_.setDefaultCapable(false);
        helpButton_.setDefaultCapable(false);
        // Closing from the title bar goes through cancelButton_clicked and so honours the
        // wait-cursor busy check, but it does not pass through ButtonListener's busy flag.
        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e)
            {
                cancelButton_clicked();
            }
        }
);
    }

    /**
     * The parent is the nearest visible window, so the message still appears above a visible
     * ancestor when this dialog is hidden.
     */
    public void displayErrorMessage(String message)
    {
        AttentionDialog.showMessageDialog(
            getVisibleParent(this),
            message,
            getTitle(),
            JOptionPane.ERROR_MESSAGE);
    }

    

    public void displayErrorMessage(String messages[])
    {
        displayMessage(this, getTitle(), messages, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Blank entries are skipped and each kept line is followed by a newline; messages must not be
     * null, since the loop reads its length.
     */
    public void displayLongInfoMessage(String attnMsg, String messages[])
    {
        ScrolledMessageDialog longMsgDialog = new ScrolledMessageDialog(this, attnMsg, ScrolledMessageDialog.INFO_MESSAGE);
        longMsgDialog.setTitle(getTitle());
        for(int i = 0; i < messages.length; i++)
        {
            if(!Util.isBlank(messages[i]))
            {
                longMsgDialog.appendText(messages[i]);
                longMsgDialog.appendText("\n");
            }
        }

        longMsgDialog.setVisible(true);
    }

    public void displayInfoMessage(String messages[])
    {
        displayMessage(this, getTitle(), messages, JOptionPane.INFORMATION_MESSAGE);
    }

    public void displayInfoMessage(String message)
    {
        AttentionDialog.showMessageDialog(getVisibleParent(this), message, getTitle());
    }

    /**
     * Both the Dialog and the Frame overloads resolve to the Window overload with message type 0,
     * which in turn passes focus 0.
     */
    public static boolean displayYesNoMessage(Dialog parent, String title, String message)
    {
        return displayYesNoMessage(parent, title, message, 0);
    }

    public static boolean displayYesNoMessage(Frame parent, String title, String message)
    {
        return displayYesNoMessage(parent, title, message, 0);
    }

    public static boolean displayYesNoMessage(Window window, String title, String message, int messageType)
    {
        return displayYesNoMessage(window, title, message, 0, messageType);
    }

    public static boolean displayYesNoMessage(Window window, String title, String message, int focus, int messageType)
    {
         // AttentionDialog takes the message before the title and the message type before the
         // focus, the reverse of this method's parameter order.
         return AttentionDialog.showYesNoDialog(window, message,title,messageType,focus);
        
    }

    protected boolean displayYesNoMessage(String title, String message)
    {
        return displayYesNoMessage(title, message, 0);
    }

    protected boolean displayYesNoMessage(String title, String message, int focus)
    {
        // The parent is this dialog when visible, otherwise its parent window, and the message
        // type is 0.
        return displayYesNoMessage(getNewDialogParent(), title, message, focus, 0);
    }

   

    /**
     * The values are 600 by 600 from init unless a subclass changes the fields.
     */
    public Dimension getMinimumSize()
    {
        return new Dimension(minWidth_, minHeight_);
    }

    public void setHelpURL(URL helpURL)
    {
    }

    public void setHelpTopicInfo(HelpTopicInfo helpTopicInfo) {
        this.helpTopicInfo = helpTopicInfo;
    }

    
    /**
     * Showing centres the dialog on its parent container; hiding first resets the cursor, which
     * also clears the busy marker that isBusy reads.
     */
    public void setVisible(boolean show)
    {
        if(show)
        {
            Container parent = getParent();
            if(parent != null)
                setLocationRelativeTo(parent);
        }
        else
        {
            // This must run before super.setVisible(false), because setWaitCursor ignores calls
            // once the dialog is not visible and a wait cursor would otherwise stay set.
            setWaitCursor(false);
        }
        debugPrint("setVisible(" + show + ")");
        super.setVisible(show);
    }


    public void setWaitCursor(boolean showWaitCursor)
    {
        // A wait cursor requested before the dialog is shown is ignored, so isBusy stays false
        // until the dialog is visible.
        if(!isVisible())
        {

            return;
        }
        if(showWaitCursor)
        {
            setCursor(WAIT_CURSOR);
        } else
        {
            setCursor(DEFAULT_CURSOR);
        }
    }
    /**
     * A component that is visible is returned as it is; otherwise each step moves to the window of
     * the current component's parent.
     */
    protected static Component getVisibleParent(Component component)
    {
        // Walk up the window chain to the first visible one; fall back to the original component
        Component orig = component;
        for(; component != null && !component.isVisible(); component = Util.getWindow(component.getParent()));
        if(component == null)
            component = orig;
        return component;
    }

    protected void applyButton_clicked()
    {
    }

    protected void beep()
    {
        try
        {
            // Toolkit errors are swallowed, so a failed beep never disturbs the caller.
            Toolkit.getDefaultToolkit().beep();
        }
        catch(AWTError awterror) { }
        
        catch(Exception exception) { }
    }

    protected void cancelButton_clicked()
    {
        // While the wait cursor shows, both Cancel and closing the window are ignored.
        if(!isBusy())
            setVisible(false);
    }

    protected JPanel createButtonPanel()
    {
        // Gives OK, Cancel and Help in one horizontal row, with no Apply button.
        return createButtonPanel("OK", "CANCEL", "help", "none", "none");
    }

    protected JPanel createButtonPanel(boolean bHelp, boolean bApply)
    {
        // Help and Apply are left out by passing the "none" key, which getButton maps to a null
        // slot that the layout skips.
        return createButtonPanel("OK", "CANCEL", bHelp ? "help" : "none", bApply ? "APPLY" : "none", "none", 0);
    }

    protected JPanel createButtonPanel(boolean bHelp, boolean bApply, int dir)
    {
        return createButtonPanel("OK", "CANCEL", bHelp ? "help" : "none", bApply ? "APPLY" : "none", "none", dir);
    }

    protected JPanel createButtonPanel(String leftmostCommand, String middlebuttonCommand, String lastbuttonCommand, String rightmostCommand, String extra1)
    {
        return createButtonPanel(leftmostCommand, middlebuttonCommand, lastbuttonCommand, rightmostCommand, extra1, 0);
    }

    protected JPanel createButtonPanel(String leftmostCommand, String middlebuttonCommand, String lastbuttonCommand, String rightmostCommand, String pagebuttonCommand, int dir)
    {
        // Five slots in a fixed order; an unknown key also yields null, after an error is logged.
        CommonImageButton array[] = new CommonImageButton[5];
        array[0] = getButton(leftmostCommand);
        array[1] = getButton(middlebuttonCommand);
        array[2] = getButton(lastbuttonCommand);
        array[3] = getButton(rightmostCommand);
        array[4] = getButton(pagebuttonCommand);
        return createButtonPanel(array, dir);
    }

    protected static JPanel createButtonPanel(Component components[])
    {
        return createButtonPanel(components, 0);
    }

    protected static JPanel createButtonPanel(Component components[], int dir)
    {
        return layoutRelativePosition(components, dir);
    }

    /**
     * Keys are compared by string value, so a null commandName throws NullPointerException here.
     */
    protected final CommonImageButton getButton(String commandName)
    {
        if(commandName.equals("OK"))
            return okButton_;
        if(commandName.equals("help"))
            return helpButton_;
        if(commandName.equals("APPLY"))
            return applyButton_;
        if(commandName.equals("CANCEL"))
            return cancelButton_;
        if(commandName.equals("none"))
        {
            return null;
        } else
        {
            errorPrint("getButton(key=" + commandName + "): ERROR - unknown key.");
            return null;
        }
    }

    protected Frame getFrame()
    {
        return frame_;
    }

    protected Window getParentWindow()
    {
        return parentWindow_;
    }

    protected Window getNewDialogParent()
    {
        Window p = null;
         if(isVisible())
            p = this;
        else 
            p = parentWindow_;
        return p;
    }

   

    protected void helpButton_clicked()
    {
        // The help window is owned by the window that contains this dialog.
        if(helpTopicInfo != null)
            Util.showHelpTopic(helpTopicInfo.helpSet, helpTopicInfo.helpTopic, helpTopicInfo.hideContent, Util.getWindow(this));
    }

    protected boolean isBusy()
    {
        // Compares the cursor by identity with WAIT_CURSOR, as set by setWaitCursor(true); this is
        // separate from ButtonListener's busy flag.
        return getCursor() == WAIT_CURSOR;
    }
    
    protected abstract void okButton_clicked();

    protected void requestFocus(String commandName)
    {
        // A "none" or unknown key gives null, which the focus requestor later skips.
        requestFocus(getButton(commandName));
    }

    protected void requestFocus(CommonImageButton button)
    {
        focusRequestor.requestFocus(button);
    }

    protected void requestFocus(Component component)
    {
        focusRequestor.requestFocus(component);
    }

    private static void sDebugPrint(String msg)
    {
        sDebugPrint(DEFAULT_DEBUG_LEVEL, msg);
    }

    private static void sDebugPrint(int debugLevel, String msg)
    {
        Debug.println(debugLevel, "FRAMEWORK.BaseDialog-> " + msg);
    }

    // Vertical orientation stacks the buttons in a column; otherwise they are laid out in a right-aligned row
    private static JPanel layoutRelativePosition(Component components[], int dir)
    {
        JPanel panel = null;
        JPanel p = null;
        boolean vertical = (dir == VERTICAL);
        int componentnumber = 0;
        if(components == null)
            return new JPanel();
        // Counts the non-null slots; a null array, or one with no non-null slots, yields an empty
        // panel.
        int length = components.length;
        for(int j = 0; j < components.length; j++)
            componentnumber += components[j] == null ? 0 : 1;

        if(componentnumber == 0)
            return new JPanel();
        if(vertical)
        {
            panel = new JPanel(new GridBagLayout());
            boolean bLastComp = false;
            for(int j = 0; j < length; j++)
                if(components[j] != null)
                {
                    // Counting down marks the last non-null component; it alone gets vertical
                    // weight 1.0 and a REMAINDER height, so it absorbs extra space and the buttons
                    // stay packed at the top. For three buttons, the first two get weight 0 and
                    // height 1, and the third gets weight 1.
                    if(--componentnumber == 0)
                        bLastComp = true;
                    GUIHelper.addTo(panel, components[j], GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 1.0D, bLastComp ? 1.0D : 0.0D, GridBagConstraints.REMAINDER, bLastComp ? GridBagConstraints.REMAINDER : 1);
                }

        } else
        {
            p = new JPanel();
            // One row with any number of columns, and every button the same width.
            p.setLayout(new GridLayout(1, 0, BUTTON_SPACING, 0));
            for(int j = 0; j < length; j++)
                if(components[j] != null)
                    p.add(components[j]);

            panel = new JPanel(new BorderLayout());
            // In the East region the row keeps its preferred width at the right edge.
            panel.add(p, "East");
        }
        return panel;
    }

    protected void debugPrint(String msg)
    {
        debugPrint(DEFAULT_DEBUG_LEVEL, msg);
    }

    protected void debugPrint(int debugLevel, String msg)
    {
        Debug.println(this, debugLevel, msg);
    }

    protected void errorPrint(String msg)
    {
        // Level -1 is the one errorPrint uses for errors.
        debugPrint(-1, msg);
    }

    protected static void sErrorPrint(String msg)
    {
        Debug.println(-1, "FRAMEWORK.BaseDialog-> " + msg, true);
    }

    private CommonImageButton createCommonImageButton(String buttontitle, String actionCommand)
    {
        CommonImageButton button = new CommonImageButton(buttontitle);
        button.setActionCommand(actionCommand);
        button.addActionListener(buttonListener);
        return button;
    }

    public void addActionListener(ActionListener l)
    {
        buttonListeners_.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l)
    {
        buttonListeners_.remove(ActionListener.class, l);
    }

    protected void fireOkButtonClicked()
    {
        // Only tells listeners added through addActionListener; it does not call okButton_clicked.
        fireButtonClicked(getButton("OK").getActionCommand());
    }

    protected void fireApplyButtonClicked()
    {
        fireButtonClicked(getButton("APPLY").getActionCommand());
    }

    protected void fireActionPerformed(String command)
    {
        fireButtonClicked(command);
    }

    /**
     * A blank title becomes the error-dialog title, a null or empty array becomes the default
     * error text, and if every entry is blank nothing is shown. For example, {"a", "", "b"} gives
     * "a\nb\n".
     */
    protected static void displayMessage(Component component, String title, String messages[], int msgType)
    {
        StringBuffer message = new StringBuffer("");
        if(Util.isBlank(title))
            title = LocalizedConstants.DG_Error_Message;
        if(messages == null || messages.length < 1)
            message.append(LocalizedConstants.ERRORMSG_DEFAULT);
        else
            for(int i = 0; i < messages.length; i++)
            {
                if(!Util.isBlank(messages[i]))
                    message.append(messages[i]).append("\n");
            }

        String sMessage = message.toString();
        if(!Util.isBlank(sMessage))
            AttentionDialog.showMessageDialog(
                getVisibleParent(component),
                sMessage,
                title,
                msgType);
    }

    private void fireButtonClicked(String command)
    {
        // EventListenerList stores class and listener pairs in one flat array; walking back from
        // the last pair notifies the most recently added listener first, synchronously on the
        // caller's thread.
        Object listeners[] = buttonListeners_.getListenerList();
        ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
        for(int i = listeners.length - 2; i >= 0; i -= 2)
            if(listeners[i] == ActionListener.class)
                ((ActionListener)listeners[i + 1]).actionPerformed(evt);

    }

    class ButtonListener implements ActionListener
    {

        /**
         * Receives clicks from all four standard buttons and dispatches each to its handler.
         */
        public void actionPerformed(ActionEvent e)
        {
            doAction(e.getSource());
        }

        private void doAction(Object button)
        {
            boolean DEBUG = Debug.doDebug(DEFAULT_DEBUG_LEVEL);
            if(button == null)
                return;
            String commandName;
            if(button instanceof CommonImageButton)
                commandName = (((CommonImageButton)button).getActionCommand());
            else
                commandName = "";
            // Drops clicks that were queued before the dialog was hidden, so a handler never runs
            // for a closed dialog.
            if(!isVisible())
            {
                if(DEBUG)
                    debugPrint("doAction(" + commandName + "): " + "Ignoring click" + " that is processed after " + " dialog hidden.");
                return;
            }
            // setBusy(true) returns the old flag, so false means this call took the flag and may
            // run a handler; true means another handler is running, and this click only beeps.
            if(!setBusy(true))
            {
                if(Debug.doDebug(DEFAULT_DEBUG_LEVEL))
                    debugPrint("doAction(" + commandName + "):  BEGIN");
                try
                {
                    // Buttons are matched by identity, so a subclass that replaces a button field
                    // must also wire the new button to this listener.
                    if(button == okButton_)
                        okButton_clicked();
                    else
                    if(button == applyButton_)
                        applyButton_clicked();
                    else
                    if(button == helpButton_)
                        helpButton_clicked();
                    else
                    if(button == cancelButton_)
                        cancelButton_clicked();
                    else
					if(DEBUG)
                        debugPrint("doAction(Object): ERROR - Unknown obj: " + button);
                    if(DEBUG)
                        debugPrint("doAction(" + commandName + "):  DONE!");

                }
                catch(Exception ex)
                {
                    // Exceptions from a handler are printed and swallowed so that setBusy(false)
                    // still runs and later clicks are not blocked.
                    ex.printStackTrace(Debug.out);
                    if(DEBUG)
                        debugPrint("doAction(): Exception occurred in one of the XXX_clicked() methods.");
                }
                setBusy(false);
           

                return;
            } else
            {
                if(DEBUG)
                    debugPrint("doAction(): Blocking a click on " + commandName + " button while another button's operation " + "is in progress...");
                beep();
                return;
            }
        }

        protected void beep()
        {
            try
            {
                Toolkit.getDefaultToolkit().beep();
            }
            catch(AWTError awterror) { }
            
            catch(Exception exception) { }
        }

        /**
         * Swaps the flag under the lock and returns the previous value, a test-and-set that lets
         * only one caller see false.
         */
        private boolean setBusy(boolean val)
        {
            boolean old = false;
            synchronized(busyLock)
            {
                old = busyState;
                busyState = val;
            }
            return old;
        }

        private boolean busyState = false;

        private Object busyLock = new Object();

    }

    class ComponentFocusRequestor implements Runnable
    {

        public void requestFocus(Component component)
        {
            // Only the last component requested is kept; focus is requested later through
            // CommonUtil.invokeLater.
            component_ = component;
            CommonUtil.invokeLater(this);
        }

        public void run()
        {
            // Skips null, which is what getButton returns for "none" and for unknown keys.
            if(component_ != null)
                component_.requestFocus();
        }

        private Component component_ = null;
    }
}
