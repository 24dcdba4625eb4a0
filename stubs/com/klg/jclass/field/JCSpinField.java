// Stand-in for KL Group's commercial JClass class of the same name (not
// available): written for this project from AutoNumberSpinner's calls.
package com.klg.jclass.field;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicArrowButton;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

/**
 * A spin field: a text editor (see Field) with up and down arrow buttons
 * that step its value within the minimum and maximum of its validator. The
 * value is kept in a JCValueModel, whose listeners hear each change. With
 * continuous scroll on, holding an arrow down keeps stepping.
 */
public class JCSpinField extends JPanel {

    protected Field field;
    protected JCValueModel model;
    protected JCValidator validator;

    private BasicArrowButton upButton_ = new BasicArrowButton(SwingConstants.NORTH);
    private BasicArrowButton downButton_ = new BasicArrowButton(SwingConstants.SOUTH);
    private boolean continuousScroll_ = false;
    private int timerSteps_;
    private Timer timer_;

    public JCSpinField(JCValueModel model, JCValidator validator) {
        super(new BorderLayout());
        this.model = model;
        this.validator = validator;
        this.createField(validator);

        JPanel arrows = new JPanel(new GridLayout(2, 1));
        arrows.add(this.upButton_);
        arrows.add(this.downButton_);
        this.add(this.field.getEditorComponent(), BorderLayout.CENTER);
        this.add(arrows, BorderLayout.EAST);

        Listener listener = new Listener();
        this.upButton_.setFocusable(false);
        this.downButton_.setFocusable(false);
        this.upButton_.addMouseListener(listener);
        this.downButton_.addMouseListener(listener);
        this.timer_ = new Timer(60, listener);
        this.timer_.setInitialDelay(400);
        validator.addPropertyChangeListener(listener);
        this.getTextField().addPropertyChangeListener("editable", listener);
        this.getTextField().setText(validator.format(model.getValue()));
    }

    /**
     * Creates the editor, stored in <code>field</code>.
     */
    protected void createField(JCValidator validator) {
        this.field = new Field(this, validator);
    }

    /**
     * Enables each arrow button only if its step is possible.
     */
    protected void checkArrowButtons() {
        boolean on = this.isEnabled() && this.getTextField().isEditable();
        Object value = this.model.getValue();
        this.upButton_.setEnabled(on && this.validator.step(value, 1) != null);
        this.downButton_.setEnabled(on && this.validator.step(value, -1) != null);
    }

    /**
     * Steps the value (as typed, or else as held) up by one.
     *
     * @return the new value, or null if no step was made
     */
    protected Object spinUp() {
        return this.spin(1);
    }

    /**
     * Steps the value (as typed, or else as held) down by one.
     *
     * @return the new value, or null if no step was made
     */
    protected Object spinDown() {
        return this.spin(-1);
    }

    public Field getEditor() {
        return this.field;
    }

    public Object getValue() {
        return this.model.getValue();
    }

    /**
     * Sets the value and shows it; null (a blank field) only if the
     * validator allows it.
     */
    public void setValue(Object value) {
        if (value == null && !this.validator.getAllowNull())
            return;
        this.model.setValue(value);
        this.getTextField().setText(this.validator.format(this.model.getValue()));
        this.checkArrowButtons();
    }

    public void addValueListener(JCValueListener l) {
        this.model.addValueListener(l);
    }

    public void setContinuousScroll(boolean on) {
        this.continuousScroll_ = on;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.getTextField().setEnabled(enabled);
        this.checkArrowButtons();
    }

    private JTextField getTextField() {
        return (JTextField) this.field.getEditorComponent();
    }

    private Object spin(int steps) {
        if (!this.isEnabled() || !this.getTextField().isEditable())
            return null;
        Object current;
        try {
            current = this.validator.parse(this.getTextField().getText());
        } catch (NumberFormatException e) {
            current = this.model.getValue();
        }
        Object next = this.validator.step(current, steps);
        if (next != null)
            this.setValue(next);
        return next;
    }

    private class Listener extends MouseAdapter
        implements ActionListener, PropertyChangeListener
    {
        public void mousePressed(MouseEvent e) {
            if (!((BasicArrowButton) e.getSource()).isEnabled())
                return;
            timerSteps_ = (e.getSource() == upButton_) ? 1 : -1;
            actionPerformed(null);
            if (continuousScroll_)
                timer_.restart();
        }

        public void mouseReleased(MouseEvent e) {
            timer_.stop();
        }

        public void actionPerformed(ActionEvent e) {
            Object next = (timerSteps_ > 0) ? spinUp() : spinDown();
            if (next == null)
                timer_.stop();
        }

        public void propertyChange(PropertyChangeEvent e) {
            checkArrowButtons();
        }
    }
}
