package vrts.common.server;

import java.io.Serializable;
import java.util.Locale;

/**
 * One request to an NB-Java application server and its reply.
 * ServerRequest fills in pCode, dataToServer and (for some requests)
 * auxData; ServerInterface sends them and fills in statusCode,
 * errorMessage and dataFromServer from the server's reply.
 */
public class ServerRequestPacket implements Serializable {

    /** The request code (see Constants). */
    public int pCode = 0;

    /** The request's data lines. */
    public String[] dataToServer = null;

    /** The reply's data lines. */
    public String[] dataFromServer = null;

    /** The reply's status: 0 for success. */
    public int statusCode = 0;

    /** The reply's error text, or null. */
    public String errorMessage = null;

    /** Extra request data: a file name (String) or a process id (Integer). */
    public Object auxData = null;

    /** The locale the application runs in. */
    public Locale appLocale = Locale.getDefault();

    public String toString() {
	return toString(true);
    }

    /**
     * Returns the packet as text for tracing.
     *
     * @param	blReplyData	true to list the reply's data lines too
     */
    public String toString(boolean blReplyData) {
	StringBuffer sb = new StringBuffer();
	sb.append("pCode=").append(pCode);
	if (auxData != null) {
	    sb.append(" auxData=").append(auxData);
	}
	sb.append(" statusCode=").append(statusCode);
	sb.append(" errorMessage=").append(errorMessage);
	appendLines(sb, "dataToServer", dataToServer);
	if (blReplyData) {
	    appendLines(sb, "dataFromServer", dataFromServer);
	} else if (dataFromServer != null) {
	    sb.append(" dataFromServer: ").append(dataFromServer.length).append(" lines");
	}
	return sb.toString();
    }

    private static void appendLines(StringBuffer sb, String name, String[] lines) {
	if (lines == null) {
	    return;
	}
	sb.append("\n").append(name).append(':');
	for (int i = 0; i < lines.length; i++) {
	    sb.append("\n  [").append(i).append("] ").append(lines[i]);
	}
    }
}
