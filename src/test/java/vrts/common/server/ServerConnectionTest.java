package vrts.common.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.NbjConfig;
import vrts.common.utilities.Util;

public class ServerConnectionTest {

    private StandInFixture standIn;

    @Before
    public void setUp() throws Exception {
	standIn = new StandInFixture();
    }

    @After
    public void tearDown() throws Exception {
	standIn.stop();
    }

    @Test
    public void logonThroughServerRequest() throws Exception {
	ServerRequest sr = new ServerRequest("root", "root", "localhost", standIn.server.getPort());
	assertEquals(0, sr.Logon().statusCode);
	assertTrue(sr.siUserLoggedOn());
	assertEquals("server", sr.getTypeOfNBMachine());
	String admincmd = sr.getNBAdmincmdPath();
	assertTrue(admincmd, admincmd.startsWith(sr.getNBVMDirectory()));
	// The server answers a path from the "files" folder of the data copy, so the admin command
	// folder must exist there.
	assertTrue(new File(standIn.data, "files" + admincmd).isDirectory());
	assertEquals("root ADMIN=ALL JBP=ALL", sr.getAuthConfFileData()[0]);
    }

    @Test
    public void fileRequestsAnswerFromTheDataFolder() throws Exception {
	ServerRequest sr = standIn.logon("root", "root");
	// The second line has a literal backslash and a literal "\n", to check that both go through
	// writeFile and readFile unchanged.
	String[] lines = {"SERVER = localhost", "a \\ back\\nslash"};
	assertEquals(0, sr.writeFile("/usr/openv/netbackup/new.conf", lines).statusCode);
	assertEquals(Arrays.asList(lines), java.nio.file.Files.readAllLines(
	    new File(standIn.data, "files/usr/openv/netbackup/new.conf").toPath()));
	assertArrayEquals(lines, sr.readFile("/usr/openv/netbackup/new.conf").dataFromServer);
	assertTrue(Arrays.asList(sr.getDirectoryList("/usr/openv/netbackup", false).dataFromServer)
		   .contains("new.conf"));
	assertEquals("451000", sr.getHostGender("localhost").dataFromServer[0]);
    }

    @Test
    public void loginDialogThenCredentialReuse() throws Exception {
	JFrame owner = new JFrame();
	// getServerConnectionWithLogin blocks on the modal LoginDlg, so it runs on its own thread;
	// get() later waits for its result.
	FutureTask<ServerRequest> login = new FutureTask<ServerRequest>(
	    () -> ConnectionService.getServerConnectionWithLogin("localhost", owner));
	new Thread(login).start();
	LoginDlg dlg = (LoginDlg) StandInFixture.waitForDialog();

	SwingUtilities.invokeAndWait(() -> { dlg.setUsername("root"); dlg.setPassword("wrong"); });
	// invokeLater, because a failed login opens a modal error dialog over the login dialog.
	SwingUtilities.invokeLater(() -> dlg.okButton.doClick());
	String text = StandInFixture.closeNextDialog(dlg);
	// Only the first line of the formatted message is compared: status 504 with the
	// incorrect-password text.
	assertTrue(text, text.contains(Util.format(vrts.nbu.LocalizedConstants.ERR_Unable_to_login,
	    new String[] {"504", LocalizedConstants.ERR_Incorrect_Password}).split("\n")[0]));
	// After a wrong password, the login dialog stays open for another try.
	assertTrue(dlg.isShowing());

	SwingUtilities.invokeAndWait(() -> dlg.setPassword("root"));
	SwingUtilities.invokeLater(() -> dlg.okButton.doClick());
	ServerRequest sr = login.get();
	assertTrue(sr.siUserLoggedOn());
	assertFalse(dlg.isShowing());

	// The connection is asked for by address, while the login used "localhost". It is expected to
	// come back already logged on as root, with no dialog.
	ServerRequest again = ConnectionService.getServerConnection("127.0.0.1");
	assertTrue(again.siUserLoggedOn());
	assertEquals("root", again.getUser());
	owner.dispose();

	// a window of its own: the dialog shows the last good user and password, ready for OK
	JFrame other = new JFrame();
	FutureTask<ServerRequest> relogin = new FutureTask<ServerRequest>(
	    () -> ConnectionService.getServerConnectionWithLogin("localhost", other));
	new Thread(relogin).start();
	// dlg is excluded, so the dialog returned is the new LoginDlg. Its OK button is enabled
	// because the last good credentials are filled in.
	LoginDlg filled = (LoginDlg) StandInFixture.waitForDialog(dlg);
	assertEquals("root", filled.getUsername());
	assertTrue(filled.okButton.isEnabled());
	SwingUtilities.invokeLater(() -> filled.okButton.doClick());
	assertTrue(relogin.get().siUserLoggedOn());
	other.dispose();
    }

