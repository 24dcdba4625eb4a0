package vrts.common.utilities.resettable;

import java.awt.event.ActionListener;

import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.Debug;

/**
 * This <code>ResettableControl</code> wraps a <code>CommonNumberSpinner</code>, a variation of the standard Swing
 * <code>JSpinner</code>.  This implementation adds the <code>ResettableControl</code> interface to the supported
 * interfaces.
 *
 * @see CommonNumberSpinner
 */
public
final
class ResettableNumberSpinner
    extends CommonNumberSpinner
    implements ResettableControl
{

    /**
     * The spinner string to use in <code>setDefaultValue()</code> calls to specify the default value of this spinner.
     */
    public static final String SPINNER_ID = "spinner";



    /**
     * The default value, set in the constructor or by <code>setDefaultValue()</code> and restored by
     * <code>resetControl()</code>.
     */
    private int defaultValue_;

//---------------------------------------------------------------------------------------------------------------------
// Constructors
//---------------------------------------------------------------------------------------------------------------------

    /**
     * Creates a new <code>ResettableNumberSpinner</code> with a current value of 0.
     */
    public ResettableNumberSpinner()
    {
        this( 0 );
    }


    /**
     * Creates a new <code>ResettableNumberSpinner</code> with the given initial value.
     */
    public ResettableNumberSpinner( int initValue )
    {
        super();
        // This is set before the initial value is applied.
        setBlankTextWhenDisabled( true );
        setCurrentValue( initValue );
        // In this constructor the default is not checked against the minimum or maximum.
        defaultValue_ = initValue;
    }


    /**
     * Creates a new <code>ResettableNumberSpinner</code> with the given initial values.
     */
    public ResettableNumberSpinner( int initValue, int min, int max )
    {
        super();
        setBlankTextWhenDisabled( true );
        // The current value is set before the bounds, so setMinimumValue() and setMaximumValue()
        // clamp it. The default is assigned last, so it keeps initValue as given.
        setCurrentValue( initValue );
        setMinimumValue( min );
        setMaximumValue( max );
        defaultValue_ = initValue;
    }

    /**
     * Overrides the <code>ResettableControl</code> interface method to only report a warning, as this implementation
     * doesn't support action listeners.
     */
    public void addActionListener( ActionListener listener )
    {
        errorPrint( "addActionListener(): WARNING - this method is not supported; " +
                    "the listener will not receive events" );
    }


    /**
     * Implementation of the <code>ResettableControl</code> interface method which returns <code>null</code> if the
     * spinner is not enabled, and the current value of the spinner as an <code>Integer</code> otherwise.
     *
     * @return <code>null</code> if the spinner is not enabled, or an <code>Integer</code> representing the spinner's
     * value
     */
    public Object getControlValue()
    {
        // Callers get null while the spinner is disabled. ResettableInfinitySpinner reads
        // getCurrentValue() instead, so its infinity state is not reported as null.
        return isEnabled() ? ( new Integer( getCurrentValue() ) ) : null;
    }


    /**
     * Returns the default value as an <code>Integer</code>.
     *
     * @return the the default value as an <code>Integer</code>
     */
    public Object getDefaultValue()
    {
        // The default is returned as an Integer, never a Long.
        return new Integer( defaultValue_ );
    }


    /**
     * Returns the maximum value of the spinner as an Integer.
     *
     * @return the maximum value of the spinner
     */
    public Number getMaxValue()
    {
        return new Integer( getMaximumValue() );
    }


    /**
     * Returns the minimum value of the spinner as an Integer.
     *
     * @return the minimum value of the spinner
     */
    public Integer getMinValue()
    {
        return new Integer( getMinimumValue() );
    }


    /**
     * Overrides the <code>ResettableControl</code> interface method to indicate that this implementation uses
     * integer-like values.
     */
    public boolean isNumeric()
    {
        return true;
    }


    /**
     * Overrides the <code>ResettableControl</code> interface method to indicate that this implementation doesn't use
     * choices behavior.
     */
    public boolean isChoiceList()
    {
        return false;
    }


    /**
     * Resets the spinner to the initialized default value.
     */
    public void resetControl()
    {
    // Reset the current value of this spinner
    setCurrentValue( defaultValue_ );
    }

    /**
     * Causes the value area to become selected as if the user had selected it by clicking or tabbing into it; the text
     * is not changed. If this object is not visible and showing, the selection will not be visible.
     */
    public void selectAll()
    {
        // The text is not changed.
        super.selectAllText();
    }


    /**
     * Sets the default value for the spinner.
     *
     * @param newDefaultValue the new default value
     */
    public void setDefaultValue( int newDefaultValue )
    {
        // Set the default value and modify it if it's outside the
        // min and max values for the spinner
        if ( newDefaultValue < getMinimumValue() )
        {
            // Make sure it's no less than the minimum
            defaultValue_ = getMinimumValue();
        }
        else if ( newDefaultValue > getMaximumValue() )
        {
            // Make sure it's no more than the maximum
            defaultValue_ = getMaximumValue();
        }
        else
        {
            // Set the requested value unchanged if it's in range
            defaultValue_ = newDefaultValue;
        }
    }


    /**
     * This override of the <Code>ResettableControl</code> interface method sets the default number based on the value of
     * the passed-in object.  If the <code>newDefaultValue</code> is not an <code>Integer</code> or a <code>String</code>
     * that represents an integer, an <code>IllegalArgumentException</code> is thrown.
     *
     * @param newDefaultValue, an <code>Integer</code> instance
     */
    public void setDefaultValue( Object newDefaultValue )
    {
        // A null value has no effect; values outside the range are clamped by
        // setDefaultValue(int).
        setDefaultValue( SPINNER_ID, newDefaultValue );
    }


    /**
     * Sets the default value for the spinner to the specified value, which must be an <code>Integer</code> or a
     * <code>String</code> that represents an integer.  The ID string must be <code>SPINNER_ID</code>.  A null object
     * has no effect.
     *
     * @param idString identifier of the object
     * @param object   the default object
     */
    public void setDefaultValue( String idString, Object object )
    {
        // A null ID always fails. Otherwise a null object changes nothing, and a Long is rejected;
        // only an Integer or integer text is accepted.
        boolean invalidStringSpecified = false;
        boolean invalidObjectSpecified = false;

        if ( idString == null )
        {
            invalidStringSpecified = true;
        }
        else if ( object == null )
        {
            // Null specification = no change
        }
        else
        {
            // See which ID was specified
            if ( idString.equals( SPINNER_ID ) )
            {
                if ( object instanceof Integer )
                {
                    // A spinner value specified as an Integer
                    setDefaultValue( ( (Integer) object ).intValue() );
                }
                else if ( object instanceof String )
                {
                    // Text that does not parse as an int, including values beyond the int range,
                    // is reported as an invalid object.
                    try
                    {
                        // A spinner value specified as a string - parse it
                        setDefaultValue( Integer.parseInt( (String) object ) );
                    }
                    catch ( NumberFormatException e )
                    {
                        invalidObjectSpecified = true;
                    }
                }
                else
                {
                    invalidObjectSpecified = true;
                }
            }
            else
            {
                // An invalid spinner setting
                invalidStringSpecified = true;
            }
        }

        // The ID error is reported before the object error.
        if ( invalidStringSpecified )
        {
            // Invalid specification - complain
            String errMsg = "setDefaultValue(String,Object): ERROR - String argument must be the SPINNER_ID " +
                            "constant; specified argument: " + idString;

            // Record the problem and throw an IllegalArgumentException
            errorPrint( errMsg );
            throw new IllegalArgumentException( errMsg );
        }

        if ( invalidObjectSpecified )
        {
            // Invalid specification - complain
            String errMsg = "setDefaultValue(String,Object): ERROR - Object argument must be an Integer or " +
                            "a String that represents an integer; specified value = " + object;

            errorPrint( errMsg );
            throw new IllegalArgumentException( errMsg );
        }
    }


    /**
     * This override of the <Code>ResettableControl</code> interface method has no effect as the initial value of this
     * class is simply an <code>int</code>
     */
    public void setChoiceListItems( Object[] newChoiceList )
    {
        // No choice list, so nothing to do here
    }


    /**
     * Sets this spinner to the supplied value, which must be an <code>Integer</code> or a <code>String</code> that
     * represents an integer.  A null value has no effect.
     *
     * @param newValue the value to set this spinner to
     */
    public void setControlValue( Object newValue )
    {
        // If argument is null, there's no change
        if ( newValue == null )
            return;

        // Flag to use when complaining at the end
        boolean ok = true;

        // Only an Integer or integer text is accepted; a Long ends in IllegalArgumentException.
        if ( newValue instanceof Integer )
        {
            // A spinner value specified as an Integer
            setCurrentValue( ( (Integer) newValue ).intValue() );
        }
        else if ( newValue instanceof String )
        {
            try
            {
                // A spinner value specified as a string - parse it
                setCurrentValue( Integer.parseInt( (String) newValue ) );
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

        if ( ! ok )
        {
            // Invalid specification - complain
            String errMsg = "setControlValue(Object): ERROR - argument must be an Integer " +
                            "or a String that represents an integer, specified value = " + newValue;

            errorPrint( errMsg );
            throw new IllegalArgumentException( errMsg );
        }
    }


    /**
     * Sets the maximum value for the spinner, if this maximum value is lower than the current value, the current value
     * is set as equal to this maximum value. If the default value ends up higher than the new maximum value it is lowed
     * to be equal to the maximum.
     *
     * @param maxValue the maximum value for the spinner
     * @see #setMaximumValue(int,boolean)
     */
    public void setMaximumValue( int maxValue )
    {
        setMaximumValue( maxValue, false );
    }

    /**
     * Sets the maximum value for the spinner, if <code>skipCurrentValueCheck</code> is false and this maximum value is
     * lower than the current value, the current value is set as equal to this maximum value. If the default value ends
     * up higher than the new maximum value it is lowed to be equal to the maximum. If <code>skipCurrentValueCheck ==
     * true</code>, no current value check is performed.
     *
     * @param maxValue               the maximum value for the spinner
     * @param skipCurrentValueCheck  false to check the current value and change it if necessary
     */
    public void setMaximumValue( int maxValue, boolean skipCurrentValueCheck )
    {
        // The current value is compared with the requested maximum, while the default is compared
        // below with the maximum read back after the superclass stores it.
        int currentValue = getCurrentValue();

        // If the max is lower than the current value, make the current value equal to the max
        if ( ( ! skipCurrentValueCheck ) && ( currentValue > maxValue ) )
        {
            setCurrentValue( maxValue );
        }

        super.setMaximumValue( maxValue );

        // The stored maximum is used rather than the argument, so the default follows whatever
        // limit is actually in effect.
        int actualMaxValue = getMaximumValue();

        if ( defaultValue_ > actualMaxValue )
        {
            defaultValue_ = actualMaxValue;
        }
    }

    /**
     * Sets the minimum value for the spinner, if this minimum value is greater than the current value, the current
     * value is set as equal to this minimum value. If the default value ends up lower than the new minimum value it is
     * increased to be equal to the minimum.
     *
     * @param minValue the minimum value for the spinner
     * @see #setMinimumValue(int,boolean) */
    public void setMinimumValue( int minValue )
    {
        setMinimumValue( minValue, false );
    }

    /**
     * Sets the minimum value for the spinner, if this minimum value is greater than the current value, the current
     * value is set as equal to this minimum value. If the default value ends up lower than the new minimum value it is
     * increased to be equal to the minimum. If <code>skipCurrentValueCheck == true</code>, no current value check is
     * performed.
     *
     * @param minValue              the minimum value for the spinner
     * @param skipCurrentValueCheck false to check the current value and change it if necessary
     */
    public void setMinimumValue( int minValue, boolean skipCurrentValueCheck )
    {
        // This mirrors setMaximumValue(int, boolean): the current value is compared with the
        // argument, and the default with the stored minimum.
        int currentValue = getCurrentValue();

        // If the min is greater than the current value, make the current value equal to the min
        if ( ( ! skipCurrentValueCheck ) && ( currentValue < minValue ) )
        {
            setCurrentValue( minValue );
        }

        super.setMinimumValue( minValue );

        int actualMinValue = getMinimumValue();

        if ( defaultValue_ < actualMinValue )
        {
            defaultValue_ = actualMinValue;
        }
    }


    /**
     * Null means ResettableInfinitySpinner.DEFAULT_MAXIMUM. Only an Integer is accepted; any other
     * Number type, including Long, fails the cast and ends in IllegalArgumentException.
     */
    public void setMaxValue( Number n )
    {
        int max = ResettableInfinitySpinner.DEFAULT_MAXIMUM;

        try
        {
            if ( n != null )
                max = ( (Integer) n ).intValue();
        }
        catch ( ClassCastException e )
        {
            // Invalid specification - complain
            String errMsg = "setMaxValue(Object): ERROR - argument must be a Long or an Integer; specified value = " +
                            n;

            errorPrint( errMsg );
            throw new IllegalArgumentException( errMsg );
        }

        setMaximumValue( max );
    }

    public void setMinValue( Integer n )
    {
        // Null means 0, the same as ResettableInfinitySpinner.DEFAULT_MINIMUM.
        setMinimumValue( n == null ? 0 : n.intValue() );
    }


    /**
     * Outputs an error debug message; uses -1 as the level.
     */
    private void errorPrint( String message )
    {
        // Errors use level -1.
        debugPrint( -1, message );
    }

    /**
     * Outputs a debug message; uses 64 as the level.
     */
    private void debugPrint( String message )
    {
        debugPrint( 64, message );
    }

    /**
     * Outputs a debug message at the given level.
     */
    private void debugPrint( int level, String message )
    {
        Debug.println( this, level, message );
    }

}
