/*
 * Drives a three-column DataDisplayerTable subclass through the JVTable inside it. It covers
 * sorting, selection reported as item events, and rows that re-sort and re-render when their
 * object fires a property change. It also covers row removal, copying the shown columns as aligned
 * text, and saving column order and width in a layout file under a temporary folder. Model changes
 * run on the event thread through onEdt, and the asserts read the JVTable after each call returns.
 */
package vrts.common.utilities.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.swing.JVTable;
import vrts.common.utilities.CommonTable;

/**
 * A DataDisplayerTable subclass as a caller writes one.
 */
public class DataDisplayerTableTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Row object whose content columns are the size and a kind derived from it: above 100 is big,
     * otherwise small, so 300 is big and 12 is small.
     */
    static class Job extends TableRowObject {
        String name;
        int size;
        Job(String name, int size) { this.name = name; this.size = size; }
        public String getRowLabel() { return name; }
        public Object[] getContentColumns() { return new Object[] {Integer.valueOf(size), size > 100 ? "big" : "small"}; }
        /**
         * Firing contentColumns with the new values is what makes the table refresh, re-sort and
         * keep the row selected, as the first test checks.
         */
        void setSize(int s) { size = s; firePropertyChange("contentColumns", null, getContentColumns()); }
        public String toString() { return name; }
    }

    static class JobTable extends DataDisplayerTable {
        JobTable(String layoutFile) throws Exception { super(layoutFile, 3); }
        /**
         * Column 0 holds the row label; columns 1 and 2 hold the content columns in order.
         */
        public String getTableColumnHeader(int column) { return new String[] {"Job", "Size", "Kind"}[column]; }
        public void addObject(Object object) { addLastRow((TableRowObject) object); }
    }

    /**
     * Every item event from the tables, in order; the tests read the last one.
     */
    private final List<ItemEvent> events = new ArrayList<ItemEvent>();

    private JobTable newTable(Job[] jobs) throws Exception {
        // Every table within one test uses the same file in that test's own temp folder, so a
        // second table reads the layout the first one saved.
        JobTable t = new JobTable(new File(tmp.getRoot(), "jobs.layout").getPath());
        t.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) { events.add(e); }
        });
        t.setObjects(jobs);
        return t;
    }

    /**
     * Renders each row as label=size in view order, for compact asserts.
     */
    private static String shown(JTable t) {
        StringBuilder b = new StringBuilder();
        for (int r = 0; r < t.getRowCount(); r++) {
            b.append(t.getValueAt(r, 0)).append('=').append(t.getValueAt(r, 1)).append(' ');
        }
        return b.toString().trim();
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @Test
    public void showsSortsFollowsAndReports() throws Exception {
        final Job[] jobs = {new Job("alpha", 300), new Job("beta", 12), new Job("gamma", 4500)};
        final JobTable t = newTable(jobs);
        final JVTable jv = Gui.find(t, JVTable.class, null);
        assertEquals("alpha=300 beta=12 gamma=4500", shown(jv));

        // false sorts descending by size: 4500, 300, 12.
        onEdt(new Runnable() { public void run() { t.sortByColumn(1, false); } });
        assertEquals(1, t.getSortColumnIndex());
        assertEquals("gamma=4500 alpha=300 beta=12", shown(jv));

        // After the sort, view row 1 holds alpha, so the selected object is jobs[0].
        onEdt(new Runnable() { public void run() { jv.setRowSelectionInterval(1, 1); } });
        assertSame(jobs[0], t.getSelectedObject());
        assertEquals(ItemEvent.SELECTED, events.get(events.size() - 1).getStateChange());

        // a row follows its object: the table sorts again and the selection stays on it
        onEdt(new Runnable() { public void run() { jobs[1].setSize(99999); } });
        // beta grows to 99999 and moves to the top, and the selection moves with alpha to view row
        // 2.
        assertEquals("beta=99999 gamma=4500 alpha=300", shown(jv));
        assertEquals(2, jv.getSelectedRow());
        // The kind column is recomputed as well: 99999 is above 100, so beta becomes big.
        assertEquals("big", jv.getValueAt(0, 2));

        // a removed row no longer takes the changes of the rows after it
        onEdt(new Runnable() { public void run() { t.removeRow(jobs[0]); jobs[2].setSize(1); } });
        // With alpha gone, gamma's change to 1 lands on gamma's own row, which stays second in
        // descending order.
        assertEquals("beta=99999 gamma=1", shown(jv));

        events.clear();
        // Row 1 is gamma at this point; the press goes 2 pixels inside that cell's corner.
        final Rectangle cell = jv.getCellRect(1, 0, true);
        onEdt(new Runnable() { public void run() {
            // A button-1 press with a click count of 2; the last item event must carry gamma as
            // its item.
            jv.dispatchEvent(new MouseEvent(jv, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
        } });
        ItemEvent last = events.get(events.size() - 1);
        assertEquals(702, last.getID());
        assertSame(jobs[2], last.getItem());
    }

    @Test
    public void showsTheRowImageInTheFirstColumnOnly() throws Exception {
        // the table under the displayer, with a caller's label renderer for every cell
        CommonTable table = CommonTable.getInstance();
        table.addColumns(new String[] {"Key", "Host"});
        // A plain DefaultTableCellRenderer is installed, so any icon on a prepared label comes
        // from the table's own rendering.
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer());
        table.addRowLast(new Object[] {"DCKY", "localhost"}, new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), true);
        final JVTable jv = Gui.find(table, JVTable.class, null);
        final Icon[] icons = new Icon[2];
        onEdt(new Runnable() { public void run() {
            // prepareRenderer runs on the event thread; only column 0's label is expected to carry
            // the row image.
            icons[0] = ((JLabel) jv.prepareRenderer(jv.getCellRenderer(0, 0), 0, 0)).getIcon();
            icons[1] = ((JLabel) jv.prepareRenderer(jv.getCellRenderer(0, 1), 0, 1)).getIcon();
        } });
        assertNotNull(icons[0]);
        assertNull(icons[1]);
    }

    @Test
    public void copiesTheShownColumnsAsAlignedText() throws Exception {
        JobTable t = newTable(new Job[] {new Job("alpha", 300), new Job("beta", 12)});
        t.setTitle("Jobs");
        // With column 2 (Kind) hidden, the copy holds only Job and Size.
        t.setHiddenColumns(new int[] {2});
        t.showAllColumns(false);
        Transferable copy = t.getTransferable();
        BufferedReader r = new BufferedReader(DataFlavor.selectBestTextFlavor(copy.getTransferDataFlavors())
            .getReaderForText(copy));
        StringBuilder text = new StringBuilder();
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            text.append(line).append('\n');
        }
        // Each column except the last is padded to its widest entry plus three spaces: Job and
        // alpha give 5, so 8. The dashed rule spans 8 plus the 4 of Size, making 12.
        assertEquals("\nJobs\n\n\nJob     Size\n------------\nalpha   300\nbeta    12\n", text.toString());
    }

    @Test
    public void keepsTheColumnLayoutInItsFile() throws Exception {
        JobTable t = newTable(new Job[0]);
        JVTable jv = Gui.find(t, JVTable.class, null);
        // Column 1 gets width 123 and Kind moves to the front. The header release event is then
        // dispatched so the table saves the layout to its file.
        jv.getColumnModel().getColumn(1).setWidth(123);
        jv.getColumnModel().moveColumn(2, 0);
        jv.getTableHeader().dispatchEvent(new MouseEvent(jv.getTableHeader(), MouseEvent.MOUSE_RELEASED,
            System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));

        JVTable again = Gui.find(newTable(new Job[0]), JVTable.class, null);
        // Order was Job, Size, Kind; after the move it is Kind, Job, Size, so the 123-wide Size
        // column now sits at index 2.
        assertEquals("Kind", again.getColumnName(0));
        assertEquals(123, again.getColumnModel().getColumn(2).getPreferredWidth());
    }
}
