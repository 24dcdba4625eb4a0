package vrts.common.utilities;

import java.net.URL;

import vrts.common.swing.JVMenuItem;

/**
 * A menu item with mnemonic markup in its text and an optional icon.
 */
public class CommonMenuItem extends JVMenuItem {

    public CommonMenuItem(String text, URL url) {
        super(text, url);
    }
}
