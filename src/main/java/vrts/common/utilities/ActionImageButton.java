/*
 * Builds a tool bar image button tied to a CommonAbstractAction: a click runs the action, and a
 * property listener keeps the button enabled exactly when the action is.
 */
package vrts.common.utilities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

/**
 * A tool bar button that runs an action and follows its enabled state.
 */
public class ActionImageButton extends CommonImageButton {

    public ActionImageButton(URL imageLocation, final CommonAbstractAction action) {
        super(imageLocation);
        addActionListener(action);
        // Copies the current state now, since the listener reports only later changes.
        setEnabled(action.isEnabled());
        action.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if ("enabled".equals(e.getPropertyName())) {
                    setEnabled(action.isEnabled());
                }
            }
        });
    }
}
