package vrts.common.swing;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

/**
 * Editor of the value of a search criterion.  It supplies the component
 * that edits the value, the value itself, and notifies its change
 * listeners as the value changes.
 */
public interface SearchEditor {

    /**
     * Returns the component that edits the value, initialized from
     * <code>editorValue</code>.
     */
    JComponent getSearchEditorComponent(Object editorValue);

    /**
     * Returns the current value, or null when no value is entered.
     */
    Object getSearchEditorValue();

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}
