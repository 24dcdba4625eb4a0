/*
 * Asks the user for one line of text and records whether it was accepted. The constructor lays out
 * the dialog and registers it as listener on the text field and both buttons, so Enter, OK and
 * Cancel all reach actionPerformed. Showing the dialog resets the result to CANCEL, and only an
 * accepted OK or Enter sets it to OK before hiding.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.LocalizedConstants;

/**
 * A dialog that asks for one line of text: a label, a text field and the
 * OK and Cancel buttons. getResult() is 0 when the text was accepted by
 * OK, 1 otherwise.
 */
public class InputTextDialog extends CommonDialog
    implements ActionListener, LocalizedConstants
{
    public static final int OK = 0;
    public static final int CANCEL = 1;

    private CommonTextField m_tfInput;
    private CommonImageButton m_btnOK;
    private CommonImageButton m_btnCancel;
    private String m_emptyStringMessage = null;
    private int m_result = CANCEL;

    public InputTextDialog(Dialog parent, String title, String label, boolean modal) {
	super(parent, title, modal);
	JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
	mainPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 8, 11));
	m_tfInput = new CommonTextField();
	m_tfInput.setColumns(30);
	// Enter in the field fires an action event, which actionPerformed handles like OK, including
	// the empty-text check.
	m_tfInput.addActionListener(this);
	mainPanel.add(new CommonLabel(label), BorderLayout.NORTH);
	mainPanel.add(m_tfInput, BorderLayout.CENTER);

	JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
	m_btnOK = new CommonImageButton(BT_OK);
	m_btnCancel = new CommonImageButton(BT_Cancel);
	m_btnOK.addActionListener(this);
	m_btnCancel.addActionListener(this);
	buttons.add(m_btnOK);
	buttons.add(m_btnCancel);
	JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
	south.add(buttons);
	mainPanel.add(south, BorderLayout.SOUTH);

	getContentPane().add(mainPanel, BorderLayout.CENTER);
	setDefaultButton(m_btnOK);
	pack();
	setLocationRelativeTo(parent);
    }

    /**
     * Makes OK refuse an empty text, showing the message.
     */
    public void addEmptyStringValidator(String message) {
	m_emptyStringMessage = message;
    }

    public void setInputText(String text) {
	m_tfInput.setText(text);
    }

    public String getInputText() {
	return m_tfInput.getText();
    }

    public void requestInputFocus() {
	m_tfInput.requestFocus();
    }

    public CommonTextField getTextField() {
	return m_tfInput;
    }

    /**
     * @return 0 if the text was accepted by OK, 1 if the dialog was
     * cancelled or closed
     */
    public int getResult() {
	return m_result;
    }

    public void setVisible(boolean visible) {
	if (visible) {
	    // Reset on each show so that a result from an earlier showing is not read again; hiding
	    // leaves the result for getResult.
	    m_result = CANCEL;
	}
	super.setVisible(visible);
    }

    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == m_btnCancel) {
	    setVisible(false);
	    return;
	}
	// Checked only once addEmptyStringValidator has set a message; trim makes text of only spaces,
	// such as "  ", count as empty.
	if (m_emptyStringMessage != null && getInputText().trim().length() == 0) {
	    AttentionDialog.showMessageDialog(this, m_emptyStringMessage,
					      getTitle(), JOptionPane.WARNING_MESSAGE);
	    // The dialog stays open and m_result stays CANCEL, so the user can type again.
	    m_tfInput.requestFocus();
	    return;
	}
	// Set before hiding because, for a modal dialog, the caller's setVisible(true) returns once
	// the dialog is hidden and reads the result then.
	m_result = OK;
	setVisible(false);
    }
}
