/*
 * Drives the console start through its user interface against the server that
 * ConsoleTestSupport.startStandIn starts. AdminConsole.main opens the log on dialog, the test
 * fills and confirms it, and later steps act on the console window that appears. logOn keeps that
 * window in a static field, so both tests share one console and whichever test runs first does the
 * log on. changeServer opens further windows, and consoles counts them.
 */
package vrts.common.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.common.launch.ConsoleTestSupport.click;
import static vrts.common.launch.ConsoleTestSupport.type;
import static vrts.common.launch.ConsoleTestSupport.waitFor;
import static vrts.common.launch.ConsoleTestSupport.waitForText;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.AboutDialog;
import vrts.AboutDialogConstants;
import vrts.common.server.LoginDlg;
import vrts.common.server.NBConstants;
import vrts.common.server.StandInFixture;
import vrts.nbe.AdminConsole;
import vrts.nbe.NBEFrame;

/**
 * The console start, as a user goes through it: log on, the console
 * window, File > Change Server and Help > About.
 */
public class AdminConsoleTest {

    /**
     * Kept so that a later check can confirm that changing server did not show the log on dialog
     * again.
     */
    private static LoginDlg login_;
    private static NBEFrame console_;

    @BeforeClass
    public static void startStandIn() throws Exception {
	ConsoleTestSupport.startStandIn();
	// Registered once, before any test, so it is in place before console code asks ShutdownHandler
	// to exit.
	ShutdownHandler.addShutdownListener(new ConsoleTestSupport.Veto());
    }

    /** Starts the console and logs on as admin, once for the class; returns its window. */
    private static NBEFrame logOn() throws Exception {
	if (console_ == null) {
	    AdminConsole.main(new String[] {"localhost"});

	    final LoginDlg login = login_ = (LoginDlg) waitFor(LoginDlg.class);
	    // The fields are set on the event thread, as Swing components require, and invokeAndWait
	    // returns only after they are set, so the OK click sees them.
	    EventQueue.invokeAndWait(() -> {
		login.setUsername("admin");
		login.setPassword("admin");
	    });
	    click(login, "OK");
	    console_ = (NBEFrame) waitFor(NBEFrame.class);
	}
	return console_;
    }

    @Test
    public void logsOnAndOpensTheConsoleWindow() throws Exception {
	NBEFrame console = logOn();
	assertEquals("NetBackup Administration Console - localhost", console.getTitle());

	// another name of this machine: a second window, logged on without asking
	changeServer(console, "127.0.0.1");
	List frames = consoles();
	assertEquals(2, frames.size());
	assertEquals("NetBackup Administration Console - 127.0.0.1", ((Frame) frames.get(1)).getTitle());
	assertFalse(login_.isShowing());

	// the first name again: its window, which registered itself, comes forward
	changeServer((NBEFrame) frames.get(1), "localhost");
	assertEquals(2, consoles().size());
	assertTrue(console.isShowing());
    }

    @Test
    public void helpAboutShowsTheVersionAndThirdPartyText() throws Exception {
	click(logOn(), "About NetBackup Administration Console...");
	AboutDialog about = (AboutDialog) waitFor(AboutDialog.class);
	String text = StandInFixture.textOf(about);
	assertTrue(text, text.indexOf(NBConstants.RELEASE_STR) >= 0);
	// Index 2 is the file's third line, which the dialog text must contain.
	String line = Files.readAllLines(Paths.get(AboutDialogConstants.THIRD_PARTY_FILE_NB_CONSOLE)).get(2);
	assertTrue(text, text.indexOf(line) >= 0);
	click(about, "OK");
	// Polls up to 100 times at 50 ms, about 5 seconds, for the dialog to close before the
	// assertion.
	for (int i = 0; i < 100 && about.isShowing(); i++) {
	    Thread.sleep(50);
	}
	assertFalse(about.isShowing());
    }

    private static void changeServer(NBEFrame console, String host) throws Exception {
	click(console, "Change Server...");
	Window ask = waitForText("Server to administer:");
	type(ask, host);
	click(ask, "OK");
	for (int i = 0; i < 100 && ask.isShowing(); i++) {
	    Thread.sleep(50);
	}
	// This empty task runs only after the events queued before it are handled, so any window that
	// the OK click opens exists when the caller counts frames.
	EventQueue.invokeAndWait(() -> { });
    }

    private static List consoles() {
	List list = new ArrayList();
	Frame[] frames = Frame.getFrames();
	for (int i = 0; i < frames.length; i++) {
	    // Only showing windows count, so a disposed or hidden console is left out.
	    if (frames[i] instanceof NBEFrame && frames[i].isShowing()) {
		list.add(frames[i]);
	    }
	}
	return list;
    }
}
