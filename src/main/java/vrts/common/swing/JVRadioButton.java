package vrts.common.swing;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * A radio button.
 * @see AccessibilityHelper
 *
 */
public class JVRadioButton extends javax.swing.JRadioButton {
    /**
     * Creates an initially deselected radio button with no set text.
     */
    public JVRadioButton() {
        super();
    }

    /**
     * Creates a radio button with an icon instead of text.
     * @param icon The icon.
     */
    public JVRadioButton( Icon icon ) {
        super( icon );
    }

    /**
     * Creates a radio button where properties are taken from the <code>Action</code> supplied.
     * @param a The action.
     */
    public JVRadioButton( Action a ) {
        super( a );
    }

    /**
     * Creates a radio button with an icon instead of text.
     * @param icon The icon.
     * @param selected Whether it is initially selected.
     */
    public JVRadioButton( Icon icon, boolean selected ) {
        super( icon, selected );
    }

    /**
     * Creates an initially deselected radio button with the specified text.
     * @param text The text.
     */
    public JVRadioButton( String text ) {
        setText( text );
    }

    /**
     * Creates a radio button with the specified text and selection state.
     * @param text The text.
     * @param selected Whether it is initially selected.
     */
    public JVRadioButton( String text, boolean selected ) {
        super( (String) null, selected );
        setText( text );
    }

    /**
     * Creates a radio button that has the specified text and image and that is initially unselected.
     * @param text The text.
     * @param icon The icon.
     */
    public JVRadioButton( String text, Icon icon ) {
        super( icon );
        setText( text );
    }

    /**
     * Creates a radio button that has the specified text, image, and selection state.
     * @param text The text.
     * @param icon The icon.
     * @param selected Whether it is initially selected.
     */
    public JVRadioButton( String text, Icon icon, boolean selected ) {
        super( icon, selected );
        setText( text );
    }

    /**
     * Creates a radio button and adds it to the button group.
     * @param text The text.
     * @param group The button group.
     */
    public JVRadioButton( String text, javax.swing.ButtonGroup group ) {
        this( text );
        group.add( this );
    }

    /**
     * Sets the <code>text</code> property for this class.
     * Overrides the super classes <code>setText</code> method.
     * Handles displaying, and setting the accessibility information.
     *
     * @param text The text.
     * @see #getText
     */
    public void setText( String text ) {
        if ( text != null && AccessibilityHelper.accessibilityTextExists( text ) ) {
            AccessibilityHelper accHelper = new AccessibilityHelper( text );
            super.setText( accHelper.getText() );
            accHelper.processAccessibilityText( this );
            accHelper = null;
        } else {
            super.setText( text );
        }
    }
}
