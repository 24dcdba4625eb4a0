// Stand-in for KL Group's commercial JClass class of the same name (not
// available): written for this project from AutoNumberSpinner's calls.
package com.klg.jclass.field.validate;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Turns the text of a field into its value and back, and says how far the
 * value may be stepped. A field that shows the validator's values listens to
 * it for changes of its limits.
 */
public abstract class JCValidator {

    private boolean allowNull_ = false;
    protected PropertyChangeSupport changes_ = new PropertyChangeSupport(this);

    /**
     * @param allow true if a blank field (a null value) is valid
     */
    public void setAllowNull(boolean allow) {
        this.allowNull_ = allow;
    }

    public boolean getAllowNull() {
        return this.allowNull_;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changes_.addPropertyChangeListener(l);
    }

    /**
     * @return the value that the text stands for, null for a blank text
     * @throws NumberFormatException if the text stands for no value
     */
    public abstract Object parse(String text);

    /**
     * @return the text that shows the value; empty for null
     */
    public abstract String format(Object value);

    /**
     * @return true if the value may be held (a null value only if nulls
     * are allowed)
     */
    public abstract boolean isValid(Object value);

    /**
     * @return the value moved by the given number of steps and brought within
     * the limits, or null if it cannot move that way
     */
    public abstract Object step(Object value, int steps);
}
