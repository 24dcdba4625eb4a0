package vrts.nbu.admin.icache;

import java.util.StringTokenizer;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Asks the server for the privileges of the user logged on, through its
 * bpprivileges command, which prints the privilege flags as 0 or 1 on one
 * line. Index 2 says that the user may administer NetBackup, index 4 that
 * role-based security is in force.
 */
public class RoleBasedSecurityAgent {

    private UIArgumentSupplier argSup_;

    public RoleBasedSecurityAgent(UIArgumentSupplier argSup) {
	argSup_ = argSup;
    }

    /**
     * @return a packet whose objects are the flags as a Boolean[], or the
     *         status and message of the failure
     */
    public ServerPacket getPrivileges() {
	ServerRequest sr = argSup_.getServerRequest();
	try {
	    ServerRequestPacket srp = sr.execCommand("\"" + sr.getNBAdmincmdPath()
		    + "bpprivileges\" -U \"" + sr.getUser() + "\"", true);
	    if (srp.statusCode != 0) {
		return new ServerPacket(srp.statusCode, null, new String[] {srp.errorMessage});
	    }
	    StringTokenizer st = new StringTokenizer(srp.dataFromServer[0]);
	    Boolean[] flags = new Boolean[st.countTokens()];
	    for (int i = 0; i < flags.length; i++) {
		flags[i] = Boolean.valueOf(st.nextToken().equals("1"));
	    }
	    return new ServerPacket(0, flags, null);
	} catch (ServerException e) {
	    return new ServerPacket(e.getErrorCode(), null, new String[] {e.getErrorMsg()});
	}
    }
}
