package vrts.common.server;

import java.util.Hashtable;

/**
* HostConnectionsMgr is a singleton class which maintains
* the client-server connection information for a particular application in a Hashtable.
* Accessible via the static method getInstance().
*
*/

class HostConnectionsMgr {

    /**
     * Volatile so that the unsynchronized first check in getInstance() never sees a partly
     * constructed instance.
     */
    private static volatile HostConnectionsMgr _instance = null;

    /**
     * Static, but assigned only in the private constructor, which getInstance() runs once, so it
     * is non-null for any caller holding the instance.
     */
    private static Hashtable hostConnection = null; 

    private HostConnectionsMgr() {

        hostConnection = new Hashtable();
    }

    /**
	 * Returns an instance of HostConnectionsMgr singleton
	 */
    protected static HostConnectionsMgr getInstance() {
        if(_instance == null) {

            synchronized (HostConnectionsMgr.class)
            {
                // Checked again under the lock because two threads can both pass the outer test;
                // only the first one to enter creates the instance.
                if(_instance == null)
                    _instance = new HostConnectionsMgr();
            }
        }
        return _instance;
    }

    /**
	 * Create/return an HostConnection object using the combination of 
     * serverName and username as the key.
	 */
    protected HostConnection getHostConnection (String serverName,
                String username, String password) {
        HostConnection hc = null; 

        // The newline separates the two parts so that, for names without newlines, "ab" with "c"
        // and "a" with "bc" give different keys. The password is not part of the key.
        String key = new String(
                                    new StringBuffer(). 
                                    append(serverName).append('\n').
                                    append(username).toString());

        // An existing entry is returned unchanged, even when the password given now differs from
        // the one it was created with.
        if(hostConnection.containsKey(key)) {
            hc = (HostConnection) hostConnection.get(key);
            
        } else {
            hc = new HostConnection(username, password, serverName);
            hostConnection.put(key, hc);
        }
        return hc; 
    }

    /**
	 * populate all the variable value of HostConnection object.
	 */
    protected void populateHostConnection(HostConnection hc,
                                    String pathsep,
                                    String clioros,
                                    String onpc,
                                    String nbvmDirPrefix,
                                    String hdtype,
                                    String appAuth,
                                    int    usPort,
                                    String algoString,
                                    String clientAppKey,
                                    String serverAppKey,
                                    String [] authConf) {

        hc.populate(pathsep,
                    clioros,
                    onpc,
                    nbvmDirPrefix,
                    hdtype,
                    appAuth,
                    usPort,
                    algoString,
                    clientAppKey,
                    serverAppKey,
                    authConf);
    }

    /**
	 * Update number of connections running for a particular type of application.
     * This is for usage count. (i.e., update this count in HostConnection class.
	 */
    protected void updateHostConnectionCount(String serverName, 
                String username, boolean decrement){
        HostConnection hc = null; 

        String key = new String(
                                    new StringBuffer(). 
                                    append(serverName).append('\n').
                                    append(username).toString());

        // Only an existing entry is updated. An unknown server and user pair is reported on
        // standard output, and no entry is created.
        if(hostConnection.containsKey(key)) {
            hc = (HostConnection) hostConnection.get(key);
            
            hc.updateConnectionCount(decrement);
        } else {
            System.out.println("HostConnectionsMgr:updateHostConnectionCount:"
            +"HostConnection nonexistent:"+ serverName + " " + username);
        }
    }

    /**
	 * Update number of connections running for a particular type of application.
     * This is for usage count. (i.e., update this count in HostConnection class.
	 */
    protected void updateHostConnectionCount(HostConnection hc, boolean decrement){
        hc.updateConnectionCount(decrement);
    }
    /**
	 * Directly update number of connections running for a particular type 
     * of application.
     * This is for resetting usage count. (i.e., update this count in HostConnection class.
	 */
    protected void updateHostConnectionCount(HostConnection hc, 
            int connectioncount){
        hc.updateConnectionCount(connectioncount);
    }

    /**
	 * Returns the contents of the hostConnection table as a string.
	 */
    protected  String printHCHashtable() {
        return hostConnection.toString();
    }
   
}
