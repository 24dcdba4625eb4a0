package vrts.common.utilities.framework;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives modal dialogs from the test thread.
 */
class Gui {

    /** Waits for a shown window of the class. */
    static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
        // Tries up to 200 × 50 ms, about 10 s, before failing.
        for (int i = 0; i < 200; i++) {
            Window[] windows = Window.getWindows();
            // Searches from the end of the list, so when several windows of the class are showing,
            // the last listed one is returned.
            for (int j = windows.length - 1; j >= 0; j--) {
                if (type.isInstance(windows[j]) && windows[j].isShowing()) {
                    return type.cast(windows[j]);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getName() + " shown");
    }

    /** Waits until the window is hidden. */
    static void waitHidden(Window w) throws InterruptedException {
        // Gives up silently after about 10 s. Callers assert on what follows.
        for (int i = 0; i < 200 && w.isShowing(); i++) {
            Thread.sleep(50);
        }
    }

    /** The first component of the class in the container whose text is text, or any if null. */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // When text is given, only buttons can match, on their exact text.
            if (type.isInstance(child) && (text == null
                    || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))) {
                return type.cast(child);
            }
            // Depth first: a match inside an earlier child wins over a later sibling.
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button on the event queue, without waiting for what it opens. */
    static void click(final AbstractButton b) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Answers the shown message dialog with the option (an index, or -1 for OK) and returns its message. */
    static String answer(int option) throws InterruptedException {
        Window w = waitForWindow(vrts.common.utilities.AttentionDialog.class);
        final JOptionPane pane = find((Container) w, JOptionPane.class, null);
        // An index picks the option object itself, because that is the value the pane reports as
        // chosen.
        final Object value = (option < 0) ? Integer.valueOf(JOptionPane.OK_OPTION) : pane.getOptions()[option];
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Setting the value answers the pane on the event thread. waitHidden then waits
                // for its window to close.
                pane.setValue(value);
            }
        });
        waitHidden(w);
        // The message is read after the window is hidden, from the pane that was answered.
        return String.valueOf(pane.getMessage());
    }
}
