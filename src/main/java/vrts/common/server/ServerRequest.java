package vrts.common.server;

import java.applet.Applet;
import java.io.Serializable;
import java.util.Locale;
import java.util.StringTokenizer;

import vrts.InvalidNBJavaClientPortWinException;
import vrts.common.utilities.Debug;
import vrts.common.utilities.HostnameValidator;

/**
 * An interface for sending requests to NB services running on various hosts.
 * ServerRequest defines implicit request types that do not require the sender
 * to specify explicit parameters.  Each call returns a ServerRequestPacket,
 * which is used to store all communications between the client requester
 * and the server. It is initialized to the user/host/msproto, etc. passed in
 * to the ServerRequest constructor.
 * See ServerRequestPacket.java for more details on its contents and usage.
 */
public class ServerRequest
	implements Serializable {
    
    //
    // ServerInterface used to communicate with messageserver
    //
    private ServerInterface SI;
    
    //
    // Server Request packet used to send/receive data
    //
    ServerRequestPacket 		SRP;
    
    //
    // Data compression flag for bptm [commands]
    //
    private boolean				m_blDC = true;
    
    /**
     * This is the buffer size flag for bptm commands. It is off by default, unlike the compression
     * flag.
     */
    private boolean				m_blBS = false;
    
    //
    // The general NB bin path
    //
    private String				m_strNBBinPath = null;
    
    //
    // The volmgr bin path
    //
    private String				m_strVolmgrBinPath = null;
    
    //
    // The netbackup admincmd path
    //
    private String				m_strNBAdmincmdPath = null;
    
    //
    // The type of NB we are talking to
    //
    private String				m_strClientOrServer = null;
    
    //
    // Connection parameters, kept for cloning
    //
    private String 				m_strUser     = null;
    private String 				m_strPassword = null;
    private String 				m_strHost     = null; 
    /**
     * getMSPort returns this stored constructor value rather than asking SI.
     */
    private int    				m_intMSPort   = 0;
    
    // VxSS authorization string
    
    private String				m_strAuthString = null;
    
    
    //************************ ServerRequest Constructors *********************
    
    /**
     * Constructor used for non-applets.
     * 
     * @param	strUser		NB user name
     * @param 	strPass		NB password
     * @param	strHost		NB host to talk to
     * @param	intPort		MessageServer port to talk to
     */
    public ServerRequest(String strUser, 
    					 String strPass, 
    					 String strHost, 
    					 int    intPort) {
	
	// The packet must exist before the ServerInterface is built, because the interface is handed
	// this same packet.
	SRP = new ServerRequestPacket();
	
	SI = new ServerInterface(strUser, strPass, strHost, intPort, 
					  SRP, Debug.printCmds);
	
	// These copies keep the constructor values. Logon does not change them, even when called with
	// another host or user. cloneMe and the user and host config requests use them as defaults.
	m_strUser     = strUser;
	m_strPassword = strPass;
	m_strHost     = strHost;
	m_intMSPort   = intPort;
	
	// Bit 2 of the debug level turns on this trace. getDebugLevel reads from SI, so this check
	// must come after SI is created.
	if ((getDebugLevel() & 2) == 2) {
	    System.out.println("***SR-Const:After SI Inst:" +
			       Thread.currentThread().toString()+"["+
			       strUser+"]["+
			       strHost+"]["+
			       intPort+"]");
	}
	    
    }
    
    /**
     * Constructor used for applets.
     * 
     * @param	app			The applet to inherit
     * @param	strUser		NB user name
     * @param 	strPass		NB password
     * @param	strHost		NB host to talk to
     * @param	intPort		MessageServer port to talk to
     * @param   intOptions	options passed on to the ServerInterface
     */
    public ServerRequest(Applet app, 
    					 String strUser, 
    					 String strPass, 
    					 String strHost,
    					 int    intPort, 
    					 int    intOptions) {
	SRP = new ServerRequestPacket();

	SI = new ServerInterface(app, strUser, strPass, strHost,  
					  intPort, intOptions, 
					  SRP, Debug.printCmds);
	
	m_strUser     = strUser;
	m_strPassword = strPass;
	m_strHost     = strHost;
	m_intMSPort   = intPort;
	if ((getDebugLevel() & 2) == 2) {
	    System.out.println("***SR-Const:After SI Inst:" +
			       Thread.currentThread().toString()+"["+
			       strUser+"]["+
			       strHost+"]["+
			       intPort+"]");
	}
	
    }
    
    /**
     * Returns the JCava version number.
     *
     */
    public int getJCavaVersion() {
	return SI.getJCavaVersion();
    }
    
    /**
     * Stop the ServerInterface for this ServerRequest. This
     * will force all other threads using this ServerInterface to 
     * exit as well.  
     */
    public void StopServerIntf () {
	// This is the non-forced stop.
	StopServerIntf(false);
    }
    
    public void StopServerIntf(boolean blForce) {
	SI.StopServerIntf(blForce);
	if ((getDebugLevel() & 2) == 2) {
	    System.out.println("***SR.StopServerIntf from thread: "+
			       Thread.currentThread().toString()+":"+
			       blForce);
	}
    }
    


    public String getLocalizedSeMsg(String strErrorCode, Locale locale) {
	// new Integer throws NumberFormatException for a null or non-numeric code.
	int intErrorCode = (new Integer(strErrorCode)).intValue();
	return SI.getLocalizedSeMsg(intErrorCode, locale);
    }
    
    public String getLocalizedSeMsg(int intErrorCode, Locale locale) {
	return SI.getLocalizedSeMsg(intErrorCode, locale);
    }
    

    /**
     * Sets the data compression flag for bptm [commands].
     */
    public void setDC(boolean blDC) {
	m_blDC = blDC;
    }
    
    /**
     * Gets the data compression flag for bptm [commands].
     */
    public boolean getDC() {
	return m_blDC;
    }
    
    /**
     * Sets the buffer size flag for bptm [commands].
     */
    public void setBS(boolean blBS) {
	m_blBS = blBS;
    }
    
    /**
     * Gets the buffer size flag for bptm [commands].
     */
    public boolean getBS() {
	return m_blBS;
    }

    /**
     * Read-only. The clientside random secret key for debugging purposes
     */
    public String getClientRandomKey () {
        return (SI.getClientRandomKey());
    }

    /**
     * Read-only. The serverside random secret key for debugging purposes
     */
    public String getServerRandomKey () {
        return (SI.getServerRandomKey());
    }

    /**
     * Returns true if the two random keys have been set, else false.
     */
    public boolean isRandomKeySet () {
        return (SI.isRandomKeySet());
    }

    /** 
     * Read-only. The current user for this ServerRequest.
     */
    public String getUser () {
	return (SI.getUser());
    }

    /** 
     * Read-only. The current password for this ServerRequest.
     */
    public String getPassword () {
	return (SI.getPassword());
    }

    /** 
     * Read-only. The current host for this ServerRequest.
     */
    public String getHost () {
	return (SI.getHost());
    }

    /**
     * gets the master_server or configured host of the ServerRequest  
     */
    public String getInitialHost () {
	return(SI.getInitialHost());
    }

    /** 
     * Set debug level. The debug levels are specified in Debug.
     */
    public void setDebugLevel (int debugLevel) {
	SI.setDebugLevel(debugLevel);
    }

    /** 
     * Read-only. Get handler debugLevel. The debug levels are specified in Debug.
     */
    public int getDebugLevel () {
	return(SI.getDebugLevel());
    }

    public int getMSPort () {
	return m_intMSPort;
    }


    public int getOptions() {
	// This always returns 0. The intOptions given to the applet constructor are not stored on this
	// object.
	return(0); // dummy method 
    }
    
    public boolean getPC() {
	return(SI.getPC());
    }
    
    /**
     * Returns the NetBackup VM top directory for which we have started up.
     *
     */
    public String getNBVMDirectory() {
	return SI.getNBVMDirectory();
    }

    
 
 
    /**
     * Returns the NetBackup BIN path
     *
     */    
    public String getNBBinPath() {
	
		if (siUserLoggedOn()) {
		    
		    // Get the top of NBVM
		    if (m_strNBAdmincmdPath == null) {
				// Lazy build, done once per instance under the lock on this. The outer and inner
				// checks both test the admincmd path because it is assigned after the bin path in
				// the same block. Once it is non-null, both paths are set.
				synchronized (this) {			
				    if (m_strNBAdmincmdPath == null) {
						StringBuffer sbDir = new StringBuffer();
						
						String strNBVMDir = getNBVMDirectory();
				    	
						sbDir.append(strNBVMDir);
				    	
						// make sure there is a delimiter
						// in either slash dir
						String strFS = getFileSeparator();
				    	
						if (strNBVMDir.endsWith(strFS) == false) {
						    sbDir.append(strFS);
						}
				    	
						// Get the NB directories
						sbDir.append("netbackup");
						sbDir.append(strFS);
						sbDir.append("bin");
						sbDir.append(strFS);
						// The bin path is taken before "admincmd" is appended, so the admincmd
						// path always extends it. For example, an NBVM top of "/top" with
						// separator "/" gives "/top/netbackup/bin/" and
						// "/top/netbackup/bin/admincmd/". A top of "C:\top\" already ends in "\",
						// so no separator is added and the result is "C:\top\netbackup\bin\".
						m_strNBBinPath = sbDir.toString();
						sbDir.append("admincmd");
						sbDir.append(strFS);
						// Assign this last. The unsynchronized check above treats a non-null
						// admincmd path as meaning both paths are ready.
						m_strNBAdmincmdPath = sbDir.toString();
				    }
				}
		    }
		    
		    return m_strNBBinPath;
		} else {
		    System.out.println("ServerRequest:getNBBinPath: " +
				       "Not logged in, return value suspect");	
		    // When not logged on, nothing is cached, so the first call after logon still builds
		    // the path from the server's directory and separator.
		    return "";
		}
    }
    

    /**
     * Returns the NetBackup ADMINCMD path
     *
     */
    
    public String getNBAdmincmdPath() {
	
		if (siUserLoggedOn()) {
		    
		    // Called only to make sure m_strNBAdmincmdPath is filled; its return value is not
		    // needed here.
		    getNBBinPath();
				
		    return m_strNBAdmincmdPath;
		} else {
		    System.out.println("ServerRequest:getNBAdmincmdPath: " +
				       "Not logged in, return value suspect");	
		    return "";
		}
    }
    
    /**
     * Returns the NetBackup Volmgr bin path
     *
     */
    
    public String getVolmgrBinPath() {
	
		if (siUserLoggedOn()) {
		    
		    // This has its own lazy value and its own checks, following the same pattern as
		    // getNBBinPath. For example, "/top" with "/" gives "/top/volmgr/bin/", beside the
		    // netbackup tree rather than under it.
		    if (m_strVolmgrBinPath == null) {
				synchronized (this) {			
				    if (m_strVolmgrBinPath == null) {
						StringBuffer sbDir = new StringBuffer();
						
						String strNBVMDir = getNBVMDirectory();
				    	
						sbDir.append(strNBVMDir);
				    	
						// make sure there is a delimiter
						// in either slash dir
						String strFS = getFileSeparator();
				    	
						if (strNBVMDir.endsWith(strFS) == false) {
						    sbDir.append(strFS);
						}
				    	
						sbDir.append("volmgr");
						sbDir.append(strFS);
						sbDir.append("bin");
						sbDir.append(strFS);
						m_strVolmgrBinPath = sbDir.toString();
				    }
				}
		    }
		    
		    return m_strVolmgrBinPath;
		} else {
		    
		    System.out.println("ServerRequest:getVolmgrBinPath: " +
						   "Not logged in, return value suspect");	
		    return "";
		}
    }
    
    public String getFileSeparator() {
	return SI.getFileSeparator();
    }
    
    public boolean siConnected() {
	return SI.siConnected();
    }
    
    public boolean siRunning() {
	return SI.siRunning();
    }
    
    public boolean siUserLoggedOn() {
	return SI.siUserLoggedOn();
    }
    
    
    /**
     * Returns either 'client' or 'server' depending on which NB we logged in to.
     */
    
    public String getTypeOfNBMachine() {
	
	if (siUserLoggedOn()) {
	    	    
	    // Set only by a successful Logon on this instance. It stays null if the SI reports a logon
	    // made without this object's Logon.
	    return m_strClientOrServer;	    
	} else {
	    System.out.println("ServerRequest:getTypeOfNBMachine: " +
			       "Not logged in, return value suspect");	
	    return "";
	}
    }
    
    public boolean loggedIntoNBClient() {
	String strType = "";
	boolean bRet = false;
	
	// This only warns and carries on. When not logged on, getTypeOfNBMachine returns "", so the
	// result is false.
	if (siUserLoggedOn() == false) {
	    System.out.println("ServerRequest:loggedIntoNBClient: " +
			       "Not logged in, return value suspect");	
	}
	
	strType = getTypeOfNBMachine();
	
	// This is an exact, case-sensitive match. Any other type, including "server" or "", returns
	// false.
	if (strType.equals("client")) {
	    bRet = true;
	}

	return bRet;
	
    }

    /**
      *  This client is inside firewall(s)?
      */
    public boolean inFirewallEnv() {
	return(SI.inFirewallEnv());
    }

    /** Throws InvalidNBJavaClientPortWinException
      * <br>Checks the range of local ports.
      */
    protected boolean rangeOfLocalPorts() throws InvalidNBJavaClientPortWinException {
	return(SI.rangeOfLocalPorts());
    }

    //**************************************************************************
    
    
    
    // Acess Locale
    public Locale getAppLocale() {
	// The locale is kept on the current packet, not on this object. Most requests replace SRP with
	// the reply.
	return(SRP.appLocale);
    }
    
    /** 
     * Set locale. 
     */
    public void setAppLocale(Locale locale) {
	SRP.appLocale = locale;
    }
    
    
    /**
      * Get the actual AuthString which is the possibly VxSS session
      * certificate.  This is normally null until after the Logon request
      * has been processed.
      */
    public String getAuthString() {
	return(m_strAuthString);
    }

    /** 
      * Get the authorization file response.
      */
    public String[] getAuthConfFileData() {
	return(SI.getAuthConfFileData());
    }

    //***************************************************************
    //*                    Private Methods List                     * 
    //***************************************************************
    
    /* Gets data from the server */
    private ServerRequestPacket siGetDataFromServer(String FuncName) {
	// Every request method writes pCode and dataToServer into the current SRP and sends it.
	// Because the reply replaces SRP here, the next request is built on the last reply packet.
	// Fields a request does not set, such as auxData or appLocale, are left as the reply or
	// earlier requests left them.
	SRP = SI.getFromServer();
	
	printDebugCmds(FuncName,SRP); 

	return SRP;
    }

    /** Tracing */
    private void printDebugCmds (String fromFunc, ServerRequestPacket sr) {
	// Only Debug.printCmds controls this trace, not the debug level.
	if (Debug.printCmds == true) {
	    System.out.println(fromFunc+sr.toString(false));
	}
    }
    
    //***************************************************************
    //*                       Public Methods List                   * 
    //***************************************************************
    
    /**
     * Logon to the specified server, user, and password.  
     * 
     * @param	strHost		The host to logon to
     * @param 	strUser		The user to logon as
     * @param	strPass		The user's password
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket Logon(String strHost,
				      String strUser, 
				      String strPass) throws ServerException {
	ServerRequestPacket newSRP = new ServerRequestPacket();
	
	newSRP = SI.Logon(strHost, strUser, strPass);
	
	// If we have a good logon, save the type of NB of this host
	if (newSRP.statusCode == 0) {
	    StringTokenizer stTok;
	    
	    // On success, the precondition is that dataFromServer has at least four entries and that
	    // entry 3 holds a non-blank first word. StringTokenizer.nextToken throws
	    // NoSuchElementException on a blank entry. For example, "server x" yields "server".
	    stTok = new StringTokenizer(newSRP.dataFromServer[3], " ");
	    
	    m_strClientOrServer = stTok.nextToken();
	}

	// Refreshed after every Logon call, whether it succeeds or fails.
	m_strAuthString = SI.getAuthString();
    
	// Save last command -- for cloning and debugging.
	SRP = newSRP;
	printDebugCmds("(SR)Logon: ", SRP); 

	return(newSRP);
    }
    
    /**
     * Logon to the specified server.
     *
     * Equivalent to calling Logon(strHost, null, null).
     *
     * @param	strHost		The host to logon to
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket Logon(String strHost) throws ServerException {
	return Logon(strHost, null, null);
    }
    
    /**
     * Logon with the specified user and password. 
     * 
     * Equivalent to calling Logon(null, strUser, strPass).
     *
     * @param	strUser		The user name
     * @param	strPass		The user's password
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket Logon(String strUser, String strPass) throws ServerException {
	return Logon(null, strUser, strPass);
    }
    
    /**
     * Logon with the default server and user.
     *
     * Equivalent to calling Logon(null, null, null).
     *
     * @return	ServerRequestPacket
     */
    public ServerRequestPacket Logon() throws ServerException {
	return Logon(null, null, null);
    }

    /**
     * Clone yourself
     */
    public ServerRequest cloneMe() throws ServerException {
	
	// The clone is built with the non-applet constructor from the stored constructor arguments. An
	// applet and intOptions are not carried over, and the DC and BS flags start at their defaults
	// rather than this instance's values.
	ServerRequest sr = new ServerRequest(m_strUser, 
                                             m_strPassword, 
                                             m_strHost, 
                                             m_intMSPort);
	ServerRequestPacket ssr = null;
	
	// The clone logs on only when this instance is connected. Otherwise it is returned
	// unconnected, and no error is raised.
	if (siConnected()) {
	    ssr = sr.Logon();
	    if (ssr.statusCode != 0) {
		// If the clone's logon fails, the clone is dropped. The caller gets a CloneMeException
		// carrying the server status code and message.
		CloneMeException cm = new CloneMeException(null, 
						    ssr.errorMessage,
                                                    null,
                                                    null);
		cm.setErrorCode(ssr.statusCode);
		throw cm;
	    }
	}

	// The clone keeps its own packet; trace it for debugging.
	printDebugCmds("(SR)cloneMe: ", sr.SRP); 

	return(sr);
    }

    /**
     * Sends a user name and password to the server to verify authorization.
     * @param	strUser		The user name
     * @param	strPass		The user's password
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket getAuthorization(String strUser, String strPass) throws ServerException {
	ServerRequestPacket newSRP = new ServerRequestPacket();
	
	// The result is reduced to a status: 0 when authorized, or UNAUTHORIZED_CODE with a localized
	// message. No server data is put in the packet.
	if (SI.getAuthorization(strUser, strPass)) {
	    newSRP.statusCode = 0;
	} else {
	    newSRP.statusCode = Constants.UNAUTHORIZED_CODE;
	    newSRP.errorMessage = 
		LocalizedConstants.ERR_Not_Authorized; 
	}
    
	// Save state for debugging
	SRP = newSRP;
	printDebugCmds("(SR)getAuthorization: ", SRP); 
	return(newSRP);
    }
    
    /**
     * Returns the "real" directory name of the specified directory.
     *
     * @param	strDir		The directory name to normalize.
     * @return	ServerRequestPacket
     */
    public ServerRequestPacket getRealDirName(String strDir) throws ServerException {
	SRP = SI.getRealDir(0, strDir);
	printDebugCmds("(SR)getRealDirName: ", SRP); 
	return SRP;
    } 

    /**
     * Executes a command on the remote server.
     * 
     * @param	strCmd		The command to execute
     * @param   bSynchronous
     * @return	ServerRequestPacket
     */

    public ServerRequestPacket execCommand(String strCmd, boolean bSynchronous) throws ServerException {
	
	// A reply packet is still read in the no-return mode.
	if (bSynchronous == true)
	    SRP.pCode = Constants.EXEC_RETURN;
	else 	
	    SRP.pCode = Constants.EXEC_NORETURN;
	
	SRP.dataToServer = new String[1];
	
	SRP.dataToServer[0] = strCmd;
	
	SI.sendToServer(SRP);
	
	SRP = siGetDataFromServer("(SR)execCommand: ");

	return SRP;
    }

    /* Executes a command in background on the remote server. */
    public ServerRequestPacket execInBackground(String strCmd) throws ServerException {
	    SRP.pCode = Constants.EXEC_NOMONITOR;
	    
	    SRP.dataToServer = new String[1];
	    
	    SRP.dataToServer[0] = strCmd;
	    
	    SI.sendToServer(SRP);
	    
	    SRP = siGetDataFromServer("(SR)execInBackground: ");
    
	    return SRP;
    }

    /* Executes the bpdbjobs command on the remote server. */
    public ServerRequestPacket execBpdbjobs(String args, Integer pID) throws ServerException {
	    SRP.pCode = Constants.EXEC_BPDBJOBS;
	    
	    SRP.dataToServer = new String[1];
	    
	    SRP.dataToServer[0] = args;
	    // The process ID travels in auxData and may be null.
	    SRP.auxData = pID;
	    
	// Bit 2 of the debug level prints the outgoing packet. The printCmds trace in
	// siGetDataFromServer covers the reply.
	if ((getDebugLevel() & 2) == 2) { 

            System.out.println("(SR)execBpdbjobs: " +
			   SRP.toString());
	}

	    SI.sendToServer(SRP);
	    
	    SRP = siGetDataFromServer("(SR)execBpdbjobs: ");
    
	    return SRP;
    }

    
    /**
     * Executes a list of commands on the remote server.
     * 
     * @param	strCmd[]	Array of strings of commands to execute
     * @param   bSync
     * @return	ServerRequestPacket
     */
    public ServerRequestPacket execCommand(String strCmd[], boolean bSync) throws ServerException {

        int loopCount;

        // A bad argument throws before SRP is touched, so the last packet stays intact.
        if (strCmd == null || strCmd.length < 1) {
            throw new InvalidSRArgumentException(this,
                    "Null or zero length list of cmds to execute.",
                    "(SR)execCommand", null);
        }

        int numParamsOut = strCmd.length;

        // A synchronous list uses EXEC_LIST_RETURN. An asynchronous list shares EXEC_NORETURN with
        // the single-command form.
        if (bSync == true) {
            SRP.pCode = Constants.EXEC_LIST_RETURN;
        } else {
            SRP.pCode = Constants.EXEC_NORETURN;
        }

        SRP.dataToServer = new String[numParamsOut];

        for (loopCount = 0; loopCount < numParamsOut; loopCount++) {
            SRP.dataToServer[loopCount] = strCmd[loopCount];
        }

        SI.sendToServer(SRP);

        SRP = siGetDataFromServer("(SR)execCommand: ");

        return SRP;
    }

    /**
     * Gets a list of files in a directory.
     * 
     * @param	strDirName	The directory name
     * @return	ServerRequestPacket
     */
    public ServerRequestPacket getDirectoryList(String strDirName, boolean longListing) throws ServerException {
	// A long listing selects the DIR_LIST code; otherwise the listing includes files.
	if (longListing) {
	    SRP.pCode = Constants.DIR_LIST;
	}
	else {
	    SRP.pCode = Constants.DIR_AND_FILE_LIST;
	}
	
	SRP.dataToServer = new String[2];
	
	SRP.dataToServer[0] = strDirName;
	// "*" is always sent as the second element of the listing request.
	SRP.dataToServer[1] = "*";

	SI.sendToServer(SRP);
	
	return siGetDataFromServer("(SR)getDirectoryList: ");
    }
    
    
    /**
     * Gets a list of files in a directory on a remote server host.
     * 
     * @param	strDirName	The directory name on the remote host.
     * @param   strRemoteHostName The remote server host name.
     * @return	ServerRequestPacket
     */
    public ServerRequestPacket getRemoteDirectoryList(
	    String strDirName,
	    String strRemoteHostName, boolean longListing) throws ServerException {
	
	if (strDirName == null || strDirName.equals("")) {
	    throw new InvalidSRArgumentException(this,
					"Empty or null directory path (directory).", 
					"(SR)getRemoteDirectoryList",
					null);
	}
	
	if (strRemoteHostName == null || strRemoteHostName.equals("")) {
	    throw new InvalidSRArgumentException(this,
					"Empty or null remote host name (remoteHost).", 
					"(SR)getRemoteDirectoryList",
					null);
	}
	
	// A long listing selects the directories-only bpcd code here.
	if (longListing) {
	    SRP.pCode = Constants.BPCD_GET_DIR_ONLY_LIST;
	}
	else {
	    SRP.pCode = Constants.BPCD_GET_DIR_AND_FILE_LIST;
	}
	
	SRP.dataToServer = new String[2];
	SRP.dataToServer[0] = strDirName;
	SRP.dataToServer[1] = strRemoteHostName;

	SI.sendToServer(SRP);

        return siGetDataFromServer("(SR)getRemoteDirectoryList: ");
    }
    
    
    /**
     * Return a file's contents in its entirety.
     *
     * @param	strFileName	The name of the file.
     * @param   strHost		The host on which the file resides
     * @return	ServerRequestPacket
     *
     */
    public ServerRequestPacket readFile(String strFileName, String strHost) 
    	throws ServerException {
    	// When the validator reports the same host as the current one, the local READ_FILE request
    	// is used and the host is not sent. Otherwise the bpcd request carries both the name and
    	// the host.
    	if (HostnameValidator.isSameHost(strHost, getHost())) {
	    return readFile(strFileName);
	}

	// Need the operation mode to be set here
	SRP.pCode = Constants.BPCD_GET_FILE_CONTENTS;
	    
	// Set data to be written to the server
	SRP.dataToServer = new String[2];
	SRP.dataToServer[0] = strFileName;
	SRP.dataToServer[1] = strHost;

	SI.sendToServer(SRP);
	
	SRP = siGetDataFromServer("(SR)readFile: ");
		
	return SRP;
    }
    
    /**
     * Return a file's contents in its entirety.
     *
     * @param	strFileName	The name of the file.
     * @return	ServerRequestPacket
     *
     */
    public ServerRequestPacket readFile(String strFileName) throws ServerException {
	// Need the operation mode to be set here
	SRP.pCode = Constants.READ_FILE;
	SRP.dataToServer = new String[1];
	
	SRP.dataToServer[0] = strFileName;
	
	SI.sendToServer(SRP);
	
	return siGetDataFromServer("(SR)readFile: ");
	
    }
    
    /**
     * Get contents of a file between offset and length specified.
     * @param strFileName	The name of the file.
     * @return	ServerRequestPacket
     *
     */
    public ServerRequestPacket readFile(String strFileName, int FileBeg, int FileEnd) throws ServerException {
	
	// Now, get the file data from the server
	
	// Need the operation mode to be set here
	SRP.pCode = Constants.READ_PARTIAL_FILE;
	SRP.dataToServer = new String[3];	
	SRP.dataToServer[0] = strFileName;
	// The offsets are sent as decimal strings; for example, 0 and 1024 become "0" and "1024". No
	// range check is made here.
	SRP.dataToServer[1] = String.valueOf(FileBeg);
	SRP.dataToServer[2] = String.valueOf(FileEnd);
	
	SI.sendToServer(SRP);
	
	// The partial read hands back the reply directly. SRP keeps the outgoing request packet, and
	// no printCmds trace is written for it.
	return SI.getFromServer();
	
    }
    
    /**
     * Writes file.
     */
    public ServerRequestPacket writeFile(String strFileData[]) throws ServerException {

	// An empty array is rejected too, not only null, before SRP is modified.
	if (strFileData == null || strFileData.length < 1) {
	    throw new InvalidSRArgumentException(this,
					"Null for the fileData arg.", 
					"(SR)writeFile",
					null);
	}
	
	SRP.pCode = Constants.WRITE_FILE;
	int numParamsOut = strFileData.length;
	
	SRP.dataToServer = new String[numParamsOut];
	
	for (int n = 0; n < numParamsOut; n++) {
	    SRP.dataToServer[n] = strFileData[n];
	}
	
	SI.sendToServer(SRP);

	return siGetDataFromServer("(SR)writeFile: ");
    }
    
    /**
     * Writes file with specified fileName as auxData.
     *
     * @param	strFileName	The fileName
     * @param	strFileData[]	The data to write
     * @return	ServerRequestPacket
     */
    public ServerRequestPacket writeFile(String strFileName, String strFileData[]) throws ServerException {
	return writeFile(strFileName, strFileData, true);
    }
    
    /**
     * Writes file with specified fileName as auxData.
     *
     * @param      strFileName	The fileName
     * @param	   strFileData[]  The data to write
     * @param      bWritePackHdr  selects the request code used
     * @return	   ServerRequestPacket
     */
    public ServerRequestPacket writeFile(String strFileName, String strFileData[],
                                         boolean bWritePackHdr)
                                         throws ServerException {
	
	if (strFileData == null || strFileData.length < 1) {
	    throw new InvalidSRArgumentException(this,
					"Null for the fileData arg.", 
					"(SR)writeFile",
					null);
	}

	// The two-argument writeFile always passes true and so gets WRITE_NAMED_FILE. Passing false
	// selects the conditional variant.
	if (bWritePackHdr == true) {
            SRP.pCode = Constants.WRITE_NAMED_FILE;
	} else {
            SRP.pCode = Constants.WRITE_NAMED_FILE_CONDITIONALLY;
	}
	// The file name travels in auxData, not dataToServer, so the data lines start at index 0 of
	// dataToServer.
	SRP.auxData = strFileName;
	int numParamsOut = strFileData.length;

	SRP.dataToServer = new String[numParamsOut];
	
	// Set data to be written to the server
	for(int n = 0; n < numParamsOut; n++) {
	    SRP.dataToServer[n] = strFileData[n];
	}

	SI.sendToServer(SRP);
	
	// As with the partial read, the reply is returned without replacing SRP or tracing it.
	return SI.getFromServer();
    }
    
    /**
     * Returns attributes of a file.
     *
     * @param	strFileName	-The name of the file.
     * @return	ServerRequestPacket
     */
    public ServerRequestPacket getFileAttr(String strFileName) throws ServerException {
	SRP.pCode = Constants.FILE_DETAILS;
	
	SRP.dataToServer = new String[1];
	SRP.dataToServer[0] = strFileName;
	
	SI.sendToServer(SRP);

	return siGetDataFromServer("(SR)getFileAttr: ");
    }
    /**
      * Get the platform gender of the specified host. 
     * @param	strHostName	The host name.
      * @return  ServerRequestPacket
      */
    public ServerRequestPacket getHostGender(String strHostName) throws ServerException {

	if (strHostName == null || strHostName == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null host name (host).", 
					"(SR)getHostGender",
					null);
	}
	
	SRP.pCode = Constants.BPCD_GET_GENDER;	

	SRP.dataToServer = new String[1];
	
	SRP.dataToServer[0] = strHostName;
	
	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getHostGender: ");

	return SRP;
    }
    
    /**
     * Get the configuration for a specified host. 
     * @param strHostName The NB server name or null to use the 
     *                    current host name. 
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket getHostConfig(String strHostName) throws ServerException {

	SRP.pCode = Constants.BPCD_GET_HOST_CONFIG;
	
	SRP.dataToServer = new String[1];

        // A null or empty host is replaced by the constructor host, not by the SI's current host.
        if (strHostName == null || strHostName.equals("")) {
            SRP.dataToServer[0] = m_strHost;
        } else {
            SRP.dataToServer[0] = strHostName;
        }
	
	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getHostConfig: ");

	return SRP;
    }
    
    /**
     * Get the configuration for the current user and host.
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket getUserConfig() throws ServerException {
    	// This uses the constructor user and host, which are also what the two-argument form
    	// substitutes for null or empty values.
    	return getUserConfig(m_strUser, m_strHost);
    }
    
    /**
     * Get the configuration for a specified user. 
     * @param strUserName The NB server user name or null to use the 
     *                    current user name. 
     * @param strHostName The NB server name or null to use the 
     *                    current host name. 
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket getUserConfig(String strUserName, String strHostName) throws ServerException {
	
	SRP.pCode = Constants.BPCD_GET_USER_CONFIG;	

	// The layout is [user, host], each falling back to the constructor value when null or empty.
	SRP.dataToServer = new String[2];
	
	if ((strUserName == null) || strUserName.equals(""))
	    SRP.dataToServer[0] = m_strUser;
	else 
	    SRP.dataToServer[0] = strUserName;

	if ((strHostName == null) || strHostName.equals(""))
	    SRP.dataToServer[1] = m_strHost;
	else 
	    SRP.dataToServer[1] = strHostName;

	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getUserConfig: ");

	return SRP;
    }
    
    /**
     * Update (or create) the configuration option(s) for the specified host.
     *
     * @param strHostName The NB server host name or null to use the 
     *                    current host name. 
     * @param config The configuration options to update.
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket updateHostConfig(String strHostName, 
						String config[]) throws ServerException {
	// Empty and null option lists are rejected before SRP is changed.
	if (config == null || config.length < 1) {
	    throw new InvalidSRArgumentException(this,
					"Empty or null list of config options to update.", 
					"(SR)updateHostConfig",
					null);
	}

	SRP.pCode = Constants.BPCD_UPDATE_HOST_CONFIG;
	
	int numParamsOut = config.length;
	
	// The host is at index 0 and the options follow. For example, two options give length 3.
	SRP.dataToServer = new String[1 + numParamsOut];

        if (strHostName == null || strHostName.equals("")) {
            SRP.dataToServer[0] = m_strHost;
        } else {
            SRP.dataToServer[0] = strHostName;
        }

	for(int n=0; n < numParamsOut; n++) {
	    SRP.dataToServer[n+1] = config[n];
        }
	
	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)updateHostConfig: ");

	return SRP;
    }
    
    /**
     * Update (or create) the configuration option(s) for the current
     * user and host.
     *
     * @param config The configuration options to update.
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket updateUserConfig(String config[]) throws ServerException {
	return updateUserConfig(m_strUser, m_strHost, config);
    }
    
    /**
     * Update (or create) the configuration option(s) for the specified
     * user by host.
     *
     * @param strUserName The NB server user name or null to use the 
     *                    current user name. 
     * @param strHostName The NB server name or null to use the 
     *                    current host name. 
     * @param config The configuration options to update.
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket updateUserConfig(String strUserName, 
        String strHostName, String config[]) throws ServerException {

	if (config == null || config.length < 1) {
	    throw new InvalidSRArgumentException(this,
					"Empty or null list of config options to update.", 
					"(SR)updateUserConfig",
					null);
	}
	    
	SRP.pCode = Constants.BPCD_UPDATE_USER_CONFIG;
	
	int numParamsOut = config.length;
	
	// The user and host are at indexes 0 and 1, and the options follow. For example, two options
	// give length 4.
	SRP.dataToServer = new String[2 + numParamsOut];
	
	if ((strUserName == null) || strUserName.equals(""))
	    SRP.dataToServer[0] = m_strUser;
	else 
	    SRP.dataToServer[0] = strUserName;

	if ((strHostName == null) || strHostName.equals(""))
	    SRP.dataToServer[1] = m_strHost;
	else 
	    SRP.dataToServer[1] = strHostName;

	for (int n = 0; n < numParamsOut; n++) {
	    SRP.dataToServer[n+2] = config[n];
	}
	
	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)updateUserConfig: ");

	return SRP;
    }

    /**
      * Get data for the specified storage unit name. 
     * @param strUnitName  The storage unit name for which to scan.
     * @return  ServerRequestPacket
      */
    public ServerRequestPacket getStUnitData(String strUnitName) throws ServerException {
	return getStUnitData(null, strUnitName);
    }	


    /**
      * Get data for the specified storage unit name. 
     * @param strMasterName  The host to query. null to not use. 
     * @param strUnitName  The storage unit name for which to scan.
     * @return  ServerRequestPacket
      */
    public ServerRequestPacket getStUnitData(
	String strMasterName,
	String strUnitName) throws ServerException {

	SRP.pCode = Constants.BPCD_GET_STUNIT_LIST;
	
	// Element 0 is always present and is "" when no master is given. The unit name is appended as
	// element 1 only when supplied. For example, (null, "su1") sends ["", "su1"], and (m, null)
	// sends [m].
	if (strUnitName == null || strUnitName == "") {
	    SRP.dataToServer = new String[1];
	} else {
	    SRP.dataToServer = new String[2];
        }

	if (strMasterName == null || strMasterName == "")
	    SRP.dataToServer[0] = "";
	else 
	    SRP.dataToServer[0] = strMasterName;

	if (SRP.dataToServer.length == 2)
	    SRP.dataToServer[1] = strUnitName;
	
	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getStUnitData: ");

	return SRP;
    }	


    /**
      * Get storage unit list for the specified storage unit group name. 
      * @param strStgrpName The storage unit group name for which to scan.
     * @param strMasterName  The host to query. null to not use. 
     * @return  ServerRequestPacket
      */
    public ServerRequestPacket getStUnitsForGroup(String strStgrpName, String strMasterName) throws ServerException {

	if (strStgrpName == null || strStgrpName == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null storage group name (stgrp).", 
					"(SR)getStUnitsForGroup",
					null);
	}
	
	SRP.pCode = Constants.BPCD_GET_STUNIT_GROUP_UNITS;
	
	// The group name is always element 0. The master is appended only when given.
	if (strMasterName == null || strMasterName == "") {
	    SRP.dataToServer = new String[1];
	} else {
	    SRP.dataToServer = new String[2];
        }
	
	SRP.dataToServer[0] = strStgrpName;

	if (SRP.dataToServer.length == 2)
	    SRP.dataToServer[1] = strMasterName;

	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getStUnitsForGroup: ");

	return SRP;
    }	


     /**
      * Get storage unit group names. 
     * @param strMasterName  The host to query. null to use local host. 
     * @return  ServerRequestPacket
      */
    public ServerRequestPacket getStUnitGroupNames(
	String strMasterName) throws ServerException {

	SRP.pCode = Constants.BPCD_GET_STUNIT_GROUP_NAMES;
	
	if (strMasterName == null || strMasterName == "") {
	    // With no master, an empty array is sent. getStUnitData instead sends [""] in that case.
	    SRP.dataToServer = new String[0];
	} else {
	    SRP.dataToServer = new String[1];
        }
	
	if (SRP.dataToServer.length == 1)
	    SRP.dataToServer[0] = strMasterName;
	
	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getStUnitGroupNames: ");

	return SRP;
    }	


     /**
      * Get storage unit groups with their unit names. 
     * @param strMasterName  The host to query. null to use local host. 
     * @return  ServerRequestPacket
      */
    public ServerRequestPacket getStUnitGroupsWithUnitNames(
	String strMasterName) throws ServerException {

	SRP.pCode = Constants.BPCD_GET_STUNIT_GROUP_AND_UNIT_NAMES;
	
	if (strMasterName == null || strMasterName == "") {
	    SRP.dataToServer = new String[0];
	} else {
	    SRP.dataToServer = new String[1];
        }
	
	if (SRP.dataToServer.length == 1)
	    SRP.dataToServer[0] = strMasterName;
	
	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getStUnitGroupWithUnitNames: ");

	return SRP;
    }	


    /**
      * Get storage unit data for the specified unit name.
     * @param strMasterName  The host to query. null to use local host. 
     * @param strUnitName  The unit name to query. null to not use. 
     * @return  ServerRequestPacket
      */
    public ServerRequestPacket getStUnitAndGroupList(
	String strMasterName, 
	String strUnitName) throws ServerException {

	SRP.pCode = Constants.BPCD_GET_STUNIT_AND_GROUP_LIST;
	
	// This has the same layout as getStUnitData: host or "" first, and the unit name only when
	// given.
	if (strUnitName == null || strUnitName == "") {
	    SRP.dataToServer = new String[1];
	} else {
	    SRP.dataToServer = new String[2];
        }

	if (strMasterName == null || strMasterName == "")
	    SRP.dataToServer[0] = "";
	else 
	    SRP.dataToServer[0] = strMasterName;

	if (SRP.dataToServer.length == 2)
	    SRP.dataToServer[1] = strUnitName;
	
	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getStUnitAndGroupList: ");

	return SRP;
    }	

    /**
      * Get storage unit data for the specified unit name.
      *
     * @param strUnitName  The unit name to query. null to not use. 
     * @return  ServerRequestPacket
      */
    public ServerRequestPacket getStUnitAndGroupList(
	String strUnitName) throws ServerException {

	return getStUnitAndGroupList(null, strUnitName);
    }	


    /**
      * Execute the Vertex client command VFM_METHODS to extract the
      * Vertex method list, using the specified parameters.
     * @param strClientHW  The client hardware string
     * @param strClientOS  The client operating system string
     * @param strClientVersion  The client version string
     * @param strServerPath  The server path
     * @param strExtra  Extra options parameters. null to omit. 
     * @return  ServerRequestPacket
      */
    public ServerRequestPacket getVertexMethods(
	String strClientHW, 
	String strClientOS,
	String strClientVersion,
	String strServerPath, 
	String strExtra) throws ServerException {

	if (strClientHW == null || strClientHW == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null Vertex client hardware type (clientHW).", 
					"(SR)getVertexMethods",
					null);
	}

	if (strClientOS == null || strClientOS == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null Vertex client OS type (clientOS).", 
					"(SR)getVertexMethods",
					null);
	}

	if (strClientVersion == null || strClientVersion == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null Vertex client version (clientVersion).", 
					"(SR)getVertexMethods",
					null);
	}

	if (strServerPath == null || strServerPath == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null Vertex server path (serverPath).", 
					"(SR)getVertexMethods",
					null);
	}
	    
	SRP.pCode = Constants.BPCD_GET_SPECIAL_CONFIG_INFO;	

	// The optional extra goes last at index 5, after the four fixed fields that follow the request
	// type. Five elements are sent without it and six with it.
	if (strExtra == null) {
	    SRP.dataToServer = new String[5];
	} else { 
	    SRP.dataToServer = new String[6];
	    SRP.dataToServer[5] = strExtra;
            }

	// Command
	SRP.dataToServer[0] = Constants.VFM_METHODS_REQ_TYPE;

	SRP.dataToServer[1] = strClientHW;
	SRP.dataToServer[2] = strClientOS;
	SRP.dataToServer[3] = strClientVersion;
	SRP.dataToServer[4] = strServerPath;

	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getVertexMethods: ");

	return SRP;
    }
    
     /**
      * Execute the Vertex client command VFM_METHOD_CONF to extract the
      * configuration string for the specified method, using the 
      * specified parameters.
     * @param strClientHW  The client hardware string
     * @param strClientOS  The client operating system string
     * @param strClientVersion  The client version string
     * @param strMethod  The method name to extract.
     * @param strServerPath  The server path
     * @param strExtra  Extra options parameters. null to omit. 
     * @return  ServerRequestPacket
      */
    public ServerRequestPacket getVertexMethodConf(
	String strClientHW, 
	String strClientOS,
	String strClientVersion,
	String strMethod,
	String strServerPath, 
	String strExtra) throws ServerException {

	if (strClientHW == null || strClientHW == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null Vertex client hardware type (clientHW).", 
					"(SR)getVertexMethods",
					null);
	}

	if (strClientOS == null || strClientOS == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null Vertex client OS type (clientOS).", 
					"(SR)getVertexMethods",
					null);
	}

	if (strClientVersion == null || strClientVersion == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null Vertex client version (clientVersion).", 
					"(SR)getVertexMethods",
					null);
	}

	if (strMethod == null || strMethod == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null Vertex method (method).", 
					"(SR)getVertexMethods",
					null);
	}

	if (strServerPath == null || strServerPath == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null Vertex server path (serverPath).", 
					"(SR)getVertexMethods",
					null);
	}
	    
	SRP.pCode = Constants.BPCD_GET_SPECIAL_CONFIG_INFO;	

	// The method name takes index 4, which moves the server path to 5 and the optional extra to 6.
	// Six elements are sent without the extra and seven with it.
	if (strExtra == null) {
	    SRP.dataToServer = new String[6];
	} else { 
	    SRP.dataToServer = new String[7];
	    SRP.dataToServer[6] = strExtra;
            }

	// Command
	SRP.dataToServer[0] = Constants.VFM_METHOD_CONF_REQ_TYPE;

	SRP.dataToServer[1] = strClientHW;
	SRP.dataToServer[2] = strClientOS;
	SRP.dataToServer[3] = strClientVersion;
	SRP.dataToServer[4] = strMethod;
	SRP.dataToServer[5] = strServerPath;

	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getVertexMethodConf: ");

	return SRP;
    }
    
     /**
     * Get a list of processes with the process name like psname on the
     * current host that you are talking to.
      * @param strProcessName The process name
      * @return  ServerRequestPacket
     */
    public ServerRequestPacket getProcessStatus(
	String strProcessName) throws ServerException {
	return getProcessStatus(strProcessName, null);
    }
    
     /**
     * Get a list of processes with the process name like psname. If the
     * host is not null and non-empty, get the processes for that host,
     * otherwise get it for the current host that you are talking to.
      * @param strProcessName The process name
     * @param strHost The name of the host to check. Specify null or the
     *        empty string for the current host. 
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket getProcessStatus(
	String strProcessName,
	String strHost) throws ServerException {

	if (strProcessName == null || strProcessName == "") {
	    throw new InvalidSRArgumentException(this,
					"Invalid process type.", 
					"(SR)getProcessStatus",
					null);
	}
	    
	SRP.pCode = Constants.BPCD_GET_PROCESS_STATUS;	

	// The host is added as element 1 only when given. Otherwise the server uses its current host.
	if (strHost == null || strHost == "") {
	    SRP.dataToServer = new String[1];
	} else {
	    SRP.dataToServer = new String[2];
	    SRP.dataToServer[1] = strHost;
        }

	SRP.dataToServer[0] = strProcessName;

	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getProcessStatus: ");

	return SRP;
    }
    
     /**
     * Send a specified signal string to each of the psname processes.
     * @param type signal type (1 to 8)
     * @param psname process name to which the signal will be sent
     * @param signalType signal to be sent.
      * @return  ServerRequestPacket
     */
    public ServerRequestPacket sendSignalToProcess (
	int    type, 
	String psname, 
	String signalType) throws ServerException {
	    String[] signalTypes = new String[1];
	    signalTypes[0] = signalType;
	    return sendSignalToProcess(type, psname, signalTypes);
    }

     /**
     * Send a list of specified signal strings to each of the processes with 
     * names like psname.
      * @param type signal type (1 to 8); other values throw an exception
      * @param psname process name to which the signal will be sent
      * @param signalTypes signals to be sent.
      * @return  ServerRequestPacket
     */
    public ServerRequestPacket sendSignalToProcess (
	int    type, 
	String psname, 
	String signalTypes[]) throws ServerException {


		// Only signal types 1 to 8 are accepted. The check runs before SRP is touched, so a
		// rejected call leaves the packet as it was.
		if (type != 1 &&
		    type != 2 && 
		    type != 3 && 
		    type != 4 && 
		    type != 5 && 
		    type != 6 && 
		    type != 7 && 
		    type != 8) {
		    throw new InvalidSRArgumentException(this,
					"Invalid signal type: "+type,
					"(SR)sendSignalToProcess",
					null);
		} 

		// signalTypes must be non-null, because its length sizes the outgoing array.
		int numParamsOut = signalTypes.length;

		// The layout is the type as a decimal string, then psname or "", then the signals. For
		// example, type 3 with one signal sends ["3", name, signal].
		SRP.dataToServer = new String[2 + numParamsOut];
	    
		    SRP.pCode = Constants.BPCD_SEND_SIGNAL;	

    	
		    SRP.dataToServer[0] = String.valueOf(type);
		    
			if (psname == null)
			    SRP.dataToServer[1] = ""; 
			else 
			    SRP.dataToServer[1] = psname; 
		    
		    for (int n = 0; n < numParamsOut ; n++) {
			SRP.dataToServer[n+2] = signalTypes[n]; 
		    }

	    SI.sendToServer(SRP);

	    SRP = siGetDataFromServer("(SR)sendSignalToProcess: ");

	    	return SRP;	

    } 

     /**
	 * Get volume pool data. The current host that you are talking to is used.
      * @param	strExcludeMediaTypeList	list of excluded media types. 
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket getVmPoolList(String strExcludeMediaTypeList) throws ServerException {
	return getVmPoolList(null, strExcludeMediaTypeList);
    }

     /**
	 * Get volume pool data from the specified host.
      * @param	strHostName	the host to query. null or empty to omit. 
      * @param	strExcludeMediaTypeList	list of excluded media types. 
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket getVmPoolList(String strHostName, String strExcludeMediaTypeList) throws ServerException {

	SRP.pCode = Constants.VM_GET_POOL_LIST;

	// The host element is always sent, as "" when absent. The exclusion list is added as element 1
	// only when supplied.
	if (strExcludeMediaTypeList == null || strExcludeMediaTypeList == "") {
	    SRP.dataToServer = new String[1];
	} else {
	    SRP.dataToServer = new String[2];
        }

	if (strHostName == null || strHostName == "")
	    SRP.dataToServer[0] = "";
	else 
	    SRP.dataToServer[0] = strHostName;

	if (SRP.dataToServer.length == 2)
	    SRP.dataToServer[1] = strExcludeMediaTypeList;
	
	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getVmPoolList: ");

	return SRP;
    }	

     /**
	 * Get volume pool data from the storage unit.
     * The current host that you are talking to is used.
      * @param	strExcludeMediaTypeList	list of excluded media types. 
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket getVmPoolListFromSU(String strExcludeMediaTypeList) throws ServerException {
	return getVmPoolListFromSU(null, strExcludeMediaTypeList);
    }

     /**
	 * Get volume pool data from the storage unit on the specified host.
      * @param	strHostName	the storage unit host to talk to.
      *     null or empty to omit. 
      * @param	strExcludeMediaTypeList	list of excluded media types. 
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket getVmPoolListFromSU(String strHostName, 
						   String strExcludeMediaTypeList) throws ServerException {

	SRP.pCode = Constants.VM_GET_POOL_LIST_FROM_STUNIT;

	// This has the same layout as getVmPoolList, under the storage-unit request code.
	if (strExcludeMediaTypeList == null || strExcludeMediaTypeList == "") {
	    SRP.dataToServer = new String[1];
	} else {
	    SRP.dataToServer = new String[2];
        }

	if (strHostName == null || strHostName == "")
	    SRP.dataToServer[0] = "";
	else 
	    SRP.dataToServer[0] = strHostName;

	if (SRP.dataToServer.length == 2)
	    SRP.dataToServer[1] = strExcludeMediaTypeList;
	
	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)getVmPoolListFromSU: ");

	return SRP;
    }	


     /**
	 * Execute the VM_OPRD_Extall_RQ request.
      * @param strVolumeDbHost host for the volume database server;
      *     must not be null or empty
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket vmOprdExtallRq(String strVolumeDbHost) throws ServerException {
	    
        if (strVolumeDbHost == null || strVolumeDbHost == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null volume DB host name (volumeDbHost).", 
					"(SR)vmOprdExtallRq",
					null);
        }

	SRP.pCode = Constants.VM_OPRD_EXTALL_RQST;
	
	SRP.dataToServer = new String[1];

	SRP.dataToServer[0] = strVolumeDbHost;

	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)vmOprdExtallRq: ");

	return SRP;
    }
    

     /**
	 * Execute the VM_OPRD_Xdraw_RQ request.
      * @param strVolumeDbHost host for the volume database server;
      *     must not be null or empty
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket vmOprdXdrawRq(String strVolumeDbHost) throws ServerException {
	    
        if (strVolumeDbHost == null || strVolumeDbHost == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null volume DB host name (volumeDbHost).", 
					"(SR)vmOprdXdrawRq",
					null);
        }

	SRP.pCode = Constants.VM_OPRD_XDRAW_RQST;	

	SRP.dataToServer = new String[1];

	SRP.dataToServer[0] = strVolumeDbHost;

	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)vmOprdXdrawRq: ");

	return SRP;
    }


     /**
	 * Execute the VM_OPRD_Hostinfo_RQ request.
      * @param strVolumeDbHost host for the volume database server;
      *     must not be null or empty
     * @return  ServerRequestPacket
      */
    public ServerRequestPacket vmOprdHostinfoRq(String strVolumeDbHost) throws ServerException {
	    
        if (strVolumeDbHost == null || strVolumeDbHost == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null volume DB host name (volumeDbHost).", 
					"(SR)vmOprdHostinfoRq",
					null);
        }

	SRP.pCode = Constants.VM_OPRD_HOSTINFO_RQST;	

	SRP.dataToServer = new String[1];

	SRP.dataToServer[0] = strVolumeDbHost;

	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)vmOprdHostinfoRq: ");

	return SRP;
    }

     /**
	 * Execute the VM_OPRD_Initlists_RQ request.
      * @param strVolumeDbHost host for the volume database server;
      *     must not be null or empty
     * @return  ServerRequestPacket
     */
    public ServerRequestPacket vmInitlistsRq(String strVolumeDbHost) throws ServerException {
	    
        if (strVolumeDbHost == null || strVolumeDbHost == "") {
	    throw new InvalidSRArgumentException(this,
					"Empty or null volume DB host name (volumeDbHost).", 
					"(SR)vmInitlistsRq",
					null);
        }

	SRP.pCode = Constants.VM_INITLIST_JAVALIST_B;
	
	SRP.dataToServer = new String[1];

	SRP.dataToServer[0] = strVolumeDbHost;

	SI.sendToServer(SRP);

	SRP = siGetDataFromServer("(SR)vmInitlistsRq: ");

	return SRP;
    }
    
	/**
	 * Gets list of vaults and profiles.
	 * @param   strVault =  name for the vault (may be null).
	 * @param   strProfile =  name for the profile (may be null).
	 * @return	ServerRequestPacket contain the errorCode and listing 
	 */
    public ServerRequestPacket getVaultsProfiles(
	String strVault, String strProfile) 
	throws ServerException {
	
	// The previous reply data is cleared before the request is built. A caller reading
	// dataFromServer after a failed receive therefore does not see stale data.
	SRP.dataFromServer=null;

	SRP.pCode = Constants.VLT_PROFILES_RQST;

	// The profile is sent only together with a vault. A profile with a null vault is dropped, and
	// an empty array is sent. For example, ("v", null) sends ["v"], and ("v", "p") sends ["v",
	// "p"].
	if (strVault == null) {
	        SRP.dataToServer = new String[0];
	} else if (strProfile == null) {
	    SRP.dataToServer = new String[1];
	    SRP.dataToServer[0] = strVault;
	} else {
	    SRP.dataToServer = new String[2];
	    SRP.dataToServer[0] = strVault;
	    SRP.dataToServer[1] = strProfile;
        }

	SI.sendToServer(SRP);
    	SRP = siGetDataFromServer("(SR)getVaultsProfiles: ");

	return SRP;
    }

    /**
     * Bpcd Rename file.
      * @param strHostName The host name on which the file resides
      * @param strPath     The path to the file relative to the remote host.
      * @param strFromName The old file name.
      * @param strToName   The new file name.
     * @return	ServerRequestPacket.dataFromServer element will contain
     *          the operation statusCode.
     */
    public ServerRequestPacket bpcdRenameFile(
	String strHostName, 
	String strPath, 
	String strFromName,
	String strToName) throws ServerException {
	
	    // Set data to be written to the server
	    SRP.dataToServer = new String[4];
	    SRP.pCode = Constants.BPCD_RENAME_FILE;

            // A null host or path is sent as "". The from and to names are sent exactly as given.
            if (strHostName == null) {
                SRP.dataToServer[0] = "";
            } else {
                SRP.dataToServer[0] = strHostName;
	    }

	    if (strPath == null) {
		SRP.dataToServer[1] = "";
	    } else {
		SRP.dataToServer[1] = strPath;
	    }

	    SRP.dataToServer[2] = strFromName;
	    SRP.dataToServer[3] = strToName;

	    SI.sendToServer(SRP);

	    SRP = siGetDataFromServer("(SR)bpcdRenameFile: ");

	    return SRP;
    }

    /**
     * Bpcd Writes a file.
      * @param strHostName The host name on which to create the file
      * @param strPath     The path to the file relative to the remote host.
      * @param strFileName The name to give to the remote file.
     * @param strData	The data array. (may be null) 
     * @return	ServerRequestPacket.dataFromServer element will contain
     *          the operation statusCode.
     */
    public ServerRequestPacket bpcdWriteFile(
	String strHostName, 
	String strPath, 
	String strFileName,
	String strData[]) throws ServerException {
	    int numParamsOut = 0;
	    int n = 0;
	    // myoffset is the number of fixed header fields: host, path and name. Data lines follow
	    // them. Two data lines give length 5, with the lines at indexes 3 and 4. Null data sends
	    // the header alone.
	    int myoffset = 3;

	    if (strData != null) { 
                numParamsOut = strData.length;
	    	}
	    int numParamsLen = numParamsOut + myoffset;

	    // Set data to be written to the server
	    SRP.dataToServer = new String[numParamsLen];
	    SRP.pCode = Constants.BPCD_WRITE_FILE;

            if (strHostName == null) {
                SRP.dataToServer[0] = "";
            } else {
                SRP.dataToServer[0] = strHostName;
	    }

	    if (strPath == null) {
		SRP.dataToServer[1] = "";
	    } else {
		SRP.dataToServer[1] = strPath;
	    }

	    SRP.dataToServer[2] = strFileName;

	    for(n = myoffset; n < numParamsLen; n++) {
		SRP.dataToServer[n] = strData[n-myoffset];
	    }

	    SI.sendToServer(SRP);

	    SRP = siGetDataFromServer("(SR)bpcdWriteFile: ");

	    return SRP;
    }

    /**
     * Bpcd Writes a file.
      * @param strHostName The host name on which to create the file
      * @param strPath     The path to the file relative to the remote host.
      * @param strFileName The name to give to the remote file.
      * @param strMode     The mode.
     * @param strData	The data array. (may be null) 
     * @return	ServerRequestPacket.dataFromServer element will contain
     *          the operation statusCode.
     */
    public ServerRequestPacket bpcdWriteFileWithMode(
	String strHostName, 
	String strPath, 
	String strFileName,
	String strMode,
	String strData[]) throws ServerException {
	    int numParamsOut = 0;
	    int n = 0;
	    // There are four header fields here because the mode sits at index 3. Data starts at index
	    // 4.
	    int myoffset = 4;

	    if (strData != null) { 
                numParamsOut = strData.length;
	    	}
	    int numParamsLen = numParamsOut + myoffset;

	    // Set data to be written to the server
	    SRP.dataToServer = new String[numParamsLen];
	    SRP.pCode = Constants.BPCD_WRITE_FILE_W_MODE;

            if (strHostName == null) {
                SRP.dataToServer[0] = "";
            } else {
                SRP.dataToServer[0] = strHostName;
	    }

	    if (strPath == null) {
		SRP.dataToServer[1] = "";
	    } else {
		SRP.dataToServer[1] = strPath;
	    }

	    SRP.dataToServer[2] = strFileName;

	    if (strMode == null) {
		SRP.dataToServer[3] = "";
	    } else {
		SRP.dataToServer[3] = strMode;
	    }

	    for(n = myoffset; n < numParamsLen; n++) {
		SRP.dataToServer[n] = strData[n-myoffset];
	    }

	    SI.sendToServer(SRP);

	    SRP = siGetDataFromServer("(SR)bpcdWriteFileWithMode: ");

	    return SRP;
    }

    /**
     * Bpcd Writes a file.
      * @param strHostName The host name on which to create the file
      * @param strPath     The path to the file relative to the remote host.
      * @param strFileName The name to give to the remote file.
      * @param strMode     The mode.
      * @param strFlags    The flags.
     * @param strData	The data array. (may be null) 
     * @return	ServerRequestPacket.dataFromServer element will contain
     *          the operation statusCode.
     */
    public ServerRequestPacket bpcdWriteFileWithModeFlags(
	String strHostName, 
	String strPath, 
	String strFileName,
	String strMode,
	String strFlags,
	String strData[]) throws ServerException {
	    int numParamsOut = 0;
	    int n = 0;
	    // There are five header fields here: host, path, name, mode and flags. Data starts at
	    // index 5, and a null mode or flags is sent as "".
	    int myoffset = 5;

	    if (strData != null) { 
                numParamsOut = strData.length;
	    	}
	    int numParamsLen = numParamsOut + myoffset;

	    // Set data to be written to the server
	    SRP.dataToServer = new String[numParamsLen];
	    SRP.pCode = Constants.BPCD_WRITE_FILE_W_MODE_FLAGS;

            if (strHostName == null) {
                SRP.dataToServer[0] = "";
            } else {
                SRP.dataToServer[0] = strHostName;
	    }

	    if (strPath == null) {
		SRP.dataToServer[1] = "";
	    } else {
		SRP.dataToServer[1] = strPath;
	    }

	    SRP.dataToServer[2] = strFileName;

	    if (strMode == null) {
		SRP.dataToServer[3] = "";
	    } else {
		SRP.dataToServer[3] = strMode;
	    }

	    if (strFlags == null) {
		SRP.dataToServer[4] = "";
	    } else {
		SRP.dataToServer[4] = strFlags;
	    }

	    for(n = myoffset; n < numParamsLen; n++) {
		SRP.dataToServer[n] = strData[n-myoffset];
	    }

	    SI.sendToServer(SRP);

	    SRP = siGetDataFromServer("(SR)bpcdWriteFileWithMode: ");

	    return SRP;
    }



    /**
     * Execute A Set Of Commands Using Bpcd on remote hosts.
      * @param strHostName The host name on which to perform the operation.
      * @param strUserName The user name to give to opertion.
     * @param strCmds	The commands to execute.
     * @return	ServerRequestPacket.dataFromServer element will contain
     *          the operation statusCode.
     */
    public ServerRequestPacket bpcdExecuteCommands(
	String strHostName, 
	String strUserName, 
	String strCmds[]) throws ServerException {
	    int numParamsOut = 0;
	    int n = 0;
	    // The header is host then user, with commands from index 2. A null command array sends
	    // just the two header fields.
	    int myoffset = 2;

	    if (strCmds != null) { 
                numParamsOut = strCmds.length;
	    } 

	    int numParamsLen = numParamsOut + myoffset;

	    // Set data to be written to the server
	    SRP.dataToServer = new String[numParamsLen];
	    SRP.pCode = Constants.BPCD_EXECUTE_CMD;

            if (strHostName == null) {
                SRP.dataToServer[0] = "";
            } else {
                SRP.dataToServer[0] = strHostName;
	    }

            if (strUserName == null) {
                SRP.dataToServer[1] = "";
            } else {
                SRP.dataToServer[1] = strUserName;
	    }

	    for(n = myoffset; n < numParamsLen; n++) {
		SRP.dataToServer[n] = strCmds[n-myoffset];
	    }

	    SI.sendToServer(SRP);

	    SRP = siGetDataFromServer("(SR)bpcdExecuteCommands: ");

	    return SRP;
    }

    /**
     * Execute A Single Command Using Bpcd on a remote host.
      * @param strHostName The host name on which to perform the operation.
      * @param strUserName The user name to give to opertion.
     * @param strCmd	The command to execute.
     * @return	ServerRequestPacket.dataFromServer element will contain
     *          the operation statusCode.
     */
    public ServerRequestPacket bpcdExecuteCommand(
	String strHostName, 
	String strUserName, 
	String strCmd) throws ServerException {
            // The single command is wrapped in a one-element array. A null strCmd is sent as a
            // null element rather than being omitted.
            SRP = bpcdExecuteCommands(strHostName, strUserName, new String[]{strCmd});
	return (SRP);
    }



    /**
     * Execute A Set Of Commands Using Bpcd With Exit Status on remote hosts.
      * @param strHostName The host name on which to perform the operation.
      * @param strUserName The user name to give to opertion.
     * @param strCmds	The commands to execute.
     * @return	ServerRequestPacket
     */
    public ServerRequestPacket bpcdExecuteCommandsWithStat(
	String strHostName, 
	String strUserName, 
	String strCmds[]) throws ServerException {
	    int numParamsOut = 0;
	    int n = 0;
	    int myoffset = 2;

	    if (strCmds != null) { 
                numParamsOut = strCmds.length;
	    } 

	    int numParamsLen = numParamsOut + myoffset;

	    // Set data to be written to the server
	    SRP.dataToServer = new String[numParamsLen];
	    SRP.pCode = Constants.BPCD_EXECUTE_CMD_W_STAT;

            if (strHostName == null) {
                SRP.dataToServer[0] = "";
            } else {
                SRP.dataToServer[0] = strHostName;
	    }

            if (strUserName == null) {
                SRP.dataToServer[1] = "";
            } else {
                SRP.dataToServer[1] = strUserName;
	    }

	    for(n = myoffset; n < numParamsLen; n++) {
		SRP.dataToServer[n] = strCmds[n-myoffset];
	    }

	    SI.sendToServer(SRP);

	    SRP = siGetDataFromServer("(SR)bpcdExecuteCommandsWithStat: ");

	    return SRP;
    }

    /**
     * Execute A Single Command Using Bpcd With Exit Status on a remote host.
      * @param strHostName The host name on which to perform the operation.
      * @param strUserName The user name to give to opertion.
     * @param strCmd	The command to execute.
     * @return	ServerRequestPacket
     */
    public ServerRequestPacket bpcdExecuteCommandWithStat(
	String strHostName, 
	String strUserName, 
	String strCmd) throws ServerException {
            // This wraps the command in a one-element array and uses the with-status request code.
            SRP = bpcdExecuteCommandsWithStat(strHostName, strUserName, new String[]{strCmd});
	return (SRP);
    }
    
    
    //------------------------------------------------------------------
    // Gets NB host info for the given host. Errors are returned in the
    // packet's statusCode and errorMessage instead of being thrown.
    public ServerRequestPacket bpcdGetNBHostInfo(String strHostName) {
	    // This method does not throw. A ServerException from the send or the receive is caught,
	    // and its code and message are stored in SRP. If the send fails, that is still the
	    // outgoing request packet.
	    SRP.dataToServer = new String[1];
	    SRP.pCode = Constants.BPCD_GET_NB_HOST_INFO;

            if (strHostName == null) {
                SRP.dataToServer[0] = "";
            } else {
                SRP.dataToServer[0] = strHostName;
	    }

	    try {	    
		SI.sendToServer(SRP);
		SRP = siGetDataFromServer("(SR)bpcdGetNBHostInfo: ");
		
	    }
	    catch (ServerException ex) {
		SRP.statusCode = ex.getErrorCode();
		SRP.errorMessage = ex.getErrorMsg();
	    }
	    return SRP;
    }

    /**
     * Get the jobd connection IPC string.
      * @param strHostName The host of interest
     * @return	ServerRequestPacket
     */
    public ServerRequestPacket getJobdConnectionIPCString(String strHostName)
	throws ServerException {

	    SRP.dataToServer = new String[1];

	    SRP.pCode = Constants.CONNECT_TO_BPJOBD;

            if (strHostName == null) {
                SRP.dataToServer[0] = "";
            } else {
                SRP.dataToServer[0] = strHostName;
	    }

	    SI.sendToServer(SRP);

	    SRP = siGetDataFromServer("(SR)getJobdConnectionIPCString:");

	    return SRP;
    }

    /**
     * Acknowledge/deny the jobd connection attempt.
     * @param 	strKey 	Connection key
     * @param	doit	true to acknowledge, false to deny
     * @return	ServerRequestPacket.dataFromServer element will contain
     *          the operation statusCode.
     */
    public ServerRequestPacket acknowledgeJobdConnection(
	String strKey, 
	boolean doit) throws ServerException {

	    SRP.dataToServer = new String[2];
	    SRP.pCode = 120;

	    SRP.dataToServer[0] = strKey;
	    // true is sent as "0" to acknowledge, and false as "1" to deny.
	    if (doit == true) {
		SRP.dataToServer[1] = "0";	
	    } else {
		SRP.dataToServer[1] = "1";	
	    }
	    
	    SI.sendToServer(SRP);
	    SRP = siGetDataFromServer("(SR)acknowledgeJobdConnection:");

	    return SRP;
    }


    
}
