package vrts.nbu.admin.icache;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Asks a host for its gender: the NetBackup release it runs.
 */
public class HostGenderAgent {

    private UIArgumentSupplier argSup_;

    public HostGenderAgent(UIArgumentSupplier argSup) {
	argSup_ = argSup;
    }

    /**
     * Asks the server named by the argument supplier. The reply's first line
     * is the release number. Nothing is cached: the host is asked each time,
     * whatever useCache says.
     *
     * @return a packet holding a HostGenderInfo, or the status and message of
     *         the failure
     */
    public ServerPacket getHostGenderInfo(boolean useCache) {
	try {
	    ServerRequestPacket srp = argSup_.getServerRequest().getHostGender(argSup_.getServerName());
	    if (srp.statusCode != 0) {
		return new ServerPacket(srp.statusCode, null, new String[] {srp.errorMessage});
	    }
	    int release = Integer.parseInt(srp.dataFromServer[0].trim());
	    return new ServerPacket(0, new Object[] {new HostGenderInfo(release)}, null);
	} catch (ServerException e) {
	    return new ServerPacket(e.getErrorCode(), null, new String[] {e.getErrorMsg()});
	}
    }
}
