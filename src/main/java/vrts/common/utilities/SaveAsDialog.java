package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.LocalizedConstants;

/**
    This Save As dialog class is a JDialog.  It has a MultilineLabel for the
    prompt, and it has a Panel cell holding a label and a text field for editing
    the filename for the data to be written to, and a checkbox for the
    overwrite policy.  There are also two buttons, for OK and Cancel,
    both of which are custom buttons using CommonImageButton.

    This class uses BorderLayout, not GridBagLayout, for the panel
    which contains a label and a text field for the filename.

    This class also uses GridBagLayout layout for buttons.

    The dimensions of dialog are read from the DEF_SaveAsDialog resource.
*/
public class SaveAsDialog extends JDialog implements LocalizedConstants 
{
    // Various amount of padding for some of the dialog components
    private static final int DIALOG_LEFT_MARGIN = 30;
    private static final int DIALOG_TOP_MARGIN = 30;
    private static final int DIALOG_RIGHT_MARGIN = 30;
    private static final int PROMPT_LABEL_BOTTOM_MARGIN = 15;
    private static final int MASTER_SERVER_PANEL_TOP_MARGIN = 0;
    private static final int MASTER_SERVER_PANEL_BOTTOM_MARGIN = 30;
    private static final int BUTTON_TOP_MARGIN = 0;
    private static final int BUTTON_LEFT_MARGIN = 15;
    private static final int BUTTON_RIGHT_MARGIN = 15;
    private static final int BUTTON_BOTTOM_MARGIN = 15;
    
    // Used for calculating OK and Cancel button panel size
    private static final int MASTER_SERVER_PANEL_TOP_INSET = 0;
    private static final int MASTER_SERVER_PANEL_BOTTOM_INSET = 0;
    private static final int MASTER_SERVER_PANEL_LEFT_INSET = 0;
    private static final int MASTER_SERVER_PANEL_RIGHT_INSET = 0;
    private static final int BUTTON_PANEL_HEIGHT = 43;
    private static final int PROMPT_LABEL_PREFERRED_HEIGHT = 32;               
    private static final int GAP = 10;
    
    // action String for Button objects
    private static final String OK_COMMAND = "OK";
    private static final String CANCEL_COMMAND = "CANCEL";

    // Resource-dependent settings
    private static int minimumWidth = 400;
    private static int minimumHeight = 115;
    private static int buttonPreferredWidth = 65;
    private static int buttonPreferredGap = GAP;
    private static String dialogDefaults = null;



    private int selectedButtonIndex = 0;
    
    JPanel mainPanel;
    CommonImageButton[] buttons = null;
    MultilineLabel promptLabel = new MultilineLabel();   
    JLabel masterServerLabel = new JLabel();     
    /**
     * An empty server name still fills the second argument of the prompt format.
     */
    String serverName = "";
    // the file name entered at OK button click is saved to this fileName.
    // If cancel button is clicked, then this fileName is set to null.
    String fileName = null;
    String labelText;
    CommonTextField txtFileName = new CommonTextField();
    JCheckBox chkWriteOption = new JCheckBox( LB_Overwrite_File, false );
    
    SaveAsActionListener actionListener = new SaveAsActionListener();
    SaveAsWindowListener saveAsWindowListener = new SaveAsWindowListener(this);

    Container contentPane;
    
    // fComponentsAdjusted makes sure the components of dialog are adjusted
    // only once.  If it was adjusted once then it is already true.
    boolean fComponentsAdjusted = false;
    
