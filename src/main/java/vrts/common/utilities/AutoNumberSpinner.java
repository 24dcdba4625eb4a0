package vrts.common.utilities;

import com.klg.jclass.field.Field;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCLongValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;
import com.klg.jclass.util.value.LongValueModel;

import java.awt.AWTError;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import vrts.LocalizedConstants;

/**
 * Panel around a spin field whose typed text is checked on Enter or focus loss. Text that is not a
 * number, or is out of range, is replaced and triggers a beep and an optional dialog. Change
 * listeners fire only when the integer value actually differs.
 */
public class AutoNumberSpinner extends JPanel implements LocalizedConstants {
    static final String oneColumn = "9";
    private Color defaultBackground = null;

    private SpinnerValueListener valueListener;

    EventListenerList listenerList = new EventListenerList();
    private ChangeEvent changeEvent = null;

    // To allow blank values(unspecifies values).
    private int blankValue;

    protected long allowedLongs[];
    private boolean validating;
    private int prevValue;
    private String enteredText;
    private boolean showErrorMsg = true;
    private String msg = ""; // message to show in error

    CustomJCSpinField intSpinField;
    protected JCLongValidator nbrValidator;
    LongValueModel intValModel;

    /**
     * Construct an AutoNumberSpinner with a given minimum and maximum value.
     *
     * @param maxNumberOfDigits The number of digits in the field.
     * @param startValue        The inital value to be shown in the field.
     * @param minValue          The minimum value to to allowed in the field.
     * @param maxValue          The maximum value to be allowed in the field.
     */
    public AutoNumberSpinner(int maxNumberOfDigits,
                             int startValue,
                             int minValue,
                             int maxValue) {
        // get size of text in numColumns
        FontMetrics fm = this.getFontMetrics(this.getFont());
        // Height is the font height plus 8 pixels.
        int hFont = fm.getHeight() + 8;
        int oneWidth = fm.stringWidth(AutoNumberSpinner.oneColumn);
        int textWidth = maxNumberOfDigits + 3;
        textWidth *= oneWidth;

        this.setLayout(new GridBagLayout());

        this.nbrValidator = new JCLongValidator();
        this.nbrValidator.setMax(maxValue);
        this.nbrValidator.setMin(minValue);

        // One '#' per digit, so 3 digits gives the pattern "###".
        StringBuffer dpattern_s = new StringBuffer(10);
        for (int i = 0; i < maxNumberOfDigits; i++) {
            dpattern_s.append("#");
        }
        this.nbrValidator.setDisplayPattern(dpattern_s.toString());

        this.intValModel = new LongValueModel();

        this.intSpinField = new CustomJCSpinField(this, this.intValModel, this.nbrValidator);

        // Keep the original background before forcing white, so setEnabled(false) can restore it.
        this.defaultBackground = this.intSpinField.getBackground();
        this.intSpinField.setBackground(java.awt.Color.white);
        this.intSpinField.setContinuousScroll(true);

        this.intSpinField.setValue(new Integer(startValue));
        // Seeds prevValue so the first invalid entry falls back to the start value.
        this.prevValue = startValue;

        Dimension d = new Dimension(textWidth + 5, hFont);
        this.intSpinField.setPreferredSize(d);
        this.intSpinField.setMinimumSize(d);
        // If the editor is not a JTextField, the error is logged and the spinner works without
        // right alignment or the Enter and focus checks.
        try {
            JTextField intField = this.getInputField();
            intField.setHorizontalAlignment(JTextField.RIGHT);
            intField.addFocusListener(new TextFieldFocusListener());
            intField.addKeyListener(new TextFieldKeyListener(this));
        } catch (Exception e) {
            e.printStackTrace(Debug.out);
        }

        this.valueListener = new SpinnerValueListener();
        this.intSpinField.addValueListener(this.valueListener);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 0);

