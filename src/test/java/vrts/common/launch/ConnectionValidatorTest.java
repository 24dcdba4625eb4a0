package vrts.common.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.common.server.ServerRequest;
import vrts.common.server.StandInFixture;
import vrts.common.utilities.Util;

/**
 * The checks that refuse a console: a user with no administration
 * application, and a server below NetBackup 4.5. (A wrong password is
 * refused by the log on dialog: ServerConnectionTest.)
 */
public class ConnectionValidatorTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
	ConsoleTestSupport.startStandIn();
    }

    @Test
    public void refusesAUserWithoutAdministrationAndABackLevelServer() throws Exception {
	// jdoe's auth.conf line is "* ADMIN=JBP ...": no administration application
	assertRefused("jdoe", "secret", Util.format(LocalizedConstants.FMT_No_Admin_Privileges_Msg, "localhost"));

	// The release file now reports a back-level release, so admin passes the privilege check but
	// is refused for the release.
	Files.write(new File(ConsoleTestSupport.standIn.data, "release").toPath(), "440000\n".getBytes());
	assertRefused("admin", "admin",
	    Util.format(vrts.nbe.LocalizedConstants.FMT_Back_Level_Not_Supported_Error_Msg, "localhost"));
    }

    private static void assertRefused(String user, String password, String message) throws Exception {
	final ServerRequest sr = ConsoleTestSupport.standIn.logon(user, password);
	// Starts true: if the check never ends within the join, the assertFalse below fails.
	final boolean[] authorized = {true};
	// The check shows its message and waits on it; running it on its own thread leaves this one
	// free to close that dialog.
	Thread check = new Thread(() ->
	    authorized[0] = new ConnectionValidator(sr, "localhost", new JFrame()).userAuthorized(0));
	check.start();
	String shown = StandInFixture.closeNextDialog();
	// Waits at most 10 s for the check to return.
	check.join(10000);
	assertFalse(authorized[0]);
	assertTrue(shown, shown.contains(message));
    }
}