    /**
        Creates an instance of SaveAsDialog
    */
    public SaveAsDialog( Frame parent, String labelText )
    {
        super( parent, true  );
        contentPane = getContentPane();

        this.addWindowListener( saveAsWindowListener );
        // Must run before the size calculations below, which read minimumWidth and minimumHeight.
        getDialogDefaults();
        contentPane.setLayout(new  BorderLayout( 0, 0 ));
        contentPane.setSize( getInsets().left + getInsets().right + minimumWidth,
                             getInsets().top + getInsets().bottom + minimumHeight );
        
        mainPanel = new JPanel( );
        // The height leaves room for the button row. With the built-in defaults it is 115 - 43 =
        // 72.
        mainPanel.setBounds( getInsets().left + 0, getInsets().top + 0, minimumWidth, minimumHeight-BUTTON_PANEL_HEIGHT );
        contentPane.add( "Center", mainPanel );
        
        
        this.labelText = labelText; 
        
        // prompt message
        promptLabel.setBounds( DIALOG_LEFT_MARGIN, DIALOG_TOP_MARGIN, 
                               minimumWidth-DIALOG_LEFT_MARGIN-DIALOG_RIGHT_MARGIN, 
                               PROMPT_LABEL_PREFERRED_HEIGHT );  
     
        GridBagLayout gridbag = new GridBagLayout( );
        mainPanel.setLayout( gridbag );
        
        GridBagConstraints gbc = new GridBagConstraints( );
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        // REMAINDER gives the prompt, and later the server panel, a full row each. The two buttons
        // later share the last row.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;        
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets( DIALOG_TOP_MARGIN, DIALOG_LEFT_MARGIN,
                                 PROMPT_LABEL_BOTTOM_MARGIN, DIALOG_RIGHT_MARGIN );
        gridbag.setConstraints( promptLabel, gbc );
        
        mainPanel.add( promptLabel );

        // Master server name and the file name
        JPanel masterServerPanel = new JPanel( );   
        masterServerPanel.setLayout( new BorderLayout() );
        masterServerPanel.add( masterServerLabel, "North" );
        masterServerPanel.add( txtFileName, "Center"  );
        masterServerPanel.add( chkWriteOption, "South" );    
        
        // gbc is reused, so everything except the insets and gridx carries over from the prompt
        // constraints.
        gbc.insets = new Insets( MASTER_SERVER_PANEL_TOP_MARGIN, DIALOG_LEFT_MARGIN, 
                                 MASTER_SERVER_PANEL_BOTTOM_MARGIN, DIALOG_RIGHT_MARGIN );
        gbc.gridx = GridBagConstraints.RELATIVE;
        
        gridbag.setConstraints( masterServerPanel, gbc );  
        mainPanel.add( masterServerPanel );


        // buttons operation panel
        buttons = new CommonImageButton[2];
                
        // actual button objects
        buttons[0] = new CommonImageButton( LocalizedConstants.BT_OK );  
        buttons[1] = new CommonImageButton( LocalizedConstants.BT_Cancel );  
            
        // These commands are the strings SaveAsActionListener compares against. Changing one here
        // means changing it there too.
        buttons[0].setActionCommand( OK_COMMAND );         
        buttons[1].setActionCommand( CANCEL_COMMAND );              

        // add action listeners
        for ( int i = 0; i < buttons.length; i++ ) 
        {
            buttons[i].addActionListener( actionListener );
        }
        
        // gbc is previously initialized for the panel. Just modify a few of them
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;  
        // The OK button's left inset matches DIALOG_LEFT_MARGIN, so it lines up with the rows
        // above. Weights and fill carry over, so both buttons split the row width.
        gbc.insets = new Insets( 0, DIALOG_LEFT_MARGIN, BUTTON_BOTTOM_MARGIN, BUTTON_LEFT_MARGIN );
        
        gridbag.setConstraints( buttons[0], gbc );
        mainPanel.add( buttons[0] );        
            
        gbc.insets = new Insets( 0, BUTTON_LEFT_MARGIN, BUTTON_BOTTOM_MARGIN, BUTTON_RIGHT_MARGIN );
        gbc.anchor = GridBagConstraints.CENTER;
        
        gridbag.setConstraints( buttons[1], gbc );  
        mainPanel.add( buttons[1] );                      
    }
    

