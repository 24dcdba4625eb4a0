package vrts.common.utilities;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

/**
 * An object that a PropertySheet (and so a PropertyDialog) can show.
 * Properties are numbered from 0 to getNumberProperties() - 1.
 *
 * @see PropertySheet
 * @see PropertyDialog
 */
public interface PropertySheetObject
{
    /**
     * Returns the name that titles the dialog showing this object, or null.
     */
    public String getDisplayName( );

    /**
     * Returns the name of the tab that shows the properties, or null for the default.
     */
    public String getPropertySheetTabName( );

    /**
     * Returns the number of properties of this object.
     */
    public int getNumberProperties( );

    /**
     * Returns the label shown beside the property.
     */
    public String getPropertyLabel( int property );

    /**
     * Returns the current value of the property.
     */
    public Object getPropertyValue( int property );

    /**
     * Returns the editor that lets the user change the property, or null
     * when the property is read only.
     */
    public PropertyEditor getPropertyEditor( int property );

    /**
     * Returns the descriptor under which a change of the property is reported.
     */
    public PropertyDescriptor getPropertyDescriptor( int property );
}
