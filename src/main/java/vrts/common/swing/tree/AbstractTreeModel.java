package vrts.common.swing.tree;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

/**
 * Base class for tree models that keeps the registered TreeModelListeners
 * and provides the methods to fire the tree model events to them.
 *
 * @see javax.swing.JTree
 */
public abstract class AbstractTreeModel implements TreeModel {
    /**
     * Holds alternating (listener class, listener) pairs, so the fire methods step through it by
     * two. Add and remove put in a new array, so a loop over an earlier array is not disturbed
     * when a listener unregisters during notification.
     */
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Adds a listener for the TreeModelEvent posted after the tree changes.
     * 
     * @see #removeTreeModelListener
     * @param l
     *            the listener to add
     */
    public void addTreeModelListener(TreeModelListener l) {
        // EventListenerList ignores a null listener and does not check for duplicates, so adding
        // the same listener twice makes it receive every event twice.
        listenerList.add(TreeModelListener.class, l);
    }

    /**
     * Removes a listener previously added with <B>addTreeModelListener()</B>.
     * 
     * @see #addTreeModelListener
     * @param l
     *            the listener to remove
     */
    public void removeTreeModelListener(TreeModelListener l) {
        // Removes one registration of l, so a listener added twice stays registered once. A null
        // or unregistered listener is ignored.
        listenerList.remove(TreeModelListener.class, l);
    }

    /*
     * Notify all listeners that have registered interest for notification on
     * this event type. The event instance is lazily created using the
     * parameters passed into the fire method.
     * 
     * @see EventListenerList
     */
    public void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object children[]) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Built only when the first matching listener is found, so firing with no listeners
        // allocates nothing. All listeners then share this one event object.
        TreeModelEvent e = null;
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // Identity match on the class entry of each pair skips listeners stored in the same
            // list under other types.
            if (listeners[i] == TreeModelListener.class) {
                if (e == null) e = new TreeModelEvent(source, path, childIndices, children);
                ((TreeModelListener) listeners[i + 1]).treeStructureChanged(e);
            }
        }
    }

    /*
     * Notify all listeners that have registered interest for notification on
     * this event type. The event instance is lazily created using the
     * parameters passed into the fire method.
     * 
     * @see EventListenerList
     */
    public void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object children[]) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Same pattern as fireTreeStructureChanged: one lazily built event, shared by every
        // matching listener.
        TreeModelEvent e = null;
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TreeModelListener.class) {
                if (e == null) {
                    e = new TreeModelEvent(source, path, childIndices, children);
                }
                ((TreeModelListener) listeners[i + 1]).treeNodesChanged(e);
            }
        }
    }

    /*
     * Notify all listeners that have registered interest for notification on
     * this event type. The event instance is lazily created using the
     * parameters passed into the fire method.
     * 
     * @see EventListenerList
     */
    public void fireTreeNodesInserted(Object source, Object[] path, int[] childIndices, Object children[]) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Same pattern as fireTreeStructureChanged: one lazily built event, shared by every
        // matching listener.
        TreeModelEvent e = null;
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TreeModelListener.class) {
                if (e == null) e = new TreeModelEvent(source, path, childIndices, children);
                ((TreeModelListener) listeners[i + 1]).treeNodesInserted(e);
            }
        }
    }

    /*
     * Notify all listeners that have registered interest for notification on
     * this event type. The event instance is lazily created using the
     * parameters passed into the fire method.
     * 
     * @see EventListenerList
     */
    public void fireTreeNodesRemoved(Object source, Object[] path, int[] childIndices, Object children[]) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Same pattern as fireTreeStructureChanged: one lazily built event, shared by every
        // matching listener.
        TreeModelEvent e = null;
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TreeModelListener.class) {
                if (e == null) {
                    e = new TreeModelEvent(source, path, childIndices, children);
                }
                ((TreeModelListener) listeners[i + 1]).treeNodesRemoved(e);
            }
        }
    }
}
