/*
 * Shows one master server as a window: a tree rooted at a node named after the host, a status line
 * at the bottom, and File and Help menus whose items all report to actionPerformed. Objects that
 * take the window as their argument supplier get its ServerRequest, tree and host name from it,
 * write status text through showStatus, and hang their nodes under the root through
 * addChildrenToTree. Permissions come from the server on first need, through AppsPermission and
 * RoleBasedSecurityAgent. Closing disposes the window, which removes it from WindowRegistry and,
 * if it registered, from ConsoleLauncher's launch targets.
 */
package vrts.nbe;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;

import vrts.AboutDialog;
import vrts.AboutDialogConstants;
import vrts.NbjConfig;
import vrts.common.launch.Console;
import vrts.common.launch.ConsoleLauncher;
import vrts.common.launch.Context;
import vrts.common.launch.ShutdownHandler;
import vrts.common.launch.ShutdownVetoException;
import vrts.common.launch.WindowRegistry;
import vrts.common.licensing.LicenseKeyDialog;
import vrts.common.server.NBConstants;
import vrts.common.server.ServerRequest;
import vrts.common.swing.JVMenu;
import vrts.common.swing.JVMenuItem;
import vrts.common.utilities.AdjustTZDlg;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.AppsPermission;
import vrts.nbu.admin.icache.RoleBasedSecurityAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * The administration console's window for one master server. It is the
 * UIArgumentSupplier of the parts that it opens.
 */
