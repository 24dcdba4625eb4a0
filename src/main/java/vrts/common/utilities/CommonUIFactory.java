package vrts.common.utilities;

/**
 * Sets up the look of the whole program.
 */
public class CommonUIFactory {

    /**
     * Sets the look and feel, its key bindings, colours and fonts.
     */
    public static void setUIDefaults() {
	SwingUI.setDefaultLookAndFeel();
	SwingUI.setDefaultFonts();
    }
}
