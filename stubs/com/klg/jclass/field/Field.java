// Stand-in for KL Group's commercial JClass class of the same name (not
// available): written for this project from AutoNumberSpinner's calls.
package com.klg.jclass.field;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import com.klg.jclass.field.validate.JCValidator;

/**
 * The editing part of a field: a JTextField that shows the values of the
 * field's validator. The typed text becomes the field's value when Enter is
 * pressed or the focus leaves, if the validator finds it valid; in a
 * JCSpinField the Up and Down keys step the value. An invalid text or step
 * beeps unless setBeepOnInvalid(false).
 */
public class Field {

    protected Component component;
    protected JCValidator validator;
    protected JTextField textField = new JTextField();
    private boolean beepOnInvalid_ = true;

    /**
     * @param component the field that this editor belongs to
     * @param validator the validator of the field's values
     */
    public Field(Component component, JCValidator validator) {
        this.component = component;
        this.validator = validator;
        this.textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commit();
            }
        });
        this.textField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commit();
            }
        });
        this.textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_UP)
                    step(true);
                else if (e.getKeyCode() == KeyEvent.VK_DOWN)
                    step(false);
            }
        });
    }

    public Component getEditorComponent() {
        return this.textField;
    }

    public void setBeepOnInvalid(boolean beep) {
        this.beepOnInvalid_ = beep;
    }

    private void commit() {
        if (!this.textField.isEditable() || !this.textField.isEnabled()
            || !(this.component instanceof JCSpinField))
            return;
        Object value;
        try {
            value = this.validator.parse(this.textField.getText());
        } catch (NumberFormatException e) {
            this.invalid();
            return;
        }
        if (this.validator.isValid(value))
            ((JCSpinField) this.component).setValue(value);
        else
            this.invalid();
    }

    private void step(boolean up) {
        if (!(this.component instanceof JCSpinField))
            return;
        JCSpinField spin = (JCSpinField) this.component;
        if ((up ? spin.spinUp() : spin.spinDown()) == null)
            this.invalid();
    }

    private void invalid() {
        if (this.beepOnInvalid_)
            Toolkit.getDefaultToolkit().beep();
    }
}
