/*
 * Forwards action events to a replaceable delegate Action and mirrors its enabled state, starting
 * disabled until a delegate is set. setDelegate moves one reused DelegateListener from the old
 * delegate to the new one and copies its enabled flag, after which the listener keeps the two in
 * step. clearDelegate acts only when passed the current delegate, so a caller holding an older one
 * cannot clear a newer one.
 */
package vrts.common.swing;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;

public class DelegatingAction extends AbstractVAction {
    private Action delegate;
    private PropertyChangeListener delegateListener;

    public DelegatingAction() {
        super();
        setEnabled(false);
    }

    public DelegatingAction(final String name) {
        super(name);
        setEnabled(false);
    }

    public DelegatingAction(final String name, final Icon icon) {
        super(name, icon);
        setEnabled(false);
    }

    public void actionPerformed(final ActionEvent evt) {
        if (delegate != null) {
            delegate.actionPerformed(evt);
        }
    }

    public void setDelegate(final Action delegate) {
        if ((this.delegate != null) && (delegateListener != null)) {
            this.delegate.removePropertyChangeListener(delegateListener);
        }
        this.delegate = delegate;

        if (delegateListener == null) {
            delegateListener = new DelegateListener();
        }
        this.delegate.addPropertyChangeListener(delegateListener);
        setEnabled(this.delegate.isEnabled());
    }

    public void clearDelegate(final Action toBeCleared) {
        // Identity comparison, so an equal but different Action leaves the delegate in place.
        if (delegate == toBeCleared) {
            if (delegateListener != null) {
                delegate.removePropertyChangeListener(delegateListener);
                delegate = null;
                setEnabled(false);
            }
        }
    }

    class DelegateListener implements PropertyChangeListener {
        public void propertyChange(final PropertyChangeEvent e) {
            final String propertyName = e.getPropertyName();
            // Only enabled is mirrored; name, icon and other property changes are not copied.
            if (propertyName.equals("enabled") && delegate != null) {
                setEnabled(delegate.isEnabled());
            }
        }
    }
}
