package vrts.common.utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A one pixel line border of a scroll pane that shows whether the
 * component in it has the focus: drawn in the focus colour while it
 * has, in the given colour while it has not.
 */
public class FocusedLineBorder implements Border {

    private Color color;
    private JComponent component;

    /**
     * @param color the colour of the line while the component has no focus
     * @param component the component whose focus is shown
     * @param scrollPane the scroll pane that is repainted when the focus changes
     */
    public FocusedLineBorder(Color color, JComponent component,
                             final JScrollPane scrollPane) {
        this.color = color;
        this.component = component;
        component.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                scrollPane.repaint();
            }

            public void focusLost(FocusEvent e) {
                scrollPane.repaint();
            }
        });
    }

    public void paintBorder(Component c, Graphics g, int x, int y,
                            int width, int height) {
        Color focusColor = UIManager.getColor("activeCaptionBorder");
        if (focusColor == null)
            focusColor = Color.black;
        Color oldColor = g.getColor();
        g.setColor(component.hasFocus() ? focusColor : color);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(oldColor);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }

    public boolean isBorderOpaque() {
        return true;
    }
}
