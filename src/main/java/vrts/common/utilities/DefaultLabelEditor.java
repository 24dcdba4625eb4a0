package vrts.common.utilities;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A property editor for a text (label) value. Its custom editor is a text
 * field; each change the user types there becomes the editor's value.
 */
public class DefaultLabelEditor extends PropertyEditorSupport
{
    public boolean supportsCustomEditor( )
    {
        return true;
    }

    /**
     * Returns a text field showing the current value.
     */
    public Component getCustomEditor( )
    {
        final JTextField field = new JTextField( getAsText( ) );
        field.getDocument( ).addDocumentListener( new DocumentListener( )
        {
            public void insertUpdate( DocumentEvent e )
            {
                setValue( field.getText( ) );
            }
            public void removeUpdate( DocumentEvent e )
            {
                setValue( field.getText( ) );
            }
            public void changedUpdate( DocumentEvent e )
            {
            }
        } );
        return field;
    }
}
