/*
 * Lays out a title bar in the North region and a view in the Center region of a BorderLayout, and
 * ties both to a keyboard focus target chosen by subclasses. Pressing the mouse on the title bar
 * moves focus to that target. Focus gained or lost on the target is re-announced as property
 * change events on the pane itself, carrying the FocusEvent. The constructors chain so that the
 * layout is installed before any child is added.
 */
package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * AbstractViewPane is an extensible pane component that is capable of
 * displaying a JVTitleBarPane instance and a view.
 */
public abstract class AbstractViewPane extends JComponent {
    //----- fields ----------------------------------------
    private JVTitleBarPane             titleBarPane;
    private JComponent                 view;
    private JComponent                 focusTarget;
    private FocusListener              focusTargetListener;
    /**
     * One listener is shared by every title bar this pane installs. It is created lazily in
     * setTitleBarPane or getClickToFocusListener, so a subclass that overrides
     * createClickToFocusListener supplies its own.
     */
    protected ClickToFocusListener clickToFocusListener;
    //----- constants ----------------------------------------
    public static final String         VIEW_FOCUS_GAINED_PROPERTY = "AbstractViewPane.viewFocusGained";
    public static final String         VIEW_FOCUS_LOST_PROPERTY   = "AbstractViewPane.viewFocusLost";

    //--------------------------------------------------------------------------------
    // constructors
    //--------------------------------------------------------------------------------
    public AbstractViewPane(final JComponent view, final JVTitleBarPane titleBarPane) {
        // Delegating to the one-argument constructor, and through it to the no-argument one, sets
        // the BorderLayout before the view and title bar are added.
        this(view);
        setTitleBarPane(titleBarPane);
    }

    public AbstractViewPane(final JComponent view) {
        this();
        setView(view);
    }

    public AbstractViewPane() {
        this.setLayout(new BorderLayout());
    }

    //--------------------------------------------------------------------------------
    // public API
    //--------------------------------------------------------------------------------
    /**
     * Set the currently active view.
     */
    public void setView(final JComponent view) {
        // Removing the previous view first keeps a single component in the Center region when
        // views are swapped.
        if (this.view != null) {
            remove(this.view);
        }
        this.view = view;
        add("Center", this.view);
    }

    public void setTitleBarPane(final JVTitleBarPane titleBarPane) {
        if (this.titleBarPane != null) {
            // Detaches the shared listener from the outgoing title bar, so clicks on it no longer
            // move focus for this pane.
            if (clickToFocusListener != null) {
                this.titleBarPane.removeMouseListener(clickToFocusListener);
            }
            remove(this.titleBarPane);
        }
        this.titleBarPane = titleBarPane;
        add("North", this.titleBarPane);

        // Make sure we create a listener for clicking to set the focus to the
        // actual target
        if (clickToFocusListener == null) {
            clickToFocusListener = createClickToFocusListener();
        }
        // Each newly installed title bar gets the same listener instance.
        this.titleBarPane.addMouseListener(clickToFocusListener);
    }

    public JVTitleBarPane getTitleBarPane() {
        return titleBarPane;
    }

    public JComponent getView() {
        return view;
    }

    /* this is so that when the user clicks on the title bar of this component, the associated
     * component, generally a Table, gets the focus and can thus react to the keyboard
     */
    protected void setFocusTarget(final JComponent component) {
        // Only the newest target keeps a ViewFocusAdapter, so an earlier target stops firing this
        // pane's focus properties.
        if ((focusTarget != null) && (focusTargetListener != null)) {
            focusTarget.removeFocusListener(focusTargetListener);
            focusTargetListener = null;
        }
        focusTarget = component;
        focusTargetListener = new ViewFocusAdapter(this);
        focusTarget.addFocusListener(focusTargetListener);
    }

    protected ClickToFocusListener getClickToFocusListener() {
        if (clickToFocusListener == null) {
            clickToFocusListener = createClickToFocusListener();
        }
        return clickToFocusListener;
    }

    protected ClickToFocusListener createClickToFocusListener() {
        return new ClickToFocusListener(this);
    }

    protected static class ClickToFocusListener extends MouseAdapter {
        private final AbstractViewPane pane;

        protected ClickToFocusListener(final AbstractViewPane pane) {
            this.pane = pane;
        }

        /**
         * Reads the pane's focusTarget at press time, so a target changed after the listener was
         * attached still receives focus; with no target set, the press does nothing.
         */
        public void mousePressed(final MouseEvent event) {
            if (pane.focusTarget != null) {
                pane.focusTarget.requestFocus();
            }
        }
    }

    static class ViewFocusAdapter extends FocusAdapter {
        private final AbstractViewPane pane;

        ViewFocusAdapter(final AbstractViewPane pane) {
            this.pane = pane;
        }

        public void focusGained(final FocusEvent event) {
            // The old value is null, so the property change always fires and listeners get the
            // FocusEvent as the new value.
            pane.firePropertyChange(VIEW_FOCUS_GAINED_PROPERTY, null, event);
        }

        public void focusLost(final FocusEvent event) {
            pane.firePropertyChange(VIEW_FOCUS_LOST_PROPERTY, null, event);
        }
    }
}
