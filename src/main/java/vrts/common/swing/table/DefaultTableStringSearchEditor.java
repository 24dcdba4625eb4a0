/*
 * Lazily builds a panel with a text field and a match-case check box, and clears both each time it
 * is requested. The editor returns itself as its value, so string criteria read the live text and
 * case setting through getTextValue and isMatchCase.
 */
package vrts.common.swing.table;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.common.swing.AbstractSearchEditor;
import vrts.common.swing.JVCheckBox;
import vrts.common.swing.LocalizedConstants;
import vrts.common.utilities.TableLayout;

/**
 * A SearchEditor that edits table searches based on text, and an option
 * for case-sensitivity.
 */
public class DefaultTableStringSearchEditor extends AbstractSearchEditor {

    private JComponent searchEditorComponent;
    JTextField textField;
    private JVCheckBox matchCaseCheckBox;

    /**
     * Returns the search editor component.
     */
    public JComponent getSearchEditorComponent(Object editorValue) {
        // The panel is built only once, but the reset below runs on every call, so earlier input
        // never carries over into a new search.
        if (searchEditorComponent == null) {
			createComponent();
		}
        textField.setText("");
        matchCaseCheckBox.setSelected(false);
        return searchEditorComponent;
    }

    /**
     * Returns the current editor value.
     */
    public Object getSearchEditorValue() {
        return this;
    }

    /* Initializes the editor component */
    private void createComponent() {
        AbstractSearchEditor.MultiChangeListener changeListener = new AbstractSearchEditor.MultiChangeListener();

        // Focus requests on the panel go to the text field so typing starts there; transferFocus
        // is the fallback while the field is null.
        JPanel editorPanel = new JPanel() {
            public void requestFocus() {
                if (textField != null) {
					textField.requestFocus();
					} else {
					transferFocus();
				}
            }
        };
        // One column and three rows: the text field, a 2-unit gap, then the check box.
        double[][] size = {{TableLayout.PREFERRED}, {TableLayout.PREFERRED, 2, TableLayout.PREFERRED}};
        editorPanel.setLayout(new TableLayout(size));
        textField = new JTextField(15);
        textField.getDocument().addDocumentListener(changeListener);
        editorPanel.add(textField, "0,0,f,t");

        matchCaseCheckBox = new JVCheckBox(LocalizedConstants.CB_Match_case);
        matchCaseCheckBox.addItemListener(changeListener);
        editorPanel.add(matchCaseCheckBox, "0,2,f,t");

        searchEditorComponent = editorPanel;
    }

    /**
     * Returns null before the component is first created, and otherwise the field's current text,
     * which may be empty.
     */
    public String getTextValue() {
        return (textField != null) ? textField.getText() : null;
    }

    public boolean isMatchCase() {
        return (matchCaseCheckBox != null) ? matchCaseCheckBox.isSelected() : false;
    }
}