public class NBEFrame extends JFrame
    implements Console, UIArgumentSupplier, ActionListener, LocalizedConstants {

    private ServerRequest serverRequest_;
    private String host_;
    private Context context_;
    private CommonTree tree_;
    private CommonTreeNode root_;
    private JLabel statusLabel_;
    /**
     * Made on the first isAppAuthorized call and then kept, so auth.conf is read once per window.
     */
    private AppsPermission appsPermission_ = null;
    /**
     * Stays null until the server answers with status 0, so a failed lookup is tried again on the
     * next call.
     */
    private Boolean[] authorizationFlags_ = null;

    private JVMenuItem changeServerItem_;
    private JVMenuItem adjustTZItem_;
    /**
     * Made on first use; later choices of the item show the same dialog again.
     */
    private AdjustTZDlg adjustTZDlg_ = null;
    private JVMenuItem exitItem_;
    private JVMenuItem aboutItem_;
    private JVMenuItem licenseKeysItem_;

    /**
     * @param sr            the connection to the server
     * @param contextID     the context the window opens in
     * @param host          the server the window administers
     * @param launchTarget  true to be the window that ConsoleLauncher brings
     *                      forward for the host
     */
    public NBEFrame(ServerRequest sr, int contextID, String host, boolean launchTarget) {
	// The host fills the {0} of FMT_Console_Title.
	super(Util.format(FMT_Console_Title, host));
	serverRequest_ = sr;
	host_ = host;
	context_ = new Context(contextID);
	// Closing disposes the window instead of ending the program; disposal fires windowClosed,
	// where the unregistering below happens.
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	// The menu bar is built first, so the item fields that actionPerformed compares against are
	// set before any event can arrive.
	setJMenuBar(createMenuBar());

	root_ = new CommonTreeNode(host);
	tree_ = new CommonTree(root_);
	statusLabel_ = new JLabel(" ");
	getContentPane().add(new JScrollPane(tree_), BorderLayout.CENTER);
	getContentPane().add(statusLabel_, BorderLayout.SOUTH);
	setSize(640, 480);

	// A final copy lets the listener know whether this constructor registered the window, so it
	// unregisters only what was registered.
	final boolean registered = launchTarget;
	addWindowListener(new WindowAdapter() {
	    public void windowClosed(WindowEvent e) {
		if (registered) {
		    ConsoleLauncher.unregisterAsLaunchTarget(host_, NBEFrame.this);
		}
		WindowRegistry.unregister(NBEFrame.this);
	    }
	});
	if (launchTarget) {
	    ConsoleLauncher.registerAsLaunchTarget(host, this);
	}
	// Every window joins WindowRegistry, launch target or not; the close listener above undoes
	// both registrations.
	WindowRegistry.register(this);
    }

    private JMenuBar createMenuBar() {
	JMenuBar menuBar = new JMenuBar();

	JVMenu fileMenu = new JVMenu(MN_File);
	changeServerItem_ = new JVMenuItem(MI_Change_Server);
	changeServerItem_.addActionListener(this);
	fileMenu.add(changeServerItem_);
	adjustTZItem_ = new JVMenuItem(MI_Adjust_Time_Zone);
	adjustTZItem_.addActionListener(this);
	fileMenu.add(adjustTZItem_);
	fileMenu.addSeparator();
	exitItem_ = new JVMenuItem(MI_Exit);
	exitItem_.addActionListener(this);
	fileMenu.add(exitItem_);
	menuBar.add(fileMenu);

	JVMenu helpMenu = new JVMenu(MN_Help);
	licenseKeysItem_ = new JVMenuItem(MI_License_Keys);
	licenseKeysItem_.addActionListener(this);
	helpMenu.add(licenseKeysItem_);
	helpMenu.addSeparator();
	aboutItem_ = new JVMenuItem(MI_About);
	aboutItem_.addActionListener(this);
	helpMenu.add(aboutItem_);
	menuBar.add(helpMenu);

	return menuBar;
    }

    /**
     * Picks the action by comparing the event source with the item fields by identity; a source
     * that matches none of them does nothing.
     */
    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();
	if (source == changeServerItem_) {
	    changeServer();
	} else if (source == adjustTZItem_) {
	    if (adjustTZDlg_ == null)
		adjustTZDlg_ = new AdjustTZDlg(this, true);
	    adjustTZDlg_.setVisible(true);
	} else if (source == exitItem_) {
	    try {
		ShutdownHandler.exit();
	    } catch (ShutdownVetoException sve) {
		// a part keeps the program running
	    }
	} else if (source == licenseKeysItem_) {
	    new LicenseKeyDialog(this).setVisible(true);
	} else if (source == aboutItem_) {
	    new AboutDialog(this, DG_About,
		AboutDialogConstants.NETBACKUP_PRODUCT_NAME,
		AboutDialogConstants.NETBACKUP_PRODUCT_DYN_NAME,
		TR_Version + " " + NBConstants.RELEASE_STR,
		AboutDialogConstants.FIRST_YEAR, AboutDialogConstants.CURRENT_YEAR,
		AboutDialogConstants.THIRD_PARTY_FILE_NB_CONSOLE, null).setVisible(true);
	}
    }

    /**
     * Asks for a server and opens (or brings forward) its console window.
     */
    private void changeServer() {
	// The dialog opens with the current host filled in and returns null on cancel; because no
	// selection values are given, its answer is the typed text.
	String host = (String) JOptionPane.showInputDialog(this, LB_Server_To_Administer,
	    DG_Change_Server, JOptionPane.QUESTION_MESSAGE, null, null, host_);
	// Blank or cancelled input is ignored. For example, "  hostB " becomes "hostB" and is passed
	// as both host arguments, with this window as parent and its current context.
	if (host != null && host.trim().length() > 0) {
	    host = host.trim();
	    ConsoleLauncher.administerServer(this, host, host,
		NbjConfig.getInstance(false).getBpjavaPort(), context_);
	}
    }

    //------------------------------------------------------------ Console

    public boolean allowSetContext(int context) {
	// Never vetoes a context change.
	return true;
    }

    public void setContext(Context context) {
	// The stored context is the one the next changeServer call hands to ConsoleLauncher.
	context_ = context;
    }

    //------------------------------------------------------------ UIArgumentSupplier

    public Frame getFrame() {
	return this;
    }

    public CommonTree getTree() {
	return tree_;
    }

    public ServerRequest getServerRequest() {
	return serverRequest_;
    }

    public String getServerName() {
	return host_;
    }

    public void showStatus(String status) {
	statusLabel_.setText(status);
    }

    /**
     * The mask is used as an application id in AppsPermission: an id outside its table, or a user
     * without an ADMIN value, gives false.
     */
    public boolean isAppAuthorized(int mask) {
	if (appsPermission_ == null) {
	    appsPermission_ = new AppsPermission(this);
	}
	return appsPermission_.isAppAuthorized(mask);
    }

    /**
     * true when role-based security is in force on the server.
     */
    public boolean enhancedAuthorizationSet() {
	// Reads flag index 4. It is false when the lookup failed or fewer than five flags came back;
	// for example, a reply of "1 0 1 0 1" gives five flags with index 4 true.
	Boolean[] flags = getAuthorizationFlags();
	return flags != null && flags.length > 4 && flags[4].booleanValue();
    }

    public Boolean[] getAuthorizationFlags() {
	if (authorizationFlags_ == null) {
	    ServerPacket sp = new RoleBasedSecurityAgent(this).getPrivileges();
	    if (sp.getStatusCode() == 0) {
		// The cast holds because RoleBasedSecurityAgent puts a Boolean[] itself into the packet's
		// objects.
		authorizationFlags_ = (Boolean[]) sp.getObjects();
	    }
	}
	return authorizationFlags_;
    }

    public int getServerType() {
	return MASTER_SERVER;
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    /**
     * Shows the object in the tree under the server's node.
     */
    public void addChildrenToTree(UIObject obj) {
	// Links node and object both ways, then appends the node as the root's last child.
	// insertNodeInto also notifies the tree model's listeners, so the tree shows the node. The
	// cast requires CommonTree to use a DefaultTreeModel.
	CommonTreeNode node = new CommonTreeNode(obj);
	obj.setTreeNode(node);
	((DefaultTreeModel) tree_.getModel()).insertNodeInto(node, root_, root_.getChildCount());
    }
}
