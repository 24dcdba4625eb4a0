package vrts.common.utilities.resettable;

import javax.swing.JCheckBox;

import vrts.common.utilities.Debug;

/**
 * Implements the <CODE>ResettableControl</CODE> interface for a check box
 * control.
 */
public final class ResettableCheckBox
  extends JCheckBox
  implements ResettableControl
{

  // public constants...

  /**
   * The string ID that will be passed into the <CODE>setDefaultValue</CODE>
   * method.
   *
   * @see #setDefaultValue(java.lang.String,java.lang.Object)
   */
  public static final String CHECKBOX_ID = "checkbox";

  // private data members...

  /**
   * The value that constitutes the default value for the check box.
   */
  private boolean defaultValue_;

  // default constructor...

  /**
   * Creates an unchecked <CODE>ResettableCheckBox</CODE> with an empty
   * title.
   */
  public ResettableCheckBox()
  {
    this("");
  }

  /**
   * Creates an unchecked <CODE>ResettableCheckBox</CODE> with the specified
   * title.
   *
   * @param lbl the title to place in the check box control
   */
  public ResettableCheckBox(String lbl)
  {
    this(lbl, false);
  }

  /**
   * Creates a <CODE>ResettableCheckBox</CODE> control with the specified
   * title and set state; the state is also the default value.
   *
   * @param title  the title to place in the check box control
   * @param state  the initial check state
   */
  public ResettableCheckBox(String title, boolean state)
  {
    super(title, state);
    defaultValue_ = state;

  }  // end argument constructor

  // implemented interface methods (ResettableControl)...

  /**
   * Gets the current value for the control.
   *
   * @return  a Boolean holding the selection state of the check box
   *
   * @see #setControlValue(java.lang.Object)
   */
  public Object getControlValue()
  {
    return (new Boolean(isSelected()));
  }

  /**
   * Gets the default value.
   *
   * @return  a Boolean holding the default value for the control
   */
  public Object getDefaultValue()
  {
    return (new Boolean(defaultValue_));
  }

  /**
   * Gets the maximum value that can be entered/selected into this control.
   *
   * <B>This always returns null for this type of control.</B>
   *
   * @return null
   */
  public Number getMaxValue()
  {
    return (null);
  }

  /**
   * Gets the minimum value that can be entered/selected into this control.
   *
   * <B>This always returns null for this type of control.</B>
   *
   * @return null
   */
  public Integer getMinValue()
  {
    return (null);
  }

  /**
   * Returns true if the control accepts/represents numeric values.
   *
   * @return true if the control is numeric
   */
  public boolean isNumeric()
  {
    return false;
  }

  /**
   * Returns true if the control is a choiceList
   *
   * @return true if it is a choice list
   */
  public boolean isChoiceList()
  {
    return false;
  }

  /**
   * Restores the check state of the control to its default value.
   */
  public void resetControl()
  {
    setSelected(defaultValue_);
  }

  /**
   * Selects the text in any editable panels of this control.
   *
   * <B>This is a no-op for this type of control.</B>
   */
  public void selectAll()
  {
  }

  /**
   * Sets the value that constitutes the default value for the check box.
   *
   * @param defaultValue  the default value for the check box
   */
  public void setDefaultValue(boolean defaultValue)
  {
    defaultValue_ = defaultValue;
  }

  /**
   * Sets the value that constitutes the default value for the check box.
   * The value must be a <CODE>Boolean</CODE>.
   *
   * Note that if a <CODE>null</CODE> argument is passed in, the default
   * remains untouched.
   *
   * @param defaultValue  the default value for the check box
   * @throws IllegalArgumentException if the value is not a Boolean
   */
  public void setDefaultValue(Object defaultValue)
  {

    setDefaultValue( CHECKBOX_ID, defaultValue);

  }  // end setDefaultValue

  /**
   * Sets the value that constitutes the default value for the check box.
   * The value must be a <CODE>Boolean</CODE> or null; a null value leaves
   * the default untouched.
   *
   * @param originator  must be the <CODE>CHECKBOX_ID</CODE> constant
   *
   * @param defaultValue  that default value
   * @throws IllegalArgumentException if the originator is not CHECKBOX_ID or
   * the value is not a Boolean
   */
  public void setDefaultValue( String originator, Object defaultValue)
  {
    boolean isOriginatorError = false;
    boolean isValueError      = false;

    // a null default value leaves the current default untouched

    if ( originator == null)
      isOriginatorError = true;
    else if ( originator.equals( CHECKBOX_ID)) {
      try {
        if ( defaultValue != null)
          setDefaultValue(((Boolean)defaultValue).booleanValue());
      }
      catch ( ClassCastException ccex) {
        isValueError = true;
      }
    }
    else isOriginatorError = true;

    if ( isOriginatorError) {

      String errMsg = "setDefaultValue(String,Object): ERROR"
                      + " - String argument must be the CHECKBOX_ID constant; specified"
                      + " argument: " + originator;
      errorPrint( errMsg);
      throw (new IllegalArgumentException( errMsg));
    }

    if ( isValueError) {

      String errMsg = "setDefaultValue(String,Object): ERROR"
                      + " - Object argument must be a Boolean object or null;"
                      + " specified value: " + defaultValue;
      errorPrint( errMsg);
      throw (new IllegalArgumentException( errMsg));
    }

  }  // end setDefaultValue

  /**
   * Sets the items that are to be displayed within a list-oriented control.
   *
   * <B>This is a no-op for this type of control.</B>.
   */
  public void setChoiceListItems(Object[] items)
  {
  }

  /**
   * Sets the check state of the control. The value may be a
   * <CODE>Boolean</CODE>, or a String "1" (checked) or "0" (unchecked); a
   * null value is ignored.
   *
   * @param value the new value
   * @throws IllegalArgumentException if <CODE>value</CODE> is not one of the
   *         accepted values
   *
   * @see #getControlValue()
   */
  public void setControlValue(Object value)
  {
    if ( value == null)
      return;

    boolean badObj = false;

    if ( value instanceof Boolean)
      setSelected(((Boolean)value));
    else if ( value instanceof String) {

      if ( ((String)value).equals( "1"))
        setSelected( true);
      else if ( ((String)value).equals( "0"))
        setSelected( false);
      else
        badObj = true;
    }
    else
      badObj = true;

    if ( badObj) {

      String errMsg = "setControlValue(Object): ERROR"
                      + " - argument must be a Boolean,"
                      + " \"0\" (zero), or \"1\"; specified"
                      + " value: " + value;
      errorPrint( errMsg);
      throw (new IllegalArgumentException( errMsg));
    }

  }  // end setControlValue

  /**
   * Sets whether the user may edit the control.
   *
   * <B>This is a no-op for this type of control.</B>
   *
   * @param editable The editable flag to set for the Resettable.
   */
  public void setEditable(boolean editable)
  {
  }

  /**
   * Sets the maximum value for a control that accepts numeric values only.
   *
   * <B>This is a no-op for this type of control.</B>
   * @param max   the maximum possible returned value for this control
   */
  public void setMaxValue(Number max)
  {
  }

  /**
   * Sets the minimum value for a control that accepts numeric values only.
   *
   * <B>This is a no-op for this type of control.</B>
   * @param min   the minimum possible returned value for this control
   */
  public void setMinValue(Integer min)
  {
  }

  //**PRIVATE METHODS****************************************************

  private void errorPrint(String passedMsg)
  {
    debugPrint(-1, passedMsg);
  }

  private void debugPrint(String passedMsg)
  {
    debugPrint(64, passedMsg);
  }

  private void debugPrint(int level, String passedMsg)
  {

    Debug.println(this, level, passedMsg);

  }  // end debugPrint

}
