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

    public LicenseKeyDialog(UIArgumentSupplier uiargumentsupplier)
    {
		super(uiargumentsupplier.getFrame(), LocalizedConstants.DG_APPLICATION_TITLE, true);
		m_argSup = uiargumentsupplier;
		fromMenu = true;
		hostList = new String[1];
		hostList[0] = uiargumentsupplier.getServerName();
		LKM = getLKeyManager(uiargumentsupplier);
		initialize();
    }

    public LicenseKeyDialog(UIArgumentSupplier uiargumentsupplier, String as[])
    {
		super(uiargumentsupplier.getFrame(), LocalizedConstants.DG_APPLICATION_TITLE, true);
		m_argSup = uiargumentsupplier;
		fromMenu = false;
		hostList = as;
		LKM = getLKeyManager(uiargumentsupplier);
		initialize();
    }

	private JPanel initialize()
	{
		if(m_MainPanel == null)
		{
			m_oldCursor = Util.getFrameCursor(this);
			m_WaitCursor = new Cursor(Cursor.WAIT_CURSOR);
			m_DefaultCursor = Cursor.getDefaultCursor();
			Util.setFrameCursor(m_WaitCursor, this);
			getContentPane().setLayout(new BorderLayout());
			m_MainPanel = new JPanel();
			m_MainPanel.setLayout(new BorderLayout());
			m_TopPanel = new JPanel();
			m_TopPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            double ad[][] = {
                {
                    border, preferred, horizontalGap, fill, border
                }, {
                    border, preferred, verticalGap, preferred, verticalGap, preferred, verticalGap, fill, border
                }
            };
            TableLayout tablelayout = new TableLayout(ad);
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
			JPanel jpanel = new JPanel(new GridLayout(1, 2, 5, 5));
			m_btnClose = new CommonImageButton(vrts.LocalizedConstants.BT_Close);
			jpanel.add(m_btnClose);
			setDefaultButton(m_btnClose);
			m_btnClose.requestFocus();
			m_btnHelp = new CommonImageButton(vrts.LocalizedConstants.BT_Help);
			jpanel.add(m_btnHelp);
			m_BottomPanel.add(jpanel, "East");
			m_rbSummary = new CommonRadioButton(LocalizedConstants.ST_Summary_Of_Active_Licensed_Features);
			m_rbAll = new CommonRadioButton(LocalizedConstants.ST_All_Registered_License_Keys_Details);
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
			JPanel jpanel1 = new JPanel(new GridLayout(1, 4, 5, 0));
			jpanel1.add(m_btnNew);
			jpanel1.add(m_btnDelete);
			jpanel1.add(m_btnProperties);
			jpanel1.add(m_btnExport);
			m_CenterPanel.add(jpanel1, "1,5,3,5");
			m_btnDelete.setEnabled(false);
			m_btnProperties.setEnabled(false);
			m_KeyTable_All = createTable(allColumnNames, "All");
			m_KeyTable_Summary = createTable(summaryColumnNames, "Summary");
			m_KeyTable_Summary.setAutoResizeAllColumns();
			tablePanel = new LicenseKeyTablePanel();
			cardLayout = new CardLayout();
			tablePanel.setLayout(cardLayout);
			tablePanel.add(m_KeyTable_All, "All");
			tablePanel.add(m_KeyTable_Summary, "Summary");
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

	public void setVisible(boolean flag)
	{
		if(flag)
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
			keyChange = false;
		}
		super.setVisible(flag);
	}

	int populateTable()
	{
		setCursor(m_WaitCursor);
		m_KeyTable_All.removeRows();
		m_KeyTable_Summary.removeRows();
		try
		{
			if(allFlag)
			{
				Object aobj[][] = getAllData();
				for(int j = 0; j < aobj.length; j++)
				{
					int k = aobj[j].length - 1;
					Image image = getRowImage((String)aobj[j][k]);
					m_KeyTable_All.addRowLast(aobj[j], image, true);
					m_KeyTable_All.setRowObject(j, keyHash.get(String.valueOf(aobj[j][1]) + "." + String.valueOf(aobj[j][0])));
				}

				cardLayout.show(tablePanel, "All");
			}
			else
			if(!allFlag)
			{
				Object aobj1[][] = getSummaryData();
				for(int l = 0; l < aobj1.length; l++)
				{
					m_KeyTable_Summary.addRowLast();
					m_KeyTable_Summary.setValueAt(aobj1[l], l, 0);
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

	void setMachineText(String as[])
	{
		String s = "";
		int i = as.length;
		if(i == 0)
			return;
		if(i == 1)
			s = as[0];
		else
		{
			for(int j = 0; j < i - 1; j++)
				s = s + as[j] + ",";

			s = s + as[i - 1];
		}
		m_lbMachine.setText("       " + s);
	}


	LicenseKeyDialog getLicenseKeyDialog()
	{
		return this;
	}

	private CommonTable createTable(String as[], String s)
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
			commontable.addColumns(as);
			loader = new ImageLoader();
			iconLabel = new JLabel();
			String s1 = getClass().getName() + "." + s;
			if(s1 != null)
				commontable.loadPersistence(s1);
		}
		catch(Exception exception)
		{
			System.out.println("Exception: " + exception);
			return null;
		}
		return commontable;
	}

	private Image getRowImage(String s)
	{
		String s1 = null;
		if(s.equals(LocalizedConstants.ST_Active))
			s1 = LocalizedConstants.GF_LicenseKeyActive;
		else
			s1 = LocalizedConstants.GF_LicenseKeyInactive;
		return loader.getImage(s1, iconLabel);
	}

	private Object[][] getAllData()
	{
		int i = allColumnNames.length + 1;
		String as[][] = new String[0][0];
		if(keyHash != null)
			keyHash.clear();
		LKM.setParent(this);
		keyHash = LKM.getAllKeys(hostList);
		updateHostListWithGoodHosts();
		if(keyHash != null)
		{
			as = new String[LKM.getTotalFeaturesCount()][i];
			int j = 0;
			Enumeration enumeration = keyHash.elements();
			while(enumeration.hasMoreElements()) 
			{
				KeyData keydata = (KeyData)enumeration.nextElement();
				for(int l = 0; l < keydata.feature.length; l++)
				{
					for(int i1 = 0; i1 < i; i1++)
					{
						if(i1 == 0)
							as[j][i1] = keydata.key;
						else
						if(i1 == 1)
							as[j][i1] = keydata.server;
						else
						if(i1 == 2)
							as[j][i1] = keydata.date_added;
						else
						if(i1 == 3)
							as[j][i1] = keydata.feature[l][0];
						else
						if(i1 == 4)
							as[j][i1] = keydata.feature[l][1];
					}

					j++;
				}

			}
			return as;
		} else
		{
			return as;
		}
	}

	private Object[][] getSummaryData()
	{
		int i = summaryColumnNames.length;
		String as[][] = null;
		if(keyHash != null)
			keyHash.clear();
		keyHash = LKM.getAllKeys(hostList);
		updateHostListWithGoodHosts();
		if(keyHash != null)
		{
			as = new String[LKM.getActiveKeysCount()][i];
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
						for(int l = 0; l < i; l++)
							if(l == 0)
								as[j][l] = keydata.feature[k][0];
							else
							if(l == 1)
								as[j][l] = keydata.count;
					}

				}
			}
			return as;
		} else
		{
			return as;
		}
	}

	LKeyManager getLKeyManager(UIArgumentSupplier uiargumentsupplier)
	{
		LKeyManager lkeymanager = null;
		if(uiargumentsupplier != null)
			lkeymanager = new LKeyManager(uiargumentsupplier);
		return lkeymanager;
	}

	private void updateHostListWithGoodHosts()
	{
		Vector vector = LKM.getGoodHosts();
		if(vector != null)
		{
			vector.trimToSize();
			String as[] = new String[vector.size()];
			for(int i = 0; i < vector.size(); i++)
				as[i] = (String)vector.elementAt(i);

			hostList = as;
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

	private void showProperties()
	{
		if(m_KeyTable_All.getSelectedRow() != -1)
		{
			KeyPropertiesDialog keypropertiesdialog = new KeyPropertiesDialog(this, getSelectedElement());
			keypropertiesdialog.setVisible(true);
		}
	}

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
					Vector vector = KeyPropertiesDialog.getExportData(keydata[i]);
					for(int j = 0; j < vector.size(); j++)
						fileoutputstream.write(((String)vector.elementAt(j) + "\n").getBytes());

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

	void showAttentionDialog(String s)
	{
		String s1 = LocalizedConstants.ERROR_Export_Failed + "\n" + s;
		AttentionDialog attentiondialog = new AttentionDialog(this, s1, LocalizedConstants.DG_Warning);
		AttentionDialog.resizeDialog(attentiondialog);
		attentiondialog.setVisible(true);
	}

	private KeyData getSelectedElement()
	{
		int i = m_KeyTable_All.getSelectedRow();
		KeyData keydata = null;
		try
		{
			keydata = (KeyData)m_KeyTable_All.getRowObject(i);
		}
		catch(InvalidRowColumnException invalidrowcolumnexception)
		{
			System.out.println("Exception: " + invalidrowcolumnexception);
		}
		return keydata;
	}

	private String getKeyValue()
	{
		String s = "";
		try
		{
			int i = m_KeyTable_All.getSelectedRow();
			s = (String)m_KeyTable_All.getValueAt(i, 0);
		}
		catch(InvalidRowColumnException invalidrowcolumnexception)
		{
			invalidrowcolumnexception.printStackTrace();
		}
		return s;
	}

	void addNewKey()
	{
		addKey = true;
		while(addKey)
		{
			if(addNewKeyDialog == null)
			{
				addNewKeyDialog = new InputTextDialog(this, LocalizedConstants.DG_Add_License_Key, LocalizedConstants.LBc_New_License_Key, true);
				Dimension dimension = addNewKeyDialog.getSize();
				addNewKeyDialog.setSize(new Dimension(dimension.width + 150, dimension.height));
				addNewKeyDialog.addEmptyStringValidator(LocalizedConstants.ERROR_Invalid_Input);
			}
			addNewKeyDialog.requestInputFocus();
			CommonTextField commontextfield = addNewKeyDialog.getTextField();
			commontextfield.addKeyListener(new KeyHandler(commontextfield));
			commontextfield.setText("");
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
					int i = m_KeyTable_All.getSortColumnIndex();
					if(i != -1)
						m_KeyTable_All.sortByColumn(i, m_KeyTable_All.getSortOrder(), false);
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

	void deletesKey()
	{
		getKeyValue();
		String as[] = {
		    vrts.LocalizedConstants.BT_OK, vrts.LocalizedConstants.BT_Cancel
		};
		KeyData keydata = getSelectedElement();
		int i = keydata.feature.length;
		String as1[] = new String[4 + i];
		as1[0] = LocalizedConstants.LB_DELETE_KEY;
		as1[1] = " ";
		as1[2] = LocalizedConstants.LBc_Host + keydata.server;
		as1[3] = LocalizedConstants.LBc_License_Key + keydata.key;
		StringBuffer stringbuffer = new StringBuffer();
		int j = 4;
		for(int k = 0; k < i; j++)
		{
			stringbuffer.setLength(0);
			stringbuffer.append(LocalizedConstants.LBc_Feature).append(keydata.feature[k][0]).append("(").append(keydata.feature[k][1]).append(")");
			as1[j] = stringbuffer.toString();
			k++;
		}

		MultiLineAttentionDlg multilineattentiondlg = new MultiLineAttentionDlg(this, as1, as, LocalizedConstants.DG_Delete_License_Key);
		multilineattentiondlg.setDefaultButton(0);
		multilineattentiondlg.setVisible(true);
		if(multilineattentiondlg.getSelectedButtonIndex() == 0)
		{
			LKM.setParent(this);
			if(LKM.deleteKey(getKeyValue(), keydata.server) == 0)
			{
				populateTable();
				m_KeyTable_All.clearSelection();
				(new TableSelectListener()).selectionChanged();
				int l = m_KeyTable_All.getSortColumnIndex();
				if(l != -1)
					m_KeyTable_All.sortByColumn(l, m_KeyTable_All.getSortOrder(), false);
				keyChange = true;
			}
		}
		multilineattentiondlg.setVisible(false);
	}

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

	public void processDrillDownEvent(DrillDownEvent drilldownevent)
	{
		if(allFlag)
			showProperties();
	}

	public void helpAction()
	{
		if(null == License_Help_URL)
		{
			int i = 2;
			if(MOM.isBS())
				i = 0;
			Util.showHelpTopic(i, "LicenseHelp", Util.getWindow(this));
		}
	}
    double border = 2.0;
    double fill = -1.0;
    double preferred = -2.0;
    double verticalSpacing = 1.0;
    double verticalGap = 4.0;
    double horizontalSpacing = 1.0;
    double horizontalGap = 5.0;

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
            int i = keyInput.getText().length();
            if(keyevent.getKeyChar() == '\b')
                return;
            if((i + 1) % 5 == 0 && keyevent.getKeyChar() != '-')
            {
                String s = keyInput.getText();
                keyInput.setText(s + "-");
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
	boolean addKey = false;
	boolean keyChange = false;
	Applet applet;
	String userName;
	String password;
	String hostName;
	int hostPort;
	int serverOptions;
	boolean isPC;
	String hostList[];
	UIArgumentSupplier m_argSup = null;
	private boolean fromMenu;
	private static URL License_Help_URL;
    private Cursor m_oldCursor;
    private Cursor m_WaitCursor;
    private Cursor m_DefaultCursor;

}
