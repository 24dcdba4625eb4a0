package vrts.common.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.LocalizedConstants;
import vrts.common.utilities.framework.BaseDialog;

/**
 * This class defines a dialog that displays a series of properties. 
 * The properties are displayed in a PropertySheet. A Cancel button is
 * shown only when the sheet has editable fields.
 * <p>
 *
 * @see PropertySheet
 */
public class PropertyDialog extends BaseDialog implements LocalizedConstants
{
    private CommonTabbedPane tabbedPane;
    private JPanel buttonPanel;
    private PropertySheet sheet;
    /**
     * Only OK and showObject set this true; Cancel and closing the window set it false. It decides
     * whether saveChanges and getChangedValues report anything.
     */
    boolean commitChanges = false;

    private final static int INSET = 8;

    /**
     * Creates the modal dialog.
     *
     * @param parentFrame Frame associated with the dialog.
     *
     */
    public PropertyDialog( Frame parentFrame ) {
        super( parentFrame, true );
        setTitle( BT_Properties );
        tabbedPane = new CommonTabbedPane( );
        sheet = new PropertySheet( );
        buttonPanel = createButtonPanel( false, false );
        setDefaultButton( okButton_ );

        // The layout must be a GridBagLayout before any constrain call, because constrain casts
        // the container's layout to GridBagLayout.
        setLayout( new GridBagLayout( ) );
        // With a gridwidth of 0 (GridBagConstraints.REMAINDER) the tabbed pane ends its row, so
        // the button panel sits below it. Weights of 1.0 give the tabbed pane all extra space when
        // the dialog is resized.
        constrain( tabbedPane, this, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
           new Insets( INSET, INSET, INSET, INSET ), 1.0, 1.0, 0, 1 );
        // Zero weights keep the button panel at its preferred height. A gridheight of 0 makes it
        // the last row.
        constrain( buttonPanel, this, GridBagConstraints.SOUTHEAST, 
           GridBagConstraints.HORIZONTAL, new Insets( 0, INSET, INSET, INSET ), 
           0.0, 0.0, 0, 0 );
        pack( );
        // The sheet has no object yet, so Cancel visibility is set here from the empty sheet and
        // set again by each showObject.
        layoutButtonPanel( );
        
        addWindowListener( new WindowAdapter( )
        {
          public void windowClosing( WindowEvent e ) {
            // Closing the window counts as Cancel, so getChangedValues returns null afterwards.
            commitChanges = false;
            setVisible( false );
          }
          public void windowOpened( WindowEvent e ) {
            // OK only takes focus when it is shown.
            if ( okButton_.isVisible( ) )
                okButton_.requestFocus( );
          }
        } );
        
        tabbedPane.addChangeListener( new ChangeListener( )
        {
            public void stateChanged( ChangeEvent e ) {
                try
                {
                    // On every tab switch, all tab components are invalidated and the dialog is
                    // validated again. This lays the newly selected tab out at the dialog's
                    // current size.
                    int n = tabbedPane.getTabCount( );
                    for( int i = 0; i < n; i++ )
                    {
                        Component c = tabbedPane.getComponentAt( i );
                        if( c != null )
                        {
                            c.invalidate( );
                        }
                    }
                }
                catch( Exception ex )
                {
                    // ignore
                }
                // This runs even if invalidating a tab threw, because that exception is swallowed
                // above.
                validate( );                
            }
        } );
        
    }
    
    /**
     * Returns true if the user wants to save the changes, or false otherwise.
     */
    public boolean saveChanges( )
    {
        return commitChanges;
    }
    
    /**
     * 
     * Action to perform when OK button is clicked
     */
    public void okButton_clicked()
    {
        commitChanges = true;
        setVisible( false );
    }

    /**
     * 
     * Action to perform when Cancel button is clicked
     */
    public void cancelButton_clicked()
    {
        commitChanges = false;
        setVisible( false );        
    }    
    
    /**
     * Gets the changed values for the object we are attempting to edit, this
     * function should only be called if save changes is true.
     * @return the objects that have changes and the new values of the changes.
     */
    public PropertyChangeHistory getChangedValues( )
    {
        // Returns null unless the dialog ended through OK or showObject was the last to set the
        // flag.
        if( !commitChanges )
        {
            //We only return a change history if we were asked to commit
            //the changes.
            return null;
        }
        
        return sheet.getChangedValues( );
    }
    
    /** 
     * Adds a tab to the tabbed pane in this dialog. A tab represents a panel
     * of information that can be displayed in the tabbed pane. 

     * @param tabName the name used to identify the tab in the tabbed pane.
     * @param panel   the panel of information in this tab.
     */
    public void addTab( String tabName, Component panel )
    {
        tabbedPane.addTab( tabName, panel );
    }

    /**
     * Causes a tab in the dialog to be displayed in the dialog. 
     * If the tab name is null, nothing is changed.
     * 
     * @param tabName the name used to identify the tab in the tabbed pane. 
     */
    public void showTab( String tabName )
    {
        try
        {
            if( tabName == null ) return;
            
            // An unknown name gives an index of -1. Any exception from the selection is printed to
            // Debug.out and not thrown.
            int index = tabbedPane.indexOfTab( tabName );
            tabbedPane.setSelectedIndex( index );
        }
        catch( Exception e )
        {
            e.printStackTrace( Debug.out );
        }
    }
    

