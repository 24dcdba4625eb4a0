package vrts.common.server;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Locale;

import vrts.InvalidNBJavaClientPortWinException;
import vrts.NbjConfig;
import vrts.common.utilities.Util;

/**
 * The connection of one ServerRequest to the NB-Java application server
 * of a NetBackup host: one TCP socket to host:BPJAVA_PORT, made from a port
 * of nbj.conf's NBJAVA_CLIENT_PORT_WINDOW when one is set.
 * <p>
 * The protocol is plain UTF-8 text, one item a line. Within a line a
 * backslash is written "\\", a newline "\n" and a carriage return "\r".
 * <pre>
 * request:  &lt;pCode&gt; &lt;n&gt;        reply:  &lt;statusCode&gt; &lt;n&gt;
 *           &lt;auxData&gt;                    &lt;message&gt;
 *           n lines of dataToServer        n lines of dataFromServer
 * </pre>
 * auxData and message are empty lines when there are none. Status 0 is
 * success; a status of 500 to 599 is one of the JcMser00_5xx texts of
 * LocalizedConstants, which the client puts in errorMessage, followed by
 * the server's message, if any. Any other status is a NetBackup status,
 * and errorMessage is the server's message.
 * <p>
 * The first request is the logon (Constants.LOGON_TO_MSERVER):
 * user, password, client random key. Its reply lines are:
 * <pre>
 * [0] JCava version     [1] path separator     [2] "true" if the host is a PC
 * [3] "server &lt;OS&gt;" or "client &lt;OS&gt;"       [4] NetBackup top (NBVM) directory
 * [5] application level authorization ("1" or "0")
 * [6] auth string (VxSS; empty for none)       [7] server random key
 * [8...] the auth.conf lines that apply to the user
 * </pre>
 * A failed logon replies 501 (not authorized), 502 (no auth.conf entry),
 * 503 (unknown user) or 504 (wrong password) and closes the connection.
 * Other requests are the pCodes that ServerRequest sends.
 */
public class ServerInterface implements Serializable, Constants {

    /** Connect and logon reply timeout, in milliseconds. */
    private static final int CONNECT_TIMEOUT = 15000;

    private static HostConnectionsMgr hcMgr = HostConnectionsMgr.getInstance();

    private String m_strUser;
    private String m_strPassword;
    private String m_strHost;
    private String m_strInitialHost;
    private int m_intPort;
    private boolean m_blPrintCmds;
    private int m_intDebugLevel = 0;

    private transient Socket m_socket = null;
    private transient BufferedReader m_in = null;
    private transient Writer m_out = null;
    private boolean m_blRunning = true;
    private boolean m_blLoggedOn = false;

    private transient HostConnection m_hc = null;
    private String m_strClientKey = null;
    private String m_strAuthString = null;
    private int m_intJCavaVersion = 0;

    private ServerRequestPacket m_reply;

    /**
     * @param	strUser		NB user name
     * @param	strPass		NB password
     * @param	strHost		NB host to talk to
     * @param	intPort		its BPJAVA_PORT
     * @param	srp		the packet of the ServerRequest
     * @param	printCmds	true to trace each exchange on System.out
     */
    public ServerInterface(String strUser, String strPass, String strHost, int intPort,
			   ServerRequestPacket srp, boolean printCmds) {
	m_strUser = strUser;
	m_strPassword = strPass;
	m_strHost = strHost;
	m_strInitialHost = strHost;
	m_intPort = intPort;
	m_reply = srp;
	m_blPrintCmds = printCmds;
    }

    /**
     * Applet form: a null host is the host the applet came from.
     * No option of intOptions is defined.
     */
    public ServerInterface(Applet app, String strUser, String strPass, String strHost,
			   int intPort, int intOptions,
			   ServerRequestPacket srp, boolean printCmds) {
	this(strUser, strPass,
	     (strHost == null && app != null) ? app.getCodeBase().getHost() : strHost,
	     intPort, srp, printCmds);
    }

    //---------------------------------------------------------------- logon

