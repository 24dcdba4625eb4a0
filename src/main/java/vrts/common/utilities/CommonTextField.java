package vrts.common.utilities;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that can be made to accept label characters only:
 * letters, digits, '-', '_', '.' and '+' (as in license keys,
 * "XXXX-XXXX-...", and the names of the backup objects).
 */
public class CommonTextField extends JTextField {

    /** Rejects any text holding a character that is not a label character. */
    private static final DocumentFilter LABEL_CHARS_FILTER = new DocumentFilter() {
        public void insertString(FilterBypass fb, int offset, String text,
                                 AttributeSet attrs) throws BadLocationException {
            if (isLabelText(text))
                super.insertString(fb, offset, text, attrs);
            else
                Toolkit.getDefaultToolkit().beep();
        }

        public void replace(FilterBypass fb, int offset, int length, String text,
                            AttributeSet attrs) throws BadLocationException {
            if (isLabelText(text))
                super.replace(fb, offset, length, text, attrs);
            else
                Toolkit.getDefaultToolkit().beep();
        }
    };

    public CommonTextField() {
        super();
    }

    public CommonTextField(String text) {
        super(text);
    }

    /**
     * Sets whether only label characters may be typed or pasted.
     */
    public void allowLabelCharsOnly(boolean labelCharsOnly) {
        ((AbstractDocument) getDocument()).setDocumentFilter(
            labelCharsOnly ? LABEL_CHARS_FILTER : null);
    }

    private static boolean isLabelText(String text) {
        if (text == null)
            return true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isLetterOrDigit(c) && "-_.+".indexOf(c) < 0)
                return false;
        }
        return true;
    }
}
