// Stand-in for KL Group's commercial JClass class of the same name (not
// available): written for this project from AutoNumberSpinner's calls.
package com.klg.jclass.util.value;

import javax.swing.event.EventListenerList;

/**
 * A value model holding a Long, or null for no value. Any Number set is
 * stored as a Long; the listeners hear only real changes.
 */
public class LongValueModel implements JCValueModel {

    private Long value_ = null;
    private EventListenerList listeners_ = new EventListenerList();

    public Object getValue() {
        return this.value_;
    }

    public void setValue(Object value) {
        Long newValue = (value == null) ? null
            : Long.valueOf(((Number) value).longValue());
        if (newValue == null ? this.value_ == null : newValue.equals(this.value_))
            return;
        JCValueEvent e = new JCValueEvent(this, this.value_, newValue);
        Object[] l = this.listeners_.getListenerList();
        for (int i = l.length - 1; i > 0; i -= 2)
            ((JCValueListener) l[i]).valueChanging(e);
        this.value_ = newValue;
        for (int i = l.length - 1; i > 0; i -= 2)
            ((JCValueListener) l[i]).valueChanged(e);
    }

    public void addValueListener(JCValueListener l) {
        this.listeners_.add(JCValueListener.class, l);
    }
}
