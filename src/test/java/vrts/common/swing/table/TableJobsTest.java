/*
 * Builds JVTablePane or JVMultiViewPane views over a JobModel of five jobs and five columns. Each
 * test drives Sort, Find, Filter and Column Layout through the panes' actions. inDialog performs
 * an action on the event queue and works its modal dialog there with invokeAndWait. Results are
 * read back as view order through column(), as selected row keys, as headers, or as the copied
 * text. Each instance uses its own model identifier, so a layout saved to Preferences by one test
 * never reaches another; @After removes that node.
 */
package vrts.common.swing.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.Position;

import org.junit.After;
import org.junit.Test;

import vrts.common.server.StandInFixture;
import vrts.common.swing.AbstractViewPane;
import vrts.common.swing.JVMultiViewPane;
import vrts.common.swing.JVOptionChooser;
import vrts.common.swing.JVTable;
import vrts.common.swing.JVTablePane;
import vrts.common.swing.JVTitleBarPane;
import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.VMultiViewEnhancedModel;
import vrts.common.utilities.framework.AbstractTableTransferable;

/**
 * The table jobs as a caller meets them: a VMultiViewEnhancedModel in a
 * JVTablePane or JVMultiViewPane, sorted, searched, filtered, laid out and
 * copied through the panes' actions and dialogs.
 */
