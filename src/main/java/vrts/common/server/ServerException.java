package vrts.common.server;

/**
 * A failed exchange with an NB-Java application server: the status
 * code (see Constants) and its text.
 */
public class ServerException extends Exception {

    protected int errorCode;

    public ServerException(int errorCode, String errorMsg) {
	this(errorCode, errorMsg, null);
    }

    public ServerException(int errorCode, String errorMsg, Throwable cause) {
	super(errorMsg, cause);
	this.errorCode = errorCode;
    }

    public int getErrorCode() {
	return errorCode;
    }

    public String getErrorMsg() {
	return getMessage();
    }
}
