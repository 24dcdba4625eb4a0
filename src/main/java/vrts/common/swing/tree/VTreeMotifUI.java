package vrts.common.swing.tree;

import com.sun.java.swing.plaf.motif.MotifTreeUI;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 *  MotifTreeUI whose key handler ignores typed keys while ctrl, alt
 *  or meta is held down.
 *
**/
public class VTreeMotifUI extends MotifTreeUI {

    public static ComponentUI createUI(JComponent c){
	return new VTreeMotifUI();
    }


    //
    // Overrides the superclass
    // Does not accept a key if meta keys (control, alt etc.) are pressed
    //
    protected KeyListener createKeyListener() {
        return new FixKeyHandler(this);
    }

    //
    // BasicTreeUI.KeyHandler processes a key even if toggle-keys are
    // pressed. This class implements a work-around for this.
    //
    static class FixKeyHandler extends BasicTreeUI.KeyHandler {

	/**
	 * KeyHandler is an inner class of BasicTreeUI, so its constructor must be bound to the UI
	 * instance this handler serves.
	 */
	FixKeyHandler(VTreeMotifUI ui){
	    ui.super();
	}

        /**
         * Only keyTyped is filtered, so pressed and released events still reach the superclass.
         * Shift is not in the mask, so shifted characters pass.
         */
        public void keyTyped(KeyEvent e){
	    // If the key does not contain ALT, Control or META, we'll process
	    // the key in Super class.
	    if ((e.getModifiers() & (KeyEvent.CTRL_MASK |
				     KeyEvent.META_MASK |
				     KeyEvent.ALT_MASK)) == 0){
		super.keyTyped(e);
	    }
        }
    } /* esac class FixKeyHandler */

} /* esac class VTreeMotifUI */
