package vrts.nbu.admin.icache;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.GlobalAttributes;

/**
 * Reads a master server's global attributes through its bpconfig command,
 * which lists them as "Name: value" lines; "Edition: BusinesServer" marks
 * NetBackup BusinesServer.
 */
public class GlobalAttributesAgent {

    private UIArgumentSupplier argSup_;

    public GlobalAttributesAgent(UIArgumentSupplier argSup) {
	argSup_ = argSup;
    }

    /**
     * Nothing is cached: the host is asked each time, whatever useCache says.
     *
     * @return a packet holding a GlobalAttributes, or the status and message
     *         of the failure
     */
    public ServerPacket getGlobalAttributes(String host, boolean useCache) {
	ServerRequest sr = argSup_.getServerRequest();
	try {
	    ServerRequestPacket srp = sr.execCommand("\"" + sr.getNBAdmincmdPath()
		    + "bpconfig\" -M \"" + host + "\" -L", true);
	    if (srp.statusCode != 0) {
		return new ServerPacket(srp.statusCode, null, new String[] {srp.errorMessage});
	    }
	    GlobalAttributes ga = new GlobalAttributes();
	    for (int i = 0; i < srp.dataFromServer.length; i++) {
		int colon = srp.dataFromServer[i].indexOf(':');
		if (colon > 0 && srp.dataFromServer[i].substring(0, colon).trim().equals("Edition")) {
		    ga.isBS = srp.dataFromServer[i].substring(colon + 1).trim().equals("BusinesServer");
		}
	    }
	    return new ServerPacket(0, new Object[] {ga}, null);
	} catch (ServerException e) {
	    return new ServerPacket(e.getErrorCode(), null, new String[] {e.getErrorMsg()});
	}
    }
}
