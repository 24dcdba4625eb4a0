package vrts;

import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

/**
 * Class to implement behavior for presenting 3rd party copyrights in About Dialog
 * This class ignores the Enter key in the text area. 
 *
 */
class ThirdPartyCopyrightTextArea extends JTextArea 
{
	/**
	 * Constructs a conrete ThirdPartyCopyrightTextArea.
	 */
	ThirdPartyCopyrightTextArea(int rows, int cols)
	{
		super(rows, cols);
	}
		
	/**
	 * Processes key events. Over ridden from the super class. There should be 
	 * no multi-line capability to this text area. hence, processing a RETURN 
	 * key event is avoided. 	 
	 */
	protected void processKeyEvent(KeyEvent evt)	
	{
		// Drops pressed and released Enter events before any listener or key binding sees them.
		// Typed events carry VK_UNDEFINED and still pass through.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
		{	
			return; // Don't "return" from text fields.
		}
		super.processKeyEvent(evt);
	}
}
