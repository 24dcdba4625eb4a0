package vrts.common.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import vrts.common.utilities.AttentionDialog;

/**
 * A sub-class of javax.swing.JOptionPane that adds custom option
 * types (OK/Cancel/Help and Clear All/OK/Cancel/Help) and lets
 * listeners veto the selection of the OK option.
 */
public class JVOptionChooser extends javax.swing.JOptionPane {
    
    /**
     * The vOptionType of this JVOptionChooser, or V_USE_JOPTION.
     */
    private int vOptionType;
    
    /**
     * The default return value offset to be used for customized options.
     * This is needed because setOptionType for JOptionPane has a
     * parameter of type int and the return value of showOptionDialog
     * method is of type int.
     */
    private static final int VOFFSET = 1000;
    
    /**
     * A V_ValueS that represents that the JOptionPane used its own optionType.
     */
    public static final int V_USE_JOPTION = -1;
    
    /**
     * A V_ValueS that represents an OK, Cancel, and Help button option.
     */
    public static final int V_OK_CANCEL_HELP_OPTION  = JOptionPane.OK_OPTION + VOFFSET;
    
    /**
     * A V_ValueS that represents a Clear All, OK, Cancel, and Help button option.
     */
    public static final int V_CLEARALL_OK_CANCEL_HELP_OPTION  = JOptionPane.OK_OPTION + VOFFSET + 1;
    
    /**
     * The maximum value for a vOption.
     */
    public static final int V_OPTION_HIGH = JOptionPane.OK_OPTION + VOFFSET + 1;
    
    /**
     * Property for the option selected in the dialog (V_OK_OPTION,
     * V_CANCEL_OPTION, etc.). This property
     * does not supercede the superclass value property but augments the
     * number of possible values.
     */
    public static final String V_OPTION_SELECTED_PROPERTY = "vOptionSelected";
    
    /**
     * Vetoable property fired when OK is chosen, before the selection
     * is accepted.
     */
    public static final String V_VETOABLE_OPTION_SELECTED_PROPERTY = "vVetoableOptionSelected";
    
    
    /**
     * Return value if OK is chosen.
     */
    public static final int V_OK_OPTION = JOptionPane.OK_OPTION;
    
    /**
     * Return value if Cancel is chosen.
     */
    public static final int V_CANCEL_OPTION = JOptionPane.CANCEL_OPTION;
    
    /**
     * Return value if Clear All is chosen.
     */
    public static final int V_CLEARALL_OPTION = JOptionPane.OK_OPTION + VOFFSET;
    
    /**
     * Return value if Help is chosen.
     */
    public static final int V_HELP_OPTION = JOptionPane.OK_OPTION + VOFFSET + 1;
    
    /**
     * The maximum value for a return option.
     */
    public static final int V_RETURN_VALUE_HIGH = JOptionPane.OK_OPTION + VOFFSET + 1;
    
    /**
     * Objects constants as Integer objects for use in setting values.
     */
    public static final Integer V_OK_OPTION_INTEGER = new Integer(V_OK_OPTION);
    public static final Integer V_CANCEL_OPTION_INTEGER = new Integer(V_CANCEL_OPTION);
    /**
     * OK_OPTION is 0, so Clear All is 1000 and Help is 1001, while Cancel keeps JOptionPane's
     * value. The option-type constants reuse the same numbers (1000 and 1001) but in a different
     * role.
     */
    public static final Integer V_CLEARALL_OPTION_INTEGER = new Integer(V_CLEARALL_OPTION);
    public static final Integer V_HELP_OPTION_INTEGER = new Integer(V_HELP_OPTION);
    
    public JVOptionChooser() {
        super();
    }
    
    public JVOptionChooser( int optionType ) {
        this( optionType, null );
    }
    
    public JVOptionChooser( int optionType, Object message ) {
        // The superclass constructor routes optionType through the overridden setOptionType, so a
        // V_ option type can be passed here as well.
        super( message, JOptionPane.PLAIN_MESSAGE, optionType );
    }
    
    public JVOptionChooser(Object message) {
        super(message);
    }
    
    public JVOptionChooser( Object message, Object[] options, Object initialValue ) {
        this( message, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, (Icon)null, options, initialValue );
    }
    
    public JVOptionChooser(Object message, int messageType) {
        super(message, messageType);
    }
    
    public JVOptionChooser(Object message, int messageType, int optionType)  {
        super(message, messageType, optionType);
    }
    
