/*
 * Keeps the administered server's ServerRequest in static state and caches whether its global
 * attributes mark it as BS, asking the server at most once per init.
 */
package vrts.nbu;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;
import vrts.nbu.admin.GlobalAttributes;
import vrts.nbu.admin.icache.GlobalAttributesAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Keeps the console's connection to the master server it administers.
 */
public class MOM {

    private static ServerRequest serverRequest_ = null;
    private static Boolean isBS_ = null;

    public static void init(ServerRequest sr) {
	serverRequest_ = sr;
	// Forgets the old answer, so the next isBS call asks the new server.
	isBS_ = null;
    }

    /**
     * Returns true when the server runs NetBackup BusinesServer.
     */
    public static boolean isBS() {
	if (isBS_ == null) {
	    boolean bs = false;
	    if (serverRequest_ != null) {
		GlobalAttributesAgent agent = new GlobalAttributesAgent(new UIArgumentSupplierAdapter() {
		    public ServerRequest getServerRequest() {
			return serverRequest_;
		    }
		});
		ServerPacket sp = agent.getGlobalAttributes(serverRequest_.getHost(), false);
		// A failed query, or no server at all, caches false until the next init.
		bs = sp.getStatusCode() == 0 && ((GlobalAttributes) sp.getObjects()[0]).isBS;
	    }
	    isBS_ = Boolean.valueOf(bs);
	}
	return isBS_.booleanValue();
    }
}
