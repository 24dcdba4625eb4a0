package vrts.nbe;

import java.awt.EventQueue;
import java.awt.Frame;
import java.util.TimeZone;

import javax.swing.JFrame;

import vrts.NbjConfig;
import vrts.common.launch.ConsoleLauncher;
import vrts.common.launch.Context;
import vrts.common.launch.ContextConstants;
import vrts.common.launch.ShutdownHandler;
import vrts.common.launch.ShutdownVetoException;
import vrts.common.utilities.AdjustTimeZone;

/**
 * Starts the NetBackup Administration Console:
 * <code>AdminConsole [server]</code>; without a server, nbj.conf's
 * SERVER_HOST is administered.
 */
public class AdminConsole implements Runnable {

    private String host_;

    AdminConsole(String host) {
	host_ = host;
    }

    public static void main(String[] args) {
	ConsoleLauncher.init();
	// the time zone saved as default in Adjust Application Time Zone
	AdjustTimeZone savedZone = new AdjustTimeZone();
	if (savedZone.loadTZFromFile())
	    TimeZone.setDefault(savedZone.getTimeZone());
	NbjConfig.getInstance(false);
	String host = (args.length > 0) ? args[0] : NbjConfig.getOptionValue("SERVER_HOST");
	if (host == null || host.trim().length() == 0) {
	    System.err.println("usage: AdminConsole server (or SERVER_HOST in nbj.conf)");
	    System.exit(1);
	}
	EventQueue.invokeLater(new AdminConsole(host.trim()));
    }

    /**
     * Logs on and opens the console window; ends the program when none opens.
     */
    public void run() {
	// the launcher frame is never shown: it owns the log on dialog and
	// places the first console window
	JFrame launcher = new JFrame();
	launcher.setSize(640, 480);
	launcher.setLocationRelativeTo(null);

	ConsoleLauncher.administerServer(launcher, host_, host_,
	    NbjConfig.getInstance(false).getBpjavaPort(), new Context(ContextConstants.ALL_CONTEXT));

	Frame[] frames = Frame.getFrames();
	for (int i = 0; i < frames.length; i++) {
	    if (frames[i] instanceof NBEFrame && frames[i].isDisplayable()) {
		return;
	    }
	}
	launcher.dispose();
	try {
	    ShutdownHandler.exit();
	} catch (ShutdownVetoException sve) {
	    // a part keeps the program running
	}
    }
}
