package vrts.common.utilities;

import vrts.common.swing.JVPopupMenu;

/**
 * The popup menu of the management views: a JVPopupMenu that shows itself
 * on the popup triggers of the components it arms.
 */
public class CommonPopupMenu extends JVPopupMenu {
}