    /**
     * Shows the Cancel button only when the sheet has editable fields.
     */
    private void layoutButtonPanel(  ) {
        cancelButton_.setVisible( sheet.hasEditableFields( ) );
    }


    /**
     * Adds a component to a container using the GridBagLayout layout
     * manager and the supplied constraints.
     *
     * @param comp Component to add to <B>container</B>
     * @param container Container that will use the GridBagLayout layout manager
     * @param anchor Anchor value in the constraints object
     * @param fill Fill value in the constraints object
     * @param insets Insets value in the constraints object
     * @param weightx WeightX value in the constraints object
     * @param weighty WeightY value in the constraints object
     * @param gridwidth GridWidth value in the constraints object
     * @param gridheight GridHeight value in the constraints object
     */
    protected static void constrain( Component comp,
                                     Container container,
                                     int anchor,
                                     int fill,
                                     Insets insets, 
                                     double weightx,
                                     double weighty,
                                     int gridwidth,
                                     int gridheight ) {
           
        GridBagConstraints constraints = new GridBagConstraints( );
        constraints.anchor = anchor;
        constraints.fill = fill;
        constraints.insets = insets;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        ((GridBagLayout)container.getLayout( )).setConstraints( comp, constraints );
        container.add( comp );
    }

    
    /**
     * Displays an object in the dialog. The supplied object must support the 
     * PropertySheetObject interface and support the PropertySheet class.
     *
     * The first tab of the tabbed pane is replaced by the property sheet.
     *
     * @param object The object to display
     */
    public void showObject( PropertySheetObject object ) 
    {
        // The flag is set before the null check, so even a null object makes saveChanges true
        // until Cancel or a window close.
        commitChanges = true;
        if( object == null ) return;
        
        String displayName = object.getDisplayName( );
        
        if( displayName != null )
        {
            setTitle( displayName );
        }
        
        String tabTitle = object.getPropertySheetTabName( );

        // A null, empty or whitespace-only tab name falls back to BT_Properties.
        if( tabTitle == null || tabTitle.trim( ).equals( "" ) )
        {
            tabTitle = BT_Properties;
        }
        
        try
        {
            // Removing index 0 makes repeated calls replace the sheet tab instead of adding
            // another. It removes whatever tab is first, including a tab from addTab made before
            // the first showObject. On the first call with no tabs, the IndexOutOfBoundsException
            // is ignored.
            tabbedPane.removeTabAt( 0 );
        }
        catch( IndexOutOfBoundsException ioobe )
        {
           // Thrown when there is no tab yet. Ignore it.
        }
        // The sheet always goes back in at index 0, ahead of tabs added with addTab.
        tabbedPane.insertTab( tabTitle, null, sheet, null, 0 );
        tabbedPane.setSelectedIndex( 0 );
        sheet.showObject( object );

        // The sheet now holds the new object, so Cancel visibility follows its editable fields.
        layoutButtonPanel( );
    }
    
    public Dimension getMinimumSize( )
    {
        // The preferred size equals this fixed 500 x 350 minimum, so pack gives that size whatever
        // the content.
        return new Dimension( 500, 350 );
    }
    
    public Dimension getPreferredSize( )
    {
        return getMinimumSize( );
    }
    
    /** Test driver. */
    public static void main( String[] args ) 
    {
        Debug.debugLevel = 513;
        PropertySheetObject pso = new PropertySheetObject( )
        {
            
            public String getDisplayName()
            {
                return "Object Display Name";
            }
            
            public String getPropertyLabel( int prop )
            {
                return "Label #" + prop;
            }
            
            public Object getPropertyValue( int prop )
            {
                return "VALUE(" + prop + ")";
            }
            
            public int getNumberProperties( )
            {
                return 10;
            }
            
            public String getPropertySheetTabName( )
            {
                return "Properties";
            }
            
            public PropertyEditor getPropertyEditor( int property )
            {
                // Only property 0 has an editor and a descriptor; all other properties return
                // null.
                if( property == 0 )
                {
                    return new vrts.common.utilities.DefaultLabelEditor( );
                }
                else
                {
                    return null;
                }
            }
            
            public PropertyDescriptor getPropertyDescriptor( int property )
            {
                if( property == 0 )
                {
                    Method readMethod = null;
                    Method writeMethod = null;
                    PropertyDescriptor pd = null;
                    
                    try
                    {
                        // Both accessor methods are null here. If the constructor throws
                        // IntrospectionException, pd stays null and null is returned.
                        pd = new PropertyDescriptor( "property1", readMethod, writeMethod );
                    }
                    catch( IntrospectionException ie )
                    {
                        ie.printStackTrace( Debug.out );
                    }
                    
                    return pd;
                }
                else
                {
                    return null;
                }
            }         
        };
        
        Frame f = new Frame( "Test" );
        f.setSize( 200, 100 );        
        f.setLocation( 200, 100 );        

        PropertyDialog pd = new PropertyDialog( f );
        pd.showObject( pso );

        f.setVisible( true );  
        // The dialog is modal, so this blocks until OK, Cancel or a window close hides it. Only
        // then are the changes read.
        pd.setVisible( true );

        PropertyChangeHistory changes = pd.getChangedValues( );  
        System.out.println( "CHANGEs:" + changes );
        
        // Exits explicitly because the visible Frame would otherwise keep the application running.
        System.exit( 0 );  
    }    
}