    public JVOptionChooser(Object message, int messageType, int optionType, Icon icon)  {
        super(message, messageType, optionType, icon);
    }
    
    public JVOptionChooser(Object message, int messageType, int optionType, Icon icon, Object[] options)  {
        super(message, messageType, optionType, icon, options);
    }
    
    public JVOptionChooser(Object message, int messageType, int optionType, Icon icon, Object[] options, Object initialValue)  {
        super(message, messageType, optionType, icon, options, initialValue);
    }
    
    public void updateUI()  {
        // This always installs OptionPaneUI, whatever UI class the look and feel names for option
        // panes.
        setUI(new OptionPaneUI());
    }
    
    /**
     * Sets the option type. Values from VOFFSET upwards set the
     * vOptionType property and use OK_CANCEL_OPTION for the superclass.
     */
    public void setOptionType( int optionType ) {
        // Example: V_CLEARALL_OK_CANCEL_HELP_OPTION (1001) stores 1001 as vOptionType and gives
        // OK_CANCEL_OPTION to the superclass. Any value below 1000 drops the custom options.
        if ( optionType >= VOFFSET ) {
            // This must run before super.setOptionType, because the superclass only accepts its
            // own option types.
            setVOptionType( optionType );
            optionType = JOptionPane.OK_CANCEL_OPTION;
        } else {
            setVOptionType( V_USE_JOPTION );
        }
        super.setOptionType( optionType );
    }
    
    
    /**
     * Returns the vOptionType property
     */
    public int getVOptionType( ) {
        return vOptionType;
    }
    
    /**
     * Sets the vOptionType property
     */
    public void setVOptionType( int vOperationOptionType ) {
        if ( vOperationOptionType >= VOFFSET ) {
            // Reached only with values of at least VOFFSET, so together with this check the
            // accepted range is 1000 to 1001.
            if ( !isLegalVOption( vOperationOptionType ) ) {
                throw new IllegalArgumentException( "Invalid vOptionType: " + vOperationOptionType );
            }
            vOptionType = vOperationOptionType;
            setVOptions( vOptionType );
            
        } else {
            // Options are cleared only when they were built here. Options the caller set with
            // setOptions survive switching between standard types.
            if ( vOptionType >= VOFFSET ) {
                super.setOptions( null );
            }
            vOptionType = V_USE_JOPTION;
        }
    }
    
    /**
     * Returns true if the V option is a legal value.
     */
    protected boolean isLegalVOption( int op ) {
        // Only the upper bound is tested; callers check the lower bound.
        return (op <= V_RETURN_VALUE_HIGH);
    }
    
    /**
     * Replaces the options and initial value.  This in turn calls
     * setInitialValue(initialValue) after the options are set.
     */
    protected void setVOptions( int op ) {
        Object[] options = null;
        Object initialValue = null;
        if ( op == V_CLEARALL_OK_CANCEL_HELP_OPTION ) {
            // The glue after Clear All is detected by addButtonComponents. It keeps Clear All at
            // the left edge and pushes OK, Cancel and Help to the right.
            options = new Object[]{
                createVClearAllButton(),
                Box.createHorizontalGlue(),
                (initialValue = createVOKButton()),
                createVCancelButton(),
                createVHelpButton()
            };
        } else {
            options = new Object[]{
                (initialValue = createVOKButton()),
                createVCancelButton(),
                createVHelpButton()
            };
        }
        // Options are set before the initial value so that the initial value can be found among
        // them. OK is always the initial button.
        super.setOptions( options );
        super.setInitialValue( initialValue );
    }
    
    
    
    /**
     * Convenience method to create a Clear All JVButton.
     * @return The button
     */
    public JVButton createVClearAllButton() {
        return createButton( vrts.LocalizedConstants.BT_Clear_All, V_CLEARALL_OPTION );
    }
    
    /**
     * Convenience method to create an OK JVButton.
     * @return The button
     */
    public JVButton createVOKButton() {
        return createButton( vrts.LocalizedConstants.BT_OK, V_OK_OPTION );
    }
    
    /**
     * Convenience method to create a Cancel JVButton.
     * @return The button
     */
    public JVButton createVCancelButton() {
        return createButton( vrts.LocalizedConstants.BT_Cancel, V_CANCEL_OPTION );
    }
    
    
    /**
     * Convenience method to create a Help button.
     * @return The JVButton
     */
    public JVButton createVHelpButton() {
        return createButton( vrts.LocalizedConstants.BT_Help, V_HELP_OPTION );
    }
    
    
    /**
     * Retrieves the window that this option chooser is attached to.
     * @return The parent Window
     */
    public Window getParentWindow() {
        return ( SwingUtilities.getWindowAncestor( this ) );
    }
    
    
    /**
     * Retrieves the title of the parent window.
     * @return The windows parent string or an empty string.
     */
    public String getParentWindowTitle() {
        return getWindowTitle( getParentWindow() );
    }
    