        ((GridBagLayout) this.getLayout()).setConstraints(this.intSpinField, gbc);
        this.add(this.intSpinField);
    }

    /**
     * Set the in-focus status of the field.
     */
    public void requestFocus() {
        JTextField t = this.getInputField();
        if (t != null)
            t.requestFocus();
    }

    /**
     * Select the text in the field.
     */

    public void selectAllText() {
        JTextField t = this.getInputField();
        if (t != null)
            t.selectAll();
    }

    /**
     * Select whether to show error message or not.
     *
     * @param on true=show, false=don't show
     */
    public void setShowErrorMsg(boolean on) {
        this.showErrorMsg = on;
    }

    /**
     * @param allow true allows blank values.
     */
    public void setAllowBlank(boolean allow) {

        this.nbrValidator.setAllowNull(allow);

    } // setAllowBlank

    public boolean getAllowBlank() {
        return (this.nbrValidator.getAllowNull());
    }

    /**
     * Set blank to a pre-defined value. The value can be re-defined
     * by calling this method again.
     *
     * @param value pre-defined blank value
     */
    public void setBlankValue(int value) {
        this.blankValue = value;

    } // setBlankValue

    /**
     * Set field to empty state
     */
    public void setBlank() {
        // Does nothing when blanks are not allowed.
        if (this.nbrValidator.getAllowNull())
            this.intSpinField.setValue(null);
    } // setBlank

    /**
     * Return the spin field be blank or not blank
     *
     * @return true, if spin field is blank
     */
    public boolean isBlank() {
        if (this.intSpinField.getValue() == null)
            return true;
        else
            return false;

    }

    /**
     * Enables/disables the spinner.
     */
    public void setEnabled(boolean b) {
        if (b) {
            this.intSpinField.getEditor().getEditorComponent().setBackground(java.awt.Color.white);
        } else {
            this.intSpinField.getEditor().getEditorComponent().setBackground(this.defaultBackground);
        }

        this.intSpinField.setEnabled(b);
        super.setEnabled(b);
    }

    public void setMinimumValue(int min) {
        this.nbrValidator.setMin(min);
    }

    public void setMaximumValue(int max) {
        this.nbrValidator.setMax(max);
    }

    /**
     * Set the value of the field.
     *
     * @param value The value to be shown in the field.
     */
    public void setValue(int value) {
        this.intSpinField.setValue(new Integer(value));
        this.prevValue = value;
    }

    /**
     * Return the current value of the field.
     *
     * @return value The current value of the field.
     */
    public int getValue() {
        Number num_n = (Number) this.intSpinField.getValue();
        // A blank field reports blankValue rather than a number.
        if (this.nbrValidator.getAllowNull() && this.isBlank()) return this.blankValue;

        return num_n.intValue();
    }

    /**
     * Return the current value of the field.
     *
     * @return value The current value of the field.
     */
    public int getCurrentValue() {
        return this.getValue();
    }

    public void setCurrentValue(int val) {
        this.setValue(val);
    }

    /**
     * adds ChangeListener to list
     */
    public void addChangeListener(ChangeListener l) {

        this.listenerList.add(ChangeListener.class, l);

    }

    /**
     * Removes ChangeListener from list
     */
    public void removeChangeListener(ChangeListener l) {
        this.listenerList.remove(ChangeListener.class, l);
    }

    /**
     * Notify the listeners
     */
    private void notifyCurrentValueChanged(int oldval, int newval) {

        // Listeners are told only about real changes.
        if (oldval == newval) return;

        this.fireStateChanged();
    }

    /**
     * Fire the changing event to listeners
     */
    protected void fireStateChanged() {
        /*
         * Guaranteed to return a non-null array
         */
        Object[] listeners = this.listenerList.getListenerList();
        /*
         * Process the listeners last to first, notifying
         * those that are interested in this event
         */
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                // Lazily create the event:
                if (this.changeEvent == null)
                    this.changeEvent = new ChangeEvent(this);
                ((ChangeListener) listeners[i + 1]).stateChanged(this.changeEvent);
            }
        }
    }

    /*
     Get the input field of the spinner
    */
    protected JTextField getInputField() {
        JTextField input_field = null;
        try {
            input_field = (JTextField) (this.intSpinField.getEditor().getEditorComponent());

        } catch (Exception e) {
            e.printStackTrace(Debug.out);
        }

        return input_field;

    } // getInputField

    /*
     Validate the displayed text and beep if it is not good.
    */
    private void validateDisplayedText() {

        // Blocks nested checks while one is running, since doValidate calls setValue on the field.
        if (this.validating) return;
        this.validating = true;

        JTextField input_field = this.getInputField();

        if (input_field != null) {
            this.enteredText = input_field.getText();

            if (!this.doValidate(this.enteredText) && this.showErrorMsg) {

                // Invalid data entered, and we've been asked to
                // show error -> do it!
                Number mi_n = (Number) this.nbrValidator.getMin();
                Number ma_n = (Number) this.nbrValidator.getMax();

                // Four message formats, chosen by whether min equals max and whether allowed
                // values are set.
                if (!mi_n.equals(ma_n)) {
                    if (this.allowedLongs == null || this.allowedLongs.length == 0) {
                        // min != max and no allowedLongs, this error message
                        String array[] = new String[3];
                        array[0] = this.enteredText;
                        array[1] = mi_n.toString();
                        array[2] = ma_n.toString();

                        this.msg =
                                Util.format(LocalizedConstants.FMT_ERR_INVALID_NUMBER_MSG1, array);
                    } else {
                        // min != max and have allowedLongs, this error message
                        String array[] = new String[4];
                        StringBuffer l_i = new StringBuffer();
                        array[0] = this.enteredText;
                        array[1] = mi_n.toString();
                        array[2] = ma_n.toString();

                        for (int i = 0; i < this.allowedLongs.length; i++) {
                            l_i.append(this.allowedLongs[i] + "").append(ST_COMMA_SPACE);
                        }

                        // Drops the trailing separator, so {5, 10} becomes "5, 10". This relies on
                        // ST_COMMA_SPACE being two characters, and the branch guarantees at least
                        // one element.
                        l_i.setLength(l_i.length() - 2);
                        array[3] = l_i.toString();

                        this.msg =
                                Util.format(LocalizedConstants.FMT_ERR_INVALID_NUMBER_MSG2, array);

                    }
                } else {

                    if (this.allowedLongs == null || this.allowedLongs.length == 0) {
                        // min = max and no allowedLongs, this error message
                        String array[] = new String[2];
                        array[0] = this.enteredText;
                        array[1] = mi_n.toString();
                        this.msg =
                                Util.format(LocalizedConstants.FMT_ERR_INVALID_NUMBER_MSG3, array);

                    } else {
                        // min = max and have allowedLongs, this error message
                        String array[] = new String[3];
                        StringBuffer l_i = new StringBuffer();
                        array[0] = this.enteredText;
                        array[1] = mi_n.toString();

                        for (int i = 0; i < this.allowedLongs.length; i++) {
                            l_i.append(this.allowedLongs[i] + "").append(ST_COMMA_SPACE);
                        }
                        l_i.setLength(l_i.length() - 2);
                        array[2] = l_i.toString();

                        this.msg =
                                Util.format(LocalizedConstants.FMT_ERR_INVALID_NUMBER_MSG4, array);

                    }
                }

                // The dialog is deferred until the current key or focus event has been handled. It
                // reads msg when it runs, not when it is queued.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        AttentionDialog.showMessageDialog(Util.getFrame(AutoNumberSpinner.this), AutoNumberSpinner.this.msg, LocalizedConstants.ST_Invalid_Input);
                    }
                });
            }
        }

        this.validating = false;

    } // validateDisplayedText

    /*
     Check to see if the given text represents a valid Integer number.
     */
    protected boolean doValidate(String checkText) {
        // Empty text is valid only when blanks are allowed. Any other text must parse as an int.
        if (this.nbrValidator.getAllowNull() && checkText.length() == 0) return true;

        int scanVal = 0;
        try {
            scanVal = Integer.parseInt(checkText);

        } catch (NumberFormatException nfe) {
            this.beep();
            // Text that is not a number reverts to the last good value, or to min if that value is
            // no longer valid (e.g. after the bounds changed).
            if (this.isNumValid(this.prevValue))
                this.setValue(this.prevValue);
            else
                this.setValue(((Number) this.nbrValidator.getMin()).intValue());
            return false;
        }

        if (this.isNumValid(scanVal)) {
            // Writing the parsed value back normalizes the text and records it as prevValue.
            this.setValue(scanVal);
            return true;
        } else {
            this.beep();
            if (this.isNumValid(this.prevValue))
                this.setValue(this.prevValue);
            else {
                // Out of range with no usable previous value: clamp to the nearer bound. With min
                // 1 and max 10, typing 50 gives 10 and typing -3 gives 1.
                int max_i = ((Number) this.nbrValidator.getMax()).intValue();
                if (scanVal > max_i)
                    this.setValue(max_i);
                else
                    this.setValue(((Number) this.nbrValidator.getMin()).intValue());
            }
            return false;
        }
    } // doValidate

    /*
     Check to see if the given value represents a valid Integer number
     */
    private boolean isNumValid(int testVal) {
        // Allowed values pass even outside min..max. Otherwise the range check is inclusive at
        // both ends, using the int value of the validator's bounds.
        if (this.allowedLongs != null) {
            for (int i = 0; i < this.allowedLongs.length; i++) {
                if (testVal == this.allowedLongs[i]) return true;
            }
        }
        Number mi_n = (Number) this.nbrValidator.getMin();
        Number ma_n = (Number) this.nbrValidator.getMax();
        if (testVal < mi_n.intValue()) return false;
        if (testVal > ma_n.intValue()) return false;

        return true;
    } // isNumValid

    /**
     * Makes audible beep if running in an environment that supports it.
     */
    protected void beep() {
        // Beeping may be unavailable, for example in a headless setup. Any failure here is
        // ignored.
        try {
            Toolkit.getDefaultToolkit().beep();
        } catch (Exception ignored) {
        } catch (AWTError ae) {
            // Ignoring it here. We're not concerned if this fails.
        }
    } // beep

    /**
     * The array is stored as given, so later changes to the caller's array change what is
     * accepted.
     */
    public void setAllowedLongs(long[] val) {
        this.allowedLongs = val;
    } // setAllowedLongs

    public long[] getAllowedLongs() {
        return this.allowedLongs;
    } // getAllowedLongs

    static class CustomField extends Field {

        private final AutoNumberSpinner spinner;

        public CustomField(AutoNumberSpinner spinner, Component component, JCValidator validator) {
            super(component, validator);
            this.spinner = spinner;
            // The field's own invalid-input beep is off; doValidate beeps instead.
            super.setBeepOnInvalid(false);
        }
    }

    static class CustomJCSpinField extends JCSpinField {

        private final AutoNumberSpinner spinner;

        public CustomJCSpinField(AutoNumberSpinner spinner, JCValueModel valueModel, JCValidator validator) {
            super(valueModel, validator);
            this.spinner = spinner;
            super.checkArrowButtons();
        }

        /**
         * Makes the spin field use CustomField, with beep on invalid input turned off.
         */
        protected void createField(JCValidator validator) {
            super.field = new CustomField(this.spinner, this, validator);
        }

        /**
         * Arrow spins update prevValue, so a later invalid entry reverts to the last spun value.
         */
        protected Object spinDown() {
            Number number = (Number) super.spinDown();
            if (number != null) {
                this.spinner.prevValue = number.intValue();
            }
            return number;
        }

        protected Object spinUp() {
            Number number = (Number) super.spinUp();
            if (number != null) {
                this.spinner.prevValue = number.intValue();
            }
            return number;
        }
    }

    static class TextFieldKeyListener extends KeyAdapter {

        private final AutoNumberSpinner spinner;

        TextFieldKeyListener(AutoNumberSpinner spinner) {
            this.spinner = spinner;
        }

        public void keyReleased(KeyEvent e) {
            // Enter commits the typed text on key release.
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
                this.spinner.validateDisplayedText();
        }
    }

    class TextFieldFocusListener implements FocusListener {
        /**
         * Focus events from the inner text field are re-sent with this panel as source, so
         * listeners on the panel see them.
         */
        public void focusGained(FocusEvent e) {
            //Note need to make a new FocusEvent since the actual
            //component that had the focus has changed
            AutoNumberSpinner.super.processFocusEvent(new FocusEvent(AutoNumberSpinner.this,
                    e.getID(), e.isTemporary()));

        }

        public void focusLost(FocusEvent e) {
            // Validate before passing focus loss on, so panel listeners see the corrected value.
            AutoNumberSpinner.this.validateDisplayedText();
            //Note need to make a new FocusEvent since the actual
            //component that had the focus has changed
            AutoNumberSpinner.super.processFocusEvent(new FocusEvent(AutoNumberSpinner.this,
                    e.getID(), e.isTemporary()));

        }
    }

    class SpinnerValueListener implements JCValueListener {
        public void valueChanging(JCValueEvent e) {
        }

        /**
         * Turns old and new values into ints and forwards them only when they differ.
         */
        public void valueChanged(JCValueEvent e) {

            Number old_n = null, new_n = null;

            try {
                old_n = (Number) e.getOldValue();
                new_n = (Number) e.getNewValue();
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }

            // With blanks allowed, a blank side counts as blankValue. If that makes both sides
            // equal, the new value is bumped to blankValue + 1 so the change is still reported.
            // For example, with blankValue 0, blank to 0 reports 0 to 1.
            if (AutoNumberSpinner.this.getAllowBlank()) {
                boolean need_report = false;
                if (old_n == null) {
                    // a blank value counts as the pre-defined blank value
                    old_n = new Integer(AutoNumberSpinner.this.blankValue);
                    need_report = true;
                }

                if (new_n == null) {
                    new_n = new Integer(AutoNumberSpinner.this.blankValue);
                    need_report = true;
                }

                if (need_report && old_n.intValue() == new_n.intValue())
                    // change to allow user know the keyup/keydown has effects
                    new_n = new Integer(AutoNumberSpinner.this.blankValue + 1);

            } else {
                // Without blanks, the first value set from null is made to differ by one, so it is
                // always reported.
                if (old_n == null && new_n != null)
                    old_n = new Integer(new_n.intValue() + 1);

            } // !allowblank

            // Reached when blanks are not allowed and the new value is null.
            if ((old_n == null) || (new_n == null)) return;

            int oldval = old_n.intValue();
            int newval = new_n.intValue();

            AutoNumberSpinner.this.notifyCurrentValueChanged(oldval, newval);

        }
    }
}
