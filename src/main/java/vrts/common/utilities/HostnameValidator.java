package vrts.common.utilities;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Tells whether two host names name the same host.
 */
public class HostnameValidator {

    private static boolean forceIPAddrLookup_ = false;

    /**
     * Sets whether names are also compared by their addresses
     * (nbj.conf's FORCE_IPADDR_LOOKUP).
     */
    public static void setForceIPAddrLookup(boolean force) {
	forceIPAddrLookup_ = force;
    }

    /**
     * Returns true if the names are the same, or, with the address lookup
     * forced, if they resolve to a common address.
     */
    public static boolean isSameHost(String host1, String host2) {
	if (host1 == null || host2 == null) {
	    return false;
	}
	if (host1.equalsIgnoreCase(host2)) {
	    return true;
	}
	if (!forceIPAddrLookup_) {
	    return false;
	}
	try {
	    InetAddress[] addrs1 = InetAddress.getAllByName(host1);
	    InetAddress[] addrs2 = InetAddress.getAllByName(host2);
	    for (int i = 0; i < addrs1.length; i++) {
		for (int j = 0; j < addrs2.length; j++) {
		    if (addrs1[i].equals(addrs2[j])) {
			return true;
		    }
		}
	    }
	} catch (UnknownHostException e) {
	}
	return false;
    }
}
