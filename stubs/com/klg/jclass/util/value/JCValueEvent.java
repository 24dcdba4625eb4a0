// Stand-in for KL Group's commercial JClass class of the same name (not
// available): written for this project from AutoNumberSpinner's calls.
package com.klg.jclass.util.value;

import java.util.EventObject;

/**
 * Tells a JCValueListener that the value of a value model changes or has
 * changed, with the old and the new value.
 */
public class JCValueEvent extends EventObject {

    private Object oldValue_;
    private Object newValue_;

    public JCValueEvent(Object source, Object oldValue, Object newValue) {
        super(source);
        this.oldValue_ = oldValue;
        this.newValue_ = newValue;
    }

    public Object getOldValue() {
        return this.oldValue_;
    }

    public Object getNewValue() {
        return this.newValue_;
    }
}
