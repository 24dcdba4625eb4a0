package vrts.common.swing;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Base class of the actions of the vrts.common.swing package.  The name
 * may carry the "Text|M" mnemonic markup, which the JV menu items and
 * buttons that show the action process.
 */
public abstract class AbstractVAction extends AbstractAction {

    public AbstractVAction() {
        super();
    }

    public AbstractVAction(String name) {
        super(name);
    }

    public AbstractVAction(String name, Icon icon) {
        super(name, icon);
    }
}
