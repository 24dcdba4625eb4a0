package vrts.common.utilities;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only label whose text is broken into lines at word boundaries to
 * fit its current width; its preferred height follows from that width.
 */
public class MultilineLabel extends JTextArea
{
    public MultilineLabel( )
    {
        this( "" );
    }

    public MultilineLabel( String text )
    {
        super( text );
        setEditable( false );
        setFocusable( false );
        setOpaque( false );
        setLineWrap( true );
        setWrapStyleWord( true );
        setBorder( null );
        setFont( UIManager.getFont( "Label.font" ) );
        setForeground( UIManager.getColor( "Label.foreground" ) );
    }
}
