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

import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.SwingUtilities;

/**
 * Utility methods of the console.
 */
public class Util {

    /**
     * The help sets, by the index that showHelpTopic takes:
     * 0 NetBackup BusinesServer, 2 NetBackup.
     */
    private static final String[] HELP_SETS = {
        "vrts/help/BusinesServer.hs", null, "vrts/help/NetBackup.hs" };

    private static HelpBroker[] helpBrokers_ = new HelpBroker[HELP_SETS.length];

    private Util() {
    }

    /**
     * Shows a topic of a help set in the help viewer, with its contents.
     *
     * @param helpSet the index of the help set (0 BusinesServer, 2 NetBackup)
     * @param topic the map ID of the topic
     * @param owner the window that asks for help
     */
    public static void showHelpTopic(int helpSet, String topic, Window owner) {
        showHelpTopic(helpSet, topic, false, owner);
    }

    /**
     * Shows a topic of a help set in the help viewer.
     *
     * @param helpSet the index of the help set (0 BusinesServer, 2 NetBackup)
     * @param topic the map ID of the topic
     * @param hideContent whether the contents pane is hidden
     * @param owner the window that asks for help
     */
    public static void showHelpTopic(int helpSet, String topic, boolean hideContent, Window owner) {
        try {
            if (helpBrokers_[helpSet] == null) {
                URL url = getURL(HELP_SETS[helpSet]);
                helpBrokers_[helpSet] =
                    new HelpSet(Util.class.getClassLoader(), url).createHelpBroker();
            }
            HelpBroker broker = helpBrokers_[helpSet];
            if (broker instanceof DefaultHelpBroker)
                ((DefaultHelpBroker) broker).setActivationWindow(owner);
            broker.setViewDisplayed(!hideContent);
            broker.setCurrentID(topic);
            broker.setDisplayed(true);
        } catch (Exception e) {
            Debug.println("Util.showHelpTopic(" + helpSet + ", " + topic + "): " + e);
        }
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