public class TableJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a new identifier.
     */
    private String id = "TableJobsTest." + System.nanoTime();

    @After
    public void removePreferences() throws Exception {
        // Removes the node under which JVTable keeps this model's layout.
        Preferences.userNodeForPackage(JVTable.class).node("JVTable").node(id).removeNode();
    }

    @Test
    public void sortByHeaderAndByTwoKeysKeepsSelection() throws Exception {
        JVTablePane pane = new JVTablePane(new JobModel(id));
        JVTable table = pane.getTable();
        // Data row 1 is job 102; the tests check that the selection follows the key through every
        // reordering.
        table.setSelectedDataModelRows(new int[] {1});
        JTableHeader header = table.getTableHeader();
        // A click just inside the header of column 3 sorts by size, ascending: 64 (104), 240
        // (102), 1300 (105), 5120 (101), 8800 (103).
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
            header.getHeaderRect(3).x + 5, 5, 1, false, MouseEvent.BUTTON1));
        assertEquals("104 102 105 101 103", column(table, 0));
        assertArrayEquals(new Object[] {"102"}, table.getSelectedRowKeys());
        // The header renderer must show a sort icon on the sorted column.
        Component label = header.getDefaultRenderer().getTableCellRendererComponent(table, "Size", false, false, -1, 3);
        assertNotNull(((JLabel) label).getIcon());

        inDialog(pane.getSortAction(), d -> {
            List<JComboBox> combos = findAll(d, JComboBox.class);
            List<JRadioButton> radios = findAll(d, JRadioButton.class);
            combos.get(0).setSelectedIndex(2);
            radios.get(0).doClick();
            combos.get(1).setSelectedIndex(4);
            radios.get(3).doClick();
            button(d, "OK").doClick();
        });
        // The order matches Policy ascending, then Size descending: catalog 104; daily 105 (1300)
        // before 102 (240); weekly 103 (8800) before 101 (5120).
        assertEquals("104 105 102 103 101", column(table, 0));
        assertArrayEquals(new Object[] {"102"}, table.getSelectedRowKeys());
    }

    @Test
    public void viewPaneShowsTheViewItIsBuiltWith() throws Exception {
        JVTable view = new JVTable(new JobModel(id));
        AbstractViewPane pane = new AbstractViewPane(view, new JVTitleBarPane()) { };
        assertTrue(Arrays.asList(pane.getComponents()).contains(view));
    }

    @Test
    public void findAllFindNextAndAdvancedCriteria() throws Exception {
        JVMultiViewPane pane = new JVMultiViewPane(new JobModel(id));
        JVTable table = pane.getTable();
        inDialog(pane.getFindAction(), d -> {
            find(d, JTextField.class).setText("alpha");
            button(d, "Find All").doClick();
        });
        // Jobs 101 and 104 have client alpha, at view rows 0 and 3.
        assertArrayEquals(new int[] {0, 3}, table.getSelectedRows());
        table.setSelectedViewRows(new int[] {4});
        // From view row 4, the last row, Find Next comes round to row 0.
        inDialog(pane.getFindAction(), d -> button(d, "Find Next").doClick());
        assertArrayEquals(new int[] {0}, table.getSelectedRows());

        TableSearchComparator more = new DefaultTableNumberMoreThanComparator(null, 3, Long.valueOf(1000));
        TableSearchComparator before = new DefaultTableDateTimeBeforeComparator(null, 4, date("2026-12-06 00:00"));
        // Size over 1000 matches rows 0, 2 and 4, and Started before the cutoff matches rows 0, 1
        // and 2. Requiring all comparators gives {0, 2}; requiring any gives {0, 1, 2, 4}.
        assertArrayEquals(new int[] {0, 2}, TableTextFinder.findAllMatchingViewRows(client(table, true, more, before)));
        assertArrayEquals(new int[] {0, 1, 2, 4}, TableTextFinder.findAllMatchingViewRows(client(table, false, more, before)));
        assertEquals(2, TableTextFinder.findNextMatchingViewRow(client(table, true, more, before), 1, Position.Bias.Forward, false));
        // Forward from row 3 there is no match left, and the search does not come round to row 0,
        // so it returns -1; backward from row 4 the first match is row 2.
        assertEquals(-1, TableTextFinder.findNextMatchingViewRow(client(table, true, more, before), 3, Position.Bias.Forward, false));
        assertEquals(2, TableTextFinder.findNextMatchingViewRow(client(table, true, more, before), 4, Position.Bias.Backward, false));
    }

    @Test
    public void cancelInTheAddCriteriaQuestionKeepsFindOpen() throws Exception {
        JVMultiViewPane pane = new JVMultiViewPane(new JobModel(id));
        JVTable table = pane.getTable();
        table.setSelectedViewRows(new int[] {4});
        final boolean[] stillOpen = {false};
        inDialog(pane.getFindAction(), d -> {
            // Tab 1 holds the advanced criteria; with a criterion picked in both lists, Find All
            // first asks a question.
            find(d, JTabbedPane.class).setSelectedIndex(1);
            List<JList> lists = findAll(d, JList.class);
            lists.get(0).setSelectedIndex(2);
            lists.get(1).setSelectedIndex(0);
            find(d, JTextField.class).setText("alpha");
            // The step already runs on the event queue, and a direct click would block it in the
            // modal question. So the click is queued, and a helper thread cancels the question,
            // records whether Find still shows, and then cancels Find.
            SwingUtilities.invokeLater(button(d, "Find All")::doClick);
            new Thread(() -> {
                try {
                    Dialog question = StandInFixture.waitForDialog(d);
                    SwingUtilities.invokeAndWait(StandInFixture.button(question, "Cancel")::doClick);
                    SwingUtilities.invokeAndWait(() -> {
                        stillOpen[0] = d.isShowing();
                        button(d, "Cancel").doClick();
                    });
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }).start();
        });
        assertTrue(stillOpen[0]);
        // Cancelling the question must leave the selection at view row 4.
        assertArrayEquals(new int[] {4}, table.getSelectedRows());
    }

    @Test
    public void filterHidesRowsAndClearAllShowsThem() throws Exception {
        JVMultiViewPane pane = new JVMultiViewPane(new JobModel(id));
        JVTable table = pane.getTable();
        table.setSelectedDataModelRows(new int[] {2});
        inDialog(pane.getFilterAction(), d -> {
            find(d, JTextField.class).setText("weekly");
            button(d, "OK").doClick();
        });
        // Filtering on "weekly" leaves jobs 101 and 103; the selected job 103 stays selected.
        assertEquals("101 103", column(table, 0));
        assertEquals(LocalizedConstants.ST__Filter_Applied_, pane.getTitleBarPane().getSubTitleText());
        assertArrayEquals(new Object[] {"103"}, table.getSelectedRowKeys());

        inDialog(pane.getFilterAction(), d -> {
            button(d, "Help").doClick();
            // After Help, the chooser's value is the help option while the dialog stays open.
            assertEquals(JVOptionChooser.V_HELP_OPTION_INTEGER, find(d, JVOptionChooser.class).getValue());
            button(d, "Clear All").doClick();
            button(d, "OK").doClick();
        });
        assertEquals("101 102 103 104 105", column(table, 0));
        assertEquals("", pane.getTitleBarPane().getSubTitleText());
        assertArrayEquals(new Object[] {"103"}, table.getSelectedRowKeys());
    }

    @Test
    public void rowFilterOverAReorderingMapSelectsTheDataRow() throws Exception {
        JVMultiViewPane pane = new JVMultiViewPane(new JobModel(id));
        JVTable table = pane.getTable();
        // Three getModel steps down the table's chain of maps reach the row filter, which
        // insertTableMap places the Reversed map relative to.
        TableMap rowFilter = (TableMap) ((TableMap) ((TableMap) table.getModel()).getModel()).getModel();
        class Reversed extends TableMap implements JVTable.VTableFilter {
            /**
             * Maps view row r to model row count-1-r, so with five rows view 0 shows job 105.
             */
            public Object getValueAt(int row, int column) { return model.getValueAt(getRowCount() - 1 - row, column); }
            public int convertRowIndexToModel(int row) { return getRowCount() - 1 - row; }
            public int convertRowIndexToView(int row) { return getRowCount() - 1 - row; }
        }
        pane.insertTableMap(new Reversed(), rowFilter);
        assertEquals("105 104 103 102 101", column(table, 0));
        // Data row 0 is job 101, now shown last; its key must come back as the selection.
        table.setSelectedDataModelRows(new int[] {0});
        assertArrayEquals(new Object[] {"101"}, table.getSelectedRowKeys());
    }

    @Test
    public void columnLayoutHidesAndMovesAndIsKept() throws Exception {
        JVMultiViewPane pane = new JVMultiViewPane(new JobModel(id));
        inDialog(pane.getColumnLayoutAction(), d -> {
            JList list = find(d, JList.class);
            list.setSelectedIndex(2);
            // Index 2 (Client) is hidden, then Started is moved above Size, which gives the order
            // asserted below.
            button(d, "Hide").doClick();
            list.setSelectedIndex(4);
            button(d, "Move Up").doClick();
            button(d, "Help").doClick();
            button(d, "OK").doClick();
        });
        assertEquals("Job Policy Started Size (KB)", headers(pane.getTable()));
        // View column 2 now holds the Date values of Started, not Policy or Size.
        assertTrue(pane.getTable().getValueAt(0, 2) instanceof Date);

        // A new pane on the same identifier reads the kept layout back from Preferences.
        JVMultiViewPane again = new JVMultiViewPane(new JobModel(id));
        assertEquals("Job Policy Started Size (KB)", headers(again.getTable()));
    }

    @Test
    public void copyHoldsVisibleColumnsOfSelectedRows() throws Exception {
        JVMultiViewPane pane = new JVMultiViewPane(new JobModel(id));
        inDialog(pane.getColumnLayoutAction(), d -> {
            find(d, JList.class).setSelectedIndex(2);
            button(d, "Hide").doClick();
            button(d, "OK").doClick();
        });
        pane.getTable().setSelectedDataModelRows(new int[] {0, 3});
        String text = copied(pane);
        // The copy keeps the model order without Client, and only job rows 101 and 104; hidden
        // values and unselected rows are left out.
        assertTrue(text, text.contains("Job   Policy        Size (KB)   Started"));
        assertTrue(text, text.contains("101   weekly_full   5120"));
        assertTrue(text, text.contains("104   catalog       64"));
        assertFalse(text, text.contains("alpha") || text.contains("102"));

        // A check box column's empty cell is copied as blank.
        JobModel model = new JobModel(id) {
            // Column 1 becomes a Boolean column, so the check box renderer applies to it.
            public Class getColumnClass(int c) { return c == 1 ? Boolean.class : super.getColumnClass(c); }
        };
        for (Object[] job : model.jobs) {
            job[1] = Boolean.TRUE;
        }
        // Job 102's check box cell is null, and its copy must be blank where "true" would stand.
        model.jobs[1][1] = null;
        JVMultiViewPane checks = new JVMultiViewPane(model);
        checks.getTable().setDefaultRenderer(Boolean.class, new BooleanCheckBoxTableCellRenderer());
        checks.getTable().setSelectedDataModelRows(new int[] {0, 1});
        text = copied(checks);
        assertTrue(text, text.contains("101   true     5120"));
        assertTrue(text, text.contains("102            240"));
    }

    /** The text that Copy puts on the clipboard for the pane's selected rows. */
    private static String copied(JVMultiViewPane pane) throws Exception {
        // With the selected-items flag set, the first flavour's data is read as text. Each line is
        // trimmed and the lines are joined with "\n", so the assertions need no trailing padding.
        Transferable transferable = pane.getTransferable();
        ((AbstractTableTransferable) transferable).setSelectedItemsButtonSelected(true);
        try (BufferedReader in = new BufferedReader(
                (Reader) transferable.getTransferData(transferable.getTransferDataFlavors()[0]))) {
            return in.lines().map(String::trim).collect(Collectors.joining("\n"));
        }
    }

    /** The caller's model: jobs keyed by their id, kept under an identifier. */
    static class JobModel extends AbstractTableModel implements VMultiViewEnhancedModel {
        String identifier;
        String[] columns = {"Job", "Policy", "Client", "Size (KB)", "Started"};
        /**
         * Column 0 is the job id, which getRowKey returns as the key that selections are checked
         * against.
         */
        Object[][] jobs = {
            {"101", "weekly_full", "alpha", Long.valueOf(5120), date("2026-12-01 22:00")},
            {"102", "daily_incr", "beta", Long.valueOf(240), date("2026-12-02 22:00")},
            {"103", "weekly_full", "gamma", Long.valueOf(8800), date("2026-12-05 21:30")},
            {"104", "catalog", "alpha", Long.valueOf(64), date("2026-12-07 06:00")},
            {"105", "daily_incr", "gamma", Long.valueOf(1300), date("2026-12-08 22:00")},
        };

        JobModel(String identifier) {
            this.identifier = identifier;
        }

        public String getModelIdentifier() { return identifier; }
        public String getColumnIdentifier(int c) { return columns[c]; }
        public Object getRowObject(int r) { return jobs[r]; }
        public Object getRowKey(int r) { return jobs[r][0]; }
        public int getRowCount() { return jobs.length; }
        public int getColumnCount() { return columns.length; }
        public String getColumnName(int c) { return columns[c]; }
        /**
         * Long for Size and Date for Started, so those columns sort and compare as numbers and
         * times.
         */
        public Class getColumnClass(int c) { return c == 3 ? Long.class : c == 4 ? Date.class : String.class; }
        public Object getValueAt(int r, int c) { return jobs[r][c]; }
    }

    static Date date(String text) {
        try {
            // Parsed in the default time zone; a bad text becomes an IllegalArgumentException
            // naming the text.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
        } catch (Exception e) {
            throw new IllegalArgumentException(text);
        }
    }

    private static String column(JVTable table, int column) {
        List<String> values = new ArrayList<>();
        // Reads cells in view order, so the result shows sorting, filtering and reordering maps,
        // for example "104 102 105 101 103".
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(String.valueOf(table.getValueAt(row, column)));
        }
        return String.join(" ", values);
    }

    private static String headers(JVTable table) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < table.getColumnCount(); i++) {
            names.add(String.valueOf(table.getColumnModel().getColumn(i).getHeaderValue()));
        }
        return String.join(" ", names);
    }

    /** A search client over the table with advanced options of the comparators. */
    private static TableSearchClient client(final JVTable table, boolean all, final TableSearchComparator... comparators) {
        // An editor that only hands over the given comparators; all=true requires every comparator
        // to match, false any of them.
        final TableSearchOptions options = new AdvancedTableSearchOptions(new TableSearchOptionEditor() {
            public TableSearchClient getSearchClient() { return null; }
            public TableSearchComparator getBasicSearchComparator() { return null; }
            public int getAdvancedSearchComparatorCount() { return comparators.length; }
            public TableSearchComparator getAdvancedSearchComparator(int i) { return comparators[i]; }
            public void initializeBasicOptions(BasicTableSearchOptions o) { }
            public void initializeAdvancedOptions(AdvancedTableSearchOptions o) { }
        }, all);
        return new TableSearchClient() {
            public JVTable getTable() { return table; }
            public void search(TableSearchOptions o, boolean all) { }
            public TableSearchOptions getSearchOptions() { return options; }
        };
    }

    /**
     * Performs the action on the event queue and, while its modal dialog
     * shows, works the dialog there; returns once the action is done.
     */
    private static void inDialog(final Action action, final Consumer<JDialog> step) throws Exception {
        final boolean[] done = {false};
        // actionPerformed blocks while its modal dialog shows, so it is queued; done turns true
        // only after it returns.
        SwingUtilities.invokeLater(() -> {
            action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, null));
            done[0] = true;
        });
        JDialog dialog = null;
        // Polls up to 200 × 50 ms for a showing JDialog; if several are showing, the last one
        // found is used.
        for (int i = 0; dialog == null && i < 200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    dialog = (JDialog) w;
                }
            }
        }
        assertNotNull("no dialog", dialog);
        final JDialog shown = dialog;
        // The step runs on the event queue inside the modal loop, where it may click the dialog's
        // buttons directly.
        SwingUtilities.invokeAndWait(() -> step.accept(shown));
        // Waits up to 10 s for the action to return; if the step left the dialog open, the test
        // fails with "dialog still open".
        for (int i = 0; !done[0] && i < 200; i++) {
            Thread.sleep(50);
        }
        assertTrue("dialog still open", done[0]);
    }

    private static AbstractButton button(Container c, String text) {
        for (AbstractButton b : findAll(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static <T> T find(Container c, Class<T> type) {
        return findAll(c, type).get(0);
    }

    private static <T> List<T> findAll(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            // Only showing components are kept, so hidden tabs and panels don't count, but every
            // child is still searched.
            if (type.isInstance(child) && child.isShowing()) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }
}
