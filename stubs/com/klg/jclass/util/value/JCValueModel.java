// Stand-in for KL Group's commercial JClass interface of the same name (not
// available): written for this project from AutoNumberSpinner's calls.
package com.klg.jclass.util.value;

/**
 * Holds the value of a field and tells its JCValueListeners when it changes.
 */
public interface JCValueModel {

    Object getValue();

    void setValue(Object value);

    void addValueListener(JCValueListener l);
}
