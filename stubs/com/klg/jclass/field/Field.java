// Stand-in for KL Group's commercial JClass class of the same name (not
// available): written for this project from AutoNumberSpinner's calls.
package com.klg.jclass.field;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import com.klg.jclass.field.validate.JCValidator;

/**
 * The editing part of a field: a JTextField that shows the values of the
 * field's validator. In a JCSpinField the Up and Down keys step the value;
 * a step past the limits beeps unless setBeepOnInvalid(false).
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

    private void step(boolean up) {
        if (!(this.component instanceof JCSpinField))
            return;
        JCSpinField spin = (JCSpinField) this.component;
        Object value = up ? spin.spinUp() : spin.spinDown();
        if (value == null && this.beepOnInvalid_)
            Toolkit.getDefaultToolkit().beep();
    }
}
