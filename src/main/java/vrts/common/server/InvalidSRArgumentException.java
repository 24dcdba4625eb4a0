package vrts.common.server;

/**
 * A ServerRequest method was called with an argument it cannot send.
 */
public class InvalidSRArgumentException extends ServerException {

    /**
     * @param	source		the ServerRequest
     * @param	errorMsg	what is wrong with the argument
     * @param	where		the method that refused it
     * @param	cause		the underlying exception (may be null)
     */
    public InvalidSRArgumentException(Object source, String errorMsg, String where, Throwable cause) {
	super(Constants.INVALID_ARG_CODE, where + ": " + errorMsg, cause);
    }
}