    /**
        Set the visibility of SaveAsDialog.
        @param b  true if it is visible.
    */
    public void setVisible( boolean b ) 
    {
        // Text, size and position are refreshed only when the dialog goes from hidden to shown.
        // Calling setVisible(true) again while it is shown changes none of them.
        if ( ( isVisible() == false ) && ( b == true ) ) 
        {
            this.setTitle( LBe_Save_As );
            
            // set label, file name, and master server name
            String[] args = { labelText, serverName };
            // The argument order, label text and then server name, must match the placeholders in
            // PROMPT_SaveAsDialog.
            promptLabel.setText( Util.format(PROMPT_SaveAsDialog, args ) );
            
            masterServerLabel.setText( LBc_Full_Path_Name );
            // After OK this shows the last accepted name again; after Cancel, fileName is null.
            txtFileName.setText( fileName );

            // it is needed because we know we just changed the text or label, so we
            // need to re-calculate sizes
            pack();   

            // center this dialog over its parent
            Rectangle parentBounds = getParent().getBounds();
            Rectangle childBounds = getBounds();   
            
            // Centers the dialog over the parent. For example, a parent at x 100 and width 800
            // with a 400-wide dialog gives x = 100 + 200 = 300. A dialog larger than its parent
            // ends up left of or above it.
            setLocation( parentBounds.x + ( parentBounds.width - childBounds.width )/ 2, 
                         parentBounds.y + ( parentBounds.height - childBounds.height )/ 2 );            
        }
        
        // auto focus
        txtFileName.requestFocus();
       
	    // The dialog is modal, so showing it blocks here until the listener hides it.
	    super.setVisible( b );	
    }
    
    
    /**
        Get the file name.
        @return String which has file name user entered.
        In case of cancel, return null.
    */
    public String getFileName() 
    {
        // Null after Cancel or a window close, or when no name was ever set.
        return fileName;
    }
    

    /**
        Get the value of overwrite checkbox.
        @return boolean value which represents the overwrite policy user chooses.
    */
    public boolean getOverWriteOption() 
    {
        return chkWriteOption.isSelected();
    }
        
    
    /**
        Set the file name.
        @param fileName - String which has filename
    */
    public void setFileName( String fileName )
    {
        this.fileName = fileName;
    }
 
    
    /**
        Set the masterServerName.
        @param name - String which has master server's name.
    */
    
    public void setServerName( String name )
    {
        this.serverName = name;
    }
 
 
    /**
        Get the minumum size of this dialog.
        @return Dimension of the minimum size of this dialog component.
    */
    public Dimension getMinimumSize( ) 
    {
        // The minimum adds the window insets to the resource width and height.
        return new Dimension( getInsets().left + getInsets().right + minimumWidth,
                              getInsets().top + getInsets().bottom + minimumHeight );
    }
 
    
    /**
        Adjust the dialog size to its preferred size if given dimension is
        less than its preferred size.
        @param dim - Dimension of this dialog's current size
        @return Dimension
    */
	private Dimension adjustToPreferredSize( Dimension dim ) 
	{
		Dimension prefSize = getPreferredSize( );
        dim.width = Math.max( dim.width, prefSize.width );
        dim.height = Math.max( dim.height, prefSize.height );
        return dim;
    }



