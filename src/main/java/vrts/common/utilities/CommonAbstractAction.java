package vrts.common.utilities;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The base of the management views' actions.
 */
public abstract class CommonAbstractAction extends AbstractAction {

    public CommonAbstractAction() {
        super();
    }

    public CommonAbstractAction(String name, Icon icon) {
        super(name, icon);
    }
}
