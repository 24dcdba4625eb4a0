package vrts.common.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

/**
  * This class implements the singleton methods of the SearchEditor
  * interface, providing a useful base implementations of the interesting
  * methods.
  */
public abstract class AbstractSearchEditor implements SearchEditor {

    //
    //  Private Fields
    //
    private EventListenerList       listenerList;


    //
    //  ChangeListener Support
    //
    public void addChangeListener(final ChangeListener listener) {
        // The listener list is created only on the first add. Until then, removing or firing does
        // nothing and getChangeListeners returns an empty array.
        if (listenerList == null) {
            listenerList = new EventListenerList();
        }
        listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(final ChangeListener listener) {
        if (listenerList != null) {
            listenerList.remove(ChangeListener.class, listener);
        }
    }

    public ChangeListener[] getChangeListeners() {
        return (listenerList != null) ? listenerList.getListeners(ChangeListener.class) : new ChangeListener[0];
    }

    public void fireStateChanged(final Object source) {
        if (listenerList != null) {
            final Object[] listeners = listenerList.getListenerList();
            ChangeEvent e = null;
            // The listener list holds pairs of (class, listener): index i is the class and i+1 the
            // listener. Walking back by two notifies the most recently added listener first.
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i]==ChangeListener.class) {
                    // One event is built lazily, only if a ChangeListener is present, and shared
                    // by every listener in this pass.
                    if (e == null) {
                        e = new ChangeEvent(source);
                    }
                    ((ChangeListener)listeners[i+1]).stateChanged(e);
                }
            }
        }
    }


    /**
      * This class implements several different Listener interfaces,
      * forwarding all events as "stateChanged" events.  Clients
      * can use this listener to implement single-listener classes
      * that will fire a "stateChanged" event for any of several different event types.
      */
    public class MultiChangeListener implements   ActionListener,
                                                  DocumentListener,
                                                  ChangeListener,
                                                  ItemListener {
        // ActionListener
        public void actionPerformed(final ActionEvent e) {
            // Every forwarded event uses the enclosing editor as its source, not the source of the
            // incoming event, so listeners see one uniform source.
            fireStateChanged(AbstractSearchEditor.this);
        }
        // DocumentListener
        public void changedUpdate(final DocumentEvent evt) {
            fireStateChanged(AbstractSearchEditor.this);
        }

        public void insertUpdate(final DocumentEvent evt) {
            fireStateChanged(AbstractSearchEditor.this);
        }

        public void removeUpdate(final DocumentEvent evt) {
            fireStateChanged(AbstractSearchEditor.this);
        }
        // ChangeListener
        public void stateChanged(final ChangeEvent e) {
            fireStateChanged(AbstractSearchEditor.this);
        }
        // ItemListener
        public void itemStateChanged(final ItemEvent e) {
            fireStateChanged(AbstractSearchEditor.this);
        }
    }

}
