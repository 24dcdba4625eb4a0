/*
 * Builds a JobMgmt over a one-row JobTable and checks that the menu item and image button made by
 * the instance createMenuItem and createImageButton route their commands to doAction. The Change
 * item must turn on once a row is selected, because the manager is registered as the table's item
 * listener. A menu item and a button built by the static overloads from one CommonAbstractAction
 * must both perform that action, and disabling the action must disable the item.
 */
package vrts.common.utilities.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.common.swing.JVTable;
import vrts.common.utilities.ActionImageButton;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenuItem;

/**
 * A BaseMgmt subclass as a caller writes one: its menu and tool bar
 * reach doAction, and its widgets follow the displayer's selection.
 */
public class BaseMgmtTest {

    /**
     * Row object with no content columns; only its label fills the single column.
     */
    static class Job extends TableRowObject {
        public String getRowLabel() { return "job"; }
        public Object[] getContentColumns() { return new Object[0]; }
    }

    static class JobTable extends DataDisplayerTable {
        /**
         * Casting null to String picks the String overload of the constructor.
         */
        JobTable() throws Exception { super((String) null, 1); }
        public String getTableColumnHeader(int column) { return "Job"; }
        public void addObject(Object object) { addLastRow((TableRowObject) object); }
    }

    static class JobMgmt extends BaseMgmt {
        final List<String> actions = new ArrayList<String>();
        CommonMenuItem change;
        CommonImageButton refresh;

        JobMgmt() throws Exception {
            super(new UIArgumentSupplierAdapter() {}, null);
            JobTable table = new JobTable();
            table.setObjects(new Object[] {new Job()});
            // The item listener is how a selection in the table reaches the manager.
            // dataDisplayer_ and mainPanel_ are then read by getSelectedObjects and by the test.
            table.addItemListener(this);
            dataDisplayer_ = table;
            mainPanel_ = table;
            change = createMenuItem(CHANGE, "Change...");
            refresh = createImageButton(REFRESH, "Refresh", vrts.LocalizedConstants.URL_GF_export);
            // Called once by hand so Change starts disabled, as the first assert checks.
            resetMenuAndToolbarWidgets(false);
        }
        protected void doAction(String actionCommand) { actions.add(actionCommand); }
        public void refreshDisplay(BitSet b, boolean e, boolean w) {}
        public JToolBar getToolBar() { return null; }
        public JMenuBar getMenuBar() { return null; }
        public Object[] getSelectedObjects() { return dataDisplayer_.getSelectedObjects(); }
        public Object getSelectedObject() { return dataDisplayer_.getSelectedObject(); }
        /**
         * Only Change follows the selection; Refresh is left as created and its click still
         * reaches doAction.
         */
        protected void resetMenuAndToolbarWidgets(boolean anythingSelected) { change.setEnabled(anythingSelected); }
    }

    @Test
    public void menuAndToolBarReachDoAction() throws Exception {
        final JobMgmt mgmt = new JobMgmt();
        final int[] performed = new int[1];
        final List<String> commands = new ArrayList<String>();
        CommonAbstractAction export = new CommonAbstractAction() {
            public void actionPerformed(ActionEvent e) { performed[0]++; commands.add(e.getActionCommand()); }
        };
        // The static overloads send clicks to the action's actionPerformed, not to doAction, which
        // is why actions ends up holding only CHANGE and REFRESH.
        final ActionMenuItem exportItem = BaseMgmt.createMenuItem("Export", export);
        final ActionImageButton exportButton = BaseMgmt.createImageButton(vrts.LocalizedConstants.URL_GF_export, export, "EXPORT");
        assertFalse(mgmt.change.isEnabled());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The row is selected before the clicks because Change is disabled until then, and
                // its click must reach doAction.
                Gui.find(mgmt.mainPanel_, JVTable.class, null).setRowSelectionInterval(0, 0);
                mgmt.change.doClick();
                mgmt.refresh.doClick();
                exportItem.doClick();
                exportButton.doClick();
            }
        });
        assertTrue(mgmt.change.isEnabled());
        assertEquals("[" + FrameworkConstants.CHANGE + ", " + FrameworkConstants.REFRESH + "]",
                     mgmt.actions.toString());
        assertEquals(2, performed[0]);
        // The button's command comes second, after the menu item's, and is the EXPORT string given
        // when it was made.
        assertEquals("EXPORT", commands.get(1));
        export.setEnabled(false);
        assertFalse(exportItem.isEnabled());
    }
}
