/*
 * Drives the Adjust Application Time Zone dialog on the event queue the way a user would, then
 * checks the JVM default zone, the listener count and the saved settings file. Each dialog test
 * calls open(), which also registers the listener field. closeDialog disposes the frame and resets
 * the default zone so the next test starts from the JVM's own zone. Class setup points user.home
 * at a temporary folder before opening the settings folder, so saved zones land there. The last
 * test calls AdjustTimeZone directly to parse the current default, saved SimpleTimeZone text and a
 * plain zone ID.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.help.JHelpContentViewer;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.nbe.PersistenceHandle;

/**
 * The Adjust Application Time Zone dialog applied through its OK, the saved
 * default zone, and AdjustTimeZone's parse of the forms it reads.
 */
public class AdjustTZDlgTest {

    /**
     * Milliseconds in one hour; TimeZone.getOffset answers in milliseconds, so -5 * HOUR means
     * UTC-5.
     */
    private static final int HOUR = 60 * 60 * 1000;
    /**
     * Mid-January and mid-July noon: one falls in standard time and one in daylight time for the
     * northern zones used here, so a zone's raw offset and its DST offset can each be read off.
     */
    private static final Date WINTER = new GregorianCalendar(2026, 0, 15, 12, 0).getTime();
    private static final Date SUMMER = new GregorianCalendar(2026, 6, 15, 12, 0).getTime();

    private JFrame frame;
    private AdjustTZDlg dlg;
    /**
     * Counts timezoneChanged calls; each applying test expects exactly one after a single OK.
     */
    private int heard = 0;
    // the dialog keeps its listeners weakly
    private TimeZoneListener listener = new TimeZoneListener() {
        public void timezoneChanged() {
            heard++;
        }
    };

    @BeforeClass
    public static void openSettingsFolder() throws Exception {
        // a JVM per test class (pom.xml): the settings folder goes to a temporary home
        System.setProperty("user.home", Files.createTempDirectory("tz").toString());
        // Comes after the user.home change, so the settings it opens are found under the temporary
        // home, as the comment above intends.
        new PersistenceHandle().open("AdminConsole");
    }