    /**
     * Connects to the host and logs on. A null argument keeps the value
     * given before.
     *
     * @return	the reply: statusCode 0 and the logon lines, or the refusal
     * @throws	ServerException	505 if nothing answers, 507 if the connection breaks
     */
    public synchronized ServerRequestPacket Logon(String strHost, String strUser, String strPass)
	throws ServerException {
	if (strHost != null) {
	    m_strHost = strHost;
	}
	if (strUser != null) {
	    m_strUser = strUser;
	}
	if (strPass != null) {
	    m_strPassword = strPass;
	}
	closeSocket();
	connect();

	m_strClientKey = Long.toHexString(new SecureRandom().nextLong());
	ServerRequestPacket srp = new ServerRequestPacket();
	srp.pCode = LOGON_TO_MSERVER;
	srp.dataToServer = new String[] {m_strUser, m_strPassword, m_strClientKey};
	ServerRequestPacket reply = exchange(srp);
	reply.dataToServer = new String[] {m_strUser};

	if (reply.statusCode != 0) {
	    closeSocket();
	    return reply;
	}
	String[] d = reply.dataFromServer;
	String[] authConf = new String[Math.max(0, d.length - 8)];
	System.arraycopy(d, 8, authConf, 0, authConf.length);
	m_intJCavaVersion = Integer.parseInt(d[0]);
	m_strAuthString = (d[6].length() == 0) ? null : d[6];
	m_hc = hcMgr.getHostConnection(m_strHost, m_strUser, m_strPassword);
	hcMgr.populateHostConnection(m_hc, d[1], d[3], d[2], d[4], null, d[5],
				     m_intPort, null, m_strClientKey, d[7], authConf);
	m_blLoggedOn = true;
	m_blRunning = true;
	return reply;
    }

    /**
     * Checks a user name and password with the server.
     *
     * @return	true if the server accepts them
     */
    public synchronized boolean getAuthorization(String strUser, String strPass)
	throws ServerException {
	if (!siConnected()) {
	    connect();
	}
	ServerRequestPacket srp = new ServerRequestPacket();
	srp.pCode = AUTHORIZE;
	srp.dataToServer = new String[] {strUser, strPass};
	return exchange(srp).statusCode == 0;
    }

    /**
     * Asks the server for the real (normalized) name of a directory; it is
     * dataFromServer[0] of the reply. No option of intOptions is defined.
     */
    public synchronized ServerRequestPacket getRealDir(int intOptions, String strDir)
	throws ServerException {
	ServerRequestPacket srp = new ServerRequestPacket();
	srp.pCode = REALDIR;
	srp.dataToServer = new String[] {strDir};
	sendToServer(srp);
	return getFromServer();
    }

    //------------------------------------------------------------- requests

    /**
     * Sends a request and reads its reply, which getFromServer returns.
     *
     * @throws	ServerException	507 if the connection is broken
     */
    public synchronized void sendToServer(ServerRequestPacket srp) throws ServerException {
	if (!siUserLoggedOn()) {
	    throw new ServerException(CONNECTION_BROKEN_CODE,
				      getLocalizedSeMsg(CONNECTION_BROKEN_CODE, srp.appLocale));
	}
	m_reply = exchange(srp);
    }

    /**
     * Returns the reply to the last request.
     */
    public synchronized ServerRequestPacket getFromServer() {
	return m_reply;
    }

    /**
     * Closes the connection. Other threads waiting on it get status 507.
     *
     * @param	blForce	true to close at once, false to wait for the
     *			request under way
     */
    public void StopServerIntf(boolean blForce) {
	if (blForce) {
	    closeSocket();
	} else {
	    synchronized (this) {
		closeSocket();
	    }
	}
	m_blRunning = false;
    }

    private void connect() throws ServerException {
	Socket s = new Socket();
	try {
	    bindLocalPort(s);
	    s.connect(new InetSocketAddress(m_strHost, m_intPort), CONNECT_TIMEOUT);
	    s.setSoTimeout(CONNECT_TIMEOUT);
	    m_in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
	    m_out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
	    m_socket = s;
	} catch (IOException e) {
	    try {
		s.close();
	    } catch (IOException e2) {
	    }
	    throw new ServerException(CANT_CONNECT_CODE,
				      getLocalizedSeMsg(CANT_CONNECT_CODE, null), e);
	}
    }

    /* Binds the socket to the next free port of the client port window, if one is set. */
    private void bindLocalPort(Socket s) throws IOException {
	NbjConfig config = NbjConfig.getInstance();
	if (!config.rangeOfLocalPorts()) {
	    return;
	}
	int count = config.getEndingLocalPort() - config.getStartingLocalPort() + 1;
	for (int i = 1; ; i++) {
	    try {
		s.bind(new InetSocketAddress(config.getNextLocalPort()));
		return;
	    } catch (BindException e) {
		if (i >= count) {
		    throw e;
		}
	    }
	}
    }

