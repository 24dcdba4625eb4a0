/*
 * Repaints synchronously with JComponent.paintImmediately. It paints either the content pane of a
 * frame or dialog, or one given component, over its bounds.
 */
package vrts.common.swing;

import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class VSwingUtilities
{
    /**
     * Allow for a frame or dialog to paint its content pane immediately.
     */
    public static void paintImmediately(Window window)
    {
        // Other Window types leave this null, so nothing is painted. The casts below expect the
        // content pane to be a JComponent.
        JComponent contentPane = null;
        if(window instanceof JFrame)
        {
            JFrame frame = (JFrame)window;
            contentPane = (JComponent)frame.getContentPane();
        }
        else if(window instanceof JDialog)
        {
            JDialog dialog = (JDialog)window;
            contentPane = (JComponent)dialog.getContentPane();
        }

        if(contentPane != null)
            contentPane.paintImmediately(contentPane.getBounds());
    }


    /**
     * Paint the given component immediately.
     */
     public static void paintImmediately( JComponent c)
     {
         c.paintImmediately(c.getBounds());
     }


}