    /**
     * Looks up and returns the title of a window.
     * @return The windows title or an empty string.
     */
    public String getWindowTitle( Window parent ) {
        String title = "";
        // null and windows that are neither Dialog nor Frame give the empty string.
        if ( parent instanceof Dialog ) {
            title = ((Dialog) parent).getTitle();
        } else if ( parent instanceof Frame ) {
            title = ((Frame) parent).getTitle();
        }
        return title;
    }
    
    /**
     * Helper method to create a button with the specified label.
     */
    private JVButton createButton( String label, int value ) {
        JVButton button = new JVButton( label );
        // The key is spelled as Swing's own option pane buttons use it. UIManager.getInt gives 0
        // when the key is unset.
        button.setMultiClickThreshhold(
        UIManager.getInt( "OptionPane.buttonClickThreshhold" ) );
        button.addActionListener( new DefaultButtonListener( value ) );
        return button;
    }
    
    
    /**
     * Button listener that sets the value to one of the customizable values
     * defined for the JVOptionChooser.
     */
    class DefaultButtonListener implements ActionListener {
        
        private int returnValue;
        
        /**
         * Creates a new instance of <code>DefaultButtonListener</code> with
         * the specified return value.
         *
         * @param returnValue The value to be set if the listener is triggered.
         * Must supply a value from the V_RETURN set.
         */
        DefaultButtonListener( int returnValue ) {
            this.returnValue = returnValue;
        }
        
        public void actionPerformed( ActionEvent event ) {
            // The field is assigned directly because setValue would fire VALUE_PROPERTY for every
            // button. Clear All and Help must not fire it.
            value = new Integer( returnValue );
            Integer selection = new Integer( returnValue );
            if ( returnValue == V_OK_OPTION ) {
                try {
                    // Only OK can be vetoed. Listeners see the choice through getValue, and a veto
                    // resets it to null.
                    JVOptionChooser.super.fireVetoableChange( V_VETOABLE_OPTION_SELECTED_PROPERTY, null, selection );
                } catch ( java.beans.PropertyVetoException pve ) {
                    // A reaction to the property change vetoed
                    // the option selection process.
                    value = null;
                    String message = pve.getMessage();
                    // The veto is silent when the exception carries no message.
                    if ( message != null ) {
                        Window parentWindow = getParentWindow();
                        AttentionDialog.showMessageDialog(
                        parentWindow,
                        message,
                        getWindowTitle( parentWindow ),
                        JOptionPane.ERROR_MESSAGE );
                    }
                    // After a veto no selection event is fired, so the dialog stays open.
                    return;
                }
            }
            // The old value is null, so the event fires even when the same option is chosen again.
            JVOptionChooser.super.firePropertyChange( V_OPTION_SELECTED_PROPERTY, null, selection );
            // Only OK and Cancel change the standard value property, which closes a dialog made by
            // JOptionPane. Clear All and Help are reported through V_OPTION_SELECTED_PROPERTY
            // alone.
            if ( (returnValue == V_OK_OPTION) || (returnValue == V_CANCEL_OPTION) ) {
                JVOptionChooser.super.firePropertyChange( JOptionPane.VALUE_PROPERTY, null, selection );
            }
        }
    }
    
    
    /**
     * Customizes the BasicOptionPaneUI button area: buttons get a common
     * width, horizontal glue is honoured and the initial button becomes
     * the default button.
     */
    static class OptionPaneUI extends javax.swing.plaf.basic.BasicOptionPaneUI {
        
        /**
         * The horizontal gap between buttons.
         */
        private static final int hGap = 6;
        
        /**
         * The mnemonic information cache
         */
        private int[] mnemonics;
        
        /**
         * Creates an instance of OptionPaneUI to be used by the specified
         * component.
         */
        public static ComponentUI createUI( JComponent x ) {
            return new OptionPaneUI();
        }
        
        //
        // Overrides of BasicOptionPaneUI
        //
        
