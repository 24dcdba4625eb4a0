package vrts;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.FocusedLineBorder;

/**
 * Provides an "About" Dialog for <code>NetBackup</code>. 
 */
public class AboutDialog 
	extends JDialog
{
   /* Dialog properties */
   private ImageIcon logoImageIcon;
   private String productName;
   private String productDynamicName;
   private String versionNumberString;
   private String copyrightStartYearString;
   private String copyrightEndYearString;
	private String thirdPartyCRFileString;
   private JTextArea thirdPartyCopyrightJTextArea;
   private ImageIcon watermarkImageIcon;
	private String evaluationPeriodString;
	private JViewport thirdPartyCRJViewport;

   /**
    * Constructor
    * @param	owner	the frame from which this dialog box is shown
    * @param	title	String to appear on the titlebar
    * @param	productName	the product to show on the top part of the panel
    * @param evaluationPeriodString - specify the evaluation period remaining. 
					Ex: "22 days or 7 uses remaining".
    */
   public AboutDialog(Frame owner, String title, String productName, 
			String productDynamicName, String versionNumberString,
			String copyrightStartYearString, String copyrightEndYearString, 
			String thirdPartyCRFileString, String evaluationPeriodString) {
      
		// Modal: setVisible(true) blocks the caller until this dialog is hidden or disposed.
		super(owner, title, true);
      
      // Set product properties
      this.productName = productName;
      this.productDynamicName = productDynamicName;
      this.versionNumberString = versionNumberString;
      this.copyrightStartYearString = copyrightStartYearString;
      this.copyrightEndYearString = copyrightEndYearString;
		this.evaluationPeriodString = evaluationPeriodString;
		this.thirdPartyCRFileString = thirdPartyCRFileString;
      
		// The fields above must be set first, because init builds every panel from them, and the
		// panels are built only here.
		init();

      // Define dialog size and position.
      setSize(525, 400);
		// This runs after setSize so that centring uses the final 525 by 400 size. With a null
		// owner, as in main, the dialog is centred on the screen.
		setLocationRelativeTo(owner);
   }
   
   /**
    * Initialize the dialog box
    */
   private void init() {
      // Create panels using helper methods.
      createPanels();
   }
   
   /**
    * A helper method to create the buttons that will go on the bottom of the 
    * dialog.
    */
   private JPanel createSouthPanel() {
		
		JPanel southPanel = null;
      Insets southInsets = new Insets(6, 0, 0, 0);
		southPanel = new AboutDialogButtonPanel(southInsets);
      southPanel.setLayout(new BorderLayout());
      // The 6-pixel top inset keeps the button row apart from the centre panel above it.
      southPanel.setBorder(new EmptyBorder(southInsets));
      
      // Define the Close button on the dialog.
      CommonImageButton closeButton = 
         new CommonImageButton(LocalizedConstants.BT_OK);
      closeButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            // Disposing releases the dialog's native resources and, because the dialog is modal,
            // lets the blocked setVisible call return.
            dispose();
         }
      });
 	   // Make this the default button for this dialog.
		JRootPane rootPane = getRootPane();
		// Registers OK as the root pane's default button, so Enter activates it.
		if (null != rootPane)		{
			rootPane.setDefaultButton(closeButton);
		}
		rootPane = null;
      
      southPanel.add("East", closeButton);
      closeButton = null;

		// A null evaluation text leaves the west side of the button row empty. The field is read
		// only here, while the dialog is being built.
		if (null != evaluationPeriodString)
		{
			JLabel evaluationLabel = new JLabel(evaluationPeriodString);
			evaluationLabel.setFont(AboutDialogConstants.ABOUT_FONT_2);
			southPanel.add("West", evaluationLabel);
			evaluationLabel = null;
		}

      return southPanel;
   }
   
   /**
    * A helper method to create the panel that will contain all the 
    * presentational information about this product; that is, the product name,
    * copyright statement, etc.
    */
   private JPanel createCenterPanel() {
      
      // Create "About this Product" components.
      JPanel centerPanel = new JPanel();
      centerPanel.setBorder(new EmptyBorder(5, 15, 15, 5));
      GridBagLayout gbag_ce = new GridBagLayout();
      GridBagConstraints gbc_ce = new GridBagConstraints();
      centerPanel.setLayout(gbag_ce);
      int gridy = 0;
      // With weighty 0, each row keeps its preferred height. Only row 8 is given vertical weight
      // later.
      gbc_ce.weightx = 1.0;
      gbc_ce.weighty = 0.0;
      gbc_ce.gridx = 0;
      gbc_ce.gridy = gridy;
      gbc_ce.ipady = 0;
      // Class.getResource resolves the name relative to this class's package unless the name
      // starts with a slash.
      logoImageIcon = new ImageIcon(getClass().getResource(AboutDialogConstants.LOGO_IMAGE_FILE_NAME));
      JLabel logoImageLabel = new JLabel(logoImageIcon);
      gbag_ce.setConstraints(logoImageLabel, gbc_ce);
      centerPanel.add(logoImageLabel);
      // The label keeps its own reference to the icon, so clearing the field does not remove the
      // image.
      logoImageIcon = null;
      logoImageLabel = null;
      
      // create a label for the white space between logo and product name.
      JLabel spacer_label1 = new JLabel(" ");
      // The font of this one-space label sets the height of the blank gap.
      spacer_label1.setFont(AboutDialogConstants.ABOUT_FONT_3);
      gridy = gridy+1;
      gbc_ce.gridy = gridy;
      gbag_ce.setConstraints(spacer_label1, gbc_ce);
      centerPanel.add(spacer_label1);
      spacer_label1 = null;
      
      // Insert product name into second text label.
      // Create a sub-panel to carry product name and trademark symbol.
      JLabel productNameString = new JLabel(productName);
      productNameString.setFont(AboutDialogConstants.ABOUT_FONT_1);
      
      // Insert trademark symbol into third text label.
      String trademarkStr = "TM";
      JLabel trademarkSymbol = new JLabel(trademarkStr);
      trademarkSymbol.setFont(AboutDialogConstants.ABOUT_FONT_3);
      
      // This nested grid puts the name and the smaller TM mark side by side in one cell of the
      // centre grid.
      JPanel seubPanel1_ce = new JPanel();
      GridBagLayout gbag_se = new GridBagLayout();
      GridBagConstraints gbc_se = new GridBagConstraints();
      seubPanel1_ce.setLayout(gbag_se);
      gbc_se.anchor = GridBagConstraints.NORTHWEST;
      gbc_se.gridx = 0;
      gbc_se.gridy = 0;
      gbc_se.ipadx = 2;
      
      gbag_se.setConstraints(productNameString, gbc_se);
      seubPanel1_ce.add(productNameString);
      productNameString = null;
      // ipady 4 affects only the TM label. setConstraints already copied the constraints for the
      // name label.
      gbc_se.ipady = 4;
      gbc_se.gridx = gbc_se.gridx+1;
      gbag_se.setConstraints(trademarkSymbol, gbc_se);
      seubPanel1_ce.add(trademarkSymbol);
      trademarkSymbol = null;
      trademarkStr = null;
      
      // From here on the anchor is NORTHWEST. The logo and the first spacer keep the default
      // CENTER anchor.
      gbc_ce.anchor = GridBagConstraints.NORTHWEST;
      gridy = gridy+1;
      gbc_ce.gridy = gridy;
      gbag_ce.setConstraints(seubPanel1_ce, gbc_ce);
      centerPanel.add(seubPanel1_ce);
      seubPanel1_ce = null;
      
      gbag_se = null;
      gbc_se = null;
     
      // Insert dynamic (installed) product name into first text label.
      JLabel prodDynamicNameHeadLabel = new JLabel(productDynamicName);
      prodDynamicNameHeadLabel.setFont(AboutDialogConstants.ABOUT_FONT_2);
      gridy = gridy+1;
      gbc_ce.gridy = gridy;
      gbc_ce.gridx = 0;
      gbag_ce.setConstraints(prodDynamicNameHeadLabel, gbc_ce);
      centerPanel.add(prodDynamicNameHeadLabel);
      prodDynamicNameHeadLabel = null;
      
      // Extract version number into second text label
      JLabel versionNumberLabel = new JLabel(versionNumberString);
      versionNumberLabel.setFont(AboutDialogConstants.ABOUT_FONT_2);
      gridy = gridy+1;
      gbc_ce.gridy = gridy;
      gbag_ce.setConstraints(versionNumberLabel, gbc_ce);
      centerPanel.add(versionNumberLabel);
      versionNumberLabel = null;
     
      // create a label for the white space between version number and copyright.
      JLabel spacer_label = new JLabel(" ");
      spacer_label.setFont(AboutDialogConstants.ABOUT_FONT_3);
      gridy = gridy+1;
      gbc_ce.gridy = gridy;
      gbag_ce.setConstraints(spacer_label, gbc_ce);
      centerPanel.add(spacer_label);
      spacer_label = null;
      
      // Add Copyright statement
      String copyright_Substring = null;
      if (null == copyrightEndYearString)
		{
         copyright_Substring = AboutDialogConstants.COPYRIGHT_HEAD_STRING + 
				copyrightStartYearString;
      } 
		else 
		{
         copyright_Substring = AboutDialogConstants.COPYRIGHT_HEAD_STRING + 
				" " + 
				copyrightStartYearString + 
				"-" + copyrightEndYearString;
      }
      // Then come a space, the company-name constant and ". All rights reserved.".
      String releaseTextString = copyright_Substring + " " + 
         AboutDialogConstants.VERITAS_COMPANY_NAME + ". " + 
			"All rights reserved.";

      JLabel releaseText = new JLabel(releaseTextString);
      releaseTextString = null;
      copyright_Substring = null;
      releaseText.setFont(AboutDialogConstants.ABOUT_FONT_2);
      gridy = gridy+1;
      gbc_ce.gridy = gridy;
      gbag_ce.setConstraints(releaseText, gbc_ce);
      centerPanel.add(releaseText);
      releaseText = null;

		// create a label for the white space between copyright and 3rd party copyright.
      JLabel spacer_label2 = new JLabel(" ");
      spacer_label2.setFont(AboutDialogConstants.ABOUT_FONT_3);
      gridy = gridy+1;
      gbc_ce.gridy = gridy;
      gbag_ce.setConstraints(spacer_label2, gbc_ce);
      centerPanel.add(spacer_label2);
      spacer_label2 = null;

		// The area has to exist before the file is read below, because text is appended through
		// this field. Later public calls append to the same area.
		thirdPartyCopyrightJTextArea = new ThirdPartyCopyrightTextArea(4, 1);
		// A null set makes the area inherit its container's traversal keys, so Tab moves focus
		// onward instead of staying in the text.
		thirdPartyCopyrightJTextArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		thirdPartyCopyrightJTextArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		thirdPartyCopyrightJTextArea.setEditable(false);
		thirdPartyCopyrightJTextArea.setBorder(new EmptyBorder(5,5,5,5));
		thirdPartyCopyrightJTextArea.setFont(AboutDialogConstants.ABOUT_FONT_2);
      JScrollPane jspThirdPartyTA = new JScrollPane(thirdPartyCopyrightJTextArea, 
			ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jspThirdPartyTA.setBorder(new FocusedLineBorder(getBackground(), thirdPartyCopyrightJTextArea, jspThirdPartyTA));
		thirdPartyCRJViewport = jspThirdPartyTA.getViewport();
		addThirdPartyCopyrightInFile(thirdPartyCRFileString);
		gridy = gridy+1;
      gbc_ce.gridy = gridy;
      // Only this row has weight, so the third-party text takes all extra height when the dialog
      // grows. fill stays BOTH for the rows below, so they also fill their cells.
      gbc_ce.weighty = 5.0;
      gbc_ce.fill = GridBagConstraints.BOTH;
      gbag_ce.setConstraints(jspThirdPartyTA, gbc_ce);
      centerPanel.add(jspThirdPartyTA);
      jspThirdPartyTA = null;

      // create a label for the white space between 3rd party copyright and 
		// TR or SM.
      JLabel spacer_label3 = new JLabel(" ");
      spacer_label3.setFont(AboutDialogConstants.ABOUT_FONT_3);
      gridy = gridy+1;
      gbc_ce.gridy = gridy;
		// This reset keeps the rows below at their preferred height.
		gbc_ce.weighty = 0.0;
      gbag_ce.setConstraints(spacer_label3, gbc_ce);
      centerPanel.add(spacer_label3);
      spacer_label3 = null;

      // display attribution to trademark owners with list of trademarks owned 
		// by VERITAS.
      String trademarkString = 
					AboutDialogConstants.TRADEMARK_STRING_SUB1+ 
					productName +
					AboutDialogConstants.TRADEMARK_STRING_SUB3;

      // A transparent, non-focusable, word-wrapped JTextArea serves as a multi-line label. The 5
      // rows by 40 columns are only its preferred size.
      JTextArea trademarkAndCopyrightLabel =
			new JTextArea(
					trademarkString, 
					5, 
					40);
      trademarkAndCopyrightLabel.setFocusable(false);
      trademarkAndCopyrightLabel.setEditable(false);
      trademarkAndCopyrightLabel.setLineWrap(true);
      trademarkAndCopyrightLabel.setWrapStyleWord(true);
      trademarkAndCopyrightLabel.setFont(AboutDialogConstants.ABOUT_FONT_2);
      trademarkAndCopyrightLabel.setOpaque(false);
      trademarkAndCopyrightLabel.setBorder(new EmptyBorder(2,2,2,2));
      gridy = gridy+1;
      gbc_ce.gridy = gridy;
      gbag_ce.setConstraints(trademarkAndCopyrightLabel, gbc_ce);
      centerPanel.add(trademarkAndCopyrightLabel);
		trademarkAndCopyrightLabel = null;
		trademarkString = null;
		
		gbag_ce =null;
		gbc_ce = null;
      
      return centerPanel;
   }
     
   /**
    * A helper method to create the left panel that will contain the watermark 
    * art.
    */
   private JLabel createLeftPanel() {
      watermarkImageIcon = 
         new ImageIcon(
			getClass().getResource(AboutDialogConstants.WATERMARK_IMAGE_FILE_NAME));
		JLabel leftImageLabel = new JLabel(watermarkImageIcon);
		// The label holds the icon, so clearing the field leaves the image in place.
		watermarkImageIcon = null;
      return leftImageLabel;
   }
  
	/**
    * A helper method to place the south, center and left panels in the content pane.
    */
   private void createPanels() {
      
		JPanel southPanel = createSouthPanel();
      JPanel centerPanel = createCenterPanel();
		JLabel leftPanel = createLeftPanel();
		// The default content pane of a JDialog uses BorderLayout, so "West", "South" and "Center"
		// are its region constraints.
		JComponent contentPane = (JComponent)getContentPane();
		contentPane.add("West", leftPanel);
      contentPane.add("South", southPanel);
		contentPane.add("Center", centerPanel);
    	contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));

			southPanel = null;
			centerPanel = null;
			leftPanel = null;	
   }

	/**
	 * Evaluates a string for special symbols & converts them for display
	 */
	private String convertSymbols(String text)	{	
		StringBuffer sb = null;
		int indx;			
		if ((indx = text.indexOf("\\u00a9")) > -1) {
			sb = new StringBuffer(text);
			sb.replace(indx, indx + 6, AboutDialogConstants.COPYRIGHT_CHAR);
			return convertSymbols(sb.toString());
		} else if ((indx = text.indexOf("\\u00ae")) > -1) {
			sb = new StringBuffer(text);
			sb.replace(indx, indx + 6, AboutDialogConstants.REGISTERED_TM_CHAR);
			return convertSymbols(sb.toString());
		} else if ((indx = text.indexOf("\\u0099")) > -1) {
			sb = new StringBuffer(text);
			sb.replace(indx, indx + 6, AboutDialogConstants.TRADEMARK_CHAR);
			return convertSymbols(sb.toString());
		} else {
			return text;
		}
	}

	/**
	 * Adds the text as 3rd party copyright acknowledgment.
	 * @param file - name of the file that has 3rd party copyright data.
	 */
	public void addThirdPartyCopyrightInFile(String file) 
	{
		// A null file name adds nothing.
		if(file != null)
		{
			// FileReader uses the platform default charset, and a relative name resolves against
			// the working directory. A missing file only prints a stack trace.
			try (BufferedReader tpcRdr = new BufferedReader(new FileReader(file)))
			{
				StringBuffer text = new StringBuffer();
				while	(tpcRdr.ready())
				{
					// Every line gets a trailing newline, so the appended text always ends with
					// one.
					text.append(convertSymbols(tpcRdr.readLine())+"\n");
				}
				// The text is appended in one call after the whole file is read, so an IOException
				// part-way through adds nothing.
				addThirdPartyCopyright(text.toString());
			}
			catch(IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
	}

   /**
    * Adds the text as 3rd party copyright acknowledgment.
    */
   public void addThirdPartyCopyright(String text) 
	{
		// This appends and never replaces, so each call adds text after what is already there.
		thirdPartyCopyrightJTextArea.append(text);
		// Moves the caret to offset 0 so the text is shown from its start.
		thirdPartyCopyrightJTextArea.select(0,0);
   }

	/**
	 * Sets the evaluation period text.
	 */
	public void setEvaluationPeiod(String text)
	{
		evaluationPeriodString = text;
	}

	/**
	 * Test routine.
	 */
	public static void main(String[] args) {
		System.out.println("AboutDialog.main(): ");
		// A null owner is allowed. "tpc.txt" is resolved against the working directory.
		AboutDialog ad = new AboutDialog(null, "About VERITAS NetBackup", "VERITAS NetBackup", 
											"Administration Console", "Version 4.5 Beta", "1993", 
											"2002", "tpc.txt", "Evaluation time expired");
		ad.setVisible(true);
	}
	
}
