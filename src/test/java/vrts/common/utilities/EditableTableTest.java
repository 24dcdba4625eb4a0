/*
 * Builds an EditableTable in a shown frame on the event thread and checks in-place row editing,
 * the fired action and the read-only flag.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Test;

public class EditableTableTest
{
    /** A row is edited in place; Enter ends the edit and fires the action with the text. */
    @Test
    public void editsRowInPlaceAndFiresAction( ) throws Exception
    {
        // Holds the action command seen by the listener, since the anonymous class cannot assign a
        // local variable.
        final String[] command = new String[1];
        WidgetTestSupport.onEdt( new Runnable( )
        {
            public void run( )
            {
                EditableTable et = new EditableTable( new String[] { "Path" } );
                et.addActionListener( new ActionListener( )
                {
                    public void actionPerformed( ActionEvent e )
                    {
                        command[0] = e.getActionCommand( );
                    }
                } );
                JFrame f = new JFrame( );
                f.add( et );
                f.setSize( 300, 200 );
                f.setVisible( true );
                et.insertRow( 0, "first" );
                // Appends an empty row and starts editing it, which makes two rows.
                et.startNewEditAtEnd( );
                assertEquals( 2, et.getRowCount( ) );

                // The first JTextFieldFix in the component tree is taken to be the active cell
                // editor.
                JTextFieldFix field = WidgetTestSupport.findAll( et, JTextFieldFix.class ).get( 0 );
                field.setText( "/new/path" );
                // Firing the field's action stands in for Enter: it must commit /new/path into row
                // 1 and pass the same text as the action command.
                field.postActionEvent( );

                assertEquals( "/new/path", command[0] );
                assertEquals( "/new/path", et.getRowDataValue( 1 ) );
                assertEquals( "first", et.getRowDataValue( 0 ) );

                // a row inserted above keeps the selection on the edited row
                et.insertRow( 0, "zero" );
                // The insert at row 0 moves the edited row to index 2, yet the selection must
                // still return its value.
                assertEquals( "/new/path", et.getSelectedRowObjects( )[0].columnValue( 0 ) );
                f.dispose( );
            }
        } );
    }

    /** A read-only table stays read-only when its row height is set up on showing. */
    @Test
    public void readOnlyTableStaysReadOnlyAfterRowHeightSetUp( ) throws Exception
    {
        WidgetTestSupport.onEdt( new Runnable( )
        {
            public void run( )
            {
                EditableTable et = new EditableTable( new String[] { "Path" } );
                JFrame f = new JFrame( );
                f.add( et );
                f.setSize( 300, 200 );
                f.setVisible( true );
                et.insertRow( 0, "first" );
                et.setEditable( false );
                // Called after setEditable(false), as on showing; the cell must still refuse
                // editing afterwards.
                et.initializeRowHeight( );

                JTable table = WidgetTestSupport.findAll( et, JTable.class ).get( 0 );
                assertFalse( table.isCellEditable( 0, 0 ) );
                f.dispose( );
            }
        } );
    }
}
