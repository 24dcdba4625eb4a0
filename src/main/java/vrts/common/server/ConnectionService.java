package vrts.common.server;

import java.awt.Frame;
import java.util.HashMap;

import vrts.NbjConfig;

/**
 * Connection caching and reuse mechanism.
 */
public class ConnectionService {
    /**
     * Maps a server name to the UserCredentials that server last accepted through the login
     * dialog. It is created lazily, so it is null until the first connection request.
     */
    private static HashMap connections = null;
    private static boolean useDirectConnections = false;
    private static NbjConfig nbjConfig = null;
    private static UserCredentials lastGoodCredentials = null;
    private static LoginDlg loginDlg = null;
    /**
     * Once this is true, getConnectionPolicy stops reading NbjConfig. setConnectionPolicy does not
     * set it, so a value set before the first getConnectionPolicy call is replaced by the config
     * default.
     */
    private static boolean isDefaultConnectionPolicySet = false;

    /**
     * Set the connection policy.
     */
    public static void setConnectionPolicy(boolean bDirect) {
        useDirectConnections = bDirect;
    }

    /**
     * Get the currently set connection policy (direct vs. authenticated.)
     * Defaults to the NbjConfig setting if not previously set.
     *
     * @return  true = direct connect; false = authenticated connect
     */
    public static boolean getConnectionPolicy() {
        if(!isDefaultConnectionPolicySet) {
            if(nbjConfig == null) {
                nbjConfig = NbjConfig.getInstance();
            }

            useDirectConnections = nbjConfig.useDirectConnect();
            isDefaultConnectionPolicySet = true;
        }

        return useDirectConnections;
    }

    /**
     * Attemps to acquire a ServerRequest connection object to the server (sServerName) without
     * prompting for logon information. If there is no previous list of authenticated connections
     * (i.e., a previous login) then getServerConnection will return null. Otherwise it will try
     * to authenticate to the server using the previous good logon information. If that fails,
     * null is returned.
     *
     * @param       serverName      the server to which a connection is desired
     * @return      a ServerRequest connection object if there was previous logon information
     *              available and if that information was sufficient to authenticate to the server.
     */
    public static ServerRequest getServerConnection(String serverName) {
        if(connections == null) {
            connections = new HashMap(13);
        }

        if(nbjConfig == null) {
            nbjConfig = NbjConfig.getInstance();
        }

        // Credentials stored for this server win. If there are none, the last credentials that
        // worked anywhere are tried, so one login can be reused against another server.
        UserCredentials authedCred = (UserCredentials) connections.get(serverName);

        if(authedCred == null) {
            // If no authenticated credentials are available for this particular sServerName
            // then check to see if we have good last use credentials available.
            authedCred = lastGoodCredentials;
        }

        if(authedCred != null) {
            ServerRequest newServerConnection = new ServerRequest(
                                        authedCred.getUsername(),
                                        authedCred.getPassword(),
                                        serverName, nbjConfig.getBpjavaPort());

            // Stays BAD_STATUS if Logon throws, so an exception ends the same way as a rejected
            // logon.
            int responseCode = Constants.BAD_STATUS;
            try {
                responseCode = newServerConnection.Logon().statusCode;

                // Only status 0 counts as success. Any other status, or an exception, gives null
                // without prompting and without changing the cache.
                if(responseCode == 0) {
                    return newServerConnection;
                }
            } catch(Exception e) {
            }
        }

        return null;
    }

    /**
     * Logs the current user in to the server sServerName with the provided logon credentials
     * or previously used logon credentials.
     *
     * @param       serverName      the server to which a connection is desired
     * @param       frame           the parent of the login dialog
     */
    public static ServerRequest getServerConnectionWithLogin(String serverName, Frame frame) {
        ServerRequest newServerConnection = null;

        if(nbjConfig == null) {
            nbjConfig = NbjConfig.getInstance();
        }

        // The dialog is reused only under the same owner frame. A different owner disposes the old
        // dialog and builds a new one.
        if(loginDlg != null) {
            if(loginDlg.getOwner() != frame) {
                loginDlg.dispose();
                loginDlg = null;
            }
        }

        if(loginDlg == null) {
            // With no earlier successful login, the dialog starts with empty fields.
            String tempUsername = "";
            String tempPassword = "";

            if(lastGoodCredentials != null) {
                tempUsername = lastGoodCredentials.getUsername();
                tempPassword = lastGoodCredentials.getPassword();
            }

            loginDlg = new LoginDlg(frame, tempUsername, tempPassword, serverName, nbjConfig.getBpjavaPort());
        } else {
            loginDlg.setServerName(serverName);
        }

        loginDlg.setVisible(true);

        if(loginDlg.result == LoginDlg.OK) {
            newServerConnection = loginDlg.getServerRequest();

            if(connections == null) {
                connections = new HashMap(13);
            }

            // Only an OK result records credentials. They become the global fallback and are also
            // cached under this server name. Any other result returns null.
            lastGoodCredentials = new UserCredentials(loginDlg.getUsername(), loginDlg.getPassword());
            connections.put(serverName, lastGoodCredentials);
        }

        return newServerConnection;
    }
}
