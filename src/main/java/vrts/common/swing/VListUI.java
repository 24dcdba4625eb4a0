/*
 * Supplies a BasicListUI whose type-to-select search is done by a private handler;
 * installListeners swaps the basic key handler, found by class name, for that handler. The handler
 * keeps the typed prefix and the last keystroke time between events, then selects and scrolls to
 * the next item matching the prefix.
 */
package vrts.common.swing;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicListUI;
import javax.swing.text.Position;

public class VListUI extends BasicListUI {

    public VListUI() {
    }

    public static ComponentUI createUI(JComponent list) {
	return new VListUI();
    }

    protected void installListeners() {
	super.installListeners();
	KeyListener[] keyListeners = list.getKeyListeners();
	try {
	    // Replace the default key handler with the fixed one
	    for (int i =0; i < keyListeners.length; i++) {
		String className = keyListeners[i].getClass().getName();
		// Only the first listener with this class name is replaced. If none is found, no handler
		// is added.
		if ( className != null  && className.equals("javax.swing.plaf.basic.BasicListUI$KeyHandler")) {
		    list.removeKeyListener(keyListeners[i]);
		    list.addKeyListener(createKeyListener());
		    break;
		}
	    }
	}
	catch (Exception e) {
	}

    }

    protected KeyListener createKeyListener() {
	return new VListUI.FixKeyHandler();
    }

    private static class FixKeyHandler implements KeyListener {
	private String prefix = "";
	/**
	 * Starts at 0, so the first keystroke is measured against time zero and begins a new prefix.
	 */
	private long lastTime = 0;

	public void keyTyped(KeyEvent e) {
	    int modifiers = e.getModifiers();

	    // Ignore events with Ctrl, Meta or Alt
	    if ((modifiers & (KeyEvent.CTRL_MASK | KeyEvent.META_MASK | KeyEvent.ALT_MASK)) != 0) {
		return;
	    }

	    JList l = (JList) e.getSource();
	    ListModel model = l.getModel();
	    if (model.getSize() == 0) {
		return;
	    }

	    boolean start = true;
	    char c = e.getKeyChar();
	    long time =  e.getWhen();
	    int startIndex;
	    // Typing within a second extends the prefix, unless the same single character is repeated
	    if (time - lastTime < 1000L && (prefix.length() != 1 || c != prefix.charAt(0))) {
		prefix += c;
		// An extended prefix searches from the current item, so that item can still match. A new
		// or repeated single letter starts one past it. For example, with item 2 selected, b
		// selects the first b item from 3, say 5; r within a second then searches br from 5, while
		// a second b searches from 6.
		startIndex = l.getSelectedIndex();
	    }
	    else {
		prefix = "" + c;
		startIndex = l.getSelectedIndex() + 1;
	    }
	    lastTime = time;
	    // With no selection, or with the last item selected and a new prefix, the search begins at
	    // 0 and the fallback below is skipped.
	    if (startIndex < 0 || startIndex >= model.getSize()) {
		start = false;
		startIndex = 0;
	    }
	    int index = l.getNextMatch(prefix, startIndex, Position.Bias.Forward);
	    if (index >= 0) {
		l.setSelectedIndex(index);
		l.ensureIndexIsVisible(index);
	    }
	    else if (start) {
		index = l.getNextMatch(prefix, 0, Position.Bias.Forward);
		if (index >= 0) {
		    l.setSelectedIndex(index);
		    l.ensureIndexIsVisible(index);
		}
	    }
	}

	public void keyPressed(KeyEvent e) {
	}
	public void keyReleased(KeyEvent e) {
	}
    }

}
