// Stand-in for KL Group's commercial JClass interface of the same name (not
// available): written for this project from AutoNumberSpinner's calls.
package com.klg.jclass.util.value;

import java.util.EventListener;

/**
 * Hears the changes of a value model: valueChanging before the new value is
 * stored, valueChanged after.
 */
public interface JCValueListener extends EventListener {

    void valueChanging(JCValueEvent e);

    void valueChanged(JCValueEvent e);
}