    /* Writes one request and reads its reply. */
    private ServerRequestPacket exchange(ServerRequestPacket srp) throws ServerException {
	ServerRequestPacket reply = new ServerRequestPacket();
	reply.pCode = srp.pCode;
	reply.dataToServer = srp.dataToServer;
	reply.auxData = srp.auxData;
	reply.appLocale = srp.appLocale;
	try {
	    String[] data = (srp.dataToServer == null) ? new String[0] : srp.dataToServer;
	    StringBuffer sb = new StringBuffer();
	    sb.append(srp.pCode).append(' ').append(data.length).append('\n');
	    sb.append(escape(srp.auxData == null ? null : srp.auxData.toString())).append('\n');
	    for (int i = 0; i < data.length; i++) {
		sb.append(escape(data[i])).append('\n');
	    }
	    if (m_blPrintCmds) {
		System.out.println("(SI)send: pCode=" + srp.pCode + " lines=" + data.length);
	    }
	    m_out.write(sb.toString());
	    m_out.flush();

	    String header = m_in.readLine();
	    if (header == null) {
		throw new IOException("connection closed");
	    }
	    int sp = header.indexOf(' ');
	    reply.statusCode = Integer.parseInt(header.substring(0, sp));
	    int n = Integer.parseInt(header.substring(sp + 1));
	    String message = unescape(readLine());
	    reply.dataFromServer = new String[n];
	    for (int i = 0; i < n; i++) {
		reply.dataFromServer[i] = unescape(readLine());
	    }
	    if (srp.pCode == LOGON_TO_MSERVER) {
		m_socket.setSoTimeout(0);
	    }
	    if (reply.statusCode >= NO_PORTS_AVAILABLE_CODE && reply.statusCode <= END_OF_ERROR_CODE_RANGE) {
		String se = getLocalizedSeMsg(reply.statusCode, srp.appLocale);
		reply.errorMessage = (message.length() == 0) ? se : se.trim() + " " + message;
	    } else {
		reply.errorMessage = (message.length() == 0) ? null : message;
	    }
	    if (m_blPrintCmds) {
		System.out.println("(SI)reply: status=" + reply.statusCode + " lines=" + n);
	    }
	    return reply;
	} catch (IOException e) {
	    closeSocket();
	    throw new ServerException(CONNECTION_BROKEN_CODE,
				      getLocalizedSeMsg(CONNECTION_BROKEN_CODE, srp.appLocale), e);
	} catch (RuntimeException e) {
	    closeSocket();
	    throw new ServerException(JCAVA_INTERFACE_ERROR_CODE,
				      getLocalizedSeMsg(JCAVA_INTERFACE_ERROR_CODE, srp.appLocale) + e, e);
	}
    }

    private String readLine() throws IOException {
	String line = m_in.readLine();
	if (line == null) {
	    throw new IOException("connection closed");
	}
	return line;
    }

    private void closeSocket() {
	Socket s = m_socket;
	m_socket = null;
	m_blLoggedOn = false;
	if (s != null) {
	    try {
		s.close();
	    } catch (IOException e) {
	    }
	}
    }

