package vrts.common.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.common.server.ServerRequest;
import vrts.common.server.StandInFixture;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.MultiLineAttentionDlg;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;
import vrts.nbe.NBEFrame;

/**
 * The license key jobs, from the console's Help menu, on keys written into
 * the stand-in's key file.
 */
public class LicenseKeyDialogTest implements LocalizedConstants {

    private static final String DC = "DCKY-AAAA-BBBB-CCCC";
    private static final String SERVER = "SRVK-EEEE-FFFF-GGGG";
    private static final String EXPIRED = "OLDK-HHHH-IIII-JJJJ";
    /**
     * The lines are split on "|": field 0 is the host and field 1 is the key, as the export test's
     * split shows. Field 2 is the time the key was added, in seconds, which the tests compare with
     * the same value times 1000 in milliseconds. The tail holds the features. Only EXPIRED has a
     * value in field 6, and the tests expect that value to be shown as an expired date.
     */
    private static final List KEYS = Arrays.asList(new String[] {
	"localhost|" + DC + "|1104580800|6|NetBackup DataCenter|1||19 NetBackup Server|25 Encryption",
	"localhost|" + SERVER + "|1136116800|1|NetBackup Server|4||20 NetBackup Client",
	"localhost|" + EXPIRED + "|1009843200|1|NetBackup Server|2|1041379200|30 Vault",
	"otherhost|OTHR-KKKK-LLLL-MMMM|1009843200|1|NetBackup Server|1||20 NetBackup Client"});

    private StandInFixture standIn;
    private ServerRequest sr;
    private File keyFile;

    @Before
    public void setUp() throws Exception {
	standIn = new StandInFixture();
	// Points user.home at the temporary data folder, so anything read or written under the home
	// folder stays inside this test's copy.
	System.setProperty("user.home", standIn.data.getPath());
	keyFile = new File(standIn.data, "licenses");
	// Replaces the key file copied from the master data with exactly these four lines, one per
	// list element.
	Files.write(keyFile.toPath(), KEYS);
	sr = standIn.logon("root", "root");
    }

    @After
    public void tearDown() throws Exception {
	// A dialog left showing would be found by waitForDialog in the next test, so every dialog is
	// disposed on the event queue before the server stops.
	for (Window w : Window.getWindows()) {
	    if (w instanceof Dialog) {
		EventQueue.invokeAndWait(w::dispose);
	    }
	}
	standIn.stop();
    }

    /** Help > License Keys... of a console window on localhost, shown. */
    private LicenseKeyDialog openFromConsole() throws Exception {
	NBEFrame[] frame = new NBEFrame[1];
	EventQueue.invokeAndWait(() -> frame[0] = new NBEFrame(sr, 0, "localhost", false));
	// Menu 1 is expected to be Help, and its item 0 to be License Keys; the assertion on the text
	// fails fast if that layout changes.
	JMenu help = frame[0].getJMenuBar().getMenu(1);
	AbstractButton item = (AbstractButton) help.getMenuComponent(0);
	assertEquals("License Keys...", item.getText());
	// invokeLater, not invokeAndWait: the click opens a modal dialog that would block until it is
	// closed, and only this thread can close it.
	EventQueue.invokeLater(item::doClick);
	return (LicenseKeyDialog) StandInFixture.waitForDialog();
    }

    private static void click(AbstractButton button) {
	EventQueue.invokeLater(button::doClick);
    }

    /** The rows of the "All" table: key, server, date, feature. */
    private static String rows(LicenseKeyDialog dlg) throws Exception {
	StringBuilder sb = new StringBuilder();
	for (int r = 0; r < dlg.m_KeyTable_All.getRowCount(); r++) {
	    // Joins the four cells of a row with commas and ends the row with a newline, for example
	    // "DCKY-AAAA-BBBB-CCCC,localhost,<added>,Encryption\n".
	    for (int c = 0; c < 4; c++) {
		sb.append(dlg.m_KeyTable_All.getValueAt(r, c)).append(c < 3 ? "," : "\n");
	    }
	}
	return sb.toString();
    }

    private static int rowOf(LicenseKeyDialog dlg, String key) throws Exception {
	for (int r = 0; r < dlg.m_KeyTable_All.getRowCount(); r++) {
	    if (key.equals(dlg.m_KeyTable_All.getValueAt(r, 0))) {
		return r;
	    }
	}
	// -1 means that no row has the key in column 0; the delete test polls on this value.
	return -1;
    }