    @After
    public void closeDialog() throws Exception {
        // Disposal runs on the event queue because the dialog was built there; frame is null when
        // a test never called open().
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                if (frame != null)
                    frame.dispose();
            }
        });
        // Passing null makes TimeZone fall back to the zone it would choose at JVM start, undoing
        // the test's setDefault.
        TimeZone.setDefault(null);
    }

    /** Opens the dialog on the event queue as the console does, with a listener. */
    private void open() throws Exception {
        // invokeAndWait blocks until the frame and dialog are built and shown, so frame and dlg
        // are set when open() returns.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                frame = new JFrame();
                dlg = new AdjustTZDlg(frame, false);
                AdjustTZDlg.addTimeZoneListener(listener);
                dlg.setVisible(true);
            }
        });
    }

    /** The dialog's private zone combo boxes. */
    private LightComboBox combo(String name) {
        // Reflection reaches the private combo fields by name; a missing field or a failed cast
        // becomes a test failure through AssertionError.
        try {
            java.lang.reflect.Field f = AdjustTZDlg.class.getDeclaredField(name);
            f.setAccessible(true);
            return (LightComboBox) f.get(dlg);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void onQueue(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    @Test
    public void standardZoneWithDaylightSavingAppliedByOk() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        open();
        onQueue(new Runnable() {
            public void run() {
                // the dialog shows the current zone; OK without choosing it again
                assertEquals("America/New_York", combo("tzCombo").getSelectedItem());
                // Unchecking Custom keeps the standard tab in use, so OK applies the zone selected
                // in tzCombo.
                dlg.customTZcb.setSelected(false);
                // the standard tab shows the zone's daylight saving
                assertTrue(dlg.useStdDSTcb.isSelected());
                dlg.useStdDSTcb.setSelected(true);
                dlg.okButton.doClick();
            }
        });
        // onQueue waited for OK, so the default is already applied: New York is UTC-5 in January
        // and UTC-4 in July.
        TimeZone tz = TimeZone.getDefault();
        assertEquals(-5 * HOUR, tz.getOffset(WINTER.getTime()));
        assertEquals(-4 * HOUR, tz.getOffset(SUMMER.getTime()));
        assertEquals(1, heard);
        DateFormat f = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
        f.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        // ResourceTranslator.formatDateTime must now render in the applied zone, matching a SHORT
        // date, MEDIUM time format set to New York.
        assertEquals(f.format(SUMMER), ResourceTranslator.formatDateTime(SUMMER));
        assertFalse(dlg.isVisible());
    }

    /**
     * Fills the Custom tab: GMT+05:30, DST from the last Sunday in March to
     * the last in October, saved as the default zone.
     */
    private void customIndia() throws Exception {
        onQueue(new Runnable() {
            public void run() {
                dlg.customTZcb.setSelected(true);
                combo("cusTZCombo").setSelectedItem("Asia/Kolkata");
                // The offset is 5 h 30 min, and the second entry of the before/after box must mean
                // ahead of GMT, since assertIndia expects a positive offset.
                dlg.gmtOffsetSpinner.setTime(5, 30, 0);
                dlg.beforeAfterGMTCB.setSelectedIndex(1);
                dlg.useDSTcb.setSelected(true);
                // Method index 3, weekday index 0 and month index 2 give the last Sunday in March,
                // as the helper's comment says; the end uses month index 9, October.
                dlg.startMethodCB.setSelectedIndex(3);
                dlg.startDOWCB.setSelectedIndex(0);
                dlg.startMonthCB.setSelectedIndex(2);
                dlg.startTimeSpinner.setTime(2, 0, 0);
                dlg.endMethodCB.setSelectedIndex(3);
                dlg.endDOWCB.setSelectedIndex(0);
                dlg.endMonthCB.setSelectedIndex(9);
                dlg.endTimeSpinner.setTime(3, 0, 0);
                // Checked so that OK also writes the zone to the settings file that loadTZFromFile
                // later reads back.
                dlg.saveAsDefaultCB.setSelected(true);
                dlg.okButton.doClick();
            }
        });
    }

    private static void assertIndia(TimeZone tz) {
        // A custom zone's ID is the chosen zone ID with ModTZ in front.
        assertEquals("ModTZAsia/Kolkata", tz.getID());
        // 5:30 ahead in January, 6:30 ahead in July once the one-hour DST applies.
        assertEquals(5 * HOUR + HOUR / 2, tz.getOffset(WINTER.getTime()));
        assertEquals(6 * HOUR + HOUR / 2, tz.getOffset(SUMMER.getTime()));
        // last Sunday in March 2026 is the 29th
        assertEquals(5 * HOUR + HOUR / 2,
            tz.getOffset(new GregorianCalendar(2026, 2, 28, 12, 0).getTimeInMillis()));
    }

    @Test
    public void customZoneAppliedByOkAndSavedAsDefault() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        open();
        customIndia();
        assertIndia(TimeZone.getDefault());
        assertEquals(1, heard);

        AdjustTimeZone saved = new AdjustTimeZone();
        // Reads back the file OK wrote under the temporary home; getPath must then name an
        // existing file.
        assertTrue(saved.loadTZFromFile());
        assertTrue(new File(saved.getPath()).isFile());
        // what the console applies at its start
        assertIndia(saved.getTimeZone());

        // a new dialog shows the saved zone, not the current one
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The first frame is disposed before open() assigns a new frame and dialog, so the checks
        // below see only the second dialog.
        frame.dispose();
        open();
        onQueue(new Runnable() {
            public void run() {
                assertTrue(dlg.customTZcb.isSelected());
                // getIntegerTime is in milliseconds: 5 h 30 min is 19,800,000.
                assertEquals(5 * HOUR + 30 * 60 * 1000, dlg.gmtOffsetSpinner.getIntegerTime());
                assertEquals(1, dlg.beforeAfterGMTCB.getSelectedIndex());
                assertTrue(dlg.useDSTcb.isSelected());
                assertEquals(9, dlg.endMonthCB.getSelectedIndex());
            }
        });
    }

    @Test
    public void helpShowsTheTimeZoneTopic() throws Exception {
        open();
        onQueue(new Runnable() {
            public void run() {
                dlg.helpButton.doClick();
            }
        });
        // Polls every window up to 100 times, 100 ms apart (about ten seconds), for a showing help
        // viewer that has loaded a page.
        for (int i = 0; i < 100; i++) {
            Window[] windows = Window.getWindows();
            for (int w = 0; w < windows.length; w++) {
                JHelpContentViewer viewer = viewer(windows[w]);
                // A viewer counts only once its window is showing and a URL is set; the page must
                // be TimeZoneHelp.html, and its window is disposed before returning.
                if (windows[w].isShowing() && viewer != null && viewer.getCurrentURL() != null) {
                    assertTrue(viewer.getCurrentURL().toString().endsWith("/vrts/help/TimeZoneHelp.html"));
                    windows[w].dispose();
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("no help viewer was shown");
    }

    /**
     * Depth-first search of the component tree for the first JHelpContentViewer; returns null when
     * there is none.
     */
    private static JHelpContentViewer viewer(Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (child instanceof JHelpContentViewer)
                return (JHelpContentViewer) child;
            // On a hit, the child subtree is searched a second time to return the viewer, so that
            // subtree is walked twice.
            if (child instanceof Container && viewer((Container) child) != null)
                return viewer((Container) child);
        }
        return null;
    }

    @Test
    public void parsesSavedFormAndThisJdksDefaultZone() throws Exception {
        // this JDK's default: ZoneInfo, with a DST rule and without
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        AdjustTimeZone atz = new AdjustTimeZone();
        // loadCurrent reads the JVM default. For New York it yields the ID, a raw offset of UTC-5
        // and the DST flag, and the rebuilt zone gives UTC-4 in July.
        assertTrue(atz.loadCurrent());
        assertEquals("America/New_York", atz.ID);
        assertEquals(-5 * HOUR, atz.rawOffset);
        assertTrue(atz.useDST);
        assertEquals(-4 * HOUR, atz.getTimeZone().getOffset(SUMMER.getTime()));

        // Kolkata has no daylight rule, so useDST comes back false, with a raw offset of 5:30.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        atz = new AdjustTimeZone();
        assertTrue(atz.loadCurrent());
        assertEquals(5 * HOUR + HOUR / 2, atz.rawOffset);
        assertFalse(atz.useDST);

        // the saved form, a SimpleTimeZone's: last Sunday in March to last in October
        SimpleTimeZone berlin = new SimpleTimeZone(HOUR, "Europe/Berlin",
            2, -1, 1, 2 * HOUR, 9, -1, 1, 3 * HOUR);
        // The Berlin rule is written as SimpleTimeZone.toString text into the file PersistenceFile
        // names for atz. Month 2 with day -1 and weekday 1 means the last Sunday of March, and
        // month 9 the last Sunday of October.
        FileWriter w = new FileWriter(new PersistenceFile(atz).getPath());
        w.write(berlin.toString());
        w.close();
        atz = new AdjustTimeZone();
        assertTrue(atz.loadTZFromFile());
        assertEquals(berlin.getID(), atz.getTimeZone().getID());
        // hasSameRules compares raw offset and DST rules, so the parsed zone must match more than
        // the ID.
        assertTrue(berlin.hasSameRules(atz.getTimeZone()));

        // a zone without a daylight rule, chosen after one with it, keeps none of its rules
        atz.loadZone("Asia/Kolkata");
        assertEquals("Asia/Kolkata", atz.getTimeZone().getID());
        assertFalse(atz.getTimeZone().useDaylightTime());
    }
}
