package vrts.nbu.admin;

import vrts.common.server.ServerRequest;

/**
 * Keeps the media manager's connection to the server the console administers.
 */
public class OVMedia {

    private static ServerRequest serverRequest_ = null;

    public static void initialize(ServerRequest sr) {
	serverRequest_ = sr;
    }
}