    public static String escape(String str) {
	if (str == null) {
	    return "";
	}
	StringBuffer sb = new StringBuffer(str.length());
	for (int i = 0; i < str.length(); i++) {
	    char c = str.charAt(i);
	    switch (c) {
	    case '\\': sb.append("\\\\"); break;
	    case '\n': sb.append("\\n"); break;
	    case '\r': sb.append("\\r"); break;
	    default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    public static String unescape(String str) {
	StringBuffer sb = new StringBuffer(str.length());
	for (int i = 0; i < str.length(); i++) {
	    char c = str.charAt(i);
	    if (c == '\\' && i + 1 < str.length()) {
		c = str.charAt(++i);
		sb.append(c == 'n' ? '\n' : (c == 'r' ? '\r' : c));
	    } else {
		sb.append(c);
	    }
	}
	return sb.toString();
    }

    //--------------------------------------------------------------- state

    public boolean siConnected() {
	Socket s = m_socket;
	return s != null && !s.isClosed();
    }

    public boolean siRunning() {
	return m_blRunning;
    }

    public boolean siUserLoggedOn() {
	return m_blLoggedOn && siConnected();
    }

    public String getUser() {
	return m_strUser;
    }

    public String getPassword() {
	return m_strPassword;
    }

    public String getHost() {
	return m_strHost;
    }

    public String getInitialHost() {
	return m_strInitialHost;
    }

    /** Returns the NetBackup top directory that the logon reported. */
    public String getNBVMDirectory() {
	return (m_hc == null) ? null : m_hc.getNBVMDirPrefix();
    }

    public String getFileSeparator() {
	return (m_hc == null) ? null : m_hc.getPathSeparator();
    }

    /** Returns true if the host logged on to is a PC. */
    public boolean getPC() {
	return m_hc != null && "true".equals(m_hc.getOnPC());
    }

    /** Returns the VxSS authorization string of the logon, or null. */
    public String getAuthString() {
	return m_strAuthString;
    }

    /** Returns the auth.conf lines that apply to the user logged on. */
    public String[] getAuthConfFileData() {
	return (m_hc == null) ? null : m_hc.getAuthConf();
    }

    public String getClientRandomKey() {
	return m_strClientKey;
    }

    public String getServerRandomKey() {
	return (m_hc == null) ? null : m_hc.getServerKey();
    }

    public boolean isRandomKeySet() {
	return getClientRandomKey() != null && getServerRandomKey() != null;
    }

    /** Returns the JCava version that the server reported at logon. */
    public int getJCavaVersion() {
	return m_intJCavaVersion;
    }

    public void setDebugLevel(int debugLevel) {
	m_intDebugLevel = debugLevel;
    }

    public int getDebugLevel() {
	return m_intDebugLevel;
    }

    /** nbj.conf: is the server reached through a firewall? */
    public boolean inFirewallEnv() {
	return NbjConfig.getInstance().inFirewallEnv();
    }

    /** nbj.conf: is a client port window set? */
    public boolean rangeOfLocalPorts() throws InvalidNBJavaClientPortWinException {
	return NbjConfig.getInstance().rangeOfLocalPorts();
    }

    /**
     * Returns the text of a server error code (500 to 599), filled in with
     * this connection's user, host and port.
     */
    public String getLocalizedSeMsg(int intErrorCode, Locale locale) {
	switch (intErrorCode) {
	case NO_PORTS_AVAILABLE_CODE:	return LocalizedConstants.ERR_Max_Connections_Exceeded;
	case UNAUTHORIZED_CODE:		return LocalizedConstants.ERR_Not_Authorized;
	case NO_AUTH_LEVEL_CODE:	return Util.format(LocalizedConstants.ERR_No_Auth_Level, m_strUser);
	case INVALID_USER_CODE:		return LocalizedConstants.ERR_Invalid_User;
	case WRONG_PW_CODE:		return LocalizedConstants.ERR_Incorrect_Password;
	case CANT_CONNECT_CODE:
	    return Util.format(LocalizedConstants.ERR_Cannot_Connect_On_Port,
			       new String[] {m_strHost, String.valueOf(m_intPort)});
	case CANT_CONNECT_US_CODE:
	    return Util.format(LocalizedConstants.ERR_User_Connection_Problem,
			       new String[] {m_strHost, String.valueOf(m_intPort)});
	case CONNECTION_BROKEN_CODE:	return LocalizedConstants.ERR_Socket_Connection_Broken;
	case CANT_WRITE_FILE_CODE:	return LocalizedConstants.ERR_Cant_Write_File;
	case CANT_EXECUTE_PROG_CODE:	return LocalizedConstants.ERR_Cant_Execute_Program;
	case FILE_ALREADY_EXISTS_CODE:	return LocalizedConstants.ERR_File_Already_Exists;
	case JCAVA_INTERFACE_ERROR_CODE: return LocalizedConstants.ERR_JCava_Interface_Error;
	case JCAVA_NO_STATUS_CODE:	return LocalizedConstants.ERR_JCava_No_Status;
	case JCAVA_VERSION_MISMATCH_CODE:
	    return Util.format(LocalizedConstants.ERR_JCava_Version_Mismatch, String.valueOf(m_intJCavaVersion));
	case SETLOCALE_FAILED_CODE:
	    return Util.format(LocalizedConstants.ERR_Setlocale_Failure, String.valueOf(locale));
	case CANT_CONNECT_VNETD_CODE:
	    return Util.format(LocalizedConstants.ERR_VNETD_Connection_Problem,
			       new String[] {m_strHost, String.valueOf(m_intPort)});
	default:			return LocalizedConstants.ERR_JCava_Unknown_Error_Code;
	}
    }
}
