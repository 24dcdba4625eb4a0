/*
 * A JCheckBox whose text is routed through AccessibilityHelper. When the helper detects markup,
 * the box shows the processed text and the helper is applied to it; otherwise the text is set as
 * given.
 */
package vrts.common.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class JVCheckBox extends JCheckBox
{
	public JVCheckBox()
	{
	}
	
	public JVCheckBox(Icon icon)
	{
		super(icon);
	}
	
	public JVCheckBox(Icon icon, boolean selected)
	{
		super(icon, selected);
	}
	
	public JVCheckBox(String text)
	{
		setText(text);
	}
	
	public JVCheckBox(Action action)
	{
		super(action);
	}
	
	public JVCheckBox(String text, boolean selected)
	{
		// The null cast selects the String constructor. The real text is set afterwards so that it
		// passes through the override.
		super((String)null, selected);
		setText(text);
	}
	
	public JVCheckBox(String text, Icon icon)
	{
		super(icon);
		setText(text);
	}
	
	public JVCheckBox(String text, Icon icon, boolean selected)
	{
		super(icon, selected);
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
}
