package vrts.common.utilities;

/**
 * A row of an EditableTable: one text value, which the user may edit.
 */
public class TableRowObject
{
    /** The row's text. */
    String dataValue;

    public TableRowObject( String dataValue )
    {
        this.dataValue = dataValue;
    }

    /**
     * Returns the row's text; the row has one column.
     */
    public Object columnValue( int column )
    {
        return dataValue;
    }

    /**
     * Sets the row's text.
     */
    public void setValueAt( Object value, int column )
    {
        dataValue = ( value == null ) ? null : value.toString( );
    }

    public boolean isCellEditable( int column )
    {
        return true;
    }
}
