/*
 * A JCheckBoxMenuItem that sends its text through AccessibilityHelper like the other components
 * here, and that can also build its icon from a URL.
 */
package vrts.common.swing;

import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

public class JVCheckBoxMenuItem extends JCheckBoxMenuItem
{
	public JVCheckBoxMenuItem()
	{
		super();
	}
	
	public JVCheckBoxMenuItem(Icon icon)
	{
		super(icon);
	}
	
	public JVCheckBoxMenuItem(String text)
	{
		setText(text);
	}
	
	public JVCheckBoxMenuItem(Action action)
	{
		super(action);
	}
	
	public JVCheckBoxMenuItem(String text, Icon icon)
	{
		super(icon);
		setText(text);
	}
	
	public JVCheckBoxMenuItem(String text, boolean b)
	{
		super(null, b);
		setText(text);
	}
	
	public JVCheckBoxMenuItem(String text, Icon icon, boolean b)
	{
		super(null, icon, b);
		setText(text);
	}
	
	public JVCheckBoxMenuItem(URL URL)
	{
		this(null, URL, false);
	}
	
	public JVCheckBoxMenuItem(String text, URL URL)
	{
		this(text, URL, false);
	}
	
	public JVCheckBoxMenuItem(String text, URL URL, boolean b)
	{
		// A null URL gives no icon rather than an ImageIcon. The text goes to super as null and is
		// set afterwards, so any markup passes through the override below.
		super(null, (URL != null ? new ImageIcon(URL) : null), b);
		setText(text);
	}
	
	public void setText(String text)
	{
		// Text flagged by the helper is replaced by the helper's text, and
		// processAccessibilityText is applied to this item. Null or unmarked text is set
		// unchanged.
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
	
}
