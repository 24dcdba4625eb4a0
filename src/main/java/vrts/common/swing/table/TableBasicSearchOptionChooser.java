package vrts.common.swing.table;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTextField;

import vrts.common.swing.JVCheckBox;
import vrts.common.swing.JVLabel;
import vrts.common.swing.JVRadioButton;
import vrts.common.swing.LocalizedConstants;
import vrts.common.utilities.TableLayout;

/**
 * The Basic tab of the Find and Filter dialogs: a text to find in any
 * column of a row, which the cell's text starts with, contains or is
 * exactly, with or without matching case.
 */
public class TableBasicSearchOptionChooser extends JComponent {

    private JTextField textField;
    private JVRadioButton startsWithRadioButton;
    private JVRadioButton containsRadioButton;
    private JVRadioButton isExactlyRadioButton;
    private JVCheckBox matchCaseCheckBox;

    public TableBasicSearchOptionChooser() {
        double p = TableLayout.PREFERRED;
        double[][] sizes = {{p, 10, TableLayout.FILL}, {p, 10, p, p, p, 10, p}};
        setLayout(new TableLayout(sizes));

        JVLabel label = new JVLabel(LocalizedConstants.LBc_Find_text_in_table);
        add(label, "0,0,l,c");
        textField = new JTextField(20);
        label.setLabelFor(textField);
        add(textField, "2,0,f,c");

        ButtonGroup group = new ButtonGroup();
        startsWithRadioButton = new JVRadioButton(LocalizedConstants.RB_Starts_with, group);
        containsRadioButton = new JVRadioButton(LocalizedConstants.RB_Contains, group);
        isExactlyRadioButton = new JVRadioButton(LocalizedConstants.RB_Is_exactly, group);
        add(startsWithRadioButton, "0,2,2,2");
        add(containsRadioButton, "0,3,2,3");
        add(isExactlyRadioButton, "0,4,2,4");

        matchCaseCheckBox = new JVCheckBox(LocalizedConstants.CB_Match_case);
        add(matchCaseCheckBox, "0,6,2,6");
        reset();
    }

    /** Empties the text and selects Contains without matching case. */
    public void reset() {
        textField.setText("");
        containsRadioButton.setSelected(true);
        matchCaseCheckBox.setSelected(false);
    }

    public String getTextToMatch() {
        return textField.getText();
    }

    /**
     * Returns a comparator of the text as chosen, for whichever column
     * the search options give it.
     */
    public TableSearchComparator getComparator() {
        String text = getTextToMatch();
        boolean matchCase = matchCaseCheckBox.isSelected();
        if (startsWithRadioButton.isSelected()) {
            return new DefaultTableStringStartsWithComparator(null, -1, text, matchCase);
        } else if (isExactlyRadioButton.isSelected()) {
            return new DefaultTableStringEqualComparator(null, -1, text, matchCase);
        }
        return new DefaultTableStringContainsComparator(null, -1, text, matchCase);
    }

    /** Shows the text and choices of earlier basic options. */
    public void initializeOptions(BasicTableSearchOptions options) {
        reset();
        TableSearchComparator comparator = options.getComparator(0);
        if (comparator instanceof AbstractTableStringSearchComparator) {
            AbstractTableStringSearchComparator c = (AbstractTableStringSearchComparator) comparator;
            textField.setText(c.getTextToMatch());
            matchCaseCheckBox.setSelected(c.isMatchCase());
            if (c instanceof DefaultTableStringStartsWithComparator) {
                startsWithRadioButton.setSelected(true);
            } else if (c instanceof DefaultTableStringEqualComparator) {
                isExactlyRadioButton.setSelected(true);
            }
        }
    }
}
