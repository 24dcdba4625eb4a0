/*
 * Provides a date-and-time spinner as the value editor for date search criteria. The panel is
 * built lazily on the first getSearchEditorComponent call. Every call resets the spinner to the
 * current time. getValue and getSearchEditorValue both read the spinner, so the component must
 * have been requested before either is called.
 */
package vrts.common.swing.table;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JPanel;

import vrts.common.swing.AbstractSearchEditor;
import vrts.common.utilities.DateTimeSpinner;

/**
 * SearchEditor for dates.
 */
public class DefaultTableDateTimeSearchEditor extends AbstractSearchEditor {   
    private JComponent searchEditorComponent;
    DateTimeSpinner dateTimeSpinner;
    
    public JComponent getSearchEditorComponent(Object value) {
        if (searchEditorComponent == null) {
            createComponent();
        }
        // This runs on every request, not only on creation, so a reopened editor drops the
        // previous date and starts from now.
        dateTimeSpinner.setDate(new Date());
        return searchEditorComponent;
    }

    public Object getSearchEditorValue() {
        return dateTimeSpinner.getDate();
    }
    
    private void createComponent() {
        MultiChangeListener changeListener = new MultiChangeListener();

        JPanel searchPanel = new JPanel() {
            // Focus requests on the panel are forwarded to the spinner so that keyboard input
            // lands in it. Before the spinner exists, focus moves on to the next component.
            public void requestFocus() {
                if (dateTimeSpinner != null) {
                    dateTimeSpinner.requestFocus();
                } else {
                    transferFocus();
                }
            }
        };
        searchPanel.setLayout(new BorderLayout());
        
        dateTimeSpinner = new DateTimeSpinner(new Date(), false);
        searchPanel.add(BorderLayout.NORTH, dateTimeSpinner);
        searchEditorComponent = searchPanel;
    }
    
    public Date getValue() {
        return dateTimeSpinner.getDate();
    }
}
