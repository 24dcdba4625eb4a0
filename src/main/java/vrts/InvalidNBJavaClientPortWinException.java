package vrts;

/**
 * The NBJAVA_CLIENT_PORT_WINDOW option of nbj.conf is not a usable range.
 */
public class InvalidNBJavaClientPortWinException extends Exception {

    public InvalidNBJavaClientPortWinException(String message) {
	super(message);
    }
}