    @Test
    public void hostConnectionsAreKeptPerServerAndUserWithoutTheirKeys() throws Exception {
	HostConnectionsMgr mgr = HostConnectionsMgr.getInstance();
	// "mars"+"hall" and "marsh"+"all" both concatenate to "marshall", yet they must give separate
	// connections.
	assertNotSame(mgr.getHostConnection("mars", "hall", "one"), mgr.getHostConnection("marsh", "all", "two"));
	ServerRequest sr = standIn.logon("root", "root");
	String table = mgr.printHCHashtable();
	assertTrue(table, table.contains("Username=root\nHost=localhost\n"));
	// The printed table shows the user and host but neither random key.
	assertFalse(table, table.contains(sr.getServerRandomKey()));
	assertFalse(table, table.contains(sr.getClientRandomKey()));
    }

    @Test
    public void cloneMeLeavesTheOriginalItsOwnPacket() throws Exception {
	ServerRequest offline = new ServerRequest("root", "root", "localhost", standIn.server.getPort());
	// Cloning a request that never logged on must still leave its locale at the default.
	offline.cloneMe();
	assertEquals(Locale.getDefault(), offline.getAppLocale());

	ServerRequest sr = standIn.logon("root", "root");
	ServerRequest clone = sr.cloneMe();
	// Changing the original's locale after cloning must not reach the clone.
	sr.setAppLocale(Locale.CHINESE);
	assertEquals(Locale.getDefault(), clone.getAppLocale());
    }

    @Test
    public void errorPaths() throws Exception {
	int port = standIn.server.getPort();
	// A wrong password gives status 504; an unknown user gives 503 with the invalid-user text.
	assertEquals(504, new ServerRequest("root", "wrong", "localhost", port).Logon().statusCode);
	ServerRequestPacket unknown = new ServerRequest("nobody", "x", "localhost", port).Logon();
	assertEquals(503, unknown.statusCode);
	assertEquals(LocalizedConstants.ERR_Invalid_User, unknown.errorMessage);

	ServerRequest sr = standIn.logon("root", "root");
	// Once the server stops, a request on the open connection throws status 507.
	standIn.stop();
	try {
	    sr.readFile("/usr/openv/netbackup/bp.conf");
	    fail("read on a broken connection");
	} catch (ServerException e) {
	    assertEquals(507, e.getErrorCode());
	}

	// Binding port 0 gets a free port; closing the socket then leaves nothing listening there, so
	// the logon fails with 505 and a message naming the host and port.
	ServerSocket free = new ServerSocket(0);
	int nothing = free.getLocalPort();
	free.close();
	try {
	    new ServerRequest("root", "root", "localhost", nothing).Logon();
	    fail("logon where nothing listens");
	} catch (ServerException e) {
	    assertEquals(505, e.getErrorCode());
	    assertEquals(Util.format(LocalizedConstants.ERR_Cannot_Connect_On_Port,
		new String[] {"localhost", String.valueOf(nothing)}), e.getErrorMsg());
	}
    }

    @Test
    public void badNbjConfValuesGiveTheirErrorText() throws Exception {
	NbjConfig config = NbjConfig.getInstance(false);
	String[][] cases = {
	    {"BPJAVA_PORT=abc", "NBJAVA_CLIENT_PORT_WINDOW=0 0",
	     Util.format(vrts.LocalizedConstants.FMT_ERR520_Config_Value, new Object[] {"BPJAVA_PORT", "abc"})},
	    {"BPJAVA_PORT=13722", "NBJAVA_CLIENT_PORT_WINDOW=5000 5001",
	     Util.format(vrts.LocalizedConstants.FMT_ERR519_Client_Port_Win, "5000 5001")}};
	try {
	    for (String[] c : cases) {
		// Rereading a bad nbj.conf shows a modal error, so writeConf runs on its own thread while
		// this thread closes the error.
		FutureTask<Void> reread = new FutureTask<Void>(() -> {
		    StandInFixture.writeConf(c[0], c[1]);
		    return null;
		});
		new Thread(reread).start();
		String text = StandInFixture.closeNextDialog();
		reread.get();
		assertTrue(text, text.contains(c[2]));
		assertFalse(config.configurationValid());
	    }
	} finally {
	    StandInFixture.writeConf("BPJAVA_PORT=" + standIn.server.getPort(), "NBJAVA_CLIENT_PORT_WINDOW=0 0");
	}
	assertTrue(config.configurationValid());
	assertEquals(standIn.server.getPort(), config.getBpjavaPort());
    }

    @Test
    public void rereadingNbjConfDropsTheOptionsTakenOut() throws Exception {
	NbjConfig config = NbjConfig.getInstance(false);
	String port = "BPJAVA_PORT=" + standIn.server.getPort();
	// The extra options are set first, so the second write can show that rereading drops them:
	// useBpdbjobs goes back to false and SERVER_HOST reads as "".
	StandInFixture.writeConf(port, "NBJAVA_CLIENT_PORT_WINDOW=0 0", "USE_BPDBJOBS=1", "SERVER_HOST=nbmaster");
	assertTrue(config.useBpdbjobs());
	StandInFixture.writeConf(port, "NBJAVA_CLIENT_PORT_WINDOW=0 0");
	assertFalse(config.useBpdbjobs());
	assertEquals("", NbjConfig.getOptionValue("SERVER_HOST"));
    }
}
