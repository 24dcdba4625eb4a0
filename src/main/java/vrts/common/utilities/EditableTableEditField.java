package vrts.common.utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.TextListener;

/**
 * The field that EditableTable edits a row in: a text component that
 * reports each change of its text to its TextListeners, and the Enter key
 * to its ActionListeners.
 */
public interface EditableTableEditField
{
    public void addTextListener( TextListener textListener );

    public void addActionListener( ActionListener actionListener );

    public String getText( );

    public void setText( String text );

    public void selectAll( );

    public void requestFocus( );

    public void setBackground( Color color );

    public Dimension getPreferredSize( );
}
