package vrts;

/**
 * An nbj.conf option holds a value that cannot be used.
 */
public class InvalidConfigValueException extends Exception {

    public InvalidConfigValueException(String message) {
	super(message);
    }
}
