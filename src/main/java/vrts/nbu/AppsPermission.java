package vrts.nbu;

import java.util.StringTokenizer;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Which administration applications the user may run, read from the
 * auth.conf line that the logon handed back: "ADMIN=ALL", or the
 * applications' abbreviations joined by '+' (ADMIN=AM+MM+DM).
 */
public class AppsPermission {

    // abbreviation of each application, at its id
    private static final String[] APP_NAMES = {
	"MM", "BPM", "SUM", null, "REP", "AM", "DM", null, "CAT", null, "HPD" };

    private String adminValue_ = null;

    public AppsPermission(UIArgumentSupplier argSup) {
	ServerRequest sr = argSup.getServerRequest();
	String[] lines = sr.getAuthConfFileData();
	String userLine = null;
	String defaultLine = null;
	for (int i = 0; lines != null && i < lines.length; i++) {
	    StringTokenizer st = new StringTokenizer(lines[i]);
	    if (!st.hasMoreTokens()) {
		continue;
	    }
	    String name = st.nextToken();
	    if (userLine == null && name.equals(sr.getUser())) {
		userLine = lines[i];
	    } else if (defaultLine == null && name.equals("*")) {
		defaultLine = lines[i];
	    }
	}
	String line = (userLine != null) ? userLine : defaultLine;
	if (line != null) {
	    StringTokenizer st = new StringTokenizer(line);
	    while (st.hasMoreTokens()) {
		String token = st.nextToken();
		if (token.startsWith("ADMIN=")) {
		    adminValue_ = token.substring(6);
		}
	    }
	}
    }

    /**
     * Returns true when the user may run the application of the id.
     */
    public boolean isAppAuthorized(int appId) {
	if (adminValue_ == null || appId < 0 || appId >= APP_NAMES.length) {
	    return false;
	}
	StringTokenizer st = new StringTokenizer(adminValue_, "+");
	while (st.hasMoreTokens()) {
	    String app = st.nextToken();
	    if (app.equals("ALL") || app.equals(APP_NAMES[appId])) {
		return true;
	    }
	}
	return false;
    }
}
