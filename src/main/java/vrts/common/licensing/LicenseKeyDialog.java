/*
 * Shows a modal dialog that lists license keys fetched through an LKeyManager for one or more
 * hosts, and lets the user add, delete, inspect and export them. initialize builds the widgets
 * once. Each setVisible(true) then resets button states, reloads data through populateTable and
 * shows the host names. populateTable fills either the per-feature All table or the active-feature
 * Summary table, chosen by allFlag, and flips a CardLayout to match; loading also narrows hostList
 * to the hosts the manager reports as good, so the list can shrink between calls. Inner listeners
 * route button, menu, radio, selection and popup events back into these methods, and keyChange
 * records any add or delete so Close can ask for a restart.
 */
package vrts.common.licensing;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.ImageLoader;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.DrillDownEvent;
import vrts.common.utilities.DrillDownListener;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.MultiLineAttentionDlg;
import vrts.common.utilities.TableLayout;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.MOM;

public class LicenseKeyDialog extends CommonDialog
	implements LocalizedConstants, DrillDownListener
{

    /**
     * Opens the dialog for the single server named by the argument supplier; fromMenu makes
     * setVisible re-read that server name on every show.
     */
    public LicenseKeyDialog(UIArgumentSupplier argSup)
    {
		super(argSup.getFrame(), LocalizedConstants.DG_APPLICATION_TITLE, true);
		m_argSup = argSup;
		fromMenu = true;
		hostList = new String[1];
		hostList[0] = argSup.getServerName();
		LKM = getLKeyManager(argSup);
		initialize();
    }

    /**
     * Opens the dialog for a caller-supplied host list, which setVisible uses as given; New stays
     * disabled unless it holds exactly one host.
     */
    public LicenseKeyDialog(UIArgumentSupplier argSup, String hosts[])
    {
		super(argSup.getFrame(), LocalizedConstants.DG_APPLICATION_TITLE, true);
		m_argSup = argSup;
		fromMenu = false;
		hostList = hosts;
		LKM = getLKeyManager(argSup);
		initialize();
    }

	/**
	 * Builds the panels only while m_MainPanel is null, so a second call just returns the existing
	 * panel. The layout constants it reads are instance field initializers, which have already run
	 * before the constructor body calls this method.
	 */
	private JPanel initialize()
	{
		if(m_MainPanel == null)
		{
			m_oldCursor = Util.getFrameCursor(this);
			m_WaitCursor = new Cursor(Cursor.WAIT_CURSOR);
			m_DefaultCursor = Cursor.getDefaultCursor();
			// The wait cursor set here stays until setVisible(true) restores m_oldCursor after the
			// first load.
			Util.setFrameCursor(m_WaitCursor, this);
			getContentPane().setLayout(new BorderLayout());
			m_MainPanel = new JPanel();
			m_MainPanel.setLayout(new BorderLayout());
			m_TopPanel = new JPanel();
			m_TopPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            // The first array sizes the columns and the second the rows of the center panel, using
            // the border, preferred, gap and fill fields declared below.
            double layoutSizes[][] = {
                {
                    border, preferred, horizontalGap, fill, border
                }, {
                    border, preferred, verticalGap, preferred, verticalGap, preferred, verticalGap, fill, border
                }
            };
            TableLayout tablelayout = new TableLayout(layoutSizes);
			m_CenterPanel = new JPanel();
			m_CenterPanel.setLayout(tablelayout);
			m_BottomPanel = new JPanel(new BorderLayout(3, 3));
			m_BottomPanel.setBorder(new EmptyBorder(3, 2, 3, 3));
			getContentPane().add(m_MainPanel, "Center");
			m_MainPanel.setBorder(BorderFactory.createEmptyBorder(8, 11, 8, 11));
			m_MainPanel.add(m_TopPanel, "North");
			m_MainPanel.add(m_BottomPanel, "South");
			m_MainPanel.add(m_CenterPanel, "Center");
			CommonLabel commonlabel_gf_key = new CommonLabel();
			commonlabel_gf_key.setIcon(new ImageIcon(LocalizedConstants.URL_GF_key));
			m_TopPanel.add(commonlabel_gf_key);
			m_lbMachine = new CommonLabel();
			m_TopPanel.add(m_lbMachine);
			JPanel closeHelpPanel = new JPanel(new GridLayout(1, 2, 5, 5));
			m_btnClose = new CommonImageButton(vrts.LocalizedConstants.BT_Close);
			closeHelpPanel.add(m_btnClose);
			setDefaultButton(m_btnClose);
			m_btnClose.requestFocus();
			m_btnHelp = new CommonImageButton(vrts.LocalizedConstants.BT_Help);
			closeHelpPanel.add(m_btnHelp);
			m_BottomPanel.add(closeHelpPanel, "East");
			m_rbSummary = new CommonRadioButton(LocalizedConstants.ST_Summary_Of_Active_Licensed_Features);
			m_rbAll = new CommonRadioButton(LocalizedConstants.ST_All_Registered_License_Keys_Details);
			// Selecting All up front matches the initial allFlag value of true, so the first
			// populateTable fills the All table.
			m_rbAll.setSelected(true);
			ButtonGroup buttongroup = new ButtonGroup();
			buttongroup.add(m_rbSummary);
			buttongroup.add(m_rbAll);
			m_btnNew = new CommonImageButton(vrts.LocalizedConstants.BTe_New, new ImageIcon(LocalizedConstants.URL_GF_new));
			m_btnDelete = new CommonImageButton(vrts.LocalizedConstants.BT_Delete, new ImageIcon(LocalizedConstants.URL_GF_del));
			m_btnProperties = new CommonImageButton(vrts.LocalizedConstants.BT_Properties, new ImageIcon(LocalizedConstants.URL_GF_properties));
			m_btnExport = new CommonImageButton(LocalizedConstants.BTe_Export, new ImageIcon(LocalizedConstants.URL_GF_Export));
			m_CenterPanel.add(m_rbSummary, "1,1,l");
			m_CenterPanel.add(m_rbAll, "1,3,l");
			JPanel keyButtonPanel = new JPanel(new GridLayout(1, 4, 5, 0));
			keyButtonPanel.add(m_btnNew);
			keyButtonPanel.add(m_btnDelete);
			keyButtonPanel.add(m_btnProperties);
			keyButtonPanel.add(m_btnExport);
			m_CenterPanel.add(keyButtonPanel, "1,5,3,5");
			// Delete and Properties need a selected row in the All table; TableSelectListener
			// enables them once one exists.
			m_btnDelete.setEnabled(false);
			m_btnProperties.setEnabled(false);
			// Both tables use the same settings; the name argument only separates their saved
			// column persistence.
			m_KeyTable_All = createTable(allColumnNames, "All");
			m_KeyTable_Summary = createTable(summaryColumnNames, "Summary");
			m_KeyTable_Summary.setAutoResizeAllColumns();
			tablePanel = new LicenseKeyTablePanel();
			cardLayout = new CardLayout();
			tablePanel.setLayout(cardLayout);
			tablePanel.add(m_KeyTable_All, "All");
			tablePanel.add(m_KeyTable_Summary, "Summary");
			// The All card shows first, in line with the preselected radio button.
			cardLayout.show(tablePanel, "All");
			m_CenterPanel.add(tablePanel, "1,7,3,7");
			titleBorder = new TitledBorder(LocalizedConstants.ST_Current_Licenses);
    		m_CenterPanel.setBorder(titleBorder);
			createPopupMenu();
			addListeners();
			pack();
			setLocationRelativeTo(getParent());
			addWindowListener(new LicenseKeyDialogWindowListener(this));
		}
		return m_MainPanel;
	}

	/**
	 * On show, rejects an empty host list, sets New only for a single host and disables the
	 * selection-dependent actions, then reloads the data. The host list is checked again after
	 * populateTable because loading replaces hostList with the good hosts, which may be none; in
	 * that case the error appears and the dialog is not shown. Hiding skips all of this and goes
	 * straight to the superclass.
	 */
	public void setVisible(boolean visible)
	{
		if(visible)
		{
			if(hostList.length <= 0)
			{
				AttentionDialog.showMessageDialog(m_argSup.getFrame(), LocalizedConstants.ERROR_Noneoftheselectedhostscouldbecontacted, LocalizedConstants.DG_Problemaccessinghosts, JOptionPane.ERROR_MESSAGE);
				Util.setFrameCursor(m_oldCursor, this);
				return;
			}
			Util.setFrameCursor(m_WaitCursor, this);
			if(hostList.length == 1)
			{
				m_btnNew.setEnabled(true);
				menuItem_new.setEnabled(true);
			} else
			{
				m_btnNew.setEnabled(false);
				menuItem_new.setEnabled(false);
			}
			m_btnDelete.setEnabled(false);
			menuItem_del.setEnabled(false);
			m_btnProperties.setEnabled(false);
			menuItem_prop.setEnabled(false);
			m_btnClose.requestFocus();
			// The menu-launched dialog follows the supplier's current server, so a server change
			// between shows is picked up.
			if(fromMenu)
				hostList[0] = m_argSup.getServerName();
			populateTable();
			if(hostList.length <= 0)
			{
				AttentionDialog.showMessageDialog(m_argSup.getFrame(), LocalizedConstants.ERROR_Noneoftheselectedhostscouldbecontacted, LocalizedConstants.DG_Problemaccessinghosts, JOptionPane.ERROR_MESSAGE);
				Util.setFrameCursor(m_oldCursor, this);
				return;
			}
			setMachineText(hostList);
			Util.setFrameCursor(m_oldCursor, this);
			setCursor(m_DefaultCursor);
			// Starts each showing with no pending change, so the restart notice on Close covers
			// only this session's edits.
			keyChange = false;
		}
		super.setVisible(visible);
	}

	/**
	 * Clears both tables, then refills only the one chosen by allFlag and shows its card. Returns
	 * 0 on success or -1 if the table rejects a row or column index. In that case the wait cursor
	 * set at the start is not reset here.
	 */
	int populateTable()
	{
		setCursor(m_WaitCursor);
		m_KeyTable_All.removeRows();
		m_KeyTable_Summary.removeRows();
		try
		{
			if(allFlag)
			{
				Object allData[][] = getAllData();
				for(int j = 0; j < allData.length; j++)
				{
					// The status is the last column of each row and picks the active or inactive
					// icon.
					int statusColumn = allData[j].length - 1;
					Image image = getRowImage((String)allData[j][statusColumn]);
					m_KeyTable_All.addRowLast(allData[j], image, true);
					// Attaches the KeyData to the row so Properties and Delete can reach it. The
					// lookup key joins the server and key columns with a dot, for example server
					// "hostA" and key "ABCD" give "hostA.ABCD".
					m_KeyTable_All.setRowObject(j, keyHash.get(String.valueOf(allData[j][1]) + "." + String.valueOf(allData[j][0])));
				}

				cardLayout.show(tablePanel, "All");
			}
			else
			if(!allFlag)
			{
				Object summaryData[][] = getSummaryData();
				for(int l = 0; l < summaryData.length; l++)
				{
					m_KeyTable_Summary.addRowLast();
					// Each summary row is set from column 0 with the whole row array.
					m_KeyTable_Summary.setValueAt(summaryData[l], l, 0);
				}

				cardLayout.show(tablePanel, "Summary");
			}
			setCursor(m_DefaultCursor);
		}
		catch(InvalidRowColumnException invalidrowcolumnexception)
		{
			System.out.println("Exception: " + invalidrowcolumnexception);
			return -1;
		}
		return 0;
	}

	/**
	 * Joins the names with commas and no spaces: {"a","b","c"} gives "a,b,c". The seven leading
	 * spaces set it apart from the key icon. An empty array returns early and leaves the old text
	 * in place.
	 */
	void setMachineText(String hosts[])
	{
		String text = "";
		int count = hosts.length;
		if(count == 0)
			return;
		if(count == 1)
			text = hosts[0];
		else
		{
			for(int j = 0; j < count - 1; j++)
				text = text + hosts[j] + ",";

			text = text + hosts[count - 1];
		}
		m_lbMachine.setText("       " + text);
	}


	LicenseKeyDialog getLicenseKeyDialog()
	{
		return this;
	}

	/**
	 * Returns a configured single-row-selection table, or null if any setup step throws. The
	 * persistence key is the class name plus the name, for example
	 * "vrts.common.licensing.LicenseKeyDialog.All". Each call replaces loader and iconLabel, so
	 * getRowImage uses the pair from the last call.
	 */
	private CommonTable createTable(String columnNames[], String name)
	{
		CommonTable commontable = null;
		try
		{
			commontable = CommonTable.getInstance();
			commontable.setMultipleSelectionAllowed(false);
			commontable.setRowSelectionAllowed(true);
			commontable.setColumnSelectionAllowed(false);
			commontable.setSelectionForegroundColor(Color.white);
			commontable.setSelectionBackgroundColor(new Color(0, 0, 128));
			commontable.setAutoResizeOff();
			commontable.addSelectionListener(new TableSelectListener());
			commontable.addDrillDownListener(this);
			commontable.setShowGrid(true);
			commontable.addColumns(columnNames);
			loader = new ImageLoader();
			iconLabel = new JLabel();
			String persistenceKey = getClass().getName() + "." + name;
			if(persistenceKey != null)
				commontable.loadPersistence(persistenceKey);
		}
		catch(Exception exception)
		{
			System.out.println("Exception: " + exception);
			return null;
		}
		return commontable;
	}

	/**
	 * Any status other than the exact ST_Active string gets the inactive icon.
	 */
	private Image getRowImage(String status)
	{
		String imagePath = null;
		if(status.equals(LocalizedConstants.ST_Active))
			imagePath = LocalizedConstants.GF_LicenseKeyActive;
		else
			imagePath = LocalizedConstants.GF_LicenseKeyInactive;
		return loader.getImage(imagePath, iconLabel);
	}

	/**
	 * Builds one row per feature of every key, so two keys with 2 and 3 features give 5 rows,
	 * sized by the manager's total feature count. There are five columns, one more than the
	 * headers: key, server, date, feature description and feature status. The status stays last so
	 * populateTable can read it as the icon column. Returns an empty array when the manager gives
	 * no key table.
	 */
	private Object[][] getAllData()
	{
		int columnCount = allColumnNames.length + 1;
		String data[][] = new String[0][0];
		if(keyHash != null)
			keyHash.clear();
		LKM.setParent(this);
		keyHash = LKM.getAllKeys(hostList);
		// Must follow getAllKeys, since the good-host list reflects that fetch.
		updateHostListWithGoodHosts();
		if(keyHash != null)
		{
			data = new String[LKM.getTotalFeaturesCount()][columnCount];
			int j = 0;
			// Row order follows the Hashtable's enumeration order, not insertion order; column
			// sorting is reapplied after adds and deletes.
			Enumeration enumeration = keyHash.elements();
			while(enumeration.hasMoreElements()) 
			{
				KeyData keydata = (KeyData)enumeration.nextElement();
				for(int l = 0; l < keydata.feature.length; l++)
				{
					for(int column = 0; column < columnCount; column++)
					{
						if(column == 0)
							data[j][column] = keydata.key;
						else
						if(column == 1)
							data[j][column] = keydata.server;
						else
						if(column == 2)
							data[j][column] = keydata.date_added;
						else
						if(column == 3)
							data[j][column] = keydata.feature[l][0];
						else
						if(column == 4)
							data[j][column] = keydata.feature[l][1];
					}

					j++;
				}

			}
			return data;
		} else
		{
			return data;
		}
	}

	/**
	 * Keeps only keys whose valid field equals LB_Yes, and within them only features whose status
	 * equals ST_Active. Each such feature gives a row of its description and the key's count. The
	 * array is sized by the manager's active-key count.
	 */
	private Object[][] getSummaryData()
	{
		int columnCount = summaryColumnNames.length;
		String data[][] = null;
		if(keyHash != null)
			keyHash.clear();
		keyHash = LKM.getAllKeys(hostList);
		updateHostListWithGoodHosts();
		if(keyHash != null)
		{
			data = new String[LKM.getActiveKeysCount()][columnCount];
			// Starts at -1 because the index is raised before each write, so the first kept
			// feature lands in row 0.
			int j = -1;
			Enumeration enumeration = keyHash.elements();
			while(enumeration.hasMoreElements()) 
			{
				KeyData keydata = (KeyData)enumeration.nextElement();
				if(keydata.valid.equals(LocalizedConstants.LB_Yes))
				{
					for(int k = 0; k < keydata.feature.length; k++)
					{
						if(!keydata.feature[k][1].equals(LocalizedConstants.ST_Active))
							continue;
						j++;
						for(int l = 0; l < columnCount; l++)
							if(l == 0)
								data[j][l] = keydata.feature[k][0];
							else
							if(l == 1)
								data[j][l] = keydata.count;
					}

				}
			}
			return data;
		} else
		{
			return data;
		}
	}

	/**
	 * Yields null when no supplier is given; otherwise a manager bound to that supplier.
	 */
	LKeyManager getLKeyManager(UIArgumentSupplier argSup)
	{
		LKeyManager lkeymanager = null;
		if(argSup != null)
			lkeymanager = new LKeyManager(argSup);
		return lkeymanager;
	}

	/**
	 * Replaces hostList with a fresh array of the manager's good hosts, so failing hosts drop out
	 * of later loads, adds and the title label. A null vector leaves hostList unchanged. An empty
	 * one leaves hostList empty, which setVisible reports as an error.
	 */
	private void updateHostListWithGoodHosts()
	{
		Vector goodHosts = LKM.getGoodHosts();
		if(goodHosts != null)
		{
			goodHosts.trimToSize();
			String hosts[] = new String[goodHosts.size()];
			for(int i = 0; i < goodHosts.size(); i++)
				hosts[i] = (String)goodHosts.elementAt(i);

			hostList = hosts;
		}
	}

	private void addListeners()
	{
		m_btnNew.addActionListener(new ButtonListener());
		m_btnDelete.addActionListener(new ButtonListener());
		m_btnProperties.addActionListener(new ButtonListener());
		m_btnExport.addActionListener(new ButtonListener());
		m_btnHelp.addActionListener(new ButtonListener());
		m_btnClose.addActionListener(new ButtonListener());
		m_rbSummary.addItemListener(new RadioButtonListener());
		m_rbAll.addItemListener(new RadioButtonListener());
	}

	/**
	 * Does nothing without a selection in the All table, which drill-down and the enabled states
	 * also depend on.
	 */
	private void showProperties()
	{
		if(m_KeyTable_All.getSelectedRow() != -1)
		{
			KeyPropertiesDialog keypropertiesdialog = new KeyPropertiesDialog(this, getSelectedElement());
			keypropertiesdialog.setVisible(true);
		}
	}

	/**
	 * Asks for a file name, reusing one dialog that rejects empty input. On OK it writes each
	 * key's export lines, each ending in a newline, with a blank line after every key. The bytes
	 * use the platform default charset. Open and write failures are reported through
	 * showAttentionDialog with the exception text.
	 */
	public void export()
	{
		if(exportDialog == null)
		{
			exportDialog = new InputTextDialog(this, LocalizedConstants.DG_Export_File_Name, LocalizedConstants.LBc_ExportFileName, true);
			exportDialog.addEmptyStringValidator(LocalizedConstants.ERROR_Invalid_Export_Filename);
		}
		exportDialog.setInputText("");
		exportDialog.requestInputFocus();
		exportDialog.setVisible(true);
		if(exportDialog.getResult() == InputTextDialog.OK)
			try
			{
				FileOutputStream fileoutputstream = new FileOutputStream(exportDialog.getInputText());
				KeyData keydata[] = new KeyData[keyHash.size()];
				int i = 0;
				for(Enumeration enumeration = keyHash.elements(); enumeration.hasMoreElements(); i++)
				{
					keydata[i] = (KeyData)enumeration.nextElement();
					Vector lines = KeyPropertiesDialog.getExportData(keydata[i]);
					for(int j = 0; j < lines.size(); j++)
						fileoutputstream.write(((String)lines.elementAt(j) + "\n").getBytes());

					fileoutputstream.write("\n".getBytes());
				}
				fileoutputstream.close();

			}
			catch(FileNotFoundException filenotfoundexception)
			{
				showAttentionDialog(filenotfoundexception.toString());
			}
			catch(IOException ioexception)
			{
				showAttentionDialog(ioexception.toString());
			}
	}

	/**
	 * Prefixes the given detail with the localized export-failed message on its own line.
	 */
	void showAttentionDialog(String detail)
	{
		String message = LocalizedConstants.ERROR_Export_Failed + "\n" + detail;
		AttentionDialog attentiondialog = new AttentionDialog(this, message, LocalizedConstants.DG_Warning);
		AttentionDialog.resizeDialog(attentiondialog);
		attentiondialog.setVisible(true);
	}

	/**
	 * Returns the KeyData that populateTable attached to the selected All row, or null if the
	 * table rejects the row index.
	 */
	private KeyData getSelectedElement()
	{
		int row = m_KeyTable_All.getSelectedRow();
		KeyData keydata = null;
		try
		{
			keydata = (KeyData)m_KeyTable_All.getRowObject(row);
		}
		catch(InvalidRowColumnException invalidrowcolumnexception)
		{
			System.out.println("Exception: " + invalidrowcolumnexception);
		}
		return keydata;
	}

	/**
	 * Reads column 0 of the selected All row, the license key string; stays "" if the table
	 * throws.
	 */
	private String getKeyValue()
	{
		String key = "";
		try
		{
			int row = m_KeyTable_All.getSelectedRow();
			key = (String)m_KeyTable_All.getValueAt(row, 0);
		}
		catch(InvalidRowColumnException invalidrowcolumnexception)
		{
			invalidrowcolumnexception.printStackTrace();
		}
		return key;
	}

	/**
	 * Repeats the input dialog until LKM.addKey returns 0 or the user cancels, so a rejected key
	 * lets the user try again. The key always goes to hostList[0]; New is only enabled when the
	 * list holds exactly one host. On success it reloads the tables, clears the selection,
	 * refreshes button states by hand and reapplies any active sort without toggling its order.
	 */
	void addNewKey()
	{
		addKey = true;
		while(addKey)
		{
			if(addNewKeyDialog == null)
			{
				addNewKeyDialog = new InputTextDialog(this, LocalizedConstants.DG_Add_License_Key, LocalizedConstants.LBc_New_License_Key, true);
				Dimension dimension = addNewKeyDialog.getSize();
				// Widens the reused dialog by 150 pixels, once, when it is first built.
				addNewKeyDialog.setSize(new Dimension(dimension.width + 150, dimension.height));
				addNewKeyDialog.addEmptyStringValidator(LocalizedConstants.ERROR_Invalid_Input);
			}
			addNewKeyDialog.requestInputFocus();
			CommonTextField commontextfield = addNewKeyDialog.getTextField();
			commontextfield.addKeyListener(new KeyHandler(commontextfield));
			commontextfield.setText("");
			// Limits input to label characters; KeyHandler adds the dashes between groups.
			commontextfield.allowLabelCharsOnly(true);
			addNewKeyDialog.setVisible(true);
			if(addNewKeyDialog.getResult() == InputTextDialog.OK)
			{
				LKM.setParent(addNewKeyDialog);
				if(LKM.addKey(commontextfield.getText(), hostList[0]) == 0)
				{
					populateTable();
					m_KeyTable_All.clearSelection();
					(new TableSelectListener()).selectionChanged();
					int sortColumn = m_KeyTable_All.getSortColumnIndex();
					if(sortColumn != -1)
						m_KeyTable_All.sortByColumn(sortColumn, m_KeyTable_All.getSortOrder(), false);
					addKey = false;
					keyChange = true;
				} else
				{
					addKey = true;
				}
			} else
			{
				addKey = false;
			}
		}

	}

	/**
	 * Confirms with a message of four fixed lines plus one per feature, each written as the
	 * feature description followed by its status in parentheses. Only OK, button index 0, goes on
	 * to delete. The call relies on a selected All row, which is the only state in which Delete is
	 * enabled.
	 */
	void deletesKey()
	{
		getKeyValue();
		String buttons[] = {
		    vrts.LocalizedConstants.BT_OK, vrts.LocalizedConstants.BT_Cancel
		};
		KeyData keydata = getSelectedElement();
		int featureCount = keydata.feature.length;
		String lines[] = new String[4 + featureCount];
		lines[0] = LocalizedConstants.LB_DELETE_KEY;
		lines[1] = " ";
		lines[2] = LocalizedConstants.LBc_Host + keydata.server;
		lines[3] = LocalizedConstants.LBc_License_Key + keydata.key;
		StringBuffer stringbuffer = new StringBuffer();
		int j = 4;
		for(int k = 0; k < featureCount; j++)
		{
			stringbuffer.setLength(0);
			stringbuffer.append(LocalizedConstants.LBc_Feature).append(keydata.feature[k][0]).append("(").append(keydata.feature[k][1]).append(")");
			lines[j] = stringbuffer.toString();
			k++;
		}

		MultiLineAttentionDlg multilineattentiondlg = new MultiLineAttentionDlg(this, lines, buttons, LocalizedConstants.DG_Delete_License_Key);
		multilineattentiondlg.setDefaultButton(0);
		multilineattentiondlg.setVisible(true);
		if(multilineattentiondlg.getSelectedButtonIndex() == 0)
		{
			LKM.setParent(this);
			// The key comes from the selected row's first column and the server from the row's
			// KeyData.
			if(LKM.deleteKey(getKeyValue(), keydata.server) == 0)
			{
				populateTable();
				m_KeyTable_All.clearSelection();
				(new TableSelectListener()).selectionChanged();
				int sortColumn = m_KeyTable_All.getSortColumnIndex();
				if(sortColumn != -1)
					m_KeyTable_All.sortByColumn(sortColumn, m_KeyTable_All.getSortOrder(), false);
				keyChange = true;
			}
		}
		multilineattentiondlg.setVisible(false);
	}

	/**
	 * Builds the right-click menu with the same actions as the buttons. Delete and Properties
	 * start disabled like their buttons, and one PopupListener serves both tables.
	 */
	private void createPopupMenu()
	{
		popup = new JPopupMenu();
		menuItem_new = new JMenuItem(LocalizedConstants.TT_New);
		menuItem_new.addActionListener(new ButtonListener());
		popup.add(menuItem_new);
		menuItem_del = new JMenuItem(LocalizedConstants.TT_Delete);
		menuItem_del.addActionListener(new ButtonListener());
		popup.add(menuItem_del);
		menuItem_del.setEnabled(false);
		popup.addSeparator();
		menuItem_prop = new JMenuItem(LocalizedConstants.TT_Properties);
		menuItem_prop.addActionListener(new ButtonListener());
		popup.add(menuItem_prop);
		menuItem_prop.setEnabled(false);
		menuItem_export = new JMenuItem(LocalizedConstants.TT_Export);
		menuItem_export.addActionListener(new ButtonListener());
		popup.add(menuItem_export);
		PopupListener popuplistener = new PopupListener(this);
		m_KeyTable_All.addMouseListener(popuplistener);
		m_KeyTable_Summary.addMouseListener(popuplistener);
	}

	/**
	 * Only the All table's rows carry KeyData, so drill-down in Summary view is ignored.
	 */
	public void processDrillDownEvent(DrillDownEvent drilldownevent)
	{
		if(allFlag)
			showProperties();
	}

	public void helpAction()
	{
		if(null == License_Help_URL)
		{
			int helpSet = 2;
			// Picks help set 0 when MOM.isBS() holds, otherwise 2.
			if(MOM.isBS())
				helpSet = 0;
			Util.showHelpTopic(helpSet, "LicenseHelp", Util.getWindow(this));
		}
	}
    /**
     * Size entries for the TableLayout arrays built in initialize.
     */
    double border = 2.0;
    double fill = -1.0;
    double preferred = -2.0;
    double verticalSpacing = 1.0;
    double verticalGap = 4.0;
    double horizontalSpacing = 1.0;
    double horizontalGap = 5.0;

    /**
     * The allFlag guards stop a second reload when the already-active view is reselected.
     * Switching to Summary also clears the All selection and disables Delete and Properties, since
     * they work only on All rows.
     */
    class RadioButtonListener
		implements ItemListener
    {

        public void itemStateChanged(ItemEvent itemevent)
        {
            if(itemevent.getSource() == m_rbSummary)
            {
                if(itemevent.getStateChange() == ItemEvent.SELECTED && allFlag)
                {
                    allFlag = false;
                    m_KeyTable_All.clearSelection();
                    (new TableSelectListener()).selectionChanged();
                    populateTable();
                }
            } else
            if(itemevent.getSource() == m_rbAll)
            {
                if(itemevent.getStateChange() == ItemEvent.SELECTED && !allFlag)
                {
                    allFlag = true;
                    populateTable();
                }
            }
        }

        RadioButtonListener()
        {
        }
    }

    class KeyHandler
		implements KeyListener
    {

        // Inserts a dash after every four typed key characters
        public void keyTyped(KeyEvent keyevent)
        {
            int length = keyInput.getText().length();
            if(keyevent.getKeyChar() == '\b')
                return;
            // Uses the length before the typed character: at length 4, (4+1)%5 is 0, so "ABCD"
            // becomes "ABCD-" before the fifth character, and the next dash comes at length 9.
            // Backspace and a typed dash are let through unchanged.
            if((length + 1) % 5 == 0 && keyevent.getKeyChar() != '-')
            {
                String text = keyInput.getText();
                keyInput.setText(text + "-");
            }
        }

        public void keyPressed(KeyEvent keyevent)
        {
        }

        public void keyReleased(KeyEvent keyevent)
        {
        }

        CommonTextField keyInput;

        KeyHandler(CommonTextField commontextfield)
        {
            super();
            keyInput = commontextfield;
        }
    }

	/**
	 * Also called directly after reloads and view switches, where no selection event fires, to
	 * bring the buttons and menu items back in line.
	 */
	class TableSelectListener
		implements TableSelectionListener
	{

		public void selectionChanged()
		{
			if(allFlag && m_KeyTable_All.getSelectedRow() != -1)
			{
				m_btnDelete.setEnabled(true);
				menuItem_del.setEnabled(true);
				m_btnProperties.setEnabled(true);
				menuItem_prop.setEnabled(true);
			} else
			{
				m_btnDelete.setEnabled(false);
				menuItem_del.setEnabled(false);
				m_btnProperties.setEnabled(false);
				menuItem_prop.setEnabled(false);
			}
		}

		TableSelectListener()
		{
		}
	}

	/**
	 * One handler type serves both the buttons and the popup items, matched by event source. Close
	 * shows the restart notice only if a key was added or deleted since the dialog was last shown.
	 */
	class ButtonListener
		implements ActionListener
	{

		public void actionPerformed(ActionEvent actionevent)
		{
			if(actionevent.getSource() == m_btnNew || actionevent.getSource() == menuItem_new)
				addNewKey();
			else
			if(actionevent.getSource() == m_btnDelete || actionevent.getSource() == menuItem_del)
				deletesKey();
			else
			if(actionevent.getSource() == m_btnProperties || actionevent.getSource() == menuItem_prop)
				showProperties();
			else
			if(actionevent.getSource() == m_btnExport || actionevent.getSource() == menuItem_export)
				export();
			else
			if(actionevent.getSource() == m_btnHelp)
				helpAction();
			else
			if(actionevent.getSource() == m_btnClose)
			{
				if(keyChange)
					AttentionDialog.showMessageDialog(LicenseKeyDialog.this, LocalizedConstants.LB_Restart_Application, LocalizedConstants.DG_APPLICATION_TITLE);
				setVisible(false);
			}
		}
		ButtonListener(){
		}
	}

	/**
	 * Checks both press and release, because AWT reports the popup trigger on a different one of
	 * these events depending on the platform.
	 */
	static class PopupListener extends MouseAdapter
	{
		public void mousePressed(MouseEvent mouseevent)
		{
			maybeShowPopup(mouseevent);
		}

		public void mouseReleased(MouseEvent mouseevent)
		{
			maybeShowPopup(mouseevent);
		}

		private void maybeShowPopup(MouseEvent mouseevent)
		{
			if(mouseevent.isPopupTrigger())
				dialog.popup.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
		}

		private final LicenseKeyDialog dialog;

		PopupListener(LicenseKeyDialog licensekeydialog)
		{
			dialog = licensekeydialog;
		}
	}

	private JPanel m_MainPanel;
	private JPanel m_TopPanel;
	private JPanel m_CenterPanel;
	private JPanel m_BottomPanel;
	private CommonLabel m_lbMachine;
    TitledBorder titleBorder;
	CommonRadioButton m_rbSummary;
	CommonRadioButton m_rbAll;
	/**
	 * True shows the All details view and false the Summary view; the radio buttons keep it in
	 * step.
	 */
	boolean allFlag = true;
	CommonImageButton m_btnNew;
	CommonImageButton m_btnDelete;
	CommonImageButton m_btnProperties;
	CommonImageButton m_btnExport;
	CommonTable m_KeyTable_All;
	CommonTable m_KeyTable_Summary;
	CommonImageButton m_btnHelp;
	CommonImageButton m_btnClose;
	InputTextDialog addNewKeyDialog;
	InputTextDialog exportDialog;
	JPopupMenu popup;
	JMenuItem menuItem_new;
	JMenuItem menuItem_del;
	JMenuItem menuItem_prop;
	JMenuItem menuItem_export;
	JPanel tablePanel;
	CardLayout cardLayout;
	JLabel iconLabel;
	ImageLoader loader;
	LKeyManager LKM;
    Vector keyList;
	Hashtable keyHash;
	String allColumnNames[] = {
		LocalizedConstants.CH_License_Key, LocalizedConstants.CH_Server, LocalizedConstants.CH_Date, LocalizedConstants.CH_Features
	};
	String summaryColumnNames[] = {
		LocalizedConstants.CH_Description, LocalizedConstants.CH_Count
	};
	/**
	 * Keeps addNewKey's dialog loop running until an add succeeds or is cancelled.
	 */
	boolean addKey = false;
	/**
	 * Set by a successful add or delete, cleared on each show, and checked by Close.
	 */
	boolean keyChange = false;
	Applet applet;
	String userName;
	String password;
	String hostName;
	int hostPort;
	int serverOptions;
	boolean isPC;
	/**
	 * Hosts to query; replaced by the good hosts after each load, and hostList[0] is the target
	 * for new keys.
	 */
	String hostList[];
	UIArgumentSupplier m_argSup = null;
	private boolean fromMenu;
	private static URL License_Help_URL;
    private Cursor m_oldCursor;
    private Cursor m_WaitCursor;
    private Cursor m_DefaultCursor;

}
