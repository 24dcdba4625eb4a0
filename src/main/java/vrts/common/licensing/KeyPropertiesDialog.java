/*
 * Builds a modal, non-resizable dialog that shows one license key's fields as a right-aligned
 * label column beside a value column, inside a single tab, with one Close button. The constructor
 * first calls getKeyValues to fill two parallel vectors, then sizes the label arrays from them, so
 * the row count is eight fixed rows plus one per feature. The static getExportData produces the
 * same rows in the same order as single strings, and needs no dialog instance.
 */
package vrts.common.licensing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;

public class KeyPropertiesDialog extends CommonDialog
			implements java.awt.event.ActionListener, LocalizedConstants {
			/**
			 * Initial capacity for the label and value vectors, matching the eight fixed rows;
			 * feature rows beyond that make the vectors grow.
			 */
			final int length = 8;
	JPanel m_MainPanel;
	JPanel m_TopPanel;
	JPanel m_TopLeftPanel;
	JPanel m_TopRightPanel;
	JPanel m_BottomPanel;
	JPanel m_ContentsPanel;
	JTabbedPane tabbedPane;

	CommonImageButton m_btnClose;
	/**
	 * Parallel to vec_values: entry i here is the label for entry i there, and both are filled
	 * only by getKeyValues.
	 */
	Vector vec_labels;
	Vector vec_values;
	JLabel labels[];
	JLabel values[];
	String labelString[] = {LBc_License_Key, LBc_Host,
				LBc_Date_Added, LBc_Product, LBc_Count, LBc_Feature,
				LBc_Valid, LBc_Expiration};
	String valuesString[];

	java.awt.Dialog m_Parent;

	public KeyPropertiesDialog(Dialog parent, KeyData keydata) {
		super(parent, DG_Properties, true);
		this.getContentPane().setLayout(new BorderLayout());
		this.m_Parent = parent;

		m_MainPanel = new JPanel();
		m_TopPanel = new JPanel();
		m_TopLeftPanel = new JPanel();
		m_TopRightPanel = new JPanel();
		m_BottomPanel = new JPanel();
		m_ContentsPanel = new JPanel();
		// Must run before the arrays are sized, because count is read from vec_labels; a null
		// feature array in keydata throws here.
		getKeyValues(keydata);

		int count = vec_labels.size();
		labels = new JLabel[count];
		values = new JLabel[count];

		for (int iCount = 0; iCount < count; iCount++) {
			 labels[iCount] = new JLabel();
			 labels[iCount].setAlignmentX(Component.RIGHT_ALIGNMENT);
			 labels[iCount].setText((String)vec_labels.elementAt(iCount));
			 values[iCount] = new JLabel();
			 values[iCount].setText((String)vec_values.elementAt(iCount));
		}
		m_btnClose = new CommonImageButton(vrts.LocalizedConstants.BT_Close);
		m_btnClose.addActionListener(this);
		setDefaultButton(m_btnClose);

		m_MainPanel.setLayout(new BorderLayout());
		m_MainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		m_TopPanel.setLayout(new BorderLayout());
		m_BottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		m_BottomPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		m_ContentsPanel.setLayout(new BorderLayout());
		m_TopLeftPanel.setLayout(new BoxLayout(m_TopLeftPanel, BoxLayout.Y_AXIS));
		m_TopLeftPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		m_TopRightPanel.setLayout(new BoxLayout(m_TopRightPanel, BoxLayout.Y_AXIS));
		m_TopRightPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		m_MainPanel.add(m_BottomPanel, BorderLayout.SOUTH);
		m_MainPanel.add(m_TopPanel, BorderLayout.CENTER);

		// Adding labels and values at the same index into two Y_AXIS columns keeps each label on
		// the row of its value.
		for (int iCount = 0; iCount < count; iCount++) {
			m_TopLeftPanel.add(labels[iCount]);
			m_TopRightPanel.add(values[iCount]);
		}

		m_ContentsPanel.add(m_TopLeftPanel, BorderLayout.WEST);
		m_ContentsPanel.add(m_TopRightPanel, BorderLayout.EAST);
		tabbedPane = new JTabbedPane();
		tabbedPane.addTab(DG_Keys, m_ContentsPanel);
		tabbedPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		m_TopPanel.add(tabbedPane, BorderLayout.CENTER);

		m_BottomPanel.add(m_btnClose);
		// This border replaces the 5-pixel border set earlier, leaving the button with no top or
		// bottom padding and a negative right inset.
		m_BottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, -5));

		getContentPane().add(m_MainPanel, BorderLayout.CENTER);

		setResizable(false);
		// Packing after every component is added sizes the fixed-size dialog to its contents.
		pack();
		addWindowListener(new KeyPropertiesDialogWindowListener(this));
	}

	/**
		Display this dialog.
	**/
	public void setVisible(boolean visible) {
		// Placement and focus happen only when showing; hiding goes straight to the superclass.
		if (visible) {
			if (this.m_Parent != null) {
				this.setLocationRelativeTo(this.m_Parent);
			}
			m_btnClose.requestFocus();
		}
		super.setVisible(visible);
	}

	/**
		Perform various actions in response to user selection.

		@param evt Action event.
	**/
	public void actionPerformed(ActionEvent evt) {
		// The Close button is the only source this dialog registers itself on, so it just hides
		// the dialog.
		if (evt.getSource() == m_btnClose) {
			setVisible(false);
		}
	}

	/**
		fills up a list of labels and values
		@param data Info about a particular key.
	**/
	void getKeyValues(KeyData data) {
		vec_labels = new Vector(length);
		vec_values = new Vector(length);

		vec_labels.addElement(LBc_License_Key);
		vec_values.addElement(data.key);
		vec_labels.addElement(LBc_Host);
		vec_values.addElement(data.server);
		vec_labels.addElement(LBc_Date_Added);
		vec_values.addElement(data.date_added);
		vec_labels.addElement(LBc_Product);
		vec_values.addElement(data.product);
		vec_labels.addElement(LBc_Count);
		vec_values.addElement(data.count);
		// Each feature row gives one entry, formatted as name then state in parentheses, so
		// feature {"A","B"} is shown as "A (B)".
		for (int i=0; i < data.feature.length; i++) {
			vec_labels.addElement(LBc_Feature);
			vec_values.addElement(data.feature[i][0] + " (" + data.feature[i][1] + ")");
		}
		vec_labels.addElement(LBc_Valid);
		vec_values.addElement(data.valid);
		vec_labels.addElement(LBc_Expiration);
		vec_values.addElement(data.expiration);
	}

	/**
		Get data for export
		@param data Info about a particular key.
	**/
	static Vector getExportData(KeyData data) {
		// Starts with capacity 30 and grows by 8; trimToSize below drops the unused slots before
		// the vector is returned.
		Vector export_data = new Vector(30, 8);

		// Each label is joined straight to its value with no separator added here, in the same row
		// order as getKeyValues.
		export_data.addElement(LBc_License_Key + data.key);
		export_data.addElement(LBc_Host + data.server);
		export_data.addElement(LBc_Date_Added + data.date_added);
		export_data.addElement(LBc_Product + data.product);
		export_data.addElement(LBc_Count + data.count);

		for (int i=0; i < data.feature.length; i++) {
			export_data.addElement(LBc_Feature + data.feature[i][0] +
								" (" + data.feature[i][1] + ")");
		}

		export_data.addElement(LBc_Valid + data.valid);
		export_data.addElement(LBc_Expiration + data.expiration);
		export_data.trimToSize();
		return export_data;
	}
}
