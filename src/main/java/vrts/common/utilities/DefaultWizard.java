package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

import vrts.LocalizedConstants;

/**
 * A wizard: a dialog that shows a fixed number of panels one at a time,
 * with an image on its left and the Back, Next, Finish, Cancel and Help
 * buttons below. Back and Next step through the panels; Finish is enabled
 * on the last panel. Finish and Cancel hide the wizard.
 * The panels are set with setPanel(). Closing the window does nothing here;
 * subclasses decide (FormattedWizard cancels or finishes).
 *
 * @see FormattedWizard
 */
public class DefaultWizard extends CommonDialog implements LocalizedConstants
{
    protected CommonImageButton backButton;
    protected CommonImageButton nextButton;
    protected CommonImageButton finishButton;
    protected CommonImageButton cancelButton;
    protected CommonImageButton helpButton;

    private Component[] panels;
    private int currentIndex = 0;
    private JPanel cardPanel;
    private CardLayout cards;

    /**
     * @param parent      the parent frame
     * @param isModal     true if the wizard blocks the other windows while shown
     * @param icon        the image shown on the left, or null
     * @param numPanels   the number of panels
     * @param panelWidth  the width of the panels
     * @param panelHeight the height of the panels
     * @param isResizable true if the user may resize the wizard
     */
    public DefaultWizard( Frame parent, boolean isModal, Image icon, int numPanels,
                          int panelWidth, int panelHeight, boolean isResizable )
    {
        super( parent, isModal );
        init( icon, numPanels, panelWidth, panelHeight, isResizable );
    }

    /**
     * Same as the Frame constructor, for a parent dialog.
     */
    public DefaultWizard( Dialog parent, boolean isModal, Image icon, int numPanels,
                          int panelWidth, int panelHeight, boolean isResizable )
    {
        super( parent, isModal );
        init( icon, numPanels, panelWidth, panelHeight, isResizable );
    }

    private void init( Image icon, int numPanels, int panelWidth, int panelHeight,
                       boolean isResizable )
    {
        panels = new Component[numPanels];
        setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
        setResizable( isResizable );
        setLayout( new BorderLayout( ) );

        if( icon != null )
        {
            add( new LightImageCanvas( icon, this ), BorderLayout.WEST );
        }

        cards = new CardLayout( );
        cardPanel = new JPanel( cards );
        cardPanel.setPreferredSize( new Dimension( panelWidth, panelHeight ) );
        add( cardPanel, BorderLayout.CENTER );

        ActionListener listener = new ActionListener( )
        {
            public void actionPerformed( ActionEvent e )
            {
                Object source = e.getSource( );
                if( source == backButton )
                    showPanel( currentIndex - 1 );
                else if( source == nextButton )
                    showPanel( currentIndex + 1 );
                else if( source == finishButton )
                    finishButton_clicked( );
                else if( source == cancelButton )
                    cancelButton_clicked( );
                else if( source == helpButton )
                    helpButton_clicked( );
            }
        };
        backButton = new CommonImageButton( BT_Back );
        nextButton = new CommonImageButton( BT_Next );
        finishButton = new CommonImageButton( BT_Finish );
        cancelButton = new CommonImageButton( BT_Cancel );
        helpButton = new CommonImageButton( BT_Help );
        JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
        CommonImageButton[] buttons =
            { backButton, nextButton, finishButton, cancelButton, helpButton };
        for( int i = 0; i < buttons.length; i++ )
        {
            buttons[i].addActionListener( listener );
            buttonPanel.add( buttons[i] );
        }
        add( buttonPanel, BorderLayout.SOUTH );

        showPanel( 0 );
    }

    /**
     * Puts a panel at the given place in the sequence.
     */
    public void setPanel( int index, Component panel )
    {
        if( panels[index] != null )
        {
            cardPanel.remove( panels[index] );
        }
        panels[index] = panel;
        cardPanel.add( panel, String.valueOf( index ) );
        if( index == currentIndex )
        {
            showPanel( index );
        }
    }

    /**
     * Returns the panel at the given place, or null if none was set.
     */
    public Component getPanel( int index )
    {
        return panels[index];
    }

    /**
     * Returns the panel shown now, or null if none was set.
     */
    public Component getCurrentPanel( )
    {
        return panels.length == 0 ? null : panels[currentIndex];
    }

    /**
     * Shows the panel at the given place and enables the buttons for it.
     */
    protected void showPanel( int index )
    {
        if( index < 0 || index >= panels.length )
        {
            return;
        }
        currentIndex = index;
        cards.show( cardPanel, String.valueOf( index ) );
        backButton.setEnabled( index > 0 );
        nextButton.setEnabled( index < panels.length - 1 );
        finishButton.setEnabled( index == panels.length - 1 );
    }

    /**
     * Hides the wizard.
     */
    public void finishButton_clicked( )
    {
        setVisible( false );
    }

    /**
     * Hides the wizard.
     */
    public void cancelButton_clicked( )
    {
        setVisible( false );
    }

    /**
     * Shows the help topic of getHelpTopicInfo(), if there is one.
     */
    protected void helpButton_clicked( )
    {
        HelpTopicInfo info = getHelpTopicInfo( );
        if( info != null )
        {
            Util.showHelpTopic( info.helpSet, info.helpTopic, info.hideContent, this );
        }
    }

    /**
     * Returns the help topic of the wizard; null here, subclasses name theirs.
     */
    public HelpTopicInfo getHelpTopicInfo( )
    {
        return null;
    }

    protected void debugPrintln( int level, String message )
    {
        Debug.println( this, level, message );
    }

    protected void errorPrintln( String message )
    {
        Debug.println( this, -1, message );
    }
}
