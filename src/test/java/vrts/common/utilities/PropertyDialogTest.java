/*
 * Feeds PropertyDialog an object with ten properties, of which only property 0 has an editor and a
 * descriptor. Each test shows the dialog modally from a helper thread and edits the first text
 * field on the event thread. After OK the dialog must report exactly one change, keyed by that
 * descriptor. After Cancel it must report no save and a null change history.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class PropertyDialogTest
{
    /**
     * Shared so the test can look the change up by the same descriptor instance that property 0
     * returns; each call to tenProperties replaces it.
     */
    static PropertyDescriptor descriptor;

    static PropertySheetObject tenProperties( ) throws Exception
    {
        descriptor = new PropertyDescriptor( "property1", null, null );
        return new PropertySheetObject( )
        {
            public String getDisplayName( ) { return "Object"; }
            public String getPropertySheetTabName( ) { return null; }
            public int getNumberProperties( ) { return 10; }
            public String getPropertyLabel( int p ) { return "Label #" + p; }
            public Object getPropertyValue( int p ) { return "VALUE(" + p + ")"; }
            // Only property 0 gets an editor and a descriptor, and the rest return null for both.
            // The tests expect the first text field in the dialog to belong to property 0, with
            // the text VALUE(0).
            public PropertyEditor getPropertyEditor( int p )
            {
                return p == 0 ? new DefaultLabelEditor( ) : null;
            }
            public PropertyDescriptor getPropertyDescriptor( int p )
            {
                return p == 0 ? descriptor : null;
            }
        };
    }

    /**
     * Finds Cancel by its CANCEL action command among every image button under the content pane;
     * returns null when no button carries it.
     */
    static CommonImageButton cancelButton( PropertyDialog pd )
    {
        for( CommonImageButton b : WidgetTestSupport.findAll( pd.getContentPane( ), CommonImageButton.class ) )
            if( "CANCEL".equals( b.getActionCommand( ) ) )
                return b;
        return null;
    }

    /** The user edits the one editable property and clicks OK: the change is reported. */
    @Test
    public void reportsTheEditedProperty( ) throws Exception
    {
        final PropertyDialog pd = new PropertyDialog( new Frame( ) );
        pd.showObject( tenProperties( ) );
        Thread shown = WidgetTestSupport.showModal( pd );

        // Counting labels by the "Label #" prefix shows that every property gets a row, editable
        // or not.
        int labels = 0;
        for( JLabel l : WidgetTestSupport.findAll( pd.getContentPane( ), JLabel.class ) )
            if( l.getText( ) != null && l.getText( ).startsWith( "Label #" ) )
                labels++;
        assertEquals( 10, labels );
        assertTrue( cancelButton( pd ).isVisible( ) );

        WidgetTestSupport.onEdt( new Runnable( )
        {
            public void run( )
            {
                JTextField f = WidgetTestSupport.findAll( pd.getContentPane( ), JTextField.class ).get( 0 );
                assertEquals( "VALUE(0)", f.getText( ) );
                f.setText( "changed" );
                pd.okButton_.doClick( );
            }
        } );
        // join gives up after five seconds even if the dialog is still up, so the visibility
        // assert then catches an OK that failed to close it.
        shown.join( 5000 );
        assertFalse( pd.isVisible( ) );
        assertTrue( pd.saveChanges( ) );
        PropertyChangeHistory changes = pd.getChangedValues( );
        assertEquals( 1, changes.size( ) );
        assertEquals( "changed", changes.get( descriptor ) );
    }

    /** Cancel reports no changes. */
    @Test
    public void cancelReportsNothing( ) throws Exception
    {
        final PropertyDialog pd = new PropertyDialog( new Frame( ) );
        pd.showObject( tenProperties( ) );
        Thread shown = WidgetTestSupport.showModal( pd );
        WidgetTestSupport.onEdt( new Runnable( )
        {
            public void run( )
            {
                WidgetTestSupport.findAll( pd.getContentPane( ), JTextField.class ).get( 0 ).setText( "x" );
                cancelButton( pd ).doClick( );
            }
        } );
        shown.join( 5000 );
        assertFalse( pd.saveChanges( ) );
        assertNull( pd.getChangedValues( ) );
    }
}
