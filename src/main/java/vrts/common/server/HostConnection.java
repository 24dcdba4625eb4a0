package vrts.common.server;

/**
 * THIS IS AN INTERNAL CLASS! Generic host authentication data storage mechanism.
 */
class HostConnection {

    /**
     * Holds one host's login and session data. Username, password and host are set at
     * construction; every other field stays null or 0 until populate runs.
     */
    String m_strUsername = null;
    String m_strPassword = null;
    String m_strHost = null;
    String m_strPathseparator = null;
    String m_strClientOrserverAndOS = null;
    String m_strTrueOrfalseOnPC = null;
    String m_strNBVMDirPrefix = null;
    String m_strHomeOrDriveTypes = null;
    String m_strAppAuth = null;
    String m_strIPCString = null;
    String m_strClientKey = null;
    String m_strServerKey = null;
    /**
     * 0 means not yet populated. No user-server port has been received.
     */
    int m_intUserServerPort = 0;
    int m_intConnectionCount = 0;
    String[] m_strAuthConf = null;

    /**
     * Note that once an object is created, it still has to be populated.
     * @param   username        of type String
     * @param   password        of type String
     * @param   host            of type String
     */
    public HostConnection(String username, String password, String host) {
        // Constructor parameters
        m_strUsername = username;
        // The password is kept as given and is left out of toString entirely.
        m_strPassword = password;
        m_strHost = host;
    }

    /**
     * Populate HostConnection object with authentication data.
     * @param   pathsep          of type String
     * @param   clioros          of type String
     * @param   onpc             of type String
     * @param   nbvmDirPrefix    of type String
     * @param   hdtype           of type String
     * @param   appAuth          of type String
     * @param   usPort           of type int
     * @param   algoString       of type String
     * @param   clientAppKey     of type String
     * @param   serverAppKey     of type String
     * @param   authConf         of type String[]
     */
    void populate(String pathsep, String clioros, String onpc, String nbvmDirPrefix,
            String hdtype, String appAuth, int usPort, String algoString, String clientAppKey,
            String serverAppKey, String[] authConf) {
        m_strPathseparator = pathsep;
        m_strClientOrserverAndOS = clioros;
        m_strTrueOrfalseOnPC = onpc;
        m_strNBVMDirPrefix = nbvmDirPrefix;
        m_strHomeOrDriveTypes = hdtype;
        m_intUserServerPort = usPort;
        // The parameter order differs from the field order. Callers pass appAuth, then usPort,
        // then algoString, and algoString is stored as the IPC string.
        m_strIPCString = algoString;
        m_strAppAuth = appAuth;
        m_strClientKey = clientAppKey;
        m_strServerKey = serverAppKey;
        // The caller's array is stored by reference, so later changes to it show through
        // getAuthConf.
        m_strAuthConf = authConf;

        // Each populate counts as one successful connection. Populating the same object twice
        // leaves the count at 2.
        m_intConnectionCount += 1;
    }

    /**
     * Get the number of previous successful connections.
     */
    int getConnectionCount() {
        return m_intConnectionCount;
    }

    /**
     * Update the connection count to the specified value. Used mostly during
     * destruction of unneeded ServerRequest objects.
     */
    void updateConnectionCount(int connectionCount) {
        // Negative values clamp to 0. For example, -3 stores 0, so the count never goes below
        // zero.
        if(connectionCount < 0) {
            m_intConnectionCount = 0;
        } else {
            m_intConnectionCount = connectionCount;
        }
    }

    /**
     * Update the connection count either by incrementing (the default)
     * or decrementing it.
     */
    void updateConnectionCount(boolean decrement) {
        // Decrementing at 0 does nothing, so the count stays 0 instead of going to -1.
        // Incrementing always adds one.
        if(decrement && (m_intConnectionCount > 0)) {
            m_intConnectionCount -= 1;
        } else if(!decrement) {
            m_intConnectionCount += 1;
        }
    }

    /** Get username. */
    String getUsername() {
        return m_strUsername;
    }

    /** Get password. */
    String getPassword() {
        return m_strPassword;
    }

    /** Get host. */
    String getHost() {
        return m_strHost;
    }

    /** Get nbvmDirPrefix. */
    String getNBVMDirPrefix() {
        return m_strNBVMDirPrefix;
    }

    /** Get homedrive or path types. */
    String getHomeOrDriveTypes() {
        return m_strHomeOrDriveTypes;
    }

    /** Get pathseparator. */
    String getPathSeparator() {
        return m_strPathseparator;
    }

    /** Get server OS. */
    String getClientServerOS() {
        return m_strClientOrserverAndOS;
    }

    /** Get whether client is on a pc. */
    String getOnPC() {
        return m_strTrueOrfalseOnPC;
    }

    /** Get whether authorization is application level. */
    String getAppAuth() {
        return m_strAppAuth;
    }

    /** Get userserver "inter process connection string" (the key). */
    String getUserServerIPCString() {
        return m_strIPCString;
    }

    /** Get userserver port. */
    int getUserServerPort() {
        return m_intUserServerPort;
    }

    /** Get userserver client "app key" necessary for encrypted communication. */
    String getClientKey() {
        return m_strClientKey;
    }

    /** Get userserver server "app key" necessary for encrypted communication. */
    String getServerKey() {
        return m_strServerKey;
    }

    /** Get string array of lines from the auth.conf file. */
    String[] getAuthConf() {
        return m_strAuthConf;
    }

    /** Output a string representation of this object. */
    public String toString() {
        StringBuffer temp = new StringBuffer();

        temp.append("Username=");
        temp.append(m_strUsername);
        temp.append("\n");
        temp.append("Host=");
        temp.append(m_strHost);
        temp.append("\n");
        temp.append("PathSeparator=");
        temp.append(m_strPathseparator);
        temp.append("\n");
        temp.append("ClientServerOS=");
        temp.append(m_strClientOrserverAndOS);
        temp.append("\n");
        temp.append("OnPC=");
        temp.append(m_strTrueOrfalseOnPC);
        temp.append("\n");
        temp.append("NBVMPrefix=");
        temp.append(m_strNBVMDirPrefix);
        temp.append("\n");
        temp.append("HomeOrDrives=");
        temp.append(m_strHomeOrDriveTypes);
        temp.append("\n");
        temp.append("UserServerPort=");
        temp.append(m_intUserServerPort);
        temp.append("\n");
        temp.append("IPC String=");
        // Secrets print as asterisks when set and as "null" when unset. The output shows whether a
        // key exists without showing its value.
        temp.append((m_strIPCString == null) ? null : "********");
        temp.append("\n");
        temp.append("AppAuth=");
        temp.append(m_strAppAuth);
        temp.append("\n");
        temp.append("ClientKey=");
        temp.append((m_strClientKey == null) ? null : "********");
        temp.append("\n");
        temp.append("ServerKey=");
        temp.append((m_strServerKey == null) ? null : "********");
        temp.append("\n");
        temp.append("ConnectionCount=");
        temp.append(m_intConnectionCount);
        temp.append("\n");
        // Each auth.conf line is printed on its own line. A missing array prints "null", which
        // keeps it distinct from an empty array, which prints nothing.
        if(m_strAuthConf != null) {
            for(int i = 0; i < m_strAuthConf.length; i++) {
                temp.append(m_strAuthConf[i]);
                temp.append("\n");
            }
        } else {
            temp.append("null");
            temp.append("\n");
        }

        return temp.toString();
    }
}
