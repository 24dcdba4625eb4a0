package vrts.common.utilities;

import vrts.common.swing.JVLabel;

/**
 * A label; its text may carry the "Text|M" mnemonic markup.
 */
public class CommonLabel extends JVLabel {

    public CommonLabel() {
        super();
    }

    public CommonLabel(String text) {
        super(text);
    }
}
