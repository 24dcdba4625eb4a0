/*
 * Builds the sort options dialog: four stacked panels, each with a column combo (entry 0 for none,
 * entry i for view column i-1) and ascending/descending radios, prefilled from a
 * TableSortProvider's criteria. The panels are chained so each one is enabled only while the panel
 * above has a column chosen, and disabling a panel resets it, which passes down the chain. On OK,
 * the leading run of chosen panels is checked for repeated columns and either vetoed with a
 * message or sent to setSortCriteria as view indexes. If the first panel is none, the criteria are
 * cleared instead. Clear All resets only the first panel and lets the chain empty the rest.
 */
package vrts.common.swing.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.swing.AbstractSimpleComboBoxModel;
import vrts.common.swing.JVOptionChooser;
import vrts.common.swing.LocalizedConstants;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.TableLayout;
import vrts.common.utilities.Util;

public class TableSortOptionChooser
        extends JVOptionChooser {
    private TableSortProvider provider;
    private JComponent optionPanel;
    private SortOptionPanel[] sortOptionPanels;
    private boolean motifLAF;
    private Color ACTIVE_TITLE_COLOR;
    private Color INACTIVE_TITLE_COLOR;
    private static final int COMBO_PREFERRED_WIDTH = 230;

    public TableSortOptionChooser(TableSortProvider provider) {
        super(V_CLEARALL_OK_CANCEL_HELP_OPTION, new JPanel());

        this.provider = provider;
        // Motif is detected by class name; it uses a different UIManager key for the dimmed panel
        // title color and gets a fixed-width LightComboBox.
        this.motifLAF = UIManager.getLookAndFeel().getClass().getName().equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        if (this.motifLAF) {
            this.INACTIVE_TITLE_COLOR = UIManager.getColor("textInactiveText");
        } else {
            this.INACTIVE_TITLE_COLOR = UIManager.getColor("Button.disabledText");
        }
        int panelCount = 4;
        this.optionPanel = ((JComponent) getMessage());
        this.optionPanel.setLayout(new GridLayout(panelCount, 1));
        SortOptionPanel previousPanel = null;
        int criteriaCount = this.provider.getSortCriteriaCount();
        this.sortOptionPanels = new SortOptionPanel[panelCount];
        for (int k = 0; k < panelCount; k++) {
            String title = k == 0 ? LocalizedConstants.ST_Sort_items_by : LocalizedConstants.ST_Then_by;
            // A panel starts enabled when it holds a criterion or is the first after the last one,
            // so one more can be added. Example: two criteria enable panels 0 to 2 and disable
            // panel 3; no criteria enable only panel 0.
            boolean enabled = k <= criteriaCount;
            int selectedIndex = 0;
            boolean ascending = true;
            if (k < criteriaCount) {
                // Entries are shifted by one for the none entry; a criterion whose column is not
                // in the view gives -1 + 1 = 0, shown as none.
                selectedIndex = this.provider.getSortCriteriaColumnAt(k) + 1;
                ascending = this.provider.isSortCriteriaAscendingAt(k);
            }
            SortOptionPanel sortOptionPanel = new SortOptionPanel(this, title, enabled, selectedIndex, ascending, previousPanel);
            this.sortOptionPanels[k] = sortOptionPanel;
            // GridLayout places the panels one per row in add order; the constraint string has no
            // effect on it.
            this.optionPanel.add("Center", sortOptionPanel);
            previousPanel = sortOptionPanel;
        }
        // OK runs as a vetoable change so processOK can reject the selection with a
        // PropertyVetoException carrying its message.
        addVetoableChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
                if (event.getPropertyName().equals(V_VETOABLE_OPTION_SELECTED_PROPERTY)) {
                    Object selectedValue = TableSortOptionChooser.this.value;
                    if (JVOptionChooser.V_OK_OPTION_INTEGER.equals(selectedValue)) {
                        TableSortOptionChooser.this.processOK(event);
                    }
                }
            }
        });
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                if (event.getPropertyName().equals(V_OPTION_SELECTED_PROPERTY)) {
                    Object selectedValue = TableSortOptionChooser.this.value;
                    if (JVOptionChooser.V_CLEARALL_OPTION_INTEGER.equals(selectedValue)) {
                        TableSortOptionChooser.this.processClearAll();
                    }
                }
            }
        });
    }

    /**
     * The dialog is owned by the table's window and disposed once setVisible returns; the returned
     * chooser gives the caller the chosen option.
     */
    public static TableSortOptionChooser showSortOptionDialog(TableSortProvider provider) {
        TableSortOptionChooser chooser = new TableSortOptionChooser(provider);
        JDialog dialog = chooser.createDialog(Util.getWindow(provider.getTable()), vrts.LocalizedConstants.TI_Sort);
        dialog.setVisible(true);
        dialog.dispose();
        return chooser;
    }

    /**
     * Setting the first combo to none fires its action listeners, which disable, and so reset,
     * each following panel in turn.
     */
    private void processClearAll() {
        if ((this.sortOptionPanels != null)
                && (this.sortOptionPanels.length > 0)) {
            this.sortOptionPanels[0].clear();
        }
    }

    /**
     * criteriaCount counts panels from the top down to the first none. Each counted column is
     * compared with the later panels up to the next none. Example: Name, Size, Name is vetoed with
     * a message naming Name; Name, none, Name gives one criterion and passes.
     */
    private void processOK(PropertyChangeEvent event)
            throws PropertyVetoException {
        int panelCount = this.sortOptionPanels.length;
        int criteriaCount = 0;
        for (int k = 0; k < panelCount; k++) {
            int column = this.sortOptionPanels[k].getSelectedColumnIndex();
            if (column < 0) {
                break;
            }
            criteriaCount++;
            for (int j = k + 1; j < panelCount; j++) {
                int otherColumn = this.sortOptionPanels[j].getSelectedColumnIndex();
                if (otherColumn < 0) {
                    break;
                }
                if (column == otherColumn) {
                    String message = Util.format(LocalizedConstants.FMT_You_are_already_sorting, this.provider.getColumnName(column));
                    throw new PropertyVetoException(message, event);
                }
            }
        }
        // Combo indexes minus one are view column indexes, the form setSortCriteria takes.
        if (this.sortOptionPanels[0].getSelectedColumnIndex() >= 0) {
            int[] columns = new int[criteriaCount];
            boolean[] ascending = new boolean[criteriaCount];
            for (int i = 0; i < criteriaCount; i++) {
                columns[i] = this.sortOptionPanels[i].getSelectedColumnIndex();
                ascending[i] = this.sortOptionPanels[i].isAscending();
            }
            this.provider.setSortCriteria(columns, ascending);
        } else {
            this.provider.clearSortCriteria();
        }
    }

    /**
     * Reads the provider on every call, so the combo follows the current column count and names.
     * Example: three columns give a size of 4, with entry 0 the none label and entry 3 the third
     * column's name.
     */
    static class ColumnComboBoxModel
            extends AbstractSimpleComboBoxModel {
        private final TableSortOptionChooser chooser;

        ColumnComboBoxModel(TableSortOptionChooser chooser) {
            this.chooser = chooser;
        }

        public Object getElementAt(int index) {
            if (index == 0) {
                return vrts.LocalizedConstants.STparen_none;
            }
            return this.chooser.provider.getColumnName(index - 1);
        }

        public int getSize() {
            return this.chooser.provider.getColumnCount() + 1;
        }
    }

    static class SortOptionPanel
            extends JComponent {
        private TitledBorder titleBorder;
        private JComboBox columnComboBox;
        private JRadioButton ascendingRadioButton;
        private JRadioButton descendingRadioButton;
        private ButtonGroup buttonGroup;
        private final TableSortOptionChooser chooser;

        /**
         * The combo's own listener and the listener on previousPanel's combo are added last, so
         * the initial selection and setEnabled call do not trigger them; previousPanel must be
         * fully built already.
         */
        SortOptionPanel(TableSortOptionChooser chooser, String title, boolean enabled, int selectedIndex, boolean ascending, SortOptionPanel previousPanel) {
            this.chooser = chooser;
            this.buttonGroup = new ButtonGroup();
            this.titleBorder = new TitledBorder(new EtchedBorder(), title, TitledBorder.LEADING, TitledBorder.TOP);
            setBorder(new CompoundBorder(new EmptyBorder(0, 0, 2, 0), this.titleBorder));
            if (chooser.motifLAF) {
                this.columnComboBox = new LightComboBox();
                Dimension preferredSize = this.columnComboBox.getPreferredSize();
                this.columnComboBox.setPreferredSize(new Dimension(COMBO_PREFERRED_WIDTH, preferredSize.height));
                ((LightComboBox) this.columnComboBox).setUsingSteppedPopup(true);
            } else {
                this.columnComboBox = new JComboBox();
            }
            this.columnComboBox.setModel(new TableSortOptionChooser.ColumnComboBoxModel(chooser));
            this.columnComboBox.setSelectedIndex(selectedIndex);
            // TableLayout columns: a 7-pixel gap, the combo filling the remaining width, a
            // 10-pixel gap, and a third of the width for the radios, in one row of preferred
            // height; "1,0,f,t" puts the combo in column 1, row 0, filled horizontally and
            // top-aligned.
            double[][] layoutSizes = {{7.0D, TableLayout.FILL, 10.0D, 0.33D}, {TableLayout.PREFERRED}};
            setLayout(new TableLayout(layoutSizes));
            add(this.columnComboBox, "1,0,f,t");
            Box box = new Box(BoxLayout.Y_AXIS);
            this.ascendingRadioButton = createRadioButton(LocalizedConstants.SORT_CB_Ascending, this.buttonGroup);
            this.descendingRadioButton = createRadioButton(LocalizedConstants.SORT_CB_Descending, this.buttonGroup);
            (ascending ? this.ascendingRadioButton : this.descendingRadioButton).setSelected(true);
            box.add(this.ascendingRadioButton);
            box.add(this.descendingRadioButton);
            add(box, "3,0,f,c");
            setEnabled(enabled);
            this.columnComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    TableSortOptionChooser.SortOptionPanel.this.processComboSelectionChange();
                }
            });
            if (previousPanel != null) {
                previousPanel.columnComboBox.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        TableSortOptionChooser.SortOptionPanel.this.processPreviousComboSelectionChange((JComboBox) event.getSource());
                    }
                });
            }
        }

        void clear() {
            this.columnComboBox.setSelectedIndex(0);
        }

        /**
         * -1 means none; any other value is a view column index.
         */
        int getSelectedColumnIndex() {
            return this.columnComboBox.getSelectedIndex() - 1;
        }

        boolean isAscending() {
            return this.ascendingRadioButton.isSelected();
        }

        private JRadioButton createRadioButton(String text, ButtonGroup group) {
            JRadioButton button = new JRadioButton(text);
            button.setIconTextGap(8);
            group.add(button);
            return button;
        }

        /**
         * The radios change only when the combo moves between none and a column: none disables
         * them, a column chosen from none enables them, and either move resets them to ascending.
         * Switching from one column to another keeps the chosen order.
         */
        final void processComboSelectionChange() {
            boolean hasSelection = this.columnComboBox.getSelectedIndex() > 0;
            if (this.ascendingRadioButton.isEnabled() != hasSelection) {
                this.ascendingRadioButton.setEnabled(hasSelection);
                this.descendingRadioButton.setEnabled(hasSelection);
                this.ascendingRadioButton.setSelected(true);
            }
        }

        /**
         * Disabling resets this combo to none, which fires the next panel's listener, so the reset
         * runs to the bottom panel.
         */
        final void processPreviousComboSelectionChange(JComboBox previousComboBox) {
            setEnabled(previousComboBox.getSelectedIndex() > 0);
        }

        /**
         * Disabling forces none and ascending, so a disabled panel never adds a criterion in
         * processOK; the radios are enabled only when the panel is enabled and a column is chosen.
         */
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            if (!enabled) {
                this.columnComboBox.setSelectedIndex(0);
                this.ascendingRadioButton.setSelected(true);
            }
            this.columnComboBox.setEnabled(enabled);
            int selectedIndex = this.columnComboBox.getSelectedIndex();
            this.ascendingRadioButton.setEnabled((enabled)
                    && (selectedIndex > 0));
            this.descendingRadioButton.setEnabled((enabled)
                    && (selectedIndex > 0));
            this.titleBorder.setTitleColor(enabled ? this.chooser.ACTIVE_TITLE_COLOR : this.chooser.INACTIVE_TITLE_COLOR);
            repaint();
        }
    }
}
