package vrts.common.swing;

/**
 * A component made of several parts that a JVPopupMenu arms and disarms
 * for mouse events as a whole.
 */
public interface CustomPopupMenuTarget {

    /** Registers the popup menu on each part that shows it. */
    void armMouse(JVPopupMenu popupMenu);

    /** Removes what armMouse(JVPopupMenu) registered. */
    void disarmMouse(JVPopupMenu popupMenu);
}
