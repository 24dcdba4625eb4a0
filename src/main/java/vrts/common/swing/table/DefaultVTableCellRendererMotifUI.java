/*
 * Motif label UI for table cell renderers with the same layout as the Metal variant: the icon sits
 * at the left edge, and the text is pushed past the icon's width.
 */
package vrts.common.swing.table;

import com.sun.java.swing.plaf.motif.MotifLabelUI;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;

/**
* Motif label UI for DefaultVTableCellRenderer
**/
public class DefaultVTableCellRendererMotifUI
extends
MotifLabelUI
{


	private static DefaultVTableCellRendererMotifUI ui = new DefaultVTableCellRendererMotifUI();

	protected String layoutCL(JLabel label, FontMetrics fontMetrics, String text, Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR) {


		String retString = super.layoutCL(label, fontMetrics, text, icon, viewR, iconR, textR);

		// Text x is compared with the icon width alone, not with viewR.x plus the width: icon 20
		// wide and text at 12 moves the text to 20.
		iconR.x = viewR.x;
		if (iconR.width > textR.x) {
			textR.x = iconR.width;
		}
		// A cell narrower than its icon gets an empty string, so only the icon shows.
		if (viewR.width < iconR.width) {
			retString = "";
		}

        return retString;
	}

	public static ComponentUI createUI(JComponent component) {
		return ui;
	}

}
