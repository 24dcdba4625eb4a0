package vrts.common.utilities;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

/**
 * Utility methods of the console.
 */
public class Util {

    private Util() {
    }

    /**
     * Formats a MessageFormat pattern with one argument.
     */
    public static String format(String pattern, Object arg) {
        return format(pattern, new Object[] {arg});
    }

    /**
     * Formats a MessageFormat pattern with its arguments.
     */
    public static String format(String pattern, Object[] args) {
        return MessageFormat.format(pattern, args);
    }

    /**
     * Returns the URL of a resource on the class path, or null.
     *
     * @param path the resource path, such as "vrts/images/banner.gif"
     */
    public static URL getURL(String path) {
        if (path.startsWith("/"))
            path = path.substring(1);
        return Util.class.getClassLoader().getResource(path);
    }

    /**
     * Returns the image at the URL.
     */
    public static Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    /**
     * Waits until the image is loaded.
     */
    public static void waitForImage(Image image, Component component) {
        MediaTracker tracker = new MediaTracker(component);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns the component if it is a window, else the window that holds it.
     */
    public static Window getWindow(Component component) {
        if (component == null || component instanceof Window)
            return (Window) component;
        return SwingUtilities.getWindowAncestor(component);
    }

    /**
     * Returns the frame that holds or owns the component, or null.
     */
    public static Frame getFrame(Component component) {
        while (component != null && !(component instanceof Frame))
            component = component.getParent();
        return (Frame) component;
    }

    /**
     * Returns the cursor of the component's frame.
     */
    public static Cursor getFrameCursor(Component component) {
        Frame frame = getFrame(component);
        return (frame != null) ? frame.getCursor() : Cursor.getDefaultCursor();
    }

    /**
     * Sets the cursor of the component's frame.
     */
    public static void setFrameCursor(Cursor cursor, Component component) {
        Frame frame = getFrame(component);
        if (frame != null)
            frame.setCursor(cursor);
    }

    /**
     * Returns whether the string is null, empty or only white space.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Returns the string, or "" for null.
     */
    public static String nullToEmptyString(String s) {
        return (s == null) ? "" : s;
    }

    /**
     * Returns a font as "family, style, size", such as "Arial, plain, 10".
     */
    public static String getFontString(Font font) {
        String style = font.isBold()
            ? (font.isItalic() ? "bolditalic" : "bold")
            : (font.isItalic() ? "italic" : "plain");
        return font.getFamily() + ", " + style + ", " + font.getSize();
    }
}
