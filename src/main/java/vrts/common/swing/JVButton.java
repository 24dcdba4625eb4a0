/*
 * A JButton whose text passes through AccessibilityHelper before it is shown, and which takes a
 * custom compound border under the Motif look-and-feel. When the class loads, the static block
 * registers that border in the UIManager defaults. Every constructor reaches init through JButton,
 * and init checks the active look-and-feel class and installs the border by its key. When the
 * border paints, it draws a ring for the default button and then a bezel in UIManager colours.
 */
package vrts.common.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;

public class JVButton extends JButton
{
	public JVButton()
	{
	}
	
	public JVButton(Icon icon)
	{
		super(icon);
	}
	
	/**
	 * The implicit no-argument super constructor runs first. The text is then set through the
	 * setText override below, so any markup is processed.
	 */
	public JVButton(String text)
	{
		setText(text);
	}
	
	public JVButton(Action action)
	{
		super(action);
	}
	
	/**
	 * The icon constructor receives no text, so the text is applied afterwards through the
	 * override.
	 */
	public JVButton(String text, Icon icon)
	{
		super(icon);
		setText(text);
	}
	
	/**
	 * Initializer for Buttons; installs the custom border when the
	 * Motif look-and-feel is active.
	 *
	 * @see javax.swing.UIManager
	 * @see javax.swing.UIManager#getLookAndFeel
	 * @see javax.swing.LookAndFeel#installBorder
	 */
	protected void init(String text, Icon icon)
	{
		// The inherited initialisation runs first, so the text and icon are in place before the
		// border is chosen.
		super.init(text, icon);
		LookAndFeel look = UIManager.getLookAndFeel();
		Class c = look.getClass();
		String className = c.getName();
		// The class name must match exactly, so a subclass of the Motif look-and-feel does not get
		// this border. LookAndFeel.installBorder replaces the border only when the current one is
		// null or a UIResource, so a border set explicitly is kept.
		if(className.equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel"))
			LookAndFeel.installBorder(this, MOTIF_BORDER_PROPERTY_NAME);
	}
	
	/**
	 * The border is registered when the class loads, before any instance's init looks up the key.
	 * The outer border reports zero insets, so the EmptyBorder supplies all of the padding: 5
	 * pixels at the top, left and bottom, and 7 on the right.
	 */
	static
	{
		UIManager.getDefaults().put("VButtonMotifBorder",
									new BorderUIResource.CompoundBorderUIResource(new VButtonMotifBorder(),
						new EmptyBorder(5, 5, 5, 7)));
	}
	
	/**
	 * This key must equal the one the static block uses to store the border.
	 */
	private static final String MOTIF_BORDER_PROPERTY_NAME =
		"VButtonMotifBorder";
	
	public void setText(String text)
	{
		// Only text that the helper reports as carrying markup is rewritten: the button shows the
		// helper's processed text, and processAccessibilityText is then applied to it. Null or
		// plain text is set unchanged.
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
	 * Motif border for buttons.
	 */
	static class VButtonMotifBorder extends AbstractBorder
	{
		VButtonMotifBorder()
		{
		}
		
		public void paintBorder(Component c, Graphics g, int x, int y,
								int width, int height)
		{
			boolean phantomPressed = false;
			boolean phantomFocused = false;
			boolean phantomDef = false;
			if(c instanceof AbstractButton)
			{
				AbstractButton b = (AbstractButton)c;
				ButtonModel model = b.getModel();
				// The button counts as pressed only while its model is both armed and pressed, so
				// a press that is no longer armed is painted as unpressed.
				phantomPressed = model.isArmed() && model.isPressed();
				phantomFocused = b.hasFocus();
				
				// Only a JButton can be a default button, so other buttons skip the default ring.
				if(b instanceof JButton)
				{
					JButton b2 = (JButton)b;
					phantomDef = b2.isDefaultButton();
				}
			}
			if(phantomDef)
			{
				if(phantomFocused)
				{
					// Draw outermost bevel for this button
					// if it's focused.
					g.setColor(controlFocus);
					g.drawRect(x, y, width - 1, height - 1);
					phantomFocused = false;// don't draw border again
					
				}
				
				// draw default button border
				g.setColor(controlShadow);
				// The default ring sits 3 pixels inside the edge, just within the bezel's outer
				// bands. For an 80 by 24 button, the shadow lines run along x=3 from y=3 to 19 and
				// along y=3 out to x=75. The highlight lines then close the ring along y=19 and
				// along x=75.
				g.drawLine(x + 3, y + 3, x + 3, y + height - 5);
				g.drawLine(x + 3, y + 3, x + width - 5, y + 3);
				g.setColor(controlHighlight);
				g.drawLine(x + 4, y + height - 5, x + width - 5, y +
					height - 5);
				g.drawLine(x + width - 5, y + 3, x + width - 5, y +
					height - 5);
				
			}
			// The bezel is drawn in every case. For a focused default button the focus flag was
			// cleared above, so the bezel uses its unfocused variant.
			drawBezel(g, x, y, width, height,
					 phantomPressed, phantomFocused);
		}
		
		/**
		 * With zero insets the bezel reserves no space of its own. The padding of the enclosing
		 * compound border keeps the content clear of the lines drawn here.
		 */
		Insets insets = new Insets(0, 0, 0, 0);
		public Insets getBorderInsets(Component c)
		{
			return insets;
		}
		
		private Color disabled =
			UIManager.getColor("controlDisabled");
		
		private Color controlFocus =
			UIManager.getColor("activeCaptionBorder");
		
		private Color controlShadow =
			UIManager.getColor("controlShadow");
		
		private Color lightShadow =
			UIManager.getColor("controlLtHighlight");
		
		private Color controlHighlight =
			UIManager.getColor("controlHighlight");
		
		private Color ltHighlight =
			UIManager.getColor("controlLtHightlight");
		
		/**
		 * All drawing is relative to (x, y). The focused state replaces the light-shadow outer
		 * edge with a full rectangle in the focus colour. Both unpressed states put highlight on
		 * the inner top and left, and shadow plus dark shadow on the bottom and right.
		 */
		public void drawBezel(Graphics g, int x, int y, int width,
							  int height, boolean isPressed, boolean isFocused)
		{
			// the pressed bezel is never drawn
			boolean showPressed = false;
			
			// Colours are looked up on each call, so a change to the UIManager defaults shows at
			// the next paint.
			Color disabled = UIManager.getColor("controlDisabled");
			
			Color controlFocus =
				UIManager.getColor("activeCaptionBorder");
			
			Color controlShadow = UIManager.getColor("controlShadow");
			
			Color controlDkShadow =
				UIManager.getColor("controlDkShadow");
			
			Color lightShadow =
				UIManager.getColor("controlLtHighlight");
			
			Color controlHighlight =
				UIManager.getColor("controlHighlight");
			
			Color oldColor = g.getColor();
			// Translating lets every coordinate start at 0. The translation and the colour are
			// both restored at the end, so the caller's Graphics is left as it was found.
			g.translate(x, y);
			if(showPressed)
			{
				// button is pressed in
				if(isFocused)
				{
					// and is focused
					g.setColor(controlFocus);
					g.drawRect(0, 0, width - 1, height - 1);
				}
				else
				{
					// and is not focused
					g.setColor(controlShadow);
					g.drawLine(0, 0, 0, height - 1);
					g.drawLine(1, 0, width - 1, 0);
				}
				g.setColor(controlDkShadow);
				g.drawLine(1, 1, 1, height - 3);
				g.drawLine(2, 1, width - 4, 1);
				
				g.setColor(lightShadow);
				g.drawLine(2, height - 3, width - 3, height - 3);
				g.drawLine(width - 3, 1, width - 3, height - 4);
				
				g.setColor(controlHighlight);
				g.drawLine(1, height - 2, width - 2, height - 2);
				g.drawLine(width - 2, height - 2, width - 2, 0);
			}
			else if(isFocused)
			{
				// not pressed and is focused
				g.setColor(controlFocus);
				g.drawRect(0, 0, width - 1, height - 1);
				
				g.setColor(controlHighlight);
				g.drawLine(1, 1, 1, height - 3);
				g.drawLine(2, 1, width - 4, 1);
				
				g.setColor(controlShadow);
				g.drawLine(2, height - 3, width - 3, height - 3);
				g.drawLine(width - 3, 1, width - 3, height - 4);
				
				g.setColor(controlDkShadow);
				g.drawLine(1, height - 2, width - 2, height - 2);
				g.drawLine(width - 2, height - 2, width - 2, 1);
			}
			else
			{
				// not pressed and is not focused
				g.setColor(lightShadow);
				g.drawLine(0, 0, 0, height - 1);
				g.drawLine(1, 0, width - 1, 0);
				
				g.setColor(controlHighlight);
				g.drawLine(1, 1, 1, height - 3);
				g.drawLine(2, 1, width - 4, 1);
				
				g.setColor(controlShadow);
				g.drawLine(2, height - 3, width - 3, height - 3);
				g.drawLine(width - 3, 1, width - 3, height - 4);
				
				g.setColor(controlDkShadow);
				g.drawLine(1, height - 2, width - 2, height - 2);
				g.drawLine(width - 2, height - 2, width - 2, 0);
			}
			g.translate(-x, -y);
			g.setColor(oldColor);
		}
	} // VButtonMotifBorder
}
