package vrts.common.utilities.framework;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.BitSet;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import vrts.common.swing.JVMenuItem;
import vrts.common.utilities.ActionImageButton;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonFrame;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.Debug;
import vrts.common.utilities.PreferencesEvent;
import vrts.common.utilities.PreferencesListener;

/**
 * This is a base class suitable for creating a management area
 */
public abstract class BaseMgmt implements ActionListener, ItemListener,
		FrameworkConstants, LocalizedConstants, BaseMgmtInterface,
		PreferencesListener {

	/**
	 * the data displayer
	 */
	protected DataDisplayer dataDisplayer_ = null;

	/**
	 * the toolbar
	 */
	protected JToolBar toolbar_ = null;

	/**
	 * the menubar
	 */
	protected JMenuBar menubar_ = null;

	/**
	 * holds the main panel
	 */
	protected JPanel mainPanel_ = null;

	/**
	 * the parent frame, if there is one
	 */
	protected CommonFrame parentFrame_ = null;

	/**
	 * the wait cursor
	 */
	protected Cursor waitCursor_ = new Cursor(Cursor.WAIT_CURSOR);

	/**
	 * the default cursor
	 */
	protected Cursor defaultCursor_ = new Cursor(Cursor.DEFAULT_CURSOR);

	/**
	 * the calling application through which to obtain information to
	 * customize the panel
	 */
	protected UIArgumentSupplier argumentSupplier_ = null;

	/**
	 * the UIObject
	 */
	protected UIObject uiObject_ = null;

	/**
	 * the debug header
	 */
	protected String debugHeader_ = "BaseMgmt:";

	/**
	 * member holds the last action event received
	 */
	private ActionEvent actionEvent_ = null;

	/**
	 * constructor
	 * 
	 * @param argumentSupplier
	 *            the UIArgumentSupplier interface
	 * @param uiObject
	 *            the UIObject interface for telling the outside world something
	 *            has happened
	 */
	public BaseMgmt(UIArgumentSupplier argumentSupplier, UIObject uiObject) {
		// Stored unchecked; getFrame and getSelectedTreeObject dereference the supplier.
		argumentSupplier_ = argumentSupplier;
		uiObject_ = uiObject;
	}

	/**
	 * override of actionPerformed
	 * 
	 * @param event
	 *            the action event
	 */
	public void actionPerformed(ActionEvent event) {
		// Stored before dispatch so doAction can read the triggering event through getActionEvent.
		// It is recorded even when the source matches neither branch below.
		actionEvent_ = event;
		// Only menu items and image buttons are turned into doAction calls; events from other
		// sources are otherwise ignored.
		if (event.getSource() instanceof JMenuItem) {
			String actionCommand = ((JMenuItem) event.getSource())
					.getActionCommand();
			doAction(actionCommand);
		} else if (event.getSource() instanceof CommonImageButton) {
			String actionCommand = ((CommonImageButton) event.getSource())
					.getActionCommand();
			doAction(actionCommand);
		}
	}

	/**
	 * override this to get the specific action object based upon the action
	 * command string
	 * 
	 * @param actionCommand
	 *            the action command string
	 * @return the CommonAbstractAction for this action command
	 * @see #doAction(String)
	 */
	public CommonAbstractAction getActionObject(String actionCommand) {
		// Returning null makes every factory method wire the widget to this object, so all
		// commands end up in doAction.
		return null;
	}

	/**
	 * this routine is overridden to handle all actions
	 * 
	 * @param actionCommand
	 *            the action command to handle
	 */
	abstract protected void doAction(String actionCommand);

	/**
	 * Obtain the parent Frame
	 * 
	 * @return the default implementation gets the Frame from the argument
	 *         supplier, override to do something else...
	 */
	public Frame getFrame() {
		return argumentSupplier_.getFrame();
	}

	/**
	 * Obtain the parent PopupMenu
	 * 
	 * @return null, override to do something else...
	 */
	public CommonPopupMenu getPopupMenu() {
		return null;
	}

	/**
	 * refresh the display based on whatHasChanged
	 * 
	 * @param whatHasChanged
	 *            a BitSet of the programmer defined events
	 * @param errorReported
	 *            true or false of whether an error was reported
	 * @param whatDidYouReallyDo
	 *            an additional flag supplied by the caller
	 */
	abstract public void refreshDisplay(BitSet whatHasChanged,
			boolean errorReported, boolean whatDidYouReallyDo);

	/**
	 * initialize the view
	 */
	public void initializeView() {
		// A first display asks for everything: all data plus the initialize bit, with no error and
		// no extra flag.
		final BitSet whatHasChanged = new BitSet(NUM_REFRESH_BITS);
		whatHasChanged.set(BIT_ALL_DATA);
		whatHasChanged.set(BIT_INITIALIZE);
		refreshDisplay(whatHasChanged, false, false);
	}

	/**
	 * override to set title for this particular instance of the use of this
	 * class
	 * 
	 * @param baseInfo
	 *            the base information about this instance of the use of this
	 *            class needed to setup this use of this class
	 */
	public int initializeView(BaseInfo baseInfo) {
		// The default does nothing and returns 0.
		return 0;
	}

	/**
	 * get the toolbar
	 * 
	 * @return the toolbar
	 */
	public abstract JToolBar getToolBar();

	/**
	 * get the menubar
	 * 
	 * @return the menubar
	 */
	public abstract JMenuBar getMenuBar();

	/**
	 * get the panel
	 * 
	 * @return the panel
	 */
	public JPanel getPanel() {
		// Runs on every call to getPanel, so overrides of initializeActions must tolerate being
		// run more than once.
		initializeActions();
		return mainPanel_;
	}

	public void initializeActions() {
	}

	/**
	 * override to return selected objects
	 * 
	 * @return the selected objects
	 */
	public abstract Object[] getSelectedObjects();

	/**
	 * override to return selected object
	 * 
	 * @return the selected object
	 */
	public abstract Object getSelectedObject();

	/**
	 * returns selected object from tree
	 */
	public Object getSelectedTreeObject() {
		// Requires the argument supplier to have a tree; returns null when no node is selected.
		CommonTreeNode node = argumentSupplier_.getTree().getSelectedNode();

		if (node != null)
			return node.getUserObject();
		return null;
	}

	/**
	 * resetMenuAndToolbarWidgets
	 * 
	 * @param anythingSelected -
	 *            true or false if anything is selected
	 */
	protected abstract void resetMenuAndToolbarWidgets(boolean anythingSelected);

	/**
	 * overridden to handle item events
	 * 
	 * @param event
	 *            the ItemEvent
	 */
	public void itemStateChanged(ItemEvent event) {
		// The selection state is read from dataDisplayer_, not from the event source, so that
		// field must be set before such events arrive.
		if (event.getSource() instanceof DataDisplayer) {
			// currently we only respond to dataDisplayer events
			resetMenuAndToolbarWidgets(dataDisplayer_.isObjectSelected());
		}
	}

	/**
	 * call the CommonImageButton constructor method and register this object as
	 * action listener. No action command is set.
	 * 
	 * @param toolTip
	 *            the tooltip text to display when hovering over the button
	 * @param imageLocation
	 *            the URL to the location of the image file
	 * @param action
	 *            the action, or null to use this object as listener
	 * @return CommonImageButton reference
	 */
	protected CommonImageButton createImageButton(String toolTip,
			URL imageLocation, CommonAbstractAction action) {
		return createImageButton(this, null, toolTip, imageLocation, action);
	}

	/**
	 * call the CommonImageButton constructor method and register this object as
	 * action listener.
	 * 
	 * @param actionCommand
	 *            the command to set in the event that is generated by this
	 *            button
	 * @param toolTip
	 *            the tooltip text to display when hovering over the button
	 * @param imageLocation
	 *            the URL to the location of the image file
	 * @return CommonImageButton reference
	 */
	protected CommonImageButton createImageButton(String actionCommand,
			String toolTip, URL imageLocation) {
		// The action, if any, is looked up by command string; with the default null it falls back
		// to this object as listener.
		return createImageButton(this, actionCommand, toolTip, imageLocation,
				getActionObject(actionCommand));
	}

	/**
	 * Create an ActionImageButton.
	 * 
	 * @param imageLocation
	 *            the URL to the location of the image file
	 * @param action
	 *            the action
	 * @return ActionImageButton
	 */
	public static ActionImageButton createImageButton(URL imageLocation,
			CommonAbstractAction action) {
		// No action command is set on buttons made this way.
		return createImageButton(imageLocation, action, /* AC */null);
	}

	/**
	 * Create an ActionImageButton with an actionCommand.
	 * 
	 * @param imageLocation
	 *            the URL to the location of the image file
	 * @param action
	 *            the action
	 * @param actionCommand
	 *            the string to be set as the actionCommand
	 * @return ActionImageButton
	 */
	public static ActionImageButton createImageButton(URL imageLocation,
			CommonAbstractAction action, String actionCommand) {
		if (action == null) {
			Debug
					.println(
							DEBUG_LEVEL_LOW,
							"BaseMgmt: createImageButton(): This should never be called with a null action",
							true);
		}
		// The cast holds only for a non-null action: a null action makes the helper build a plain
		// CommonImageButton, not an ActionImageButton. If construction throws, the helper returns
		// null and this returns null.
		return (ActionImageButton) createImageButton(null, actionCommand, null,
				imageLocation, action);
	}

	/**
	 * call the CommonImageButton constructor method and register the specified
	 * object as action listener.
	 * 
	 * @param actionListener
	 *            the action listener
	 * @param actionCommand
	 *            the action command to set
	 * @param toolTip
	 *            the tooltip text to display when hovering over the button
	 * @param imageLocation
	 *            the URL to the location of the image file
	 * @param action
	 *            the action, or null to use the action listener
	 * @return CommonImageButton reference
	 */
	private static CommonImageButton createImageButton(
			ActionListener actionListener, String actionCommand,
			String toolTip, URL imageLocation, CommonAbstractAction action) {
		CommonImageButton button = null;
		// Any exception here ends setup early and is dropped. The caller gets null if the
		// constructor failed, or a button without tooltip or action command if a later setter
		// failed.
		try {
			// With an action, the given listener is never added, so clicks go to the action and
			// not to this object's actionPerformed or doAction.
			if (action != null) {
				button = new ActionImageButton(imageLocation, action);
			} else {
				button = new CommonImageButton(imageLocation);
				button.addActionListener(actionListener);
			}
			button.setDefaultToolBarButtonLAF();
			button.setToolTipText(toolTip);
			// Called even when actionCommand is null, which the two-argument overloads pass. The
			// menu item helper skips a null command instead.
			button.setActionCommand(actionCommand);
		} catch (Exception exception) {
		}
		return button;
	}

	public static void addToolBarSpacer(JToolBar toolBar) {
		toolBar.add(new ToolBarSpacer(toolBar));
	}

	public static void addToolBarSpacer(JToolBar toolBar, int size) {
		toolBar.add(new ToolBarSpacer(toolBar, size));
	}

	public static void addToolBarSpacer(JToolBar toolBar, int size,
			int orientation) {
		toolBar.add(new ToolBarSpacer(toolBar, size, orientation));
	}

	/**
	 * call the CommonMenuItem constructor method with a null url
	 * 
	 * @param actionCommand
	 *            the action command to set
	 * @param label
	 *            the label
	 * @return CommonMenuItem the menu item with this object as the action
	 *         listener
	 */
	protected CommonMenuItem createMenuItem(String actionCommand, String label) {
		return createMenuItem(actionCommand, label, null);
	}

	/**
	 * call the CommonMenuItem constructor method and register this object as
	 * action listener.
	 * 
	 * @param actionCommand
	 *            the action command to set
	 * @param label
	 *            the label
	 * @param url
	 *            the url for the icon
	 * @return CommonMenuItem the menu item with this object as the action
	 *         listener
	 */
	protected CommonMenuItem createMenuItem(String actionCommand, String label,
			URL url) {
		return createMenuItem(this, actionCommand, label, url,
				getActionObject(actionCommand));
	}

	/**
	 * call the CommonMenuItem constructor method and register this object as
	 * action listener.
	 * 
	 * @param label
	 *            the label
	 * @param action
	 *            the Action to set
	 * @return CommonMenuItem the menu item with this object as the action
	 *         listener
	 */
	public static ActionMenuItem createMenuItem(String label,
			CommonAbstractAction action) {
		// Unlike the URL overload, this one does not check for a null action, yet the cast still
		// needs one, since only a non-null action yields an ActionMenuItem.
		return (ActionMenuItem) createMenuItem(null, null, label, null, action);
	}

	/**
	 * call the CommonMenuItem constructor method and register this object as
	 * action listener.
	 * 
	 * @param label
	 *            the label
	 * @param url
	 *            the url for the icon
	 * @param action
	 *            the Action to set
	 * @return CommonMenuItem the menu item with this object as the action
	 *         listener
	 */
	public static ActionMenuItem createMenuItem(String label, URL url,
			CommonAbstractAction action) {
		if (action == null) {
			Debug
					.println(
							DEBUG_LEVEL_LOW,
							"BaseMgmt: createMenuItem(): This should never be called with a null action",
							true);
		}
		return (ActionMenuItem) createMenuItem(null, null, label, url, action);
	}

	/**
	 * call the CommonMenuItem constructor method and register the specified
	 * object as action listener.
	 * 
	 * @param actionListener
	 *            the ActionListener interface to add to the menu item
	 * @param actionCommand
	 *            the action command to set
	 * @param label
	 *            the label
	 * @param url
	 *            the url for the icon
	 * @param action
	 *            the Action to set
	 * @return CommonMenuItem the menu item with the reference to the object
	 *         specified in the call as the action listener
	 */
	private static CommonMenuItem createMenuItem(
			ActionListener actionListener, String actionCommand, String label,
			URL url, CommonAbstractAction action) {
		CommonMenuItem menuItem = null;
		if (action != null) {
			menuItem = new ActionMenuItem(label, url, action);
		} else {
			menuItem = new CommonMenuItem(label, url);
			menuItem.addActionListener(actionListener);
		}
		// A null command leaves the item's own command as set by its constructor. The static
		// factories always pass null here.
		if (actionCommand != null) {
			menuItem.setActionCommand(actionCommand);
		}
		return menuItem;
	}

	/**
	 * call the JVMenuItem constructor method and register this object as action
	 * listener.
	 * 
	 * @param actionCommand
	 *            the action command to set
	 * @param label
	 *            the label
	 * @param url
	 *            the url for the icon
	 * @return JVMenuItem the menu item with this object as the action listener
	 */
	protected JVMenuItem createJVMenuItem(String actionCommand, String label,
			URL url) {
		JVMenuItem menuItem = new JVMenuItem(label, url);
		menuItem.setActionCommand(actionCommand);

		// When an action object exists, it replaces this object as listener, so doAction is never
		// reached for this item.
		CommonAbstractAction action = getActionObject(actionCommand);
		if (action == null) {
			menuItem.addActionListener(this);
		} else {
			menuItem.addActionListener(action);
		}
		return menuItem;
	}

	/**
	 * 
	 * @return the last ActionEvent received, or null if none yet
	 */
	protected ActionEvent getActionEvent() {
		// Holds the most recent event until the next one replaces it; it is never cleared.
		return actionEvent_;
	}

	/**
	 * show the busy cursor
	 * 
	 * @param busy
	 *            if true, show the busy cursor
	 */
	public void showBusyExecuting(boolean busy) {
		setWaitCursor(busy);
	}

	/**
	 * sets the cursor to busy or not
	 * 
	 * @param wait
	 *            is busy if true
	 * @return old state of busy
	 */
	public boolean setWaitCursor(boolean wait) {
		// The returned state compares the panel's cursor, read before any change, by identity with
		// waitCursor_. The cursor itself is set on the frame, not the panel. mainPanel_ must not
		// be null.
		Cursor cursor = mainPanel_.getCursor();
		Frame frame = getFrame();
		// Without a frame, nothing changes and only the current state is reported.
		if (frame == null)
			return (cursor == waitCursor_);
		if (wait) {
			frame.setCursor(waitCursor_);
		} else {
			frame.setCursor(defaultCursor_);
		}
		return (cursor == waitCursor_);
	}

	/**
	 * errorPrint
	 * 
	 * @param str
	 *            the string to output before writing the error to the log or
	 *            stderr
	 */
	protected void errorPrint(String str) {
		// Error output uses the low debug level and medium is used for debug output; both are
		// prefixed by debugHeader_, which subclasses may replace.
		Debug.println(DEBUG_LEVEL_LOW, debugHeader_ + str, true);
	}

	/**
	 * debugPrint
	 * 
	 * @param str
	 *            the string to output before writing the error to the log or
	 *            stderr
	 */
	protected void debugPrint(String str) {
		Debug.println(DEBUG_LEVEL_MEDIUM, debugHeader_ + str, true);
	}

	public void preferencesChanged(PreferencesEvent preferencesEvent) {
	}

	static class ToolBarSpacer extends Component {
		private final int SPACER_SIZE = 5;
		int space;
		int orientation;
		JToolBar toolbar;

		/**
		 * Colours are read once at construction, so a later look-and-feel switch does not repaint
		 * spacers in new colours.
		 */
		private Color controlShadow = UIManager.getColor("controlShadow");
		private Color controlHighlight = UIManager.getColor("controlHighlight");

		public ToolBarSpacer(JToolBar toolbar) {
			this(toolbar, -1, SwingConstants.HORIZONTAL);
		}

		public ToolBarSpacer(JToolBar toolbar, int space) {
			this(toolbar, space, SwingConstants.HORIZONTAL);
		}

		public ToolBarSpacer(JToolBar toolbar, int space, int orientation) {
			this.toolbar = toolbar;
			this.orientation = orientation;
			// A negative size, such as the -1 from the short constructors, selects SPACER_SIZE (5
			// pixels); zero is kept as given.
			if (space < 0) {
				this.space = SPACER_SIZE;
			} else {
				this.space = space;
			}
		}

		public Dimension getPreferredSize() {
			return new Dimension(space, space);
		}

		public Dimension getMinimumSize() {
			return new Dimension(space, space);
		}

		public Dimension getMaximumSize() {
			// Only the axis along the toolbar is capped at space; the other axis keeps the
			// Component maximum so the spacer can stretch across.
			Dimension dim = super.getMaximumSize();
			if (orientation == SwingConstants.HORIZONTAL) {
				dim.width = space;
			} else {
				dim.height = space;
			}
			return dim;
		}

		public void paint(Graphics g) {
			Rectangle bounds = getBounds();
			// Example: space 5 and height 24 in a horizontal bar give x1 = y1 = 2, so the shadow
			// runs from (2,2) to (2,20).
			int x1 = space / 2;
			int y1 = space / 2;
			int x2, y2;
			if (orientation == SwingConstants.HORIZONTAL) {
				// The line is inset by space/2 at both ends across the bar's thickness.
				y2 = bounds.height - 2 * y1;
				x2 = x1;
			} else {
				x2 = bounds.width - 2 * x1;
				y2 = y1;
			}
			// draw shadow portion on left/top
			g.setColor(controlShadow);
			g.drawLine(x1, y1, x2, y2);

			// draw highlight portion on right/bottom
			if (orientation == SwingConstants.HORIZONTAL) {
				// The highlight sits one pixel right of the shadow (horizontal) or below it
				// (vertical); in the example above it is x = 3.
				x1 += 1;
				x2 = x1;
			} else {
				y1 += 1;
				y2 = y1;
			}
			g.setColor(controlHighlight);
			g.drawLine(x1, y1, x2, y2);
		}
	}// end class ToolBarSpacer

}
