/*
 * A JLabel that always parses its text with AccessibilityHelper and applies any mnemonic it finds.
 * Because JLabel's constructors call setText, the constructors here go through it too.
 */
package vrts.common.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

public class JVLabel extends JLabel
{
	public JVLabel(String text, Icon icon, int aln)
	{
		super(text, icon, aln);
	}
	
	public JVLabel(String text, int aln)
	{
		super(text, aln);
	}
	
	public JVLabel(String text)
	{
		super(text);
	}
	
	public JVLabel(Icon icon, int aln)
	{
		super(icon, aln);
	}
	
	public JVLabel(Icon icon)
	{
		super(icon);
	}
	
	public JVLabel()
	{
		super();
	}
	
	public void setText(String text)
	{
		AccessibilityHelper helper = new AccessibilityHelper(text);
		// When the helper reports no text, the label shows an empty string rather than null.
		if(helper.hasText())
			super.setText(helper.getText());
		else
			super.setText("");
		if(helper.hasMnemonic())
			setDisplayedMnemonic(helper.getMnemonic());
		// The index must be set after the mnemonic, because setDisplayedMnemonic recomputes the
		// index and would overwrite it.
		if(helper.hasDisplayedMnemonicIndex())
			setDisplayedMnemonicIndex(helper.getDisplayedMnemonicIndex());
	}
}
