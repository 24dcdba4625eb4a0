package vrts.common.launch;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import vrts.common.server.StandInFixture;

/**
 * Test support: the stand-in of StandInFixture with nbj.conf's INSTALL_PATH
 * and user.home in a temporary folder, and a few ways to drive windows as a
 * user does. Each test class runs in its own JVM (see pom.xml).
 */
class ConsoleTestSupport {

    static StandInFixture standIn;

    /** Starts the stand-in; the console is installed in a temporary folder. */
    static void startStandIn() throws IOException {
	standIn = new StandInFixture();
	File dir = Files.createTempDirectory("console").toFile();
	new File(dir, "dbext.jar").createNewFile();
	// Points the console at the port of StandInFixture's server.
	StandInFixture.writeConf("BPJAVA_PORT=" + standIn.server.getPort(), "INSTALL_PATH=" + dir);
	// Anything the console writes under user.home goes to the temporary folder.
	System.setProperty("user.home", dir.getPath());
    }

    /** Keeps the test JVM alive: every shutdown is vetoed. */
    static class Veto implements ShutdownListener {
	/**
	 * Counts shutdown requests, so tests can check when one was made.
	 */
	int requests = 0;
	public void shutdownRequested() throws ShutdownVetoException {
	    requests++;
	    throw new ShutdownVetoException();
	}
	public boolean shutdown() {
	    return false;
	}
    }

    /** Waits up to 10 s for a showing window of the class. */
    static Window waitFor(Class type) throws InterruptedException {
	// 200 x 50 ms: about 10 s in all.
	for (int i = 0; i < 200; i++) {
	    Window[] windows = Window.getWindows();
	    for (int w = 0; w < windows.length; w++) {
		// Getting windows also lists hidden and disposed windows, so only showing ones match.
		if (type.isInstance(windows[w]) && windows[w].isShowing()) {
		    return windows[w];
		}
	    }
	    Thread.sleep(50);
	}
	// An AssertionError makes the wait fail as a test failure.
	throw new AssertionError("no " + type.getName() + " was shown");
    }

    /** Waits up to 10 s for a showing window that shows the text. */
    static Window waitForText(String text) throws InterruptedException {
	for (int i = 0; i < 200; i++) {
	    Window[] windows = Window.getWindows();
	    for (int w = 0; w < windows.length; w++) {
		if (windows[w].isShowing() && StandInFixture.textOf(windows[w]).indexOf(text) >= 0) {
		    return windows[w];
		}
	    }
	    Thread.sleep(50);
	}
	throw new AssertionError("no window showed: " + text);
    }

    /** Types the text into the first text field of the window. */
    static void type(Container c, final String text) throws Exception {
	final JTextComponent field = findField(c);
	EventQueue.invokeAndWait(() -> field.setText(text));
    }

    /**
     * Depth first, in component order; returns null if the tree has no text component.
     */
    private static JTextComponent findField(Component c) {
	if (c instanceof JTextComponent) {
	    return (JTextComponent) c;
	}
	Component[] children = (c instanceof Container) ? ((Container) c).getComponents() : new Component[0];
	for (int i = 0; i < children.length; i++) {
	    JTextComponent f = findField(children[i]);
	    if (f != null) {
		return f;
	    }
	}
	return null;
    }

    /** Presses the button that shows the text, as a click does. */
    static void click(Container c, String text) {
	final AbstractButton b = StandInFixture.button(c, text);
	if (b == null) {
	    throw new AssertionError("no button " + text);
	}
	// invokeLater, not invokeAndWait: a click that opens a modal dialog would not return until
	// that dialog closed, blocking the test thread.
	EventQueue.invokeLater(b::doClick);
    }
}
