/*
 * A JMenu whose text is processed by AccessibilityHelper when it carries markup. It also has a
 * setIcon overload that loads its icon from a URL.
 */
package vrts.common.swing;

import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;

/**
 * A JMenu whose text may carry accessibility (mnemonic) markup
 */
public class JVMenu extends JMenu
{
	public JVMenu()
	{
		super();
	}
	
	public JVMenu(String text)
	{
		setText(text);
	}
	
	public JVMenu(Action action)
	{
		super(action);
	}
	
	public JVMenu(String text, boolean tearOff)
	{
		// Passing null to super leaves the text to setText, so any markup is processed.
		super(null, tearOff);
		setText(text);
	}
	
	public void setText(String text)
	{
		if(text != null && AccessibilityHelper.accessibilityTextExists(text))
		{
			AccessibilityHelper keyHelper =
				new AccessibilityHelper(text);
			super.setText(keyHelper.getText());
			keyHelper.processAccessibilityText(this);
			keyHelper = null;
		}
		else
		{
			super.setText(text);
		}
	}
	
	/**
	 * A null URL leaves the current icon unchanged.
	 */
	public void setIcon(URL URL)
	{
		if(URL != null)
			setIcon(new ImageIcon(URL));
	}
}
