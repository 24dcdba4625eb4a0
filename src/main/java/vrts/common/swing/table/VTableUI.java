package vrts.common.swing.table;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * The UI delegate of JVTable, registered with the UIManager as
 * "VTableUI".
 */
public class VTableUI extends BasicTableUI {

    public static ComponentUI createUI(JComponent c) {
        return new VTableUI();
    }
}
