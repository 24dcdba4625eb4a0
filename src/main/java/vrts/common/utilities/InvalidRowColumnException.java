package vrts.common.utilities;

/**
 * Thrown by CommonTable when a row or column index is out of range.
 */
public class InvalidRowColumnException extends Exception {

    public InvalidRowColumnException() {
        super();
    }

    public InvalidRowColumnException(String message) {
        super(message);
    }
}
