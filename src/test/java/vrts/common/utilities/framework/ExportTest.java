/*
 * Builds a three-row JTable with row 1 selected and wraps it in an AbstractTableTransferable
 * behind an Exportable and an ExportSelectionProvider. It then drives ExportAction through its
 * ExportFileDlg. OK is clicked through invokeLater because it can raise a message dialog;
 * Gui.answer responds to that dialog and returns its message text. The tests check the aligned
 * text written for all rows or only the selected ones, and the messages for a folder path, a
 * relative path and an existing file. They also check that a MultiTableTransferable applies the
 * first table's selected-rows choice to every table.
 */
package vrts.common.utilities.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.Reader;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.utilities.ExportFileDlg;
import vrts.common.utilities.Util;

/**
 * ExportAction asks for a file in ExportFileDlg and writes the rows there.
 */
public class ExportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private JTable table;
    private AbstractTableTransferable rows;
    private ExportAction action;

    @Before
    public void setUp() {
        table = new JTable(new Object[][] {{"alpha", "1"}, {"beta", "22"}, {"gamma", "333"}},
                           new Object[] {"Name", "Size"});
        // Only beta is selected; both the selected-rows export and the multi-table test rely on
        // that.
        table.setRowSelectionInterval(1, 1);
        // Reads the table on each call, so the export sees the table's current rows and selection.
        rows = new AbstractTableTransferable() {
            public String getTitle() { return "Jobs"; }
            public int getColumnCount() { return table.getColumnCount(); }
            public String getColumnName(int c) { return table.getColumnName(c); }
            public int getRowCount() { return table.getRowCount(); }
            public String getStringValueAt(int r, int c) { return String.valueOf(table.getValueAt(r, c)); }
            public int[] getSelectedRows() { return table.getSelectedRows(); }
        };
        final Exportable exportable = new Exportable() {
            public boolean isExportable() { return true; }
            public Transferable getTransferable() { return rows; }
        };
        action = new ExportAction(new ExportSelectionProvider() {
            public Object getExportSelection() { return exportable; }
        }, null);
        // The provider returns an Exportable that reports true, so the action is enabled before
        // any test runs.
        action.updateEnabledState();
        assertTrue(action.isEnabled());
    }

    /**
     * actionPerformed is posted to the event queue because it opens the file dialog; the test
     * thread waits for that window instead.
     */
    private ExportFileDlg startExport() throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(null);
            }
        });
        return Gui.waitForWindow(ExportFileDlg.class);
    }

    /** Enters the path and clicks OK on the event queue, without waiting for what it opens. */
    private void ok(final ExportFileDlg dlg, final String path) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dlg.setExportPath(path);
                Gui.find(dlg.getContentPane(), JButton.class, "OK").doClick();
            }
        });
    }

    @Test
    public void writesTheSelectedRowsAligned() throws Exception {
        ExportFileDlg dlg = startExport();
        // Choosing Selected rows limits the file to beta.
        Gui.click(Gui.find(dlg.getContentPane(), JRadioButton.class, "Selected rows"));
        File file = new File(tmp.getRoot(), "out/jobs.txt");
        ok(dlg, file.getPath());
        // the folder does not exist: create it
        assertTrue(Gui.answer(0).contains(file.getParentFile().getPath()));
        Gui.waitHidden(dlg);
        // Name and beta are both 4 wide, so the first column is 7, and the rule spans 7 plus 4.
        assertEquals("\nJobs\n\n\nName   Size\n-----------\nbeta   22\n",
                     new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void pathRules() throws Exception {
        File file = tmp.newFile("old.txt");
        Files.write(file.toPath(), "old".getBytes());
        ExportFileDlg dlg = startExport();

        // For a folder, the check is the formatted message naming its absolute path, not which
        // answer is given.
        ok(dlg, tmp.getRoot().getPath());
        assertEquals(Util.format(LocalizedConstants.EXP_PATH_IS_DIR_ERR_FMT, tmp.getRoot().getAbsolutePath()),
                     Gui.answer(-1));
        // A relative name is refused, and no file of that name appears in the working directory.
        ok(dlg, "relative.txt");
        assertEquals(LocalizedConstants.EXP_NOT_A_FULL_PATHNAME_ERR, Gui.answer(-1));
        assertTrue(!new File("relative.txt").exists());

        // Declining the overwrite question keeps the old contents and leaves the dialog open for
        // another try.
        ok(dlg, file.getPath());
        assertTrue(Gui.answer(1).contains("already exists"));
        assertEquals("old", new String(Files.readAllBytes(file.toPath())));
        assertTrue(dlg.isShowing());

        // Accepting it writes all three rows under the default rows choice; alpha and gamma are 5
        // wide, so the first column is 8.
        ok(dlg, file.getPath());
        Gui.answer(0);
        Gui.waitHidden(dlg);
        assertEquals("\nJobs\n\n\nName    Size\n------------\nalpha   1\nbeta    22\ngamma   333\n",
                     new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void multiTableExportTakesTheFirstTablesChoice() throws Exception {
        final JTable other = new JTable(new Object[][] {{"x"}, {"y"}}, new Object[] {"Z"});
        other.setRowSelectionInterval(1, 1);
        // A one-column table of its own, with row 1 (y) selected.
        AbstractTableTransferable second = new AbstractTableTransferable() {
            public String getTitle() { return "Other"; }
            public int getColumnCount() { return 1; }
            public String getColumnName(int c) { return "Z"; }
            public int getRowCount() { return 2; }
            public String getStringValueAt(int r, int c) { return String.valueOf(other.getValueAt(r, c)); }
            public int[] getSelectedRows() { return other.getSelectedRows(); }
        };
        MultiTableTransferable both = new MultiTableTransferable(new AbstractTableTransferable[] {rows, second});
        // The selected-rows choice is set only on the first transferable, yet the expected text
        // also limits the second table to y.
        rows.setSelectedItemsButtonSelected(true);
        Reader r = (Reader) both.getTransferData(rows.getDefaultTextDataFlavor());
        StringBuilder text = new StringBuilder();
        for (int c = r.read(); c != -1; c = r.read()) {
            text.append((char) c);
        }
        // Each table's block has the same title, blank lines, header and rule layout, with an
        // empty line before the next title.
        assertEquals("\nJobs\n\n\nName   Size\n-----------\nbeta   22\n\nOther\n\n\nZ\n-\ny\n", text.toString());
    }
}