    @Test
    public void listsTheServersKeysInBothViewsAndShowsProperties() throws Exception {
	LicenseKeyDialog dlg = openFromConsole();
	String rows = rows(dlg);
	String added = ResourceTranslator.formatDateTime(new Date(1104580800000L));
	// The DC key has two features and so gives two rows. With one row each for SERVER and EXPIRED
	// that makes four rows, and the otherhost key is left out.
	assertTrue(rows, rows.contains(DC + ",localhost," + added + ",NetBackup Server\n"));
	assertTrue(rows, rows.contains(DC + ",localhost," + added + ",Encryption\n"));
	assertTrue(rows, rows.contains(SERVER + ",localhost,"));
	assertTrue(rows, rows.contains(EXPIRED + ",localhost,"));
	assertEquals(rows, 4, dlg.m_KeyTable_All.getRowCount());

	// A key row is selected before the switch to the summary, to check that the key buttons still
	// go off there.
	EventQueue.invokeAndWait(() -> dlg.m_KeyTable_All.setRowSelectionInterval(3, 3));
	EventQueue.invokeAndWait(() -> dlg.m_rbSummary.doClick());
	String summary = "";
	for (int r = 0; r < dlg.m_KeyTable_Summary.getRowCount(); r++) {
	    summary += dlg.m_KeyTable_Summary.getValueAt(r, 0) + "=" + dlg.m_KeyTable_Summary.getValueAt(r, 1) + ";";
	}
	// There are four feature names, but only three summary rows are expected; the three asserted
	// rows leave out the expired key's Vault. NetBackup Client's 4 is the SERVER key's count.
	assertEquals(3, dlg.m_KeyTable_Summary.getRowCount());
	assertTrue(summary, summary.contains("NetBackup Server=" + ST_See_License_Certificate + ";"));
	assertTrue(summary, summary.contains("Encryption=" + ST_See_License_Certificate + ";"));
	assertTrue(summary, summary.contains("NetBackup Client=4;"));
	assertTrue("the buttons of a key are off in the summary", !dlg.m_btnProperties.isEnabled());

	EventQueue.invokeAndWait(() -> dlg.m_rbAll.doClick());
	// The row is looked up by key, because the tests assume no row order.
	int row = rowOf(dlg, EXPIRED);
	EventQueue.invokeAndWait(() -> dlg.m_KeyTable_All.setRowSelectionInterval(row, row));
	click(dlg.m_btnProperties);
	// Passing dlg excludes the key dialog itself, so the dialog returned is the new one that
	// Properties opened.
	Dialog props = StandInFixture.waitForDialog(dlg);
	String text = StandInFixture.textOf(props);
	assertTrue(text, props instanceof KeyPropertiesDialog);
	// The properties text has the feature with its inactive state, a valid flag of No, and the
	// expiration date marked as expired, on consecutive lines.
	assertTrue(text, text.contains("Vault (" + ST_Inactive + ")\n" + LB_No + "\n"
	    + ResourceTranslator.formatDate(new Date(1041379200000L)) + " (expired)\n"));
    }

    @Test
    public void deleteOnceConfirmedRemovesTheKey() throws Exception {
	LicenseKeyDialog dlg = openFromConsole();
	int row = rowOf(dlg, EXPIRED);
	EventQueue.invokeAndWait(() -> dlg.m_KeyTable_All.setRowSelectionInterval(row, row));
	click(dlg.m_btnDelete);
	MultiLineAttentionDlg confirm = (MultiLineAttentionDlg) StandInFixture.waitForDialog(dlg);
	assertTrue(StandInFixture.textOf(confirm).contains(LBc_License_Key + EXPIRED));
	click(StandInFixture.button(confirm, "OK"));
	// Polls for up to 100 × 50 ms for the row to go, because the delete finishes on the event
	// queue after OK is pressed.
	for (int i = 0; i < 100 && rowOf(dlg, EXPIRED) >= 0; i++) {
	    Thread.sleep(50);
	}
	assertEquals(-1, rowOf(dlg, EXPIRED));
	assertEquals(3, dlg.m_KeyTable_All.getRowCount());
	// Only the EXPIRED line has gone from the key file; the other lines keep their order,
	// including the otherhost line.
	assertEquals(Arrays.asList(KEYS.get(0), KEYS.get(1), KEYS.get(3)), Files.readAllLines(keyFile.toPath()));

	click(dlg.m_btnClose);
	// Closing the dialog after a delete shows a message with the restart text.
	assertTrue(StandInFixture.closeNextDialog(dlg).contains(LB_Restart_Application.trim()));
    }

    @Test
    public void newKeyIsRefusedAndAnEmptyOneIsNotSent() throws Exception {
	LicenseKeyDialog dlg = openFromConsole();
	click(dlg.m_btnNew);
	InputTextDialog input = (InputTextDialog) StandInFixture.waitForDialog(dlg);
	click(StandInFixture.button(input, "OK"));
	// OK on an empty field gives the invalid-input message, and the input dialog stays showing.
	// Both the key dialog and the input are excluded, so the message dialog is the one closed.
	assertTrue(StandInFixture.closeNextDialog(dlg, input).contains(ERROR_Invalid_Input));
	assertTrue(input.isShowing());

	EventQueue.invokeAndWait(() -> input.getTextField().setText("ABCD-EFGH-IJKL"));
	click(StandInFixture.button(input, "OK"));
	String refused = StandInFixture.closeNextDialog(dlg, input);
	assertTrue(refused, refused.contains("223 " + ERROR_Invalid_Key));
	StandInFixture.waitForDialog(dlg);
	assertTrue("the key dialog is shown again", input.isShowing());
	click(StandInFixture.button(input, "Cancel"));
	// After Cancel the key file is unchanged.
	assertEquals(KEYS, Files.readAllLines(keyFile.toPath()));
    }

