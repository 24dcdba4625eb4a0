package vrts.common.utilities;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel that shows the properties of a PropertySheetObject, one row each:
 * its label, then its value. A property that has an editor with a custom
 * editor component is shown in that component and can be changed; each
 * change is kept, under the property's descriptor, in a PropertyChangeHistory.
 *
 * @see PropertyDialog
 */
public class PropertySheet extends JPanel
{
    private static final int GAP = 5;

    private PropertyChangeHistory changes = new PropertyChangeHistory( );
    private boolean editableFields = false;

    public PropertySheet( )
    {
        super( new GridBagLayout( ) );
    }

    /**
     * Shows the properties of the given object in place of those shown before,
     * and forgets the changes made to them.
     */
    public void showObject( PropertySheetObject object )
    {
        removeAll( );
        changes = new PropertyChangeHistory( );
        editableFields = false;

        int n = object.getNumberProperties( );
        GridBagConstraints gbc = new GridBagConstraints( );
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets( GAP, GAP, 0, GAP );
        for( int i = 0; i < n; i++ )
        {
            Object value = object.getPropertyValue( i );
            PropertyEditor editor = object.getPropertyEditor( i );
            Component field;
            if( editor != null && editor.supportsCustomEditor( ) )
            {
                editor.setValue( value );
                editor.addPropertyChangeListener(
                    new ChangeRecorder( object.getPropertyDescriptor( i ), editor ) );
                field = editor.getCustomEditor( );
                editableFields = true;
            }
            else
            {
                field = new JLabel( value == null ? "" : value.toString( ) );
            }

            gbc.gridy = i;
            gbc.gridx = 0;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            add( new JLabel( object.getPropertyLabel( i ) ), gbc );
            gbc.gridx = 1;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            add( field, gbc );
        }

        // push the rows to the top
        gbc.gridy = n;
        gbc.weighty = 1.0;
        add( new JPanel( ), gbc );
        gbc.weighty = 0.0;

        revalidate( );
        repaint( );
    }

    /**
     * Returns true if at least one shown property can be changed.
     */
    public boolean hasEditableFields( )
    {
        return editableFields;
    }

    /**
     * Returns the changes made since the object was shown.
     */
    public PropertyChangeHistory getChangedValues( )
    {
        return changes;
    }

    /**
     * Keeps the editor's new value under the property's descriptor.
     */
    private class ChangeRecorder implements PropertyChangeListener
    {
        private final PropertyDescriptor descriptor;
        private final PropertyEditor editor;

        ChangeRecorder( PropertyDescriptor descriptor, PropertyEditor editor )
        {
            this.descriptor = descriptor;
            this.editor = editor;
        }

        public void propertyChange( PropertyChangeEvent e )
        {
            if( descriptor != null )
            {
                changes.put( descriptor, editor.getValue( ) );
            }
        }
    }
}
