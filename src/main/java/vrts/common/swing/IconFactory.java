package vrts.common.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalIconFactory;

/**
 * Manages on-demand creation of icons
 */
public class IconFactory
{
	/**
	 * Returns the default Icon to use for checkboxes in JTable editors
	 */
	public static Icon getEditorCheckBoxIcon()
	{
		return getEditorRendererCheckBoxIcon();
	}
	
	/**
	 * Returns the default Icon to use for checkboxes in JTable renderers
	 */
	public static Icon getRendererCheckBoxIcon()
	{
		return getEditorRendererCheckBoxIcon();
	}
	
	/**
	 * Returns the default Icon to use for checkboxes in JTable renderers/editors
	 */
	private static Icon getEditorRendererCheckBoxIcon()
	{
		return MetalIconFactory.getCheckBoxIcon();
	}
	
	/**
	 * Get an icon that indicates ascending sort
	 */
	public static Icon getAscendingSortIcon(Color shadow, Color darkShadow,
											Color highlight)
	{
		return new EtchedTriangleIcon(true, shadow, darkShadow,
									  highlight);
	}
	
	/**
	 * Get an icon that indicates descending sort
	 */
	public static Icon getDescendingSortIcon(Color shadow, Color darkShadow,
											 Color highlight)
	{
		return new EtchedTriangleIcon(false, shadow, darkShadow,
									  highlight);
	}
	
	/**
	 * A six-row triangle whose left edge and base use darkShadow, and whose right edge pairs a
	 * highlight line with a shadow line beside it.
	 */
	private static class EtchedTriangleIcon implements Icon
	{
		private EtchedTriangleIcon(boolean up, Color s, Color ss, Color lh)
		{
			this.up = up;
			shadow = s;
			darkShadow = ss;
			highlight = lh;
		}
		
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			// Shifts drawing one pixel right; the longest line then ends at the original x + 11,
			// inside the 13-pixel width.
			x++;
			// Up puts the apex at y and the base at y + 5; down swaps them.
			if(up)
			{
				g.setColor(darkShadow);
				g.drawLine(x + 1, y + 4, x + 5, y);
				g.drawLine(x, y + 5, x + 9, y + 5);
				g.setColor(highlight);
				g.drawLine(x + 5, y + 1, x + 8, y + 4);
				g.setColor(shadow);
				g.drawLine(x + 6, y + 1, x + 10, y + 5);
			}
			else
			{
				g.setColor(darkShadow);
				g.drawLine(x, y, x + 9, y);
				g.drawLine(x + 1, y + 1, x + 5, y + 5);
				g.setColor(highlight);
				g.drawLine(x + 5, y + 4, x + 8, y + 1);
				g.setColor(shadow);
				g.drawLine(x + 5, y + 5, x + 10, y);
			}
		}
		
		public int getIconWidth()
		{
			return 13;
		}
		
		public int getIconHeight()
		{
			// Rows y through y + 5 are drawn, exactly six rows.
			return 6;
		}
		
		private boolean up;
		
		private Color shadow;
		
		private Color darkShadow;
		
		private Color highlight;

	} // EtchedTriangleIcon
}
