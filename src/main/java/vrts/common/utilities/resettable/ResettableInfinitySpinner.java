package vrts.common.utilities.resettable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.common.utilities.Debug;

/**
 * This class models a widget for user entry of integer values that allows selection of infinite values.  Though
 * implemented as a panel, this class is essentially a <code>CommonNumberSpinner</code> - a number spinner with some
 * additional features.  A checkbox is used to allow a value to be specified as an infinity value.  If infinity is
 * allowed (by providing the infinity value as the max value), a checkbox plus an integer-only spinner are displayed
 * together.  The unchecked checkbox specifies an infinite value; when it is checked, a value is specified via the
 * spinner.  When infinity is not allowed, a label and the spinner are displayed instead.
 */
public final class ResettableInfinitySpinner
extends WidgetPanel
implements ResettableControl, ActionListener
{

/*
 * NOTE: this object has no support for ActionListeners
 */

//---------------------------------------------------------------------------------------------------------------------
// Class constants
//---------------------------------------------------------------------------------------------------------------------

/**
 * The integer debugging level used for minor debugging messages.
 */
private static final int DEBUG_LEVEL_HIGH = 64;

/**
 * The minimum value for the spinner.
 */
public static final int DEFAULT_MINIMUM = 0;

/**
 * The maximum value displayed by the integer spinner when no maximum is specified.
 */
public static final int DEFAULT_MAXIMUM = 999999;

/**
 * The ID string used is <code>setDefaultValue()</code> calls to specify the default value of the spinner.
 */
public static final String DEFAULT_SPINNER_VALUE_ID = "default";

/**
 * The ID string used is <code>setDefaultValue()</code> calls to specify the alternate value, which is a non-infinite
 * value used as the spinner default when infinity is the default.
 */
public static final String ALTERNATE_VALUE_ID = "alt";

//---------------------------------------------------------------------------------------------------------------------
// Features / instance variables
//---------------------------------------------------------------------------------------------------------------------

/**
 * The integer value spinner.
 */
private final ResettableNumberSpinner spinner_;

/**
 * The spinner label.
 */
private final JLabel spinnerLabel_;

/**
 * The spinner units label.
 */
private final JLabel spinnerUnitsLabel_;

/**
 * This checkbox provides an option for specifying an infinite value; unchecked means infinity.
 */
private ResettableCheckBox checkBox_;

/**
 * A spare checkbox; not used by this class.
 */
private JCheckBox dummyCheckBox_ = new JCheckBox("Mg");

/**
 * The non-infinite value used as the spinner default when infinity is the default.
 */
private int alternateValue_;

/**
 * Whether or not infinity is allowed - set from the maximum value.
 */
private boolean infinityAllowed_ = false;


// The infinity value
private long INFINITY = Integer.MAX_VALUE;

/**
 * This Long must always match INFINITY, because isInfinity() and getCurrentValue() compare and
 * return the boxed form. setInfinityValue() updates both fields together.
 */
private Long INFINITY_L = new Long( INFINITY );


//---------------------------------------------------------------------------------------------------------------------
// Public methods
//---------------------------------------------------------------------------------------------------------------------

/**
 * Constructs a new InfinitySpinner.
 */
public ResettableInfinitySpinner()
{
    // No maximum is given, so the spinner uses DEFAULT_MAXIMUM and infinity is not allowed.
    // DEFAULT_MINIMUM doubles as the initial default value.
    this( null, null, new Integer( DEFAULT_MINIMUM ), 0, "", " ", "" );
}


/**
 * Constructs a new <code>InfinitySpinner</code> with the given infinity text, spinner label and units string, without
 * infinity and with an alternate value of 0.
 *
 * @param infinityText     the text for the infinity checkbox
 * @param spinnerLabelText the text for the spinner label
 * @param unitsString      text to display to the right of the spinner
 */
public ResettableInfinitySpinner( String infinityText, String spinnerLabelText, String unitsString )
{
    // A null default value leaves the spinner default at its minimum, because
    // setDefaultValue(Number) starts from the minimum and changes nothing on null.
    this( null, null, null, 0, infinityText, spinnerLabelText, unitsString );
}


/**
 * Constructs a new <code>InfinitySpinner</code> with the given default value, spinner label and units string, without
 * infinity and with an alternate value of 0.
 *
 * @param defaultValue     the default value
 * @param spinnerLabelText the text for the spinner label
 * @param unitsString      text to display to the right of the spinner
 */
public ResettableInfinitySpinner( Number defaultValue, String spinnerLabelText, String unitsString )
{
    this( null, null, defaultValue, 0, "", spinnerLabelText, unitsString );
}


/**
 * Constructs a new <code>InfinitySpinner</code> using the given parameters.
 *
 * @param maxValue         maximum allowed value - null means the default maximum, the infinity value means
 *                         infinity is allowed
 * @param minValue         minimum allowed value - null means the default minimum
 * @param defaultValue     the default value
 * @param alternateValue   the non-infinite value used when infinity is the default
 * @param infinityText     the text for the infinity checkbox
 * @param spinnerLabelText the text for the spinner label
 * @param unitsString      text to display to the right of the spinner
 */
public ResettableInfinitySpinner( Number maxValue, Integer minValue, Number defaultValue,
                        int alternateValue, String infinityText,
                        String spinnerLabelText, String unitsString )
{
    // The layout must be a GridBagLayout, because both constrain() overloads cast the container's
    // layout to GridBagLayout.
    super( new GridBagLayout() );

    // The alternate value is stored before setDefaultValue() runs, because an infinity default
    // takes it as the spinner default. Here it is only raised to the minimum, by setMinValue(); it
    // is not limited to DEFAULT_MAXIMUM as setAlternateValue() does.
    alternateValue_ = alternateValue;

    // Create the components
    spinner_ = new ResettableNumberSpinner();
    spinnerLabel_ = new JLabel( spinnerLabelText );
    spinnerUnitsLabel_ = new JLabel( unitsString );
    // The checkbox must exist before setMaxValue(). That method reads the checkbox default through
    // getDefaultValue() and toggles checkbox visibility in setInfinityAllowed().
    checkBox_ = new ResettableCheckBox( nullToEmptyString( infinityText ) );

    // Multicast from our checkbox
    checkBox_.addActionListener( this );

    // Configure the components and add them
    setMaxValue( maxValue );
    // The maximum is set first so that infinityAllowed_ is known when the default is checked for
    // infinity. The minimum comes before the default so that a null default falls back to the new
    // minimum.
    setMinValue( minValue );
    setDefaultValue( defaultValue );
    addComponents();
    // This runs after addComponents() and only changes preferred sizes; the grid cells are already
    // in place.
    setLabelHeightsEqual();
}

/**
 * Called when added to a window, this method invokes <code>resetControl()</code>.
 */
public void addNotify()
{
    // Every addNotify() resets the control, so a current value set before the panel is shown, or
    // before it is re-added to a window, is replaced by the defaults.
    super.addNotify();

    // Assume set* methods that were called while this panel was not added to a window
    // had no effect on the spinner, or at least did so incompletely, so call reset() now
    resetControl();
}


/**
 * Implemented to handle events from our checkbox, invoking <code>setSpinnerEnabledState()</code>.
 */
public void actionPerformed( ActionEvent e )
{
    // Update the enabled state of the spinner
    setSpinnerEnabledState();
}


/**
 * Override of the <code>ResettableControl</code> interface method that only reports a warning.  Does not add the
 * specified listener as an <code>ActionListener</code>.
 */
public void addActionListener( ActionListener listener )
{
    errorPrint( "addActionListener(): WARNING - this method is not supported; the listener will not receive events" );
}


/**
 * Returns the current value as a <code>Long</code> - infinity is returned as a <code>Long</code> as well.
 *
 * @return the current value as a <code>Long</code>
 * @see #getControlValue
 */
public Long getCurrentValue()
{
    // Infinity is reported as INFINITY_L whatever the spinner holds. The spinner value is read
    // directly, so it is not nulled when disabled, unlike spinner_.getControlValue().
    return isCurrentValueInfinity() ? INFINITY_L : new Long( spinner_.getCurrentValue() );
}


/**
 * This interface implementation method provides the same thing as getCurrentValue(), but returns the current value as
 * an <code>Object</code>.
 *
 * @return the current value as a <code>Long</code>
 * @see #getCurrentValue
 */
public Object getControlValue()
{
    return getCurrentValue();
}


/**
 * Returns the default value: the infinity value if infinity is allowed and the checkbox default is unchecked,
 * otherwise the default spinner value.
 *
 * @return the default value
 */
public Object getDefaultValue()
{
    // The checkbox default is kept as a Boolean, where checked means a finite value.
    boolean chk = ( ( Boolean ) checkBox_.getDefaultValue() ).booleanValue();

    // An unchecked checkbox default only means infinity while infinity is allowed. The result is a
    // Long for infinity, but otherwise the spinner's Integer.
    return ( ( ! chk ) && isInfinityAllowed() ) ? INFINITY_L : spinner_.getDefaultValue();
}


/**
 * Returns the value that when specified as the current value (via <code>setCurrentValue()</code> or
 * <code>setControlValue()</code>) will cause <code>isCurrentValueInfinity()</code> to return <code>true</code>, if
 * infinity is allowed.
 *
 * @return the infinity value
 * @see #setInfinityValue
 */
public long getInfinityValue()
{
    return INFINITY;
}


/**
 * Returns the infinity value if infinity is allowed, otherwise the maximum value of the spinner.
 *
 * @return the maximum value
 */
public Number getMaxValue()
{
    // This returns a Long when infinity is allowed and the spinner's Integer otherwise; the
    // spinner maximum itself is then INFINITY - 1 or less.
    return isInfinityAllowed() ? INFINITY_L : spinner_.getMaxValue();
}


/**
 * Returns the minimum value accepted by the spinner.
 *
 * @return the minimum value accepted by the spinner
 */
public Integer getMinValue()
{
    return spinner_.getMinValue();
}


/**
 * Returns true if and only if the current value corresponds to infinity.  Equivalent to
 * <code>getCurrentValue().equals( getInfinityValue() )</code>.
 *
 * @return true if and only if the current value corresponds to infinity
 */
public boolean isCurrentValueInfinity()
{
    // While infinity is disallowed the checkbox is hidden, so its state is ignored.
    return ( ( checkBox_ != null ) && isInfinityAllowed() && ( ! checkBox_.isSelected() ) );
}


/**
 * Returns <code>true</code> if an infinity value is allowed, that is if the infinity value was last specified as the
 * maximum value.
 *
 * @return <code>true</code> if an infinity value is allowed
 */
public boolean isInfinityAllowed()
{
    return infinityAllowed_;
}


/**
 * Implementation of the <code>ResettableControl</code> interface method to inform callers of this value control that
 * the <code>getControlValue()</code> methods return integer values.
 */
public boolean isNumeric()
{
    return true;
}


/**
 * Override of the <code>ResettableControl</code> interface method to indicate that this implementation doesn't use the
 * concept a a choice list.
 */
public boolean isChoiceList()
{
    return false;
}


/**
 * Requests the keyboard focus for this spinner if the spinner is enabled.
 */
public void requestFocus()
{
    // We must be careful never try to give focus to an invisible or disabled field 
    if( checkBox_.isEnabled() )
    {
        // The spinner gets focus only when a finite value is in effect. While the value is
        // infinity the spinner is disabled, so the checkbox takes focus instead.
        if ( ! isInfinityAllowed() || checkBox_.isSelected() )
        {
            spinner_.requestFocus();
        }
        else
        {
            checkBox_.requestFocus();
        }
    }
}


/**
 * Override of the <code>ResettableControl</code> interface method that resets the spinner and checkbox to their
 * default values.
 */
public void resetControl()
{
    // Reset our components
    spinner_.resetControl();
    checkBox_.resetControl();

    // Update the enabled state of the spinner
    setSpinnerEnabledState();
}


/**
 * Causes the value area to become selected as if the user had selected it by clicking or tabbing into it; the text is
 * not changed. If this object is not visible and showing, the selection will not be visible.
 */
public void selectAll()
{
    // For super class visible logic in text field to apply
    spinner_.selectAll();
}


/**
 * Sets the alternate value, which is a non-infinite value used as the spinner default when infinity is the default.
 * The specified value is limited to the spinner's minimum value and <code>DEFAULT_MAXIMUM</code>.  If infinity is
 * allowed, the spinner default value is set to the alternate value.
 *
 * @param altValue the alternate value to use
 * @see #setDefaultValue
 */
public void setAlternateValue( int altValue )
{
    // The value is limited to the spinner minimum and DEFAULT_MAXIMUM, not to the spinner's
    // current maximum. With minimum 0, -5 becomes 0 and 2000000 becomes 999999.
    // spinner_.setDefaultValue() clamps again to the spinner range.
    if ( altValue < spinner_.getMinimumValue() )
        alternateValue_ = spinner_.getMinimumValue();
    else if ( altValue > DEFAULT_MAXIMUM )
        alternateValue_ = DEFAULT_MAXIMUM;
    else
        alternateValue_ = altValue;

    // If this spinner allows infinity, make sure the alternate value and default spinner value are same
    if ( isInfinityAllowed() )
        spinner_.setDefaultValue( alternateValue_ );
}


/**
 * Override of the <code>ResettableControl</code> interface method that has no effect as lists aren't used by
 * this implementation.
 */
public void setChoiceListItems( Object[] choiceListItems )
{
}


/**
 * Sets the current value to the value specified, which must be a <code>Long</code>, an <code>Integer</code> or a number
 * represented as a String.
 *
 * @param value the <code>Long</code> number (or <code>Integer</code> or <code>String</code> integer) to use as the
 *              current value
 */
public void setControlValue( Object value )
{
    long longValue = 0;
    boolean ok = true;

    // Check for 'no change' case
    if ( value == null )
    {
        return;
    }
    else if ( ( value instanceof Integer ) || ( value instanceof Long ) )
    {
        // Only Integer and Long are accepted; other Number types such as Short or Double fall
        // through to the error branch.
        longValue = ( ( Number ) value ).longValue();
    }
    else if ( value instanceof String )
    {
        // String representation of an integer - attempt to parse it
        try
        {
            // Text is parsed as a long, so the infinity value given as a string is recognised the
            // same way as a Long.
            longValue = Long.parseLong( ( String ) value );
        }
        catch ( NumberFormatException e )
        {
            ok = false;
        }
    }
    else
    {
        ok = false;
    }

    if ( ok )
    {
        // Infinity detection and int clamping happen in setCurrentValue(long).
        setCurrentValue( longValue );
    }
    else
    {
        String errMsg = "setControlValue(Number): ERROR - argument must be a Long, Integer, or String that " +
                        "represents an integer; specified value = " + value;

        errorPrint( errMsg );
        throw new IllegalArgumentException( errMsg );
    }
}


/**
 * Sets the current value to the infinity value or the specified integer value.  If infinity is allowed, causes the
 * infinity checkbox to be unchecked if the infinity value is specified and checked otherwise, and the spinner is
 * enabled or disabled accordingly.  A non-infinity value is set on the spinner.
 *
 * @param newValue the value to be displayed by the spinner or the infinity value
 */
public void setCurrentValue( long newValue )
{
    // When infinity is disallowed, the infinity value is treated as an ordinary number. Finite
    // values are clamped to the int range before reaching the spinner; for example, 5000000000
    // becomes 2147483647.
    boolean isInfinity = ( isInfinityAllowed() && ( newValue == INFINITY ) );

    // Unselect infinity checkbox as necessary
    setCurrentValueIsInfinity( isInfinity );

    // Set the spinner value if the newValue is not an infinity value
    if ( ! isInfinity )
        spinner_.setCurrentValue( (int) Math.max( Integer.MIN_VALUE, Math.min( newValue, Integer.MAX_VALUE ) ) );
}


/**
 * Sets the default value for the spinner to the given integer value.  The checkbox default is unchecked or
 * checked as appropriate.  The supplied value must be the infinity value ( = <code>getInfinityValue
 * </code>), an instance of <code>Long</code> or <code>Integer</code>, or null.
 *
 * @param defaultValue the new default value
 */
public void setDefaultValue( Number defaultValue )
{
    // If usable as a min default, it'll work as the default spinner value
    int intSpinnerDefaultValue = spinner_.getMinimumValue();

    // The starting value, the spinner minimum, is what a null default leaves in place.
    boolean isInfinityDefault;

    // Determine whether an infinity default value is requested
    isInfinityDefault = ( isInfinityAllowed() && isInfinity( defaultValue ) );

    // Only a Long equal to INFINITY counts as infinity; an Integer with the same value is used as
    // a plain number. A Long outside the int range is truncated by intValue(): 4294967296 becomes
    // 0.
    if ( isInfinityDefault )
    {
        // The spinner itself gets the alternate value as its default
        intSpinnerDefaultValue = alternateValue_;
    }
    else if ( ( defaultValue instanceof Integer ) || ( defaultValue instanceof Long ) )
    {
        // Specified as a non-null non-infinity number - assume usable as a spinner value
        intSpinnerDefaultValue = defaultValue.intValue();
    }
    else if ( defaultValue != null )
    {
        // Invalid specification - complain
        String errMsg = "setDefaultValue(Number): ERROR - argument must be a Long or an Integer; specified value = " +
                        defaultValue;

        errorPrint( errMsg );
        throw new IllegalArgumentException( errMsg );
    }

    // If the default is infinity, the spinner value matches the alternate value,
    // else use computed value
    checkBox_.setDefaultValue( ! isInfinityDefault );
    // The spinner default is clamped to the spinner's minimum and maximum by
    // ResettableNumberSpinner.setDefaultValue(int).
    spinner_.setDefaultValue( intSpinnerDefaultValue );
}


/**
 * Convenience method equivalent to <code>setDefaultValue( DEFAULT_SPINNER_VALUE_ID, newDefaultValue )</code>, the
 * invocation of which will set the default value of the spinner.
 *
 * @param newDefaultValue the new default value
 * @see #setDefaultValue( String, Object )
 */
public void setDefaultValue( Object newDefaultValue )
{
    // A null value has no effect, and a non-Number value ends in IllegalArgumentException via the
    // ClassCastException handler.
    setDefaultValue( DEFAULT_SPINNER_VALUE_ID, newDefaultValue );
}


/**
 * Common default value setting method that takes the object specifying the value to set along with a string that
 * identifies the object.  To set the default value, use <code>DEFAULT_SPINNER_VALUE_ID</code>, which causes
 * <code>setDefaultValue( Number )</code> to be called using the specified object as the value.  To set the alternate
 * value, use <code>ALTERNATE_VALUE_ID</code>, which causes <code>setAlternateValue()</code> to be called using the
 * specified object as the value.  A null object has no effect.
 *
 * @param idString identifier of the object
 * @param object   the default object
 */
public void setDefaultValue( String idString, Object object )
{
    boolean invalidStringSpecified = false;

    // A null ID is rejected even when the object is null. An unknown ID with a null object passes
    // without error, because IDs are only compared when the object is non-null.
    if ( idString == null )
    {
        invalidStringSpecified = true;
    }
    else if ( object != null )
    {
        // The default ID needs a Number, and the alternate ID needs an Integer; a Long alternate
        // value raises a ClassCastException, which is rethrown as IllegalArgumentException.
        try
        {
            // See which ID was specified
            if ( idString.equals( DEFAULT_SPINNER_VALUE_ID ) )
            {
                // The object is supposed to specify the number that's the default value for the spinner
                setDefaultValue( ( Number ) object );
            }
            else if ( idString.equals( ALTERNATE_VALUE_ID ) )
            {
                // The object is supposed to specify the alternate value
                setAlternateValue( ( ( Integer ) object ).intValue() );
            }
            else
            {
                invalidStringSpecified = true;
            }
        }
        catch ( ClassCastException e )
        {
            // The second argument class does not match the first

            // Record the problem and convert the encountered exception into an IllegalArgumentException
            String errMsg = "setDefaultValue(String,Object): ERROR - Invalid Object argument: " + object;

            errorPrint( errMsg );
            throw new IllegalArgumentException( errMsg );
        }
    }

    if ( invalidStringSpecified )
    {
        String errMsg = "setDefaultValue(String,Object): ERROR - Invalid String argument: " + idString;

        // Record the problem and throw an IllegalArgumentException
        errorPrint( errMsg );
        throw new IllegalArgumentException( errMsg );
    }
}


/**
 * Puts this control into a no-edits-allowed mode if 'editable' is <code>false</code> and restores its normal state if
 * <code>true</code>.
 */
public void setEditable( boolean editable )
{
    // Set 'editable' state of spinner and checkbox for this components
    spinner_.setEditable( editable );
    // The checkbox is made non-editable too, so the infinity state cannot be toggled while not
    // editable.
    checkBox_.setEditable( editable );
}


/**
 * Sets the enabled state of the checkbox to the given state, and that of the spinner and its labels too unless the
 * current value is infinity.
 *
 * @param enable whether or not the spinner should be enabled
 */
public void setEnabled( boolean enable )
{
    // Set the enabled state of the components; the spinner stays as it is while the value is infinity
    checkBox_.setEnabled( enable );
    // While the value is infinity the spinner parts keep their current state; checking the box
    // later re-enables them through setSpinnerEnabledState().
    if ( ! isCurrentValueInfinity() )
    {
        setSpinnerEnabled( enable );
    }
}


/**
 * Sets the value of the infinity long integer value to the one specified (by default it is the maximum signed int
 * value, 0x7fffffff).
 *
 * @param newValue the new infinity value
 * @see #getInfinityValue
 */
public void setInfinityValue( long newValue )
{
    // This changes neither the spinner maximum nor infinityAllowed_. It must be called before the
    // new infinity value is passed to setMaxValue() for that value to be recognised.
    INFINITY = newValue;
    // The boxed copy is refreshed as well, because isInfinity() and getCurrentValue() use it.
    INFINITY_L = new Long( INFINITY );
}


/**
 * Sets the maximum value to the given value.  If the given value is the infinity value (as a <code>Long</code>), the
 * spinner maximum is set to one less than it, infinity is allowed and the checkbox is displayed.  Otherwise infinity
 * is disallowed and the checkbox is not displayed; null means <code>DEFAULT_MAXIMUM</code>.
 *
 * @param newMaxValue the value to use as the maximum
 */
public void setMaxValue( Number newMaxValue )
{
    int max = DEFAULT_MAXIMUM;
    String messagePrefix;
    boolean newValueIsInfinity = false;

    messagePrefix = "setMaxValue(" + newMaxValue + "): ";

    // See what was specified
    newValueIsInfinity = isInfinity( newMaxValue );

    // Null is checked first; infinity is checked before the general Long case because the infinity
    // value is itself a Long. In the general case a Long outside the int range is truncated by
    // intValue().
    if ( newMaxValue == null )
    {
        // -- Case 1: Null specified - use the default maximum
        max = DEFAULT_MAXIMUM;
    }
    else if ( newValueIsInfinity )
    {
        // -- Case 2: Infinity specified - set the max number to infinity minus 1 (at most
        //    the largest int), and specify infinity allowed.
        max = (int) Math.min( INFINITY - 1, Integer.MAX_VALUE );
    }
    else if ( ( newMaxValue instanceof Integer ) || ( newMaxValue instanceof Long ) )
    {
        // -- Case 3: Number specified - set the max number accordingly
        max = newMaxValue.intValue();
    }
    else
    {
        // -- Case 4: invalid specification
        String errMsg = messagePrefix + "ERROR - maxValue argument must a Long, an " +
                        "Integer, or null; specified value = " + newMaxValue + ", type = " +
                        newMaxValue.getClass().getName();
        errorPrint( errMsg );
        throw new IllegalArgumentException( errMsg );
    }

    // The spinner maximum is applied before the default check so that spinner_.getMaxValue()
    // returns the new limit.
    spinner_.setMaximumValue( max );

    // If infinity is no longer allowed but is the default, use the spinner maximum as the default
    if ( ! newValueIsInfinity && getDefaultValue().equals( INFINITY_L ) )
    {
        // This must run before setInfinityAllowed(false): afterwards getDefaultValue() would no
        // longer report infinity, and the checkbox default would stay unchecked. infinityAllowed_
        // still holds its old value here, and the spinner's Integer maximum is never taken as
        // infinity.
        setDefaultValue( spinner_.getMaxValue() );
    }

    // Now allow or disallow infinity
    setInfinityAllowed( newValueIsInfinity );
}


/**
 * Sets the minimum value for the spinner; null means <code>DEFAULT_MINIMUM</code>.
 *
 * @param newValue the new minimum value
 */
public void setMinValue( Integer newValue )
{
    // ResettableNumberSpinner.setMinValue() also raises the current and default spinner values to
    // the new minimum.
    if ( newValue != null )
        spinner_.setMinValue( newValue );
    else
        spinner_.setMinValue( new Integer( DEFAULT_MINIMUM ) );

    //If alternateValue_ is less than new minimumValue, set it equal to minumumValue
    if ( alternateValue_ < spinner_.getMinimumValue() )
        alternateValue_ = spinner_.getMinimumValue();
}


//---------------------------------------------------------------------------------------------------------------------
// Non-public methods
//---------------------------------------------------------------------------------------------------------------------

/**
 * Adds contained components to this container.
 */
private void addComponents()
{
    // -- Configure this InfinitySpinner -----------------------------------------------

    // Add the label at the top
    constrain( spinnerLabel_, this, // Comp & container
        0, 0, // gridx, gridy
        ResettableControl.NO_INSETS, // insets
        GridBagConstraints.HORIZONTAL, // fill
        0.0, 0.0, // weightx, weighty
        0, 0, // ipadx, ipady
        2, 1 ); // gridwidht, gridheight

    // Add the checkbox in the same place as the label (only one of them is visible)
    if ( checkBox_ != null )
    {
        // The checkbox shares cell (0,0) with the spinner label; setInfinityAllowed() shows
        // exactly one of them.
        constrain( checkBox_, this, // Comp & container
            0, 0, // gridx, gridy
            ResettableControl.NO_INSETS, // insets
            GridBagConstraints.NONE, // fill
            0.0, 0.0, // weightx, weighty
            0, 0, // ipadx, ipady
            2, 1 ); // gridwidht, gridheight
    }

    // Add the spinner below the checkbox
    constrain( spinner_, this, // Comp & container
        0, 1, // gridx, gridy
        GridBagConstraints.NORTHWEST, // anchor
        GridBagConstraints.NONE, // fill
        ResettableControl.NO_INSETS, // insets
        0.0, 0.0, // weightx, weighty
        1, 1 ); // gridwidht, gridheight

    // Add the units label to the right of the spinner
    if ( spinnerUnitsLabel_ != null )
    {
        // The 5-pixel left inset separates the units from the spinner, and weightx 1.0 gives all
        // spare width to this column so the spinner keeps its size at the left.
        constrain( spinnerUnitsLabel_, this, // Comp & container
            1, 1, // gridx, gridy
            GridBagConstraints.WEST, // anchor
            GridBagConstraints.NONE, // fill
            new Insets( 0, 5, 0, 0 ), // insets
            1.0, 0.0, // weightx, weighty
            1, 1 ); // gridwidht, gridheight
    }

    // Add a panel that soaks up space *below* the above components; helps to keep the
    // other components in place but above the bottom of the panel
    JPanel soaker = new JPanel();

    // With a zero preferred size and weighty 1.0 this panel takes all spare height, so rows 0 and
    // 1 stay at the top.
    soaker.setPreferredSize( new Dimension( 0, 0 ) );
    constrain( soaker, this, // Comp & container
        0, 2, // gridx, gridy
        GridBagConstraints.NORTHWEST, // anchor
        GridBagConstraints.BOTH, // fill
        ResettableControl.NO_INSETS, // insets
        0.0, 1.0, // weightx, weighty
        1, 1 ); // gridwidht, gridheight
}


/**
 * Adds the specified component to the specified container, which must use a GridBagLayout, with the given
 * constraints and no internal padding.
 *
 * @param component     The <a>AWT Component</a> to add.
 * @param container     The <a>AWT Container</a> to add it to.
 * @param x             x position in gridbag.
 * @param y             y position in gridbag.
 * @param anchor        Placement of component inside area allocated by gridbag.
 * @param fill          One of <a>GridBagConstraints</a> fill constants.
 * @param insets        Insets object for the component.
 * @param xWeight       X weight.
 * @param yWeight       Y weight.
 * @param xSpanArgument Number of columns component takes.
 * @param ySpanArgument Number of rows component takes.
 */
static void constrain( Component component, Container container, int x, int y,
                       int anchor, int fill, Insets insets, double xWeight, double yWeight, int xSpanArgument,
                       int ySpanArgument )
{
    // This overload takes the anchor and omits padding, while the other fixes NORTHWEST and takes
    // padding; their parameter orders differ. The container must use a GridBagLayout, or the cast
    // throws ClassCastException.
    GridBagConstraints c = new GridBagConstraints();

    c.anchor = anchor;
    c.fill = fill;
    c.gridwidth = xSpanArgument;
    c.gridheight = ySpanArgument;
    c.gridx = x;
    c.gridy = y;
    c.insets = insets;
    c.weightx = xWeight;
    c.weighty = yWeight;
    c.ipadx = 0;
    c.ipady = 0;

    ((GridBagLayout)container.getLayout()).setConstraints( component, c );
    container.add( component );
}


/**
 * Adds the specified component to the specified container, which must use a GridBagLayout, with the given
 * constraints, anchored at the north west.
 *
 * @param component     The <a>AWT Component</a> to add.
 * @param container     The <a>AWT Container</a> to add it to.
 * @param x             x position in gridbag.
 * @param y             y position in gridbag.
 * @param insets        Insets object for the component.
 * @param fill          One of <a>GridBagConstraints</a> fill constants.
 * @param xWeight       X weight.
 * @param yWeight       Y weight.
 * @param xPad          Internal x padding.
 * @param yPad          Internal y padding.
 * @param xSpanArgument Number of columns component takes.
 * @param ySpanArgument Number of rows component takes.
 */
static void constrain( Component component, Container container, int x, int y,
                       Insets insets, int fill, double xWeight, double yWeight, int xPad, int yPad, int xSpanArgument,
                       int ySpanArgument )
{
    // The anchor is always NORTHWEST in this overload.
    GridBagConstraints c = new GridBagConstraints();

    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = fill;
    c.gridwidth = xSpanArgument;
    c.gridheight = ySpanArgument;
    c.gridx = x;
    c.gridy = y;
    c.insets = insets;
    c.weightx = xWeight;
    c.weighty = yWeight;
    c.ipadx = xPad;
    c.ipady = yPad;

    ( ( GridBagLayout ) container.getLayout() ).setConstraints( component, c );
    container.add( component );
}


/**
 * Implementation of Debug.println() to automatically include this object as the obj argument, using the
 * DEBUG_LEVEL_HIGH debugging level.
 *
 * @see Debug#doDebug(int)
 */
private void debugPrint( String message )
{
    debugPrint( DEBUG_LEVEL_HIGH, message );
}

/**
 * Implementation of Debug.println() to automatically include this object as the obj argument.
 *
 * @see Debug#doDebug(int)
 */
private void debugPrint( int debugLevel, String message )
{
    Debug.println( this, debugLevel, message );
}


/**
 * Implementation of Debug.println for error messages, which calls <code>debugPrint( -1, message )</code>.
 */
private void errorPrint( String message )
{
    // Errors use level -1.
    debugPrint( -1, message );
}

/**
 * Returns true if the specified argument is a null or contains only whitespace.
 *
 * @param text the string to check
 */
private boolean isBlank( String text )
{
    return ( text == null ) || text.trim().equals( "" );
}


/**
 * Returns <code>true</code> if the specified number is a <code>Long</code> equal to <code>INFINITY</code> ( =
 * <code>getInfinityValue()</code>), in which case it would be considered an infinity value.
 *
 * @param number a number, or null
 * @return <code>true</code> if number is an infinity-value <code>Long</code>
 */
private boolean isInfinity( Number number )
{
    // Long.equals() matches only another Long of equal value, so an Integer never counts as
    // infinity.
    return ( ( number != null ) && ( number instanceof Long ) && ( number.equals( INFINITY_L ) ) );
}

/**
 * Returns an empty string if the given object is null, or the specified object unchanged otherwise.
 *
 * @param string the string to convert
 */
private String nullToEmptyString( String string )
{
    return ( string == null ) ? "" : string;
}

/**
 * If infinity is allowed, unchecks the checkbox if <code>infinity</code> is true and checks it otherwise, then
 * updates the enabled state of the spinner.
 */
private void setCurrentValueIsInfinity( boolean infinity )
{
    // Check only if infinity is allowed (otherwise checkbox isn't on the screen)
    if ( isInfinityAllowed() )
    {
        // Checked means a finite value, so infinity unchecks the box.
        checkBox_.setSelected( ! infinity );

        // Set the enabled state of the edit field to be appropyriate
        setSpinnerEnabledState();
    }
}


/**
 * Sets whether infinity is allowed, showing the checkbox and hiding the spinner label if it is, and the reverse
 * otherwise.
 *
 * @param infinity whether infinity is allowed
 */
private void setInfinityAllowed( boolean infinity )
{
    // The flag is stored first because setSpinnerEnabledState() reads it through
    // isCurrentValueInfinity().
    infinityAllowed_ = infinity;

    // Set the visibility of the checkbox and label
    checkBox_.setVisible( infinity );
    spinnerLabel_.setVisible( ! infinity );

    // Call since spinner's enabled state may need to change
    setSpinnerEnabledState();
}


/**
 * Causes the spinner label and the checkbox to use the same height value, the maximum of their preferred heights.
 */
private void setLabelHeightsEqual()
{
    Dimension labelSize = spinnerLabel_.getPreferredSize();
    Dimension boxSize;

    // Set margin of checkbox if any to same as default label
    checkBox_.setMargin( ResettableControl.NO_INSETS );
    // A blank checkbox would measure too short, so a sample checkbox with tall and descending
    // letters stands in for one line of text.
    if ( isBlank( checkBox_.getText() ) )
    {
        // If no text, measure a sample checkbox instead
        JCheckBox tempBox = new JCheckBox( "Mg" );

        tempBox.setMargin( ResettableControl.NO_INSETS );
        boxSize = tempBox.getPreferredSize();
    }
    else
    {
        // Else just get the number from the checkbox
        boxSize = checkBox_.getPreferredSize();
    }

    // Set height of labels to same (maximum)
    boxSize.height = Math.max( labelSize.height, boxSize.height );
    // Both components get the taller height, so swapping the label and checkbox in the shared cell
    // does not change the row height.
    labelSize.height = boxSize.height;
    spinnerLabel_.setPreferredSize( labelSize );
    checkBox_.setPreferredSize( boxSize );
}


/**
 * Enables the spinner parts unless the control is disabled (as its checkbox is) or the current value is infinity.
 */
private void setSpinnerEnabledState()
{
    // The checkbox enabled state stands for the whole control's enabled state.
    setSpinnerEnabled( checkBox_.isEnabled() && ! isCurrentValueInfinity() );
}


/**
 * Calls <code>setEnabled()</code> for all interior components of the spinner, including the label and units text.
 */
private void setSpinnerEnabled( boolean enabled )
{
    spinnerLabel_.setEnabled( enabled );
    spinner_.setEnabled( enabled );
    spinnerUnitsLabel_.setEnabled( enabled );
}

}