    @Test
    public void exportWritesEveryKeysProperties() throws Exception {
	LicenseKeyDialog dlg = openFromConsole();
	File out = new File(standIn.data, "keys.txt");
	click(dlg.m_btnExport);
	InputTextDialog input = (InputTextDialog) StandInFixture.waitForDialog(dlg);
	EventQueue.invokeAndWait(() -> input.setInputText(out.getPath()));
	click(StandInFixture.button(input, "OK"));
	// Waits up to 5 s for the input dialog to go; the empty task then lets queued events finish
	// before the file is read.
	for (int i = 0; i < 100 && input.isShowing(); i++) {
	    Thread.sleep(50);
	}
	EventQueue.invokeAndWait(() -> { });
	String text = new String(Files.readAllBytes(out.toPath()));
	for (int i = 0; i < 3; i++) {
	    // The regex needs the pipe escaped, because a bare "|" means alternation; index 1 is the
	    // key.
	    String key = KEYS.get(i).toString().split("\\|")[1];
	    assertTrue(text, text.contains(LBc_License_Key + key + "\n" + LBc_Host + "localhost\n"));
	}
	assertTrue(text, text.contains(LBc_Count + ST_See_License_Certificate + "\n"));
	assertTrue(text, text.contains(LBc_Feature + "Vault (" + ST_Inactive + ")\n" + LBc_Valid + LB_No + "\n"));
	// The export holds the three localhost keys and nothing of the otherhost key.
	assertTrue(text, !text.contains("OTHR"));
    }

    @Test
    public void parseRules() throws Exception {
	LKeyManager lkm = new LKeyManager(new UIArgumentSupplierAdapter() {
	    public ServerRequest getServerRequest() {
		return sr;
	    }
	});
	Hashtable keys = lkm.getAllKeys(new String[] {"localhost"});
	// Keys are stored under "host.key", for example "localhost.DCKY-AAAA-BBBB-CCCC".
	KeyData dc = (KeyData) keys.get("localhost." + DC);
	KeyData server = (KeyData) keys.get("localhost." + SERVER);
	KeyData expired = (KeyData) keys.get("localhost." + EXPIRED);
	assertEquals(3, keys.size());

	assertEquals(ResourceTranslator.formatDateTime(new Date(1104580800000L)), dc.date_added);
	assertEquals(ResourceTranslator.formatDate(new Date(1041379200000L)) + " (expired)", expired.expiration);
	// A key with an empty expiration field gets the no-expiration text.
	assertEquals(ST_No_Expiration_Date, dc.expiration);

	assertEquals("NetBackup DataCenter", dc.product);
	assertEquals(ST_See_License_Certificate, dc.count);
	assertEquals("4", server.count);

	assertEquals("[NetBackup Server, " + ST_Active + "][Encryption, " + ST_Active + "]",
		     Arrays.toString(dc.feature[0]) + Arrays.toString(dc.feature[1]));
	assertEquals(LB_Yes, dc.valid);
	assertEquals("[Vault, " + ST_Inactive + "]", Arrays.toString(expired.feature[0]));
	assertEquals(LB_No, expired.valid);
	assertEquals(3, lkm.getActiveKeysCount());
	// Four features in all: DC's two, plus one each for SERVER and EXPIRED.
	assertEquals(4, lkm.getTotalFeaturesCount());
    }

    @Test
    public void aHostWithoutKeysShowsTheServersMessage() throws Exception {
	LKeyManager lkm = new LKeyManager(new UIArgumentSupplierAdapter() {
	    public ServerRequest getServerRequest() {
		return sr;
	    }
	});
	// getAllKeys shows a modal message for this host and blocks until the message is closed, so it
	// runs on its own thread while the test closes the message.
	Thread t = new Thread(() -> lkm.getAllKeys(new String[] {"nokeys"}));
	t.start();
	String message = StandInFixture.closeNextDialog();
	assertTrue(message, message.contains("no entity was found"));
	t.join();
	// The host still counts as good, even though it has no keys.
	assertEquals("[nokeys]", lkm.getGoodHosts().toString());
    }

    @Test
    public void eachFetchWarnsOfTheHostsThatFailed() throws Exception {
	LKeyManager lkm = new LKeyManager(new UIArgumentSupplierAdapter() {
	    public ServerRequest getServerRequest() {
		return sr;
	    }
	});
	// With the key file gone, the fetch for localhost fails. The loop checks that the warning is
	// shown on every fetch, not just the first.
	keyFile.delete();
	for (int i = 0; i < 2; i++) {
	    Thread t = new Thread(() -> lkm.getAllKeys(new String[] {"localhost"}));
	    t.start();
	    String message = StandInFixture.closeNextDialog();
	    assertTrue(message, message.contains(ERROR_Problemobtaininginfoforhosts + "localhost \n"));
	    t.join();
	}
    }
}
