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
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.common.server.LoginDlg;
import vrts.nbe.AdminConsole;
import vrts.nbe.NBEFrame;

/**
 * The console start, as a user goes through it: log on, the console
 * window, and File > Change Server.
 */
public class AdminConsoleTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
	ConsoleTestSupport.startStandIn();
	ShutdownHandler.addShutdownListener(new ConsoleTestSupport.Veto());
    }

    @Test
    public void logsOnAndOpensTheConsoleWindow() throws Exception {
	AdminConsole.main(new String[] {"localhost"});

	final LoginDlg login = (LoginDlg) waitFor(LoginDlg.class);
	EventQueue.invokeAndWait(() -> {
	    login.setUsername("admin");
	    login.setPassword("admin");
	});
	click(login, "OK");
	NBEFrame console = (NBEFrame) waitFor(NBEFrame.class);
	assertEquals("NetBackup Administration Console - localhost", console.getTitle());

	// another name of this machine: a second window, logged on without asking
	changeServer(console, "127.0.0.1");
	List frames = consoles();
	assertEquals(2, frames.size());
	assertEquals("NetBackup Administration Console - 127.0.0.1", ((Frame) frames.get(1)).getTitle());
	assertFalse(login.isShowing());

	// the first name again: its window, which registered itself, comes forward
	changeServer((NBEFrame) frames.get(1), "localhost");
	assertEquals(2, consoles().size());
	assertTrue(console.isShowing());
    }

    private static void changeServer(NBEFrame console, String host) throws Exception {
	click(console, "Change Server...");
	Window ask = waitForText("Server to administer:");
	type(ask, host);
	click(ask, "OK");
	for (int i = 0; i < 100 && ask.isShowing(); i++) {
	    Thread.sleep(50);
	}
	EventQueue.invokeAndWait(() -> { });
    }

    private static List consoles() {
	List list = new ArrayList();
	Frame[] frames = Frame.getFrames();
	for (int i = 0; i < frames.length; i++) {
	    if (frames[i] instanceof NBEFrame && frames[i].isShowing()) {
		list.add(frames[i]);
	    }
	}
	return list;
    }
}
