/*
 * Serves as a base for actions whose subclasses supply actionPerformed; it chains registered
 * listeners in one multicaster and prefixes every diagnostic message with a shared header.
 */
package vrts.common.utilities.framework;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.Debug;

/**
 * BaseAction - serves as base class for all Action classes.
 */
public abstract class BaseAction extends CommonAbstractAction
    implements ActionListener, FrameworkConstants, LocalizedConstants {

    /**
     * Stays null until a listener is added, and returns to null once the last one is removed, so
     * any code dispatching through it must check for null first.
     */
    protected ActionListener actionListeners_ = null;
    /**
     * Empty by default, so messages print without a prefix until a subclass sets it.
     */
    protected String debugHeader_ = "";

    public abstract void actionPerformed(ActionEvent ae);

    public void addActionListener(ActionListener al) {
        actionListeners_ = AWTEventMulticaster.add(actionListeners_, al);
    }

    public void removeActionListener(ActionListener al) {
        actionListeners_ = AWTEventMulticaster.remove(actionListeners_, al);
    }

    protected void errorPrint(String s) {
        Debug.println(DEBUG_LEVEL_LOW, debugHeader_ + s, true);
    }

    protected void debugPrint(String s) {
        Debug.println(DEBUG_LEVEL_MEDIUM, debugHeader_ + s, true);
    }
}
