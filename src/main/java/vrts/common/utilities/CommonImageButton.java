package vrts.common.utilities;

import java.awt.Insets;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.swing.JVButton;

/**
 * A button with a text ("Text|M" mnemonic markup) and/or an image.
 */
public class CommonImageButton extends JVButton {

    public CommonImageButton(String text) {
        super(text);
    }

    public CommonImageButton(String text, Icon icon) {
        super(text, icon);
    }

    /**
     * @param imageURL the URL of the button's image
     */
    public CommonImageButton(URL imageURL) {
        super(new ImageIcon(imageURL));
    }

    /**
     * Gives the button the look of a tool bar button: it takes no
     * focus and has a small margin.
     */
    public void setDefaultToolBarButtonLAF() {
        setFocusable(false);
        setMargin(new Insets(1, 1, 1, 1));
    }
}
