package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A modal warning that shows its message one line to a label, and a row of
 * buttons. getSelectedButtonIndex() is the index of the button chosen,
 * -1 if the dialog was closed otherwise.
 */
public class MultiLineAttentionDlg extends CommonDialog implements ActionListener {

    private CommonImageButton[] m_buttons;
    /**
     * Stays -1 when the dialog is closed without pressing one of its buttons.
     */
    private int m_selected = -1;

    public MultiLineAttentionDlg(Dialog parent, String[] lines, String[] buttons, String title) {
	super(parent, title, true);
	JPanel mainPanel = new JPanel(new BorderLayout(11, 11));
	mainPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 8, 11));
	mainPanel.add(new JLabel(UIManager.getIcon("OptionPane.warningIcon")), BorderLayout.WEST);
	JPanel text = new JPanel();
	text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));
	for (int i = 0; i < lines.length; i++) {
	    text.add(new CommonLabel(lines[i]));
	}
	mainPanel.add(text, BorderLayout.CENTER);

	// One row of equal cells, so every button gets the same width.
	JPanel buttonPanel = new JPanel(new GridLayout(1, buttons.length, 5, 5));
	m_buttons = new CommonImageButton[buttons.length];
	for (int i = 0; i < buttons.length; i++) {
	    m_buttons[i] = new CommonImageButton(buttons[i]);
	    m_buttons[i].addActionListener(this);
	    buttonPanel.add(m_buttons[i]);
	}
	JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
	south.add(buttonPanel);
	mainPanel.add(south, BorderLayout.SOUTH);

	getContentPane().add(mainPanel, BorderLayout.CENTER);
	pack();
	setLocationRelativeTo(parent);
    }

    /**
     * Makes the button at the index the one that Enter presses.
     */
    public void setDefaultButton(int index) {
	// The index must be from 0 to buttons.length - 1; any other index throws.
	setDefaultButton(m_buttons[index]);
	m_buttons[index].requestFocus();
    }

    /**
     * @return the index of the button chosen, -1 if none was
     */
    public int getSelectedButtonIndex() {
	return m_selected;
    }

    public void setVisible(boolean visible) {
	if (visible) {
	    // Cleared on every showing, so a choice from an earlier showing of the same dialog is not
	    // reported again.
	    m_selected = -1;
	}
	super.setVisible(visible);
    }

    public void actionPerformed(ActionEvent e) {
	for (int i = 0; i < m_buttons.length; i++) {
	    // Matched by identity; the loop leaves -1 for an event from any other source.
	    if (e.getSource() == m_buttons[i]) {
		m_selected = i;
	    }
	}
	setVisible(false);
    }
}
