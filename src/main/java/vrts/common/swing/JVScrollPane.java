/*
 * Scroll pane whose scroll bars are kept out of keyboard focus traversal: both scroll bar setters
 * hand the bar to JScrollPane first and then mark it unfocusable, while the four constructors only
 * delegate.
 */
package vrts.common.swing;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * A <b>JScrollPane</b> whose scroll bars do not take the keyboard focus.
 */
public class JVScrollPane extends JScrollPane {
    public JVScrollPane(Component view,
			    int vsbPolicy,
			    int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
    }


    public JVScrollPane(Component view) {
        super(view);
    }


    public JVScrollPane(int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);
    }


    public JVScrollPane() {
        super();
    }


    public void setVerticalScrollBar(JScrollBar vertical) {
	super.setVerticalScrollBar(vertical);
	// A null bar removes the scroll bar, so there is nothing to mark and no call is made on it.
	if (vertical != null)
	    vertical.setFocusable(false);
    }


    public void setHorizontalScrollBar(JScrollBar horizontal) {
	super.setHorizontalScrollBar(horizontal);
	if (horizontal != null)
	    horizontal.setFocusable(false);
    }
}
