/*
 * A JMenuItem whose text constructors route through the overridden setText, which strips
 * accessibility markup for display and lets AccessibilityHelper apply it to this item.
 */
package vrts.common.swing;

import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * A JMenuItem whose text may carry accessibility (mnemonic) markup
 */
public class JVMenuItem extends JMenuItem
{
	public JVMenuItem()
	{
		super();
	}
	
	public JVMenuItem(Icon icon)
	{
		super(icon);
	}
	
	public JVMenuItem(String text)
	{
		setText(text);
	}
	
	public JVMenuItem(Action action)
	{
		super(action);
	}
	
	public JVMenuItem(URL URL)
	{
		this(null, URL);
	}
	
	public JVMenuItem(String text, URL URL)
	{
		// A null URL gives no icon instead of an ImageIcon.
		super(URL != null ? new ImageIcon(URL) : null);
		setText(text);
	}
	
	public JVMenuItem(String text, Icon icon)
	{
		super(icon);
		setText(text);
	}
	
	public void setText(String text)
	{
		// Only text that AccessibilityHelper recognizes is rewritten; null or plain text is set
		// unchanged.
		if(text != null && AccessibilityHelper.accessibilityTextExists(text))
		{
			AccessibilityHelper keyHelper =
				new AccessibilityHelper(text);
			super.setText(keyHelper.getText());
			// This runs after the cleaned text is set, so the helper works on the item's displayed
			// text.
			keyHelper.processAccessibilityText(this);
			keyHelper = null;
		}
		else
		{
			super.setText(text);
		}
	}
	
	public void setIcon(URL URL)
	{
		// A null URL leaves the current icon unchanged.
		if(URL != null)
			setIcon(new ImageIcon(URL));
	}
}