        /**
         * Creates and returns a <code>Container</code> containing the buttons.
         * The buttons are created by calling the <code>getButtons()</code>
         * method.
         */
        protected Container createButtonArea() {
            JPanel           bottom = new JPanel();
            String        key = "OptionPane.buttonAreaBorder";
            
            bottom.setBorder( UIManager.getBorder( key ) );
            bottom.setLayout( new BoxLayout( bottom, BoxLayout.X_AXIS ) );
            addButtonComponents( bottom, getButtons(), getInitialValueIndex() );
            // Mnemonics are filled only when getButtons builds the default buttons. Clearing them
            // stops a later call with supplied options from applying stale ones.
            mnemonics = null; // only use them for one call to getButtons
            return bottom;
        }
        
        /**
         * Adds the buttons represented by <code>buttons</code> to
         * <code>container</code>.  The button at <code>initialIndex</code>
         * becomes the default button and requests the focus.
         */
        protected void addButtonComponents( Container container,
        Object[] buttons, int initialIndex ) {
            if ( buttons != null && buttons.length > 0 ) {
                int               numButtons = buttons.length;
                Component[]       created = new Component[ numButtons ];
                Dimension[]       maxes = new Dimension[ numButtons ];
                int               maxWidth = 0;
                boolean           hasHorizontalGlue = false;
                
                for ( int counter = 0; counter < numButtons; counter++ ) {
                    Object        button = buttons[ counter ];
                    
                    if ( button instanceof Component ) {
                        created[ counter ] = (Component) button;
                        // Tells the superclass that the options include components it did not
                        // create.
                        hasCustomComponents = true;
                        if ( button instanceof JButton ) {
                            Dimension  minSize = ((JButton) button).getPreferredSize();
                            
                            maxes[ counter ] = minSize;
                            if ( minSize.width > maxWidth ) {
                                maxWidth = minSize.width;
                            }
                        }
                        if ( button instanceof Box.Filler ) {
                            Box.Filler glue = (Box.Filler) button;
                            Dimension  minSize = glue.getMinimumSize();
                            Dimension  prefSize = glue.getPreferredSize();
                            Dimension  maxSize = glue.getMaximumSize();
                            
                            // This matches exactly what Box.createHorizontalGlue builds: zero
                            // minimum and preferred sizes, maximum width Short.MAX_VALUE. Struts
                            // and vertical glue do not match.
                            if ( minSize != null && minSize.width == 0 && minSize.height== 0 &&
                            prefSize != null && prefSize.width == 0 && prefSize.height == 0 &&
                            maxSize != null && maxSize.width == Short.MAX_VALUE ) {
                                hasHorizontalGlue = true;
                            }
                        }
                    } else {
                        JVButton              aButton;
                        
                        if ( button instanceof Icon ) {
                            aButton = new JVButton( (Icon) button );
                        } else {
                            aButton = new JVButton( button.toString() );
                        }
                        aButton.setMultiClickThreshhold(
                        UIManager.getInt( "OptionPane.buttonClickThreshhold" ) );
                        created[ counter ] = aButton;
                        
                        Dimension  minSize = aButton.getPreferredSize();
                        
                        maxes[ counter ] = minSize;
                        if ( minSize.width > maxWidth ) {
                            maxWidth = minSize.width;
                        }
                        
                        ActionListener        al = createButtonActionListener( counter );
                        
                        if ( al != null ) {
                            aButton.addActionListener( al );
                        }
                        // mnemonics is non-null only for default options, where its length matches
                        // the buttons.
                        if ( mnemonics != null ) {
                            aButton.setMnemonic( mnemonics[ counter ] );
                        }
                    }
                }
                // Without supplied glue, a leading glue right-aligns all buttons. With supplied
                // glue, its position decides the split.
                if ( !hasHorizontalGlue ) {
                    container.add( Box.createHorizontalGlue() );
                }
                for ( int counter = 0; counter < numButtons; counter++ ) {
                    Component aButton = created[ counter ];
                    
                    // Every JButton gets the widest preferred width and keeps its own height.
                    // Example: widths 60, 75 and 90 all become 90.
                    if ( aButton instanceof JButton &&
                    maxes[ counter ] != null ) {
                        ((JButton) aButton).setPreferredSize
                        ( new Dimension( maxWidth, maxes[ counter ].height ) );
                    }
                    container.add( aButton );
                    // A gap follows every component except fillers and the last. Clear All layout:
                    // Clear All, gap, glue, OK, gap, Cancel, gap, Help.
                    if ( !(aButton instanceof Box.Filler) && counter + 1 < numButtons ) {
                        container.add( Box.createHorizontalStrut( hGap ) );
                    }
                    // At this point the button has no root pane yet, so the default button is set
                    // once it is added to a hierarchy. Each later re-add sets it and requests
                    // focus again.
                    if ( initialIndex == counter && aButton instanceof JButton ) {
                        ((JButton) aButton).addAncestorListener( new AncestorListener() {
                            public void ancestorAdded( AncestorEvent e ) {
                                JButton button = (JButton) e.getComponent();
                                JRootPane root = SwingUtilities.getRootPane( button );
                                
                                if ( root != null ) {
                                    root.setDefaultButton( button );
                                    button.requestFocus();
                                }
                            }
                            public void ancestorRemoved( AncestorEvent e ) { }
                            public void ancestorMoved( AncestorEvent e ) { }
                        });
                    }
                }
            }
        }
        
