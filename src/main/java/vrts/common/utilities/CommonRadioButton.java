package vrts.common.utilities;

import vrts.common.swing.JVRadioButton;

/**
 * The radio button of the console: a text with "Text|M" mnemonic markup.
 */
public class CommonRadioButton extends JVRadioButton {

    public CommonRadioButton(String text) {
        super(text);
    }
}
