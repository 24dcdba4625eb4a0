/*
 * Metal label UI for table cell renderers that keeps the icon at the cell's left edge with the
 * text placed after it; createUI gives every label the same shared instance.
 */
package vrts.common.swing.table;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;

/**
* Metal label UI for DefaultVTableCellRenderer
**/
public class DefaultVTableCellRendererMetalUI
extends
MetalLabelUI
{


	private static DefaultVTableCellRendererMetalUI ui = new DefaultVTableCellRendererMetalUI();

	protected String layoutCL(JLabel label, FontMetrics fontMetrics, String text, Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR) {


		String retString = super.layoutCL(label, fontMetrics, text, icon, viewR, iconR, textR);

		// The icon is pinned to the left edge, and text starting left of the icon's width moves to
		// it: icon 16 wide and text at 10 puts the text at 16.
		iconR.x = viewR.x;
		if (iconR.width > textR.x) {
			textR.x = iconR.width;
		}
		// When the view is narrower than the icon, no text is drawn.
		if (viewR.width < iconR.width) {
			retString = "";
		}

        return retString;
	}

	public static ComponentUI createUI(JComponent component) {
		return ui;
	}

}
