/*
 * Stand-in for ProtoView's commercial JPVNumeric control (pv.jfcx), which
 * no registry serves.  Written for this project from its one caller,
 * vrts.common.swing.table.DefaultTableNumberSearchEditor, with only the
 * members it calls: a text field for a number within limits, that fires
 * TextEvents as its text changes.
 */
package pv.jfcx;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class JPVNumeric extends JTextField {

    private double maxValue = Double.MAX_VALUE;
    private double minValue = -Double.MAX_VALUE;
    private boolean upperValidation;
    private boolean lowerValidation;
    private boolean validateLimitsOnKey;
    private EventListenerList textListeners = new EventListenerList();

    public JPVNumeric() {
        super(10);
        ((AbstractDocument) getDocument()).setDocumentFilter(new NumberFilter());
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                fireTextValueChanged();
            }
            public void removeUpdate(DocumentEvent e) {
                fireTextValueChanged();
            }
            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    /** Sets the number shown; null empties the field. */
    public void setValue(Object value) {
        setText(value == null ? "" : format(((Number) value).doubleValue()));
    }

    public double getDouble() {
        String text = getText().trim();
        try {
            return (text.length() == 0) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getLong() {
        return (long) getDouble();
    }

    /** 0 aligns the text left, 1 centers it, 2 aligns it right. */
    public void setAlignment(int alignment) {
        setHorizontalAlignment(alignment == 2 ? RIGHT : (alignment == 1 ? CENTER : LEFT));
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setUpperValidation(boolean upperValidation) {
        this.upperValidation = upperValidation;
    }

    public void setLowerValidation(boolean lowerValidation) {
        this.lowerValidation = lowerValidation;
    }

    /** Refuses, as they are typed, the edits that leave the limits. */
    public void setValidateLimitsOnKey(boolean validateLimitsOnKey) {
        this.validateLimitsOnKey = validateLimitsOnKey;
    }

    /** The kind of number held; this stand-in holds any decimal number. */
    public void setValueType(int valueType) {
    }

    public void addTextListener(TextListener listener) {
        textListeners.add(TextListener.class, listener);
    }

    /** Tells whether the number is within the limits that are validated. */
    boolean isWithinLimits(double value) {
        return !(upperValidation && value > maxValue) && !(lowerValidation && value < minValue);
    }

    static String format(double value) {
        return (value == Math.rint(value) && Math.abs(value) < 1E15)
            ? String.valueOf((long) value) : String.valueOf(value);
    }

    private void fireTextValueChanged() {
        TextEvent event = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
        TextListener[] listeners = (TextListener[]) textListeners.getListeners(TextListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].textValueChanged(event);
        }
    }

    /** Lets through only text that is (the start of) a number within the limits. */
    private class NumberFilter extends DocumentFilter {
        public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
                throws BadLocationException {
            replace(fb, offset, 0, string, attr);
        }

        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            replace(fb, offset, length, "", null);
        }

        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {
            String old = fb.getDocument().getText(0, fb.getDocument().getLength());
            String result = old.substring(0, offset) + (text == null ? "" : text)
                + old.substring(offset + length);
            if (isAcceptable(result.trim())) {
                fb.replace(offset, length, text, attrs);
            } else {
                getToolkit().beep();
            }
        }

        private boolean isAcceptable(String text) {
            if (text.length() == 0 || text.equals("-") || text.equals(".") || text.equals("-.")) {
                return true;
            }
            try {
                double value = Double.parseDouble(text);
                return text.indexOf('e') < 0 && text.indexOf('E') < 0
                    && (!validateLimitsOnKey || isWithinLimits(value));
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }
}
