package vrts;

/**
 * Hands out, in turn, the local ports of the NBJAVA_CLIENT_PORT_WINDOW
 * range from which connections to a master server are made.
 */
public class LocalPortManager {

    private static LocalPortManager instance_ = null;

    private int begPort_;
    private int endPort_;
    private int nextPort_;

    private LocalPortManager(int begPort, int endPort) {
	begPort_ = begPort;
	endPort_ = endPort;
	nextPort_ = begPort;
    }

    /**
     * Returns the manager of the range begPort to endPort (inclusive).
     */
    public static synchronized LocalPortManager getInstance(int begPort, int endPort) {
	if (instance_ == null || instance_.begPort_ != begPort || instance_.endPort_ != endPort) {
	    instance_ = new LocalPortManager(begPort, endPort);
	}
	return instance_;
    }

    /**
     * Returns the next port of the range, starting again at its beginning
     * after its end.
     */
    public synchronized int getNextPort() {
	int port = nextPort_;
	nextPort_ = (port >= endPort_) ? begPort_ : port + 1;
	return port;
    }

    public synchronized void setNextPort(int port) {
	nextPort_ = port;
    }
}
