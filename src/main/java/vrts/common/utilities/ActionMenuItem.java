/*
 * Builds a menu item tied to a CommonAbstractAction: choosing it runs the action, and a property
 * listener keeps it enabled exactly when the action is.
 */
package vrts.common.utilities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

/**
 * A menu item that runs an action and follows its enabled state.
 */
public class ActionMenuItem extends CommonMenuItem {

    public ActionMenuItem(String text, URL url, final CommonAbstractAction action) {
        super(text, url);
        addActionListener(action);
        setEnabled(action.isEnabled());
        action.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Only the enabled property is followed; a changed action name or icon leaves the
                // item as built.
                if ("enabled".equals(e.getPropertyName())) {
                    setEnabled(action.isEnabled());
                }
            }
        });
    }
}
