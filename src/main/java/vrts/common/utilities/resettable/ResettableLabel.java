package vrts.common.utilities.resettable;

import java.awt.event.ActionListener;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.ConfigTypeInf;

/**
 * This <code>ResettableControl</code> wraps a CommonLabel and may be initialized
 * and reset to a fixed string value.
 */

public 
final
class ResettableLabel
    extends CommonLabel
    implements ResettableControl
{
/**
 * The ID string used in <code>setDefaultValue()</code> calls to specify the default text of this label.
 */
public static final String LABEL_ID = "label";

/**
 * The default text, set in the constructor or by <code>setDefaultValue()</code> and restored by <code>
 * resetControl()</code>.
 */
private String defaultText_ = null;

/**
 * This picks between full and short display names for a ConfigTypeInf. It applies to every later
 * setText() and setDefaultValue() call, not just to construction.
 */
private boolean fullName_ = false;

/**
 * Creates a new ResettableLabel.
 */
public ResettableLabel()
{
    this( "" );
}


/**
 * Creates a new ResettableLabel with the specified initial text.
 *
 * @param initialText the initial text for this label
 */
public ResettableLabel( Object initialText )
{
    // A String or any other object goes through getText(), so its toString() is shown and null
    // becomes the empty string.
    this( initialText, false );
}

/**
 * Creates a new ResettableLabel showing the display name of the given object.
 *
 * @param configType the object whose display name is the initial text
 */
public ResettableLabel( ConfigTypeInf configType )
{
    this( configType, false );
}

/**
 * Creates a new ResettableLabel showing the display name of the given object.
 * Can specify full or partial name.
 *
 * @param configType the object whose display name is the initial text
 * @param fullName true for full name of configType
 */
public ResettableLabel( ConfigTypeInf configType, boolean fullName )
{
    // The cast selects the private constructor; without it this constructor would call itself.
    this( (Object) configType, fullName );
}

/**
 * Creates a new ResettableLabel with the specified initial text.
 *
 * @param initialText the initial text for this label
 * @param fullName    true to use the full display name of a <code>ConfigTypeInf</code>
 */
private ResettableLabel( Object initialText, boolean fullName )
{
    // getText() is static, so it can run before super() completes; fullName is passed directly
    // because fullName_ is not yet set.
    super( getText( initialText, fullName ) );
    fullName_ = fullName;
    // The default starts equal to the initial text, so resetControl() restores it.
    defaultText_ = getText( initialText, fullName );
}

/**
 * Overrides the <code>ResettableControl</code> interface method to have no effect, as the label doesn't use the
 * concept of a listener.
 */
public void addActionListener( ActionListener listener )
{
    // Top-level action listeners not supported
}


/**
 * Overrides the <code>ResettableControl</code> interface method to return the current text of this label.
 *
 * @return the text of this label
 */
public Object getControlValue()
{
    return Util.nullToEmptyString( getText() );
}


/**
 * Overrides the <code>ResettableControl</code> interface method to return the default text of this label.
 *
 * @return the the default text of this label
 */
public Object getDefaultValue()
{
    return defaultText_;
}


/**
 * Returns null, as numeric bounds don't apply to a non-editable label.
 *
 * @return <code>null</code> unconditionally.
 */
public Number getMaxValue()
{
    return null;
}


/**
 * Returns null, as numeric bounds don't apply to a non-editable label.
 *
 * @return <code>null</code> unconditionally.
 */
public Integer getMinValue()
{
    return null;
}


/**
 * Overrides the <code>ResettableControl</code> interface method to indicate that this implementation doesn't use
 * numeric values.
 */
public boolean isNumeric()
{
    return false;
}


/**
 * Overrides the <code>ResettableControl</code> interface method to indicate that this implementation doesn't use the
 * concept of an value list.
 */
public boolean isChoiceList()
{
    return false;
}


/**
 * Overrides the <code>ResettableControl</code> interface method to reset the text of this label.
 */
public void resetControl()
{
    setText( defaultText_ );
}


/**
 * Overrides the <code>ResettableControl</code> interface method to have no effect, as the
 * <code>ResettableLabel</code> is not selectable.
 */
public void selectAll()
{
    // No selection on label
}


/**
 * Sets the default text used by this component.
 *
 * @param text the text of the default text used by this component
 */
public void setDefaultValue( Object text )
{
    // A ConfigTypeInf is turned into text now, so later changes to its display name do not reach
    // the default.
    defaultText_ = getText( text, fullName_ );
}


/**
 * Sets the default text used by this component.
 *
 * @param idString must be <code>LABEL_ID</code>
 * @param object   the default text
 */
public void setDefaultValue( String idString, Object object )
{
    // Check the ID string
    if ( ( idString == null ) || ( ! idString.equals( LABEL_ID ) ) )
    {
        // Invalid specification - complain
        String errMsg = "setDefaultValue(String,Object): ERROR - String argument must be the LABEL_ID " +
                        "constant; specified argument: " + idString;

        // Record the problem and throw an IllegalArgumentException
        errorPrint( errMsg );
        throw new IllegalArgumentException( errMsg );
    }

    // Call the single-arg default value setting method
    setDefaultValue( object );
}


/**
 * This override of the <Code>ResettableControl</code> interface method has no effect as <code>ResettableLabel</code>
 * doesn't have a list of its own.
 */
public void setChoiceListItems( Object[] choiceList )
{
    // No choice list, so nothing to do here
}


/**
 * Sets the current text for this field.
 *
 * @param text the text for this field
 */
public void setControlValue( Object text )
{
    // Any object is accepted; null shows the empty string.
    setText( text );
}


/**
 * Implementation of the <code>ResettableControl</code> interface method that has no effect, as this implementation
 * doesn't support editability by the user.
 */
public void setEditable( boolean editable )
{
    // This label isn't editable by the user, period
}


/**
 * Overrides the <code>ResettableControl</code> interface method to have no effect, as in this implementation numeric
 * bounds don't apply to a non-editable label.
 */
public void setMaxValue( Number max )
{
    // Not used for ResettableLabel
}


/**
 * Overrides the <code>ResettableControl</code> interface method to have no effect, as in this implementation numeric
 * bounds don't apply to a non-editable label.
 */
public void setMinValue( Integer min )
{
    // Not used for ResettableLabel
}


/**
 * Calls setText( (Object) text )
 */
public void setText( String text )
{
    // The cast picks the private Object overload, which applies getText() and fullName_; without
    // it this method would call itself.
    setText( (Object) text );
}

/** 
 * If object is a ConfigTypeInf, get displayName and return that;
 * otherwise, return object.toString(), or an empty string for null.
 */
private static String getText( Object object, boolean fullName )
{
    String retMe;

    // A null object fails instanceof and falls to the else branch, which yields the empty string.
    if ( object instanceof ConfigTypeInf && object != null )
    {
        retMe = fullName ? ((ConfigTypeInf)object).getFullDisplayName() : ((ConfigTypeInf)object).getDisplayName();
    }
    else
    {
        retMe = object == null ? "" : object.toString();
    }
    return retMe;
}

/**
 * Arranges output of debug messages for this class.
 */
private static void sDebugPrint( String msg )
{
    sDebugPrint( 64, msg );
}


/**
 * Arranges output of debug messages for this class.
 */
private static void sDebugPrint( int dbgVal, String msg )
{
    Debug.println( "RESETTABLE.ResettableLabel-> ", dbgVal, msg );
}


/**
 * Issues error as println of given string.
 *
 * @param msg the string to be issued
 */
private void errorPrint( String msg )
{
    debugPrint( -1, msg );
}


/**
 * Issues debug message as println of given string, using this object as source.  Calls 
 * <code>debugPrint( 64, msg )</code>.
 *
 * @param msg the string to be issued
 */
private void debugPrint( String msg )
{
    debugPrint( 64, msg );
}


/**
 * Issues debug message as println of given string, using this object as source.  Calls 
 * <code>Debug.println( this, dbgVal, msg )</code>.
 *
 * @param msg the string to be issued
 */
private void debugPrint( int dbgVal, String msg )
{
    Debug.println( this, dbgVal, msg );
}


/** 
 * Calls super.setText( getText( object, fullName ) )
 */
private void setText( Object object )
{
    super.setText( getText( object, fullName_ ) );
}

}
