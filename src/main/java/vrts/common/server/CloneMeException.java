package vrts.common.server;

/**
 * ServerRequest.cloneMe could not log the clone on.
 */
public class CloneMeException extends ServerException {

    /**
     * @param	source		the object that failed (may be null)
     * @param	errorMsg	the logon's error text
     * @param	where		the method that failed (may be null)
     * @param	cause		the underlying exception (may be null)
     */
    public CloneMeException(Object source, String errorMsg, String where, Throwable cause) {
	super(Constants.BAD_STATUS, errorMsg, cause);
    }

    public void setErrorCode(int errorCode) {
	this.errorCode = errorCode;
    }
}
