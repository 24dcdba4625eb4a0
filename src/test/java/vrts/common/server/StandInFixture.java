package vrts.common.server;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import vrts.NbjConfig;
import vrts.NbjConfigConstants;
import vrts.stub.StandInMasterServer;

/**
 * Test helper: a stand-in master server on a free loopback port, serving a
 * copy of stubs/master-data, with nbj.conf's BPJAVA_PORT pointing at it;
 * and ways to find and close the modal dialogs that a job shows.
 */
public class StandInFixture {

    public final File data;
    public final StandInMasterServer server;

    /**
     * The stubs folder is resolved against the working directory and copied to a new temp folder,
     * so tests that write files never change the stubs.
     */
    public StandInFixture() throws IOException {
	data = Files.createTempDirectory("master-data").toFile();
	Path from = new File("stubs/master-data").toPath();
	try (Stream<Path> paths = Files.walk(from)) {
	    for (Path p : (Iterable<Path>) paths::iterator) {
		Path to = data.toPath().resolve(from.relativize(p).toString());
		// Files.walk yields each directory before its contents, so directories exist before files
		// are copied into them.
		if (Files.isDirectory(p)) {
		    Files.createDirectories(to);
		} else {
		    Files.copy(p, to);
		}
	    }
	}
	// Port 0 lets the server take any free port; getPort reports the one it got.
	server = new StandInMasterServer(data, 0);
	server.start();
	writeConf("BPJAVA_PORT=" + server.getPort(), "NBJAVA_CLIENT_PORT_WINDOW=0 0");
    }

    public ServerRequest logon(String user, String password) throws ServerException {
	ServerRequest sr = new ServerRequest(user, password, "localhost", server.getPort());
	// The logon status is not checked here; the tests check it.
	sr.Logon();
	return sr;
    }

    /** Writes the options to the nbj.conf of -Dvrts.NBJAVA_CONF (a new file if unset) and rereads it. */
    public static void writeConf(String... options) throws IOException {
	String name = System.getProperty(NbjConfigConstants.NBJCONFIG_PROPERTY_NAME);
	// The first call picks a temp file and sets the property, so every later call in the same JVM
	// writes that same file.
	if (name == null) {
	    name = File.createTempFile("nbj", ".conf").getPath();
	    System.setProperty(NbjConfigConstants.NBJCONFIG_PROPERTY_NAME, name);
	}
	// Each call replaces the whole file.
	Files.write(new File(name).toPath(), Arrays.asList(options));
	NbjConfig.getInstance(false).reReadConfiguration();
    }

    /** Waits for a dialog other than the given ones to show, and returns it. */
    public static Dialog waitForDialog(Window... known) throws InterruptedException {
	List<Window> old = Arrays.asList(known);
	// 200 tries, 50 ms apart, give up after about 10 seconds.
	for (int i = 0; i < 200; i++) {
	    for (Window w : Window.getWindows()) {
		// Window.getWindows also lists hidden windows, so only showing ones count.
		if (w instanceof Dialog && w.isShowing() && !old.contains(w)) {
		    return (Dialog) w;
		}
	    }
	    Thread.sleep(50);
	}
	throw new AssertionError("no dialog showed");
    }

    /** The texts that a window shows. */
    public static String textOf(Component c) {
	StringBuilder sb = new StringBuilder();
	if (c instanceof JLabel) {
	    sb.append(((JLabel) c).getText()).append('\n');
	} else if (c instanceof JTextComponent) {
	    sb.append(((JTextComponent) c).getText()).append('\n');
	} else if (c instanceof JOptionPane) {
	    sb.append(((JOptionPane) c).getMessage()).append('\n');
	}
	if (c instanceof Container) {
	    for (Component child : ((Container) c).getComponents()) {
		sb.append(textOf(child));
	    }
	}
	return sb.toString();
    }

    /** The button (or menu item) under the component that shows the text, or null. */
    public static AbstractButton button(Component c, String text) {
	if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
	    return (AbstractButton) c;
	}
	if (c instanceof Container) {
	    // A JMenu keeps its items in its popup, not among its own children.
	    Component[] children = (c instanceof JMenu)
		? ((JMenu) c).getMenuComponents() : ((Container) c).getComponents();
	    for (int i = 0; i < children.length; i++) {
		AbstractButton b = button(children[i], text);
		if (b != null) {
		    return b;
		}
	    }
	}
	return null;
    }

    /** Closes the next dialog that shows and returns its text. */
    public static String closeNextDialog(Window... known) throws Exception {
	Dialog d = waitForDialog(known);
	String text = textOf(d);
	// Hiding a modal dialog on the event thread lets the code that showed it return.
	SwingUtilities.invokeAndWait(() -> d.setVisible(false));
	return text;
    }

    public void stop() throws IOException {
	server.stop();
    }
}
