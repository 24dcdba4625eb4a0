package vrts.common.swing;

import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The AccessibilityHelper class handles parsing a delimeter-separated-values string for accessible text and mnemonic.
 * It is typically used to set a component's text and menmonic values.  The string is presumed to be of the format:
 *       [Name]|[Mnemonic][|[Accelerator][|[Displayed Mnemonic Index]]]
 */
public class AccessibilityHelper {

    //
    //  Public Fields
    //
    public boolean hasText = false;
    public String accessibleText = null;
    public boolean hasMnemonic = false;
    public String mnemonic = null;
    public boolean hasAccelerator = false;
    public KeyStroke accelerator = null;
    public boolean hasDisplayedMnemonicIndex = false;
    public int displayedMnemonicIndex = -1;

    //
    //  Private Fields
    //
    private static String DELIMITER = "|";

    //
    //  Constructor(s)
    //
    public AccessibilityHelper(final String input) {
        // If there is no input string, do not attempt to fill out any parameters
        if (input == null) {
            return;
        }

        // Parse the input string to search for possible data
        // Presume the string is in the format of: [Name]|[Mnemonic][|[Accelerator][|[Displayed Mnemonic Index]]]
        final StringTokenizer tok = new StringTokenizer(input, DELIMITER, true);
        int index = 0;
        String nextToken = null;
        while (tok.hasMoreTokens()) {
            nextToken = tok.nextToken();
            if (nextToken.equals(DELIMITER)) {
                ++index;
            } else {
                // Tokens after the fourth field are ignored. An empty field leaves its has-flag
                // false.
                switch (index) {
                    case 0: // Accessible Text
                        hasText = true;
                        accessibleText = nextToken;
                        break;
                    case 1: // Mnemonic
                        hasMnemonic = true;
                        mnemonic = nextToken;
                        break;
                    case 2: // Accelerator
                        try {
                            // getKeyStroke returns null for text it cannot parse, so
                            // hasAccelerator stays false in that case.
                            accelerator = KeyStroke.getKeyStroke(nextToken);
                            hasAccelerator = (accelerator != null);
                        } catch (Exception e) {
                            // Not a valid keyboard accelerator - ignore
                        }
                        break;
                    case 3: // Displayed Mnemonic Index
                        try {
                            // The flag is set only after a successful parse. "2" gives 2, while
                            // "x" leaves -1 and false.
                            displayedMnemonicIndex = Integer.parseInt(nextToken);
                            hasDisplayedMnemonicIndex = true;
                        } catch (NumberFormatException e) {
                            // Not a valid integer - ignore
                        }
                        break;
                }
            }
        }
    }

    public static boolean accessibilityTextExists(final String label) {
        // This is true for any label containing the delimiter, even "|" alone.
        return ((label != null) && (label.indexOf(DELIMITER) >= 0));
    }

    /**
     * Function used to determine if accessible text exists/valid.
     */
    public boolean hasText() {
        return hasText;
    }

    /**
     * Returns the accessibile text.
     */
    public String getText() {
        return accessibleText;
    }

    /**
     * Function used to determine if mnemonic exists/valid.
     */
    public boolean hasMnemonic() {
        return hasMnemonic;
    }

    /**
     * Returns the mnemonic.
     */
    public int getMnemonic() {
        // Only the first character is used, so "Save|S" yields 'S' (83). Call this only when
        // hasMnemonic() is true, because mnemonic is null otherwise.
        return mnemonic.charAt(0);
    }

    /**
     * Function used to determine if accelerator exists/valid.
     */
    public boolean hasAccelerator() {
        return hasAccelerator;
    }

    /**
     * Returns the accelerator.
     */
    public KeyStroke getAccelerator() {
        return accelerator;
    }

    /**
     * Function used to determine if displayed mnemonic index exists/valid.
     */
    public boolean hasDisplayedMnemonicIndex() {
        return hasDisplayedMnemonicIndex;
    }

    /**
     * Returns the DisplayedMnemonicIndex.
     */
    public int getDisplayedMnemonicIndex() {
        return displayedMnemonicIndex;
    }

    public void processAccessibilityText(final AbstractButton button) {
        // Process mnemonic
        if (hasMnemonic()) {
            button.setMnemonic(getMnemonic());
        }

        // Process accelerator
        if ((button instanceof JMenuItem) && (!(button instanceof JMenu)) && (hasAccelerator())) {
            ((JMenuItem)button).setAccelerator(getAccelerator());
        }

        // Process displayed mnemonic index
        if (hasDisplayedMnemonicIndex()) {
            // This runs after setMnemonic, because setting a mnemonic recomputes the displayed
            // mnemonic index and would overwrite this value.
            button.setDisplayedMnemonicIndex(getDisplayedMnemonicIndex());
        }
    }

}