        /**
         * Returns the buttons to display from the JOptionPane the receiver
         * is providing the look and feel for.  If the JOptionPane has
         * options set, it is those options that are returned,
         * otherwise the buttons are created based on the
         * <code>optionType</code> of the JOptionPane.
         */
        protected Object[]  getButtons() {
            // A null option pane gives null, and addButtonComponents then adds nothing.
            if ( optionPane != null ) {
                Object[] suppliedOptions = optionPane.getOptions();
                if ( suppliedOptions == null ) {
                    Object[] defaultOptions;
                    int    type = optionPane.getOptionType();
                    Locale locale = optionPane.getLocale();
                    
                    if ( type == javax.swing.JOptionPane.YES_NO_OPTION ) {
                        defaultOptions = new String[ 2 ];
                        defaultOptions[ 0 ] =
                        UIManager.get( "OptionPane.yesButtonText", locale );
                        defaultOptions[ 1 ] =
                        UIManager.get( "OptionPane.noButtonText", locale );
                        mnemonics = new int[ 2 ];
                        mnemonics[ 0 ] = getMnemonic
                        ( "OptionPane.yesButtonMnemonic", locale );
                        mnemonics[ 1 ] = getMnemonic
                        ( "OptionPane.noButtonMnemonic", locale );
                    } else if ( type == javax.swing.JOptionPane.YES_NO_CANCEL_OPTION ) {
                        defaultOptions = new String[ 3 ];
                        defaultOptions[ 0 ] =
                        UIManager.get( "OptionPane.yesButtonText", locale );
                        defaultOptions[ 1 ] =
                        UIManager.get( "OptionPane.noButtonText", locale );
                        defaultOptions[ 2 ] =
                        UIManager.get( "OptionPane.cancelButtonText", locale );
                        mnemonics = new int[ 3 ];
                        mnemonics[ 0 ] = getMnemonic
                        ( "OptionPane.yesButtonMnemonic", locale );
                        mnemonics[ 1 ] = getMnemonic
                        ( "OptionPane.noButtonMnemonic", locale );
                        mnemonics[ 2 ] = getMnemonic
                        ( "OptionPane.cancelButtonMnemonic", locale );
                    } else if ( type == javax.swing.JOptionPane.OK_CANCEL_OPTION ) {
                        defaultOptions = new String[ 2 ];
                        defaultOptions[ 0 ] =
                        UIManager.get( "OptionPane.okButtonText", locale );
                        defaultOptions[ 1 ] =
                        UIManager.get( "OptionPane.cancelButtonText", locale );
                        mnemonics = new int[ 2 ];
                        mnemonics[ 0 ] = getMnemonic
                        ( "OptionPane.okButtonMnemonic", locale );
                        mnemonics[ 1 ] = getMnemonic
                        ( "OptionPane.cancelButtonMnemonic", locale );
                    } else { // Assume OK
                        defaultOptions = new String[ 1 ];
                        defaultOptions[ 0 ] =
                        UIManager.get( "OptionPane.okButtonText", locale );
                        mnemonics = new int[ 1 ];
                        mnemonics[ 0 ] = getMnemonic
                        ( "OptionPane.okButtonMnemonic", locale );
                    }
                    return defaultOptions;
                }
                return suppliedOptions;
            }
            return null;
        }
        
        /**
         * Returns the mnemonic for the given key in <code>UIManager</code>.
         */
        private int getMnemonic( String key, Locale l ) {
            String value = (String) UIManager.get( key, l );
            
            // A missing key and non-numeric text both fall back to 0.
            if ( value == null ) {
                return 0;
            }
            try {
                return Integer.parseInt( value );
            }
            catch  (NumberFormatException nfe) {
                return 0;
            }
        }
    } // End of class OptionPaneUI.
    
    
}
