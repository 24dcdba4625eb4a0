/*
 * A login dialog that collects a user name and password and tries to log on to one server and
 * port. The OK button is enabled only while both fields have text; every edit to either field
 * re-checks this. When OK is pressed, actionPerformed builds a ServerRequest and calls Logon. If
 * the returned status is 0, it stores the request, sets result to OK and hides the dialog.
 * Otherwise it shows the formatted error in an AttentionDialog, moves focus according to the
 * status code and stays open for another try. FocusRequestor puts focus in the user name field
 * once each time the dialog is shown.
 */
package vrts.common.server;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;

/**
 * Login dialog used to log on to a server.
 */
public
class LoginDlg extends CommonDialog
	implements ActionListener, DocumentListener, LocalizedConstants, Constants {
    /**
     * These are the two values of result; result starts as CANCEL, so a dialog closed without a
     * successful logon reads as cancelled.
     */
    public final static  int OK = 0;
    public final static  int CANCEL = 1;
    CommonLabel userLabel;
    JTextField userName;
    CommonLabel passwordLabel;
    JPasswordField passwordField;
    JPanel buttonPanel;
    CommonImageButton okButton;
    CommonImageButton cancelButton;

    public int result = CANCEL;
    /**
     * This is set true by setVisible(true) and cleared by FocusRequestor on the first activation,
     * so focus moves to the user name field only once per showing and not on later re-activations,
     * such as after an error dialog closes.
     */
    boolean	requestFocusUponActivation_ = true;
    /**
     * This stays null until a logon returns status 0, and actionPerformed clears it at the start
     * of every button press.
     */
    private         ServerRequest serverRequest = null;
    private String serverName = null;
    private int port = -1;
    private  Frame parentFrame = null;

    /**
		* Class constructor. Initializes components.
		*
		* @param  parent	Frame object
		* @param  txt_userName	Initial value for user name input box
		* @param  txt_password	Initial value for password input box 
		* @param  serverName	Name of the server to log on to
		* @param  port	Port used to connect to the server
		*/
    public LoginDlg( Frame parent, String txt_userName,
		      String txt_password, String serverName, int port ) {
        super( parent, true );

	this.parentFrame = parent;
        this.serverName = serverName;
        this.port = port;

	// serverName is already assigned above; this call is what puts the server name into the window
	// title.
	setServerName(serverName);

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        getContentPane().setLayout(gb);
        setSize(324, 194);
        setVisible(false);
        
	userLabel = new CommonLabel(LBc_User_name);
	c = new GridBagConstraints();
	c.gridx = 0;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.NONE;
	c.insets = new Insets(20, 20, 0, 0);
	gb.setConstraints(userLabel, c);
        getContentPane().add(userLabel);

	this.userName = new JTextField(txt_userName);
	userName.setBackground(Color.white);
	c = new GridBagConstraints();
	c.gridx = 0;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(0, 20, 0, 20);
	gb.setConstraints(userName, c);
        getContentPane().add(userName);
	userLabel.setLabelFor(userName);

	passwordLabel = new CommonLabel(LBc_Password);
	c = new GridBagConstraints();
	c.gridx = 0;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.NONE;
	c.insets = new Insets(10, 20, 0, 0);
	gb.setConstraints(passwordLabel, c);
        getContentPane().add(passwordLabel);

	this.passwordField = new JPasswordField(txt_password);
	passwordField.setBackground(Color.white);
	c = new GridBagConstraints();
	c.gridx = 0;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	// The extra 250 pixels of internal padding on the password field widen the single column, and
	// the other components with HORIZONTAL fill stretch to match it.
	c.ipadx = 250;
	c.insets = new Insets(0, 20, 0, 20);
	gb.setConstraints(passwordField, c);
        getContentPane().add(passwordField);
	passwordLabel.setLabelFor(passwordField);

	buttonPanel = new JPanel( new BorderLayout( 0, 0 ) );
	c = new GridBagConstraints();
	c.gridx = 0;
	c.anchor = GridBagConstraints.SOUTH;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(20, 20, 20, 20);
	gb.setConstraints(buttonPanel, c);
	getContentPane().add(buttonPanel);

	okButton = new CommonImageButton(BT_OK);
	buttonPanel.add( "West", okButton );
	// OK starts disabled; setOKButtonEnableState below enables it at once if both initial values
	// are non-empty.
	okButton.setEnabled(false);

	cancelButton = new CommonImageButton(BT_Cancel);
	buttonPanel.add( "East", cancelButton );

	// Add the event Listeners
	okButton.addActionListener(this);
	cancelButton.addActionListener(this);
	userName.getDocument().addDocumentListener( this );
	passwordField.getDocument().addDocumentListener(this);
	setOKButtonEnableState();
	this.addWindowListener(new FocusRequestor(this));

	pack();
    }


    public void setVisible(boolean visible){
	if(visible){
	    Rectangle parent = this.getParent().getBounds();
	    Rectangle child = this.getBounds();

	    // This centres the dialog on its parent; for example, a parent at x=100 with width 800 and
	    // a dialog 324 wide gives x = 100 + (800-324)/2 = 338.
	    setLocation(parent.x + (parent.width-child.width)/2,
			parent.y + (parent.height-child.height)/2);
	    // On each showing Enter triggers Cancel, even if OK is enabled, until the next edit calls
	    // setOKButtonEnableState.
	    setDefaultButton(cancelButton);
	    // Re-arms the one-time focus request for this showing.
	    requestFocusUponActivation_ = true;
	}
	super.setVisible(visible);
    }

    /**
     * FocusRequestor makes the Username field have the focus
     */
    static class FocusRequestor
	extends WindowAdapter
	implements Runnable {

    private final LoginDlg owner;

	FocusRequestor(LoginDlg dlg){
	    this.owner = dlg;
	}

	public void run(){
		// This runs later through CommonUtil.invokeLater, not directly from windowActivated.
		owner.userName.requestFocus();
	}

	public void windowActivated(WindowEvent e){
	    if(owner.isVisible() && owner.requestFocusUponActivation_){
		owner.requestFocusUponActivation_ = false;
		CommonUtil.invokeLater(this);
	    }
	}
    }

    /**
    * Invoked immediately after the frame has been successfully realized.
    * Before doing work i.e. displaying, get the current size and resize it.
    */
    public void addNotify( )
    {
	// The size is read before super.addNotify, and the insets are then added once only, guarded by
	// frameSizeAdjusted; for example, a width of 324 with left and right insets of 4 each becomes
	// 332.
	Dimension size = getSize();
	super.addNotify();

	if ( frameSizeAdjusted )
	    return;

	frameSizeAdjusted = true;

	Insets insets = getInsets();
    	setSize( insets.left + insets.right + size.width,
	     insets.top + insets.bottom + size.height );
    }

    boolean frameSizeAdjusted = false;

    /**
    * Returns user name.
    *
    * @return  User name
    */
    public String getUsername() {
        return(userName.getText());
    }

    /**
    * Sets user name.
    *
    * @param user  User name
    */
    public void setUsername(String user) {
        userName.setText(user);
    }

    /**
    * Returns password.
    *
    * @return  Password
    */
    public String getPassword() {
	    return( new String( passwordField.getPassword() ) );
    }

    /**
    * Sets password.
    * @param password Password
    */
    public void setPassword(String password) {
        passwordField.setText(password);
    }


    public void setServerName(String s){
	this.serverName = s;
        this.setTitle(Util.format(DG_Login_Title_Fmt, this.serverName));

    }
   public String getServerName(){
	return this.serverName;
    }

    public ServerRequest getServerRequest(){
	return serverRequest;
    }

    /**
    * Called when a user selects a button.
    *
    * @param e Information about the event that occured.
    */
    public void actionPerformed(ActionEvent e) {
		Object target = e.getSource();
		ServerRequest newser = null;
		// Clearing this first means a failed attempt leaves getServerRequest returning null, not a
		// request from an earlier press.
		serverRequest = null;
        String msg = null;
    	

	    if (target == okButton) {
		if(parentFrame != null)
		    parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		newser = new ServerRequest(getUsername(),getPassword(),getServerName(),port);
                try{
	            // A positive debugMask takes precedence; otherwise debugLevel is used.
	            if(Debug.debugMask > 0){
        	       	newser.setDebugLevel(Debug.debugMask);  
	            } else {
        	       	newser.setDebugLevel(Debug.debugLevel);  
	        	}
	        	
                	ServerRequestPacket sp = newser.Logon(); 
			// A status code of 0 means success; any other code leads to the error path below.
			if(sp.statusCode == 0) {
				serverRequest = newser;
				this.result = OK;
				this.setVisible(false);
				// try to force an immediate repaint of parent
				if (parentFrame != null && parentFrame instanceof JFrame) {
				    JComponent root =
					(JComponent) ((JFrame)parentFrame).getContentPane();
				    // The parent is repainted immediately so that the area the hidden dialog
				    // uncovered is drawn before any further work on this thread.
				    root.paintImmediately( root.getBounds( ));
				}
			} else {
				msg = getErrorMsg(sp);
				// Focus goes to the field the error concerns: user-related codes select the user
				// name field, a wrong password selects the password field, and anything else
				// selects Cancel.
				switch (sp.statusCode) {
					case INVALID_USER_CODE:
					case NO_AUTH_LEVEL_CODE:
					case UNAUTHORIZED_CODE:
						userName.requestFocus();
						break;
					case WRONG_PW_CODE:
						passwordField.requestFocus();
						break;
					default:
						setDefaultButton(cancelButton);
						cancelButton.requestFocus();
				}
			}

		} catch(Exception ex) {
			// Any exception from building the request's debug level or from Logon lands here and
			// is reported through the same dialog as a failed status.
			setDefaultButton(cancelButton);
			cancelButton.requestFocus();
			msg = getErrorMsg(ex);
		}
                // Show an error that login failed.
		if (msg != null) {
		    // msg is non-null only on failure; the login dialog itself stays visible so the user
		    // can edit and retry.
		    AttentionDialog ad = new AttentionDialog(parentFrame,
							     msg, "" );
		    AttentionDialog.resizeDialog(ad);
		    ad.setVisible(true);
		}
		// The cursors are restored on both the success and failure paths.
		this.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
		if(parentFrame != null)
		    parentFrame.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
	    } else
		if (target == cancelButton) {
		    result = CANCEL;
		    this.setVisible(false);
		}
    }

    private String getErrorMsg(ServerRequestPacket sp) {
	// The status code and the server's error text are the two arguments formatted into
	// ERR_Unable_to_login.
	String msgs[] = new String[2];
	msgs[0] = String.valueOf(sp.statusCode);
	msgs[1] = sp.errorMessage;
	return Util.format(vrts.nbu.LocalizedConstants.ERR_Unable_to_login, msgs);
    }


   private String getErrorMsg(Exception e) {
	String msgs[] = new String[2];
	// A ServerException supplies its own code and message; any other exception prints its stack
	// trace and yields the generic ERR_Exception_Occurred text.
	if (e instanceof ServerException) {
		ServerException ex = (ServerException) e;
		msgs[0] = String.valueOf( ex.getErrorCode() );
		msgs[1] = ex.getErrorMsg();
		return Util.format(vrts.nbu.LocalizedConstants.ERR_Unable_to_login, msgs);
	}
	e.printStackTrace();
	return ERR_Exception_Occurred;
    }

    private void setOKButtonEnableState() {
		boolean enabled = false;

		// Only the user name is trimmed: a user name of "  " keeps OK disabled, but a password of
		// " " counts as filled.
		if (userName.getText().trim().length() > 0 &&
			new String( passwordField.getPassword() ).length() > 0)
	    		enabled = true;
		okButton.setEnabled(enabled);

		if (enabled)
			setDefaultButton(okButton);
		else
			setDefaultButton(cancelButton);
    }

    /**
     * All three document events run the same check, so inserts, removals and attribute changes
     * each refresh OK's enabled state and the default button.
     */
    public void changedUpdate( DocumentEvent de ) {
		setOKButtonEnableState();
    }
    public void insertUpdate( DocumentEvent de ) {
		setOKButtonEnableState();
    }
    public void removeUpdate( DocumentEvent de ) {
		setOKButtonEnableState();
    }
}
