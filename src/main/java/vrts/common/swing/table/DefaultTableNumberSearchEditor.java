/*
 * Provides a numeric field inside a spin control as the value editor for number search criteria.
 * The panel is built lazily on the first request, and the field is cleared on every request.
 * Typing or spinning notifies listeners through fireStateChanged. getSearchEditorValue returns a
 * Long, or null for blank input, while getValue returns the field's value as a Double; both
 * require that the component was requested first.
 */
package vrts.common.swing.table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import pv.jfcx.JPVNumeric;
import pv.jfcx.JPVSpinPlus;

import vrts.common.swing.AbstractSearchEditor;

/**
 * SearchEditor for numbers.
 */
public class DefaultTableNumberSearchEditor extends AbstractSearchEditor {   
    private JComponent searchEditorComponent;
    private JPVSpinPlus spinner;
    JPVNumeric numberField;
    
    public JComponent getSearchEditorComponent(Object value) {
        if (searchEditorComponent == null) {
            createComponent();
        }
        // The field is cleared on each request, so a reopened editor starts blank and
        // getSearchEditorValue reports null until a number is entered.
        numberField.setValue(null);
        return searchEditorComponent;
    }

    public Object getSearchEditorValue() {
        String text = numberField.getText();
        // Blank or whitespace-only text counts as no value rather than zero.
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        // The field is read as a long and boxed here, whereas getValue reads the same field as a
        // double.
        long value = numberField.getLong();
        return new Long(value);
    }
    
    private void createComponent() {
        MultiChangeListener changeListener = new MultiChangeListener();

        // Focus requests on the panel are forwarded to the number field. Before the field exists,
        // focus moves on to the next component.
        JPanel searchPanel = new JPanel() {
            public void requestFocus() {
                if (numberField != null) {
                    numberField.requestFocus();
                } else {
                    transferFocus();
                }
            }
        };

        searchPanel.setLayout(new BorderLayout());
        
        // fireSpin is overridden so that each spin step, after the superclass handles it, also
        // notifies this editor's listeners. The outer-class qualifier makes the editor, not the
        // spinner, the source of the event.
        spinner = new JPVSpinPlus(9) {
            public void fireSpin(int step) {
                super.fireSpin(step);
                DefaultTableNumberSearchEditor.this.fireStateChanged(DefaultTableNumberSearchEditor.this);
            }
        };

        spinner.setButtonWidth(15);
        
        numberField = new JPVNumeric();
        numberField.setAlignment(2);
        // The field is bounded to the range -1E15 to 1E15. Both limits are validated, and they are
        // checked as keys are typed.
        numberField.setMaxValue(1E15); 
        numberField.setMinValue(-1E15);
        numberField.setUpperValidation(true);
        numberField.setLowerValidation(true);
        numberField.setValidateLimitsOnKey(true);
        numberField.setValueType(8);
        // The spinner takes the number field's preferred size as both its preferred and minimum
        // size, so layout gives it at least the field's natural size.
        Dimension d = numberField.getPreferredSize();
        spinner.setPreferredSize(d);
        spinner.setMinimumSize(d);
        // Every text edit fires a state change, so listeners see typed input as well as spin
        // steps.
        numberField.addTextListener( new TextListener() {
            public void textValueChanged( TextEvent e ) {
                fireStateChanged(DefaultTableNumberSearchEditor.this);
            }
        });


        // The field is attached to the spinner, and only the spinner is added to the panel.
        spinner.setObject(numberField);
        searchPanel.add(BorderLayout.NORTH, spinner);
        searchEditorComponent = searchPanel;
    }
    
    /**
     * The number criteria build their comparators from this Double, not from the Long that
     * getSearchEditorValue returns.
     */
    public Number getValue() {
        return new Double(numberField.getDouble());
    }
}
