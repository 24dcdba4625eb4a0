/*
 * Builds a search-criteria dialog for a JVTable with two tabs: Basic edits a single text match,
 * and Advanced lets the user pick a column, a comparison suited to that column's class and a
 * value, then collect the resulting comparators in a criteria table joined by AND or OR. Selection
 * passes along a chain of listeners: picking a column refills the comparison list, picking a
 * comparison installs its editor in the value pane, and the editor's value enables Add to List.
 * The Find All and Find Next buttons fire a vetoable option-selected event first, then the
 * selected-option and value events. Callers read the result through getSearchOptions, which the
 * selected tab decides.
 */
package vrts.common.swing.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import vrts.common.swing.AbstractVAction;
import vrts.common.swing.JVButton;
import vrts.common.swing.JVLabel;
import vrts.common.swing.JVList;
import vrts.common.swing.JVOptionChooser;
import vrts.common.swing.JVRadioButton;
import vrts.common.swing.JVScrollPane;
import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SearchEditor;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.FocusedLineBorder;
import vrts.common.utilities.TableLayout;

/**
 * JVOptionChooser for use in the table search field chooser.
 * Includes a JTabbedPane, with Basic and Advanced tabs.
 * The selected options are retrieved using getSearchOptions().
 */
public class TableSearchOptionChooser extends JVOptionChooser
	implements TableSearchOptionEditor {
	/**
	 * Button-set code accepted by isLegalVOption and expanded by setVOptions into Find All, Find
	 * Next and Cancel.
	 */
	private static final int V_FIND_FINDNEXT_CANCEL_HELP_OPTION = 1002;
	public static final int FIND_OPTION = 1002;
	public static final int FILTER_OPTION = 1001;
	public static final int V_FIND_ALL_OPTION = 1002;
	public static final int V_FIND_NEXT_OPTION = 1003;
	/**
	 * Boxed forms of the button return values, compared with equals against event values in
	 * processVetoablePropertyChange.
	 */
	public static final Integer V_FIND_ALL_OPTION_INTEGER = new Integer(V_FIND_ALL_OPTION);
	public static final Integer V_FIND_NEXT_OPTION_INTEGER = new Integer(V_FIND_NEXT_OPTION);

	// Property change event characteristics
	private static final String SEARCH_EDITOR_CHANGE_PROPERTY = "TableSearchOptionChooser.searchEditorChange";

	// Tab indexes
	private static final int BASIC_TAB_INDEX = 0;
	private static final int ADVANCED_TAB_INDEX = 1;

	// The user-provided search client
	private TableSearchClient client;

	// The JVTable object
	private JVTable table;

	// The table's data model
	private TableModel tableDataModel;

	// Components used by the Advanced Panel

	// <tabbedPane> contains all tabs
	// <basicSearchChooser> is the Basic Tab
	private JTabbedPane tabbedPane;
	/**
	 * Owns the Basic tab's text and comparator; clearAll resets it and getBasicSearchComparator
	 * reads from it.
	 */
	private TableBasicSearchOptionChooser basicSearchChooser;

	/**
	 * Lists the data model's column names, so a selected index here is a model column index;
	 * ComparisonList listens to its selection.
	 */
	private JVList fieldList;

	/**
	 * Enabled only while a column is selected; ComparisonList.processStateChange toggles it.
	 */
	private JVLabel comparisonLabel;
	private ComparisonList comparisonList;

	/**
	 * Enabled only while the value pane holds an editor component; ValuePane.installEditor toggles
	 * it.
	 */
	private JVLabel valueLabel;
	private ValuePane valuePane;

	// <addToListButton> is disabled until a comparison value is specified
	private AddToListAction addToListAction;
	private JVButton addToListButton;

	/**
	 * Holds the comparators added on the Advanced tab, one per row, in the order they were added.
	 */
	private CriteriaTableModel criteriaTableModel;
	private JVTable criteriaTable;

	// <removeCriteriaButton> is disabled until rows of the criteriaTable are selected
	private RemoveCriteriaAction removeCriteriaAction;
	private JVButton removeCriteriaButton;

	// <criteriaANDRadioButton> & <criteriaORRadioButton> define whether the
	//  search should match against all or any of the criteria
	private ButtonGroup buttonGroup;
	private JVRadioButton criteriaANDRadioButton;
	private JVRadioButton criteriaORRadioButton;

	// Margin around each panel
	private static final int PANEL_MARGIN = 10;

	// Columns of the criteria table
	private static final int CRITERIA_COL_COUNT = 3;
	private static final int FIELD_COL = 0, COMPARISON_COL = 1, VALUE_COL = 2;

	// JTable column names
	private static final String[] criteriaTableColumnNames = {
		LocalizedConstants.CH_Field,
		LocalizedConstants.CH_Comparison,
		LocalizedConstants.CH_Value
	};

	/**
	 * The client, table and data model must be stored before the panels are built, because
	 * ValuePane and FieldListModel read them while the Advanced panel is being created.
	 */
	public TableSearchOptionChooser(final TableSearchClient client, int options) {
		// The JPanel becomes the message; its contents are built below
		super(options, new JPanel());

		this.client = client;
		this.table = client.getTable();
		this.tableDataModel = table.getDataModel();

		// getMessage returns the JPanel handed to super above, which holds the tabs.
		JComponent jp = (JComponent) getMessage();
		jp.setLayout(new BorderLayout());

		tabbedPane = new JTabbedPane();
		jp.add("Center", tabbedPane);
		// The tabs are inserted at the same indexes that isBasic and isAdvanced test.
		tabbedPane.insertTab(LocalizedConstants.TP_Basic, null, createBasicPanel(), null, BASIC_TAB_INDEX);
		tabbedPane.insertTab(LocalizedConstants.TP_Advanced, null, createAdvancedPanel(), null, ADVANCED_TAB_INDEX);

		// A veto thrown here cancels a Find All, Find Next or OK choice before
		// SearchButtonListener fires the non-vetoable events.
		this.addVetoableChangeListener(new VetoableChangeListener() {
			public void vetoableChange(PropertyChangeEvent pce)
				throws PropertyVetoException {
				processVetoablePropertyChange(pce);
			}
		});
		// Lets a Clear All choice empty both tabs once it has been made.
		this.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent pce) {
				processPropertyChange(pce);
			}
		});
	}

	/**
	 * Puts the dialog back in its starting state: nothing selected or added, Basic tab shown, AND
	 * matching chosen.
	 */
	public void reset() {
		clearAll();
		tabbedPane.setSelectedIndex(BASIC_TAB_INDEX);
		criteriaANDRadioButton.setSelected(true);
	}

	/**
	 * Leaves the selected tab and the AND/OR choice unchanged; reset sets those.
	 */
	private void clearAll() {
		// Clear the field list
		fieldList.clearSelection();

		// Clear the advanced criteria
		criteriaTableModel.deleteAll();

		// Clear the basic search
		basicSearchChooser.reset();
	}

	public boolean isBasic() {
		return (tabbedPane.getSelectedIndex() == BASIC_TAB_INDEX);
	}

	public boolean isAdvanced() {
		return (tabbedPane.getSelectedIndex() == ADVANCED_TAB_INDEX);
	}

	/**
	 * Passes this editor to the options object, along with the AND/OR choice on the Advanced tab;
	 * any tab other than Basic yields Advanced options.
	 */
	public TableSearchOptions getSearchOptions() {
		TableSearchOptions tmp = null;
		if (isBasic()) {
			tmp = new BasicTableSearchOptions(this);
		} else {
			tmp = new AdvancedTableSearchOptions(this,
				criteriaANDRadioButton.isSelected());
		}
		return tmp;
	}

	public TableSearchClient getSearchClient() {
		return client;
	}

	// Impl for TableSearchOptionEditor
	public TableSearchComparator getBasicSearchComparator() {
		// An empty or null match text means no basic search, so null is returned instead of a
		// comparator.
		String txt = basicSearchChooser.getTextToMatch();
		if (txt != null && txt.length() > 0) {
			return basicSearchChooser.getComparator();
		}
		return null;
	}

	// Impl for TableSearchOptionEditor
	public int getAdvancedSearchComparatorCount() {
		return criteriaTableModel.getComparatorCount();
	}

	// Impl for TableSearchOptionEditor
	public TableSearchComparator getAdvancedSearchComparator(int index) {
		// Returns null for an index past the last added criterion.
		return criteriaTableModel.getComparator(index);
	}

	// Impl for TableSearchOptionEditor
	public void initializeBasicOptions(
		BasicTableSearchOptions basicTableSearchOptions) {

		// Switches to the Basic tab before loading the given options into its chooser.
		tabbedPane.setSelectedIndex(BASIC_TAB_INDEX);
		basicSearchChooser.initializeOptions(basicTableSearchOptions);
	}

	// Impl for TableSearchOptionEditor
	public void initializeAdvancedOptions(
		AdvancedTableSearchOptions advancedTableSearchOptions) {

		// Stays on the current tab when the options hold no comparators; the AND/OR choice and the
		// criteria rows are loaded either way, so an empty options object clears the list.
		if (advancedTableSearchOptions.getComparatorCount() > 0) {
			tabbedPane.setSelectedIndex(ADVANCED_TAB_INDEX);
		}
		criteriaANDRadioButton.setSelected(
			advancedTableSearchOptions.allMustMatch());
		criteriaTableModel.initialize(advancedTableSearchOptions);
	}

	/**
	 * This is how we tell the JVOptionChooser which buttons should appear.
	 * Check that the result is our Find or the usuals, 
	 * return true if it is.
	 */
	protected boolean isLegalVOption(int option) {
		if (option == V_FIND_FINDNEXT_CANCEL_HELP_OPTION) {
			return true;
		} else {
			return super.isLegalVOption(option);
		}
	}

	/**
	 * This is how we tell the JVOptionChooser which buttons should appear.
	 * Have I Find/Find Next, or the usuals?  If they want the former,
	 * create them.
	 */
	protected void setVOptions(int options) {
		// For the custom code, Find All is made the initial value so it is the default button; any
		// other code falls back to the standard button sets.
		if (options == V_FIND_FINDNEXT_CANCEL_HELP_OPTION) {
			JVButton tmp;
			super.setOptions(new Object[]{
				tmp = createVFindAllButton(),
				createVFindNextButton(),
				createVCancelButton()});
			super.setInitialValue(tmp);
		} else {
			super.setVOptions(options);
		}
	}

	private JVButton createVFindAllButton() {
		JVButton findAllBtn =
			createCustomButton(
				vrts.LocalizedConstants.BT_Find_All, V_FIND_ALL_OPTION);
		return findAllBtn;
	}

	private JVButton createVFindNextButton() {
		JVButton findNextBtn =
			createCustomButton(
				vrts.LocalizedConstants.BT_Find_Next, V_FIND_NEXT_OPTION);
		return findNextBtn;
	}

	/**
	 * Applies the look-and-feel's option-pane click threshold so repeated fast clicks are not
	 * taken as separate choices, and ties the button to the return value it reports.
	 */
	private JVButton createCustomButton(String buttonLabel, int buttonId) {
		JVButton jb = new JVButton(buttonLabel);
		String thresh = "OptionPane.buttonClickThreshhold";

		jb.setMultiClickThreshhold(UIManager.getInt(thresh));
		SearchButtonListener listener =
			new SearchButtonListener(buttonId);
		jb.addActionListener(listener);
		return jb;
	}

	/**
	 * Reports a button press the way the option chooser reports its own choices: value is set
	 * first, then the vetoable event, then the option-selected and value events.
	 */
	class SearchButtonListener implements ActionListener {
		private int returnValue;

		SearchButtonListener(int findOption) {
			this.returnValue = findOption;
		}

		public void actionPerformed(ActionEvent e) {
			// Set before the vetoable event so listeners reading value during the veto check see
			// the pending choice.
			value = new Integer(returnValue);
			Integer retVal = new Integer(returnValue);
			try {
				TableSearchOptionChooser.super.fireVetoableChange(
					V_VETOABLE_OPTION_SELECTED_PROPERTY, null, retVal);
			} catch (PropertyVetoException vee) {
				// A veto undoes the pending choice and suppresses both later events, so the dialog
				// stays open.
				value = null;
				return;
			}
			TableSearchOptionChooser.super.firePropertyChange(
				V_OPTION_SELECTED_PROPERTY, null, retVal);
			TableSearchOptionChooser.super.firePropertyChange("value", null, retVal);
		}
	}

	/**
	 * Builds a comparator from the selected comparison and the column chosen in the field list,
	 * using the editor value the criteria reads. Nothing is added when no comparison is selected
	 * or the criteria returns null; after a successful add, clearing the comparison selection also
	 * drops the value editor.
	 */
	private void addNewCriteriaToList() {
		TableSearchCriteria sc =
			(TableSearchCriteria) comparisonList.getSelectedValue();
		if (sc != null) {
			TableSearchComparator comparator =
				sc.getComparator(table, comparisonList.selectedFieldIndex);
			if (comparator != null) {
				criteriaTableModel.add(comparator);
				comparisonList.clearSelection();
			}
		}
	}

	private void processVetoablePropertyChange(
		PropertyChangeEvent pce)
		throws PropertyVetoException {

		// Prompts only when the user confirms while on the Advanced tab and Add to List is still
		// enabled, which means a value has been entered but not yet added.
		if (pce.getPropertyName().equals(V_VETOABLE_OPTION_SELECTED_PROPERTY)) {
			Object val = pce.getNewValue();
			if ((JVOptionChooser.V_OK_OPTION_INTEGER.equals(val)
				|| V_FIND_ALL_OPTION_INTEGER.equals(val)
				|| V_FIND_NEXT_OPTION_INTEGER.equals(val))
				&& isAdvanced() && addToListButton.isEnabled()) {
				// ask whether the pending criteria should be added first
				String title = getParentWindowTitle();
				int res = AttentionDialog.showYesNoCancelDialog(
					this,
					LocalizedConstants.ST_Do_you_want_to_add_criteria,
					title,
					JOptionPane.INFORMATION_MESSAGE,
					JOptionPane.YES_OPTION
				);
				// Closing or cancelling the prompt vetoes the choice; Yes adds the pending
				// criterion first; No goes on without it.
				if (res == JOptionPane.CLOSED_OPTION
					|| res == JOptionPane.CANCEL_OPTION) {
					throw new PropertyVetoException(
						null,
						pce
					);
				} else if (res == JOptionPane.YES_OPTION) {
					addNewCriteriaToList();
				}
			}
		}
	}

	private void processPropertyChange(PropertyChangeEvent pce) {
		if (pce.getPropertyName().equals(V_OPTION_SELECTED_PROPERTY)) {
			// Reads the chooser's value field, not the event's new value, to see which option was
			// chosen.
			Object val = value;
			if (JVOptionChooser.V_CLEARALL_OPTION_INTEGER.equals(val)) {
				clearAll();
			}
		}
	}

	//////////////////////////////////////////////////////////////////
	//
	// Component Creation for Basic and Advanced Panels
	//
	//////////////////////////////////////////////////////////////////
	private JComponent createBasicPanel() {
		basicSearchChooser = new TableBasicSearchOptionChooser();
		JPanel jp = new JPanel();
		jp.setBorder(new EmptyBorder(
			PANEL_MARGIN, PANEL_MARGIN, PANEL_MARGIN, PANEL_MARGIN));
		jp.setLayout(new BorderLayout());
		jp.add(
			"North",
			basicSearchChooser
		);
		return jp;
	}

	/**
	 * The Advanced panel's components must be created in this order: fieldList before
	 * ComparisonList, comparisonList and valueLabel before ValuePane, valuePane before
	 * AddToListAction, and criteriaTable before RemoveCriteriaAction, because each constructor
	 * registers a listener on the one before it.
	 */
	private JComponent createAdvancedPanel() {
		JPanel jp;
		// Create the panel and set all the margins
		jp = new JPanel();
		jp.setBorder(new EmptyBorder(
			PANEL_MARGIN, PANEL_MARGIN, PANEL_MARGIN, PANEL_MARGIN));

		// Create the table layout
		int gSmall = 2;
		// With a margin of 10, the quarter gap is 5 and the half gap is 10 pixels.
		int gQuarter = PANEL_MARGIN / 2;
		int gHalf = PANEL_MARGIN;

		double f = TableLayout.FILL;
		double p = TableLayout.PREFERRED;

		// The first inner array sizes the five columns, where only columns 0, 2 and 4 hold
		// components, and the second sizes the eighteen rows. The constraint strings below index
		// these as column,row, or as a column,row span.
		double columnDefs[][] = {
			{
				f, gHalf, f, gHalf, p
			},
			{
				p,
				gHalf,
				p, gSmall, p,
				f,
				p, gHalf,
				p, gSmall, p,
				gQuarter,
				p,
				gHalf,
				p,
				gHalf,
				p, p
			}
		};

		jp.setLayout(new TableLayout(columnDefs));

		// Create the intro label
		JVLabel jvLabel = new JVLabel(LocalizedConstants.STc_Define_criteria);
		jp.add(jvLabel, "0,0,4,0");

		// Create the Field/Comparison/Value column heads.
		JVLabel fieldLabel = new JVLabel(LocalizedConstants.LBc_FI_Field);
		jp.add(fieldLabel, "0,2,f,t");

		comparisonLabel = new JVLabel(LocalizedConstants.LBc_FI_Comparison);
		comparisonLabel.setEnabled(false);
		jp.add(comparisonLabel, "2,2,f,t");

		valueLabel = new JVLabel(LocalizedConstants.LBc_FI_Value);
		valueLabel.setEnabled(false);
		jp.add(valueLabel, "4,2,f,t");

		// Create the first column of the set
		fieldList = new JVList(new FieldListModel());
		fieldList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Spans rows 4 to 6, so the list stretches into the fill row 5 that sits beside the value
		// pane and the Add button.
		jp.add(getScroller(fieldList), "0,4,0,6");
		fieldLabel.setLabelFor(fieldList);

		// Create the second column of the set
		comparisonList = new ComparisonList(this);
		comparisonList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jp.add(getScroller(comparisonList), "2,4,2,6");
		comparisonLabel.setLabelFor(comparisonList);

		// Create the value pane
		valuePane = new ValuePane(this);
		jp.add(valuePane, "4,4,f,t");

		// Create the "Add to List" button 
		addToListAction = new AddToListAction(this);
		addToListButton = new JVButton(addToListAction);
		// Shares row 6 with the bottom of both lists and sits at the bottom-left of the value
		// column.
		jp.add(addToListButton, "4,6,l,b");

		// "Selected criteria" label
		JVLabel selectedCriteria =
			new JVLabel(LocalizedConstants.LBc_FI_Selected_criteria);
		jp.add(selectedCriteria, "0,8,4,8");

		// Create the criteria table
		criteriaTableModel = new CriteriaTableModel();
		criteriaTable = new JVTable(criteriaTableModel);
		// Column width fractions for Field, Comparison and Value; they add up to one.
		double sizes[] = {.3, .35, .35};
		criteriaTable.autoAdjustColumnsToViewportSize(sizes);

		selectedCriteria.setLabelFor(criteriaTable);
		JVScrollPane pane = getScroller(criteriaTable);
		pane.setPreferredSize(new Dimension(200, 108));
		jp.add(pane, "0,10,4,10");

		// Create the remove from criteria list button
		removeCriteriaAction = new RemoveCriteriaAction(this);
		removeCriteriaButton = new JVButton(
			new RemoveCriteriaAction(this));
		jp.add(removeCriteriaButton, "4,12,r,t");

		// Add the separator
		JSeparator jSep = new JSeparator();
		jp.add(jSep, "0,14,4,14");

		// Cluster the radio buttons into a group
		buttonGroup = new ButtonGroup();
		criteriaANDRadioButton =
			createRadioButton(
				LocalizedConstants.RB_Match_items_AND,
				buttonGroup
			);
		jp.add(criteriaANDRadioButton, "0,16,4,16");
		criteriaORRadioButton =
			createRadioButton(
				LocalizedConstants.RB_Match_items_OR,
				buttonGroup
			);
		jp.add(criteriaORRadioButton, "0,17,4,17");
		// AND is the default matching mode; reset restores it.
		criteriaANDRadioButton.setSelected(true);

		return jp;
	}

	/**
	 * Adds an 8-pixel gap between the radio icon and its text.
	 */
	private JVRadioButton createRadioButton(String text, ButtonGroup group) {
		JVRadioButton button = new JVRadioButton(text, group);
		button.setIconTextGap(8);
		return button;
	}

	//
	// Scroller, field list, comparator list
	//

	private JVScrollPane getScroller(JVList list) {
		// Lists get a fixed 160 by 90 preferred size on top of the common scroller border.
		JVScrollPane scroller =
			getScroller((JComponent) list);
		scroller.setPreferredSize(
			new Dimension(160, 90)
		);
		return scroller;
	}

	private JVScrollPane getScroller(JComponent comp) {
		JVScrollPane jsp = new JVScrollPane(comp);
		// Wraps the scroller's own border in a focus-line border drawn for the wrapped component.
		FocusedLineBorder flb = new FocusedLineBorder(
			getBackground(), comp, jsp);
		jsp.setBorder(new CompoundBorder(flb, jsp.getBorder()));

		return jsp;
	}

	private class FieldListModel extends AbstractListModel {
		/**
		 * The list index is used directly as a data model column index.
		 */
		public Object getElementAt(int column) {
			if (tableDataModel != null) {
				return tableDataModel.getColumnName(column);
			}
			return null;
		}

		public int getSize() {
			if (tableDataModel != null) {
				return tableDataModel.getColumnCount();
			}
			return 0;
		}
	}

	/**
	 * Holds the comparators as row objects; the backing list is created on the first add, so a
	 * null list means no rows.
	 */
	private class CriteriaTableModel
		extends AbstractTableModel {

		private ArrayList model;

		private void createModel() {
			this.model = new ArrayList();
		}

		// Add the range as we are given it
		void initialize(TableSearchOptions options) {
			// Replaces rather than appends, then sends a single data-changed event after all the
			// comparators are added.
			deleteAllImpl();

			int nComparators = options.getComparatorCount();
			for (int i = 0; i < nComparators; i++) {
				addImpl(options.getComparator(i));
			}
			fireTableDataChanged();
		}

		void deleteAll() {
			deleteAllImpl();
			fireTableDataChanged();
		}

		private void deleteAllImpl() {
			if (model != null) {
				model.clear();
			}
		}

		void deleteSelection() {
			// Expects ascending row indexes, as JTable returns them.
			int[] selectedRowsIndex = criteriaTable.getSelectedRows();

			if (selectedRowsIndex != null) {
				// Removes from the highest index down so each removal leaves the lower indexes
				// still to be removed in place; with rows {1,3} selected, row 3 goes first, then
				// row 1.
				for (int i = selectedRowsIndex.length - 1; i >= 0; i--) {
					model.remove(selectedRowsIndex[i]);
				}
				fireTableDataChanged();
				int rowCount = criteriaTable.getRowCount();
				if (selectedRowsIndex.length > 0 &&
					rowCount > 0) {

					// Selects the row that moved into the first removed slot so repeated Remove
					// presses keep working; with 4 rows and rows 2 and 3 removed, 2 rows remain
					// and index 2 is clamped to 1.
					int desiredRowIdx = selectedRowsIndex[0];
					if (desiredRowIdx >= rowCount) {
						// Off the end - just pick the last one
						desiredRowIdx = rowCount - 1;
					}
					criteriaTable.changeSelection(
						desiredRowIdx,
						0,
						false,
						false);
				}
			}
		}

		void add(TableSearchComparator comparator) {
			addImpl(comparator);
			// The new comparator is always appended, so only the last row is reported as inserted.
			int i = model.size() - 1;
			fireTableRowsInserted(i, i);
		}

		private void addImpl(TableSearchComparator comparator) {
			if (model == null) {
				createModel();
			}
			model.add(comparator);
		}

		public Object getValueAt(int row, int column) {
			if (model != null) {
				TableSearchComparator comparator =
					(TableSearchComparator) model.get(row);
				// Field shows the column name of the comparator's model column, Comparison shows
				// the criteria's name for that column, and any other column shows the comparator's
				// value text.
				if (column == FIELD_COL) {
					return tableDataModel.getColumnName(
						comparator.getColumnModelIndex());
				} else if (column == COMPARISON_COL) {
					return comparator.getSearchCriteria().getCriteriaName(
						table, comparator.getColumnModelIndex());
				} else { // column == VALUE_COL
					return comparator.getValueDisplayText();
				}
			}
			return null;
		}

		public int getRowCount() {
			if (model != null) {
				return model.size();
			} else {
				return 0;
			}
		}

		public int getColumnCount() {
			return CRITERIA_COL_COUNT;
		}

		public Class getColumnClass(int column) {
			return Object.class;
		}

		public String getColumnName(int column) {
			return criteriaTableColumnNames[column];
		}

		int getComparatorCount() {
			return getRowCount();
		}

		TableSearchComparator getComparator(int index) {
			// An index at or past the row count yields null instead of an exception.
			if (model != null && model.size() > index) {
				return (TableSearchComparator) model.get(index);
			} else {
				return null;
			}
		}
	}

	/**
	 * Shows the comparisons available for the column selected in the field list; its selection in
	 * turn drives ValuePane.
	 */
	static class ComparisonList
		extends JVList
		implements ListSelectionListener {

		/**
		 * Model column index of the selected field, -1 when none; the model, the renderer and
		 * addNewCriteriaToList read it.
		 */
		int selectedFieldIndex;
		Class selectedColumnClass;
		/**
		 * Chosen by the table from the selected column's class; null when no field is selected.
		 */
		TableSearchCriteriaSelector criteriaSelector;
		private final TableSearchOptionChooser chooser;

		ComparisonList(TableSearchOptionChooser chooser) {
			this.chooser = chooser;
			selectedColumnClass = null;
			criteriaSelector = null;
			setModel(new ComparisonListModel(this));
			setEnabled(false);
			// Needs chooser.fieldList to exist already, which createAdvancedPanel ensures by
			// building the field list first.
			chooser.fieldList.addListSelectionListener(this);
			setCellRenderer(new ComparisonListCellRenderer(this));
		}

		// implements ListSelectionListener
		public void valueChanged(ListSelectionEvent lse) {
			processStateChange();
		}

		private void processStateChange() {
			// Cleared first because the old comparison belonged to the previous column; clearing
			// it also drops the value editor through ValuePane's selection listener.
			clearSelection();

			// retrieve the new selection index
			selectedFieldIndex = chooser.fieldList.getSelectedIndex();

			boolean currentSelectionIsValid = (selectedFieldIndex >= 0);

			setEnabled(currentSelectionIsValid);
			chooser.comparisonLabel.setEnabled(currentSelectionIsValid);

			ComparisonListModel model = (ComparisonListModel) getModel();
			int modelSize = 0;

			if (currentSelectionIsValid) {

				// retrieve the model length
				selectedColumnClass = chooser.tableDataModel.
					getColumnClass(selectedFieldIndex);
				criteriaSelector =
					chooser.table.getDefaultSearchCriteriaSelector(
					selectedColumnClass);
				if (criteriaSelector != null) {
					// A null selector leaves the size at zero, so an unsupported column class
					// gives an empty but enabled list.
					modelSize =
						criteriaSelector.getCriteriaCount(
							chooser.table, selectedFieldIndex);
				}

				// notify listeners that the contents changed
				model.fireContentsChanged(this, 0, modelSize - 1);
			} else {
				criteriaSelector = null;

				// the list is now empty
				model.fireContentsChanged(this, -1, -1);
			}
		}

		/**
		 * Asks the current selector for the size and each item on every call instead of caching a
		 * list, so it stays in step with criteriaSelector and selectedFieldIndex.
		 */
		private static class ComparisonListModel extends AbstractListModel {
			private final ComparisonList comparisonList;

			private ComparisonListModel(ComparisonList comparisonList) {
				this.comparisonList = comparisonList;
			}

			public Object getElementAt(int which) {
				if (comparisonList.criteriaSelector != null) {
					return comparisonList.criteriaSelector.getCriteria(
						which,
						comparisonList.chooser.table,
						comparisonList.selectedFieldIndex);
				} else {
					return null;
				}
			}

			public int getSize() {
				TableSearchCriteriaSelector criteriaSelector =
					comparisonList.criteriaSelector;
				if (criteriaSelector != null) {
					return criteriaSelector.getCriteriaCount(
						comparisonList.chooser.table,
						comparisonList.selectedFieldIndex);
				} else {
					return 0;
				}
			}

			/**
			 * Overridden so ComparisonList, which is in this package but not a subclass, can call
			 * this protected method.
			 */
			protected void fireContentsChanged(
				Object source,
				int index0,
				int index1) {

				super.fireContentsChanged(source, index0, index1);
			}
		}

		private static class ComparisonListCellRenderer
			extends DefaultListCellRenderer {
			private final ComparisonList comparisonList;

			private ComparisonListCellRenderer(ComparisonList comparisonList) {
				this.comparisonList = comparisonList;
			}

			public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {

				// Shows the criteria's name for the selected column; with no value, no table or no
				// selected field the cell is blank.
				TableSearchCriteria sc =
					(TableSearchCriteria) value;
				String criteriaName = "";
				if (sc != null) {
					if (comparisonList.chooser.table != null &&
						comparisonList.selectedFieldIndex >= 0) {

						criteriaName =
							sc.getCriteriaName(
								comparisonList.chooser.table,
								comparisonList.selectedFieldIndex);
					}
				}

				return super.getListCellRendererComponent(
					list, criteriaName, index, isSelected, cellHasFocus);
			}
		}
	}

	/**
	 * Holds at most one child: the value editor of the selected comparison. Its preferred size is
	 * fixed from the largest editor so the layout does not jump when editors change.
	 */
	static class ValuePane
		extends JComponent
		implements ListSelectionListener {

		SearchEditor searchEditor;
		Component editorComponent;
		Dimension preferredSize;
		private final TableSearchOptionChooser chooser;

		ValuePane(TableSearchOptionChooser chooser) {
			this.chooser = chooser;
			setLayout(new BorderLayout());
			calculatePreferredSize();
			if (preferredSize != null) {
				setPreferredSize(preferredSize);
			}
			chooser.comparisonList.addListSelectionListener(this);
		}

		void installEditor(SearchEditor searchEditor) {
			// Does nothing when the same editor is installed again, so no redundant change event
			// fires.
			if (this.searchEditor != searchEditor) {
				// save as the object to fire with
				SearchEditor oldSearchEditor = this.searchEditor;
				this.searchEditor = searchEditor;

				// work with swing's model
				editorComponent = null;
				// Drops the previous editor component before adding the new one, which keeps the
				// single-child rule.
				if (getComponentCount() == 1) {
					remove(0);
				}
				if (this.searchEditor != null) {
					editorComponent =
						this.searchEditor.getSearchEditorComponent(null);
					add("Center", editorComponent);
				}

				// set the label as needed
				chooser.valueLabel.setLabelFor(editorComponent);
				chooser.valueLabel.setEnabled(editorComponent != null);

				invalidate();
				// Needs a parent; editors are installed only through selection changes after the
				// pane has been added to the Advanced panel.
				this.getParent().validate();
				repaint();

				// and fire the property change event
				firePropertyChange(
					SEARCH_EDITOR_CHANGE_PROPERTY,
					oldSearchEditor,
					this.searchEditor);
			}
		}

		/**
		 * Builds an editor component for every criteria of every column only to measure it,
		 * keeping the largest width and height separately; editors of 120x20 and 80x30 give
		 * 120x30. Each column's class must have a selector, since its result is used without a
		 * null check.
		 */
		private void calculatePreferredSize() {
			if (preferredSize == null) {
				// find the largest preferred size
				preferredSize = new Dimension(0, 0);

				int typesCount = chooser.tableDataModel.getColumnCount();
				for (int i = 0; i < typesCount; i++) {

					Class c = chooser.tableDataModel.getColumnClass(i);
					TableSearchCriteriaSelector sc =
						chooser.table.getDefaultSearchCriteriaSelector(c);
					int criteriaCount = sc.getCriteriaCount(chooser.table, i);

					for (int j = 0; j < criteriaCount; j++) {
						JComponent comp =
							(sc.getCriteria(j, chooser.table, i)).
							getSearchEditor(chooser.table, i).
							getSearchEditorComponent(null);

						if (comp != null) {
							Dimension currentSize = comp.getPreferredSize();

							if (currentSize.width > preferredSize.width) {
								preferredSize.width = currentSize.width;
							}
							if (currentSize.height > preferredSize.height) {
								preferredSize.height = currentSize.height;
							}
						}
					}
				}
			}
		}

		// implement ListSelectionListener
		public void valueChanged(ListSelectionEvent lse) {
			processStateChange();
		}

		/**
		 * No selected comparison installs a null editor, which clears the pane and disables the
		 * value label.
		 */
		private void processStateChange() {
			TableSearchCriteria selectedCriteria =
				(TableSearchCriteria) chooser.comparisonList.getSelectedValue();
			SearchEditor newSearchEditor = null;
			if (selectedCriteria != null) {
				newSearchEditor = selectedCriteria.getSearchEditor(
					chooser.table, chooser.comparisonList.selectedFieldIndex);
			}
			installEditor(newSearchEditor);
		}
	}

	/**
	 * Enabled only while the installed value editor reports a non-null value, which is also the
	 * check processVetoablePropertyChange uses to detect an unsaved criterion.
	 */
	static class AddToListAction
		extends AbstractVAction
		implements PropertyChangeListener, ChangeListener {
		private final TableSearchOptionChooser chooser;

		AddToListAction(TableSearchOptionChooser chooser) {
			super(LocalizedConstants.BT_FI_Add_to_List);
			this.chooser = chooser;

			setEnabled(false);
			// Needs chooser.valuePane to exist already, since it listens for that pane's editor
			// changes.
			chooser.valuePane.addPropertyChangeListener(this);
		}

		// implement ActionListener
		public void actionPerformed(ActionEvent ae) {
			chooser.addNewCriteriaToList();
		}

		// implement ChangeListener
		public void stateChanged(ChangeEvent ce) {
			updateActionState();
		}

		// implement PropertyChangeListener
		public void propertyChange(PropertyChangeEvent pce) {
			if (pce.getPropertyName().equals(
				SEARCH_EDITOR_CHANGE_PROPERTY)) {

				Object oldSearchEditor = pce.getOldValue();
				// Moves the change listener to the new editor so that only the current editor's
				// value changes update the enabled state.
				if (oldSearchEditor != null) {
					((SearchEditor) oldSearchEditor).removeChangeListener(this);
				}

				Object newSearchEditor = pce.getNewValue();
				if (newSearchEditor != null) {
					((SearchEditor) newSearchEditor).addChangeListener(this);
				}

				updateActionState();
			}
		}

		private void updateActionState() {
			setEnabled(
				chooser.valuePane.searchEditor != null &&
				chooser.valuePane.searchEditor.getSearchEditorValue() != null);
		}
	}

	/**
	 * Enabled only while one or more criteria rows are selected; pressing it removes them through
	 * deleteSelection.
	 */
	static class RemoveCriteriaAction
		extends AbstractVAction implements ListSelectionListener {
		private final TableSearchOptionChooser chooser;

		RemoveCriteriaAction(TableSearchOptionChooser chooser) {
			super(vrts.LocalizedConstants.BT_Remove);
			this.chooser = chooser;

			setEnabled(false);
			chooser.criteriaTable.addListSelectionListener(this);
		}

		// implements ActionListener
		public void actionPerformed(ActionEvent ae) {
			chooser.criteriaTableModel.deleteSelection();
		}

		// implements ListSelectionListener
		public void valueChanged(ListSelectionEvent lse) {
			int[] selectedRowsIndex = chooser.criteriaTable.getSelectedRows();
			// Also disables the action when deleteSelection leaves the table empty, since no row
			// is then selected.
			setEnabled(selectedRowsIndex != null && selectedRowsIndex.length > 0);
		}
	}
}
