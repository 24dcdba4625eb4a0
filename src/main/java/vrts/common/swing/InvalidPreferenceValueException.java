package vrts.common.swing;

/**
 * Thrown when a stored preference of a table holds a value that doesn't
 * fit the table's model.
 */
public class InvalidPreferenceValueException extends Exception {

    public InvalidPreferenceValueException(String message) {
        super(message);
    }
}