    /**
        Adjust the message prompt's given dimension, then set its size
        accordingly.
        @param dim - Dimension of the promptLabel's current size
    */
	private void adjustMessageSize( Dimension dim ) 
	{
	    if ( promptLabel == null ) 
        {
            return;
        }
		int width = dim.width - DIALOG_LEFT_MARGIN - DIALOG_RIGHT_MARGIN;
        promptLabel.setSize( width, PROMPT_LABEL_PREFERRED_HEIGHT );   
        Dimension msgSize = promptLabel.getPreferredSize( );
        msgSize.height = Math.max( PROMPT_LABEL_PREFERRED_HEIGHT, msgSize.height );
        msgSize.width = width;
	    promptLabel.setSize( msgSize );
	}        

    
    /**
        addNotify() adjusts the dialog's contents (components) depending on
        dialog's size.
    */
    public void addNotify( )
    {
        // Adjust the dialog size and component locations by the insets.
        // We only do it once.
        Dimension currentSize = getSize( );
        // The size is read before super.addNotify. Afterwards getInsets reflects the native window
        // decorations, which are then added on top of that size.
        super.addNotify( );
		// addNotify can run again, for example after dispose and a new show, so the inset growth
		// and shift are applied only once per instance.
		if ( fComponentsAdjusted ) 
        {
            return;
        }
        // adjust the size using insets
        this.setSize( getInsets().left + getInsets().right + currentSize.width,
                      getInsets().top + getInsets().bottom + currentSize.height );        

        
        // shift each component by the insets
        Component[] comps = getComponents( );
        for ( int i = 0; i < comps.length; i++ )
        {
            Point comploc = comps[i].getLocation( );
            comploc.translate( getInsets().left, getInsets().top );
            comps[i].setLocation( comploc );
        }
        fComponentsAdjusted = true;
    }
    
    
    /**
        Process String from resource file and stores the values by tokenizing.
    */
    private void getDialogDefaults()
    {
        // The defaults are parsed once per class load. Tokens are split on "|" and read as
        // key=value, so "SaveAsDialog.width=450|SaveAsDialog.height=130" gives 450 and 130. Tokens
        // with no "=" or with "=" first are skipped, and unknown keys are ignored.
        if ( dialogDefaults == null ) 
        {
            // The string is stored before parsing. If Integer.parseInt throws
            // NumberFormatException, the constructor fails, and later instances keep only the
            // values parsed so far.
            dialogDefaults = DEF_SaveAsDialog;
            StringTokenizer st = new StringTokenizer( dialogDefaults, "|" );
            while ( st.hasMoreTokens() ) 
            {
                String token = st.nextToken();
                int idx = token.indexOf( "=" );
                if ( idx > 0 )
                {
                    String value = token.substring( idx + 1 );
                    value = value.trim( );
                    String key = token.substring( 0, idx );
                    key = key.trim();
                    if ( key.equals( "SaveAsDialog.width" ) )
                    {
                        minimumWidth = Integer.parseInt( value );
                    } 
                    else if ( key.equals( "SaveAsDialog.height" )  )
                    {   
                        minimumHeight = Integer.parseInt( value );
                    } 
                    else if ( key.equals( "SaveAsDialog.buttonWidth" )  )
                    {  
                        buttonPreferredWidth = Integer.parseInt( value );
                    } 
                    else if ( key.equals( "SaveAsDialog.buttonGap" )  )
                    {
                        buttonPreferredGap = Integer.parseInt( value );
                    }
                }
            }
        }
        
    }
    
  
    /**
        WindowAdapter which listen to this dialog's state, and notify to
        CANCEL action if user closes the window.
    */
    static class SaveAsWindowListener extends WindowAdapter
    {
        /**
         * A static nested class, so it keeps its own reference to the dialog it reports to.
         */
        private final SaveAsDialog saveAsDialog;

        SaveAsWindowListener( SaveAsDialog saveas ) 
        {
            this.saveAsDialog = saveas;
        }
       

        // to notify cancel action if user closes the window.
        public void windowClosing( WindowEvent event ) 
        {
            if ( event.getID() == WindowEvent.WINDOW_CLOSING ) 
            {         
                // Closing the window goes through the Cancel path, so fileName becomes null and
                // the dialog hides.
                saveAsDialog.actionListener.actionPerformed(new 
                    ActionEvent( this, ActionEvent.ACTION_PERFORMED, CANCEL_COMMAND ));
            }
        }
    }



    /**
        ActionListener to listen button actions.
    */
    class SaveAsActionListener implements ActionListener 
    {
        public SaveAsActionListener( ) 
        {
            super();
        }
        
        
        
	    /**
	        Handler for actionPerformed by all of this this components within Save As dialog.
	        It interprets all actions and make choices/selections accordingly.
            @param action - ActionEvent.
	    */        
        public void actionPerformed( ActionEvent action ) 
        {
            String command = action.getActionCommand( );
            if ( command.equals( OK_COMMAND ) ) 
            {
                // The text is copied only on OK; it becomes the value returned by getFileName.
                fileName = txtFileName.getText();
                setVisible( false );
            } 
            else if ( command.equals( CANCEL_COMMAND ) ) 
            {
                fileName = null;
                setVisible( false );
            }
       }
    }
}
