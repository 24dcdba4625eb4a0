package vrts.common.utilities.resettable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.BitSet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.LocalizedConstants;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.ConfigInfoInf;
import vrts.common.utilities.framework.FrameworkConstants;

/**
 * A simple WidgetPanel-derived implementation of the ConfigDisplayerInf
 * interface. This class provides several common functions (such as
 * displaying and hiding controls based on the changed-specs BitSet of the
 * model) so that these methods are not implemented in multiple sub-classes.
 *
 * It uses a ResettableControl and a panel that is created to hold a label
 * (using the getControlPanelText method) and the control to present the user
 * with a label and an input control. Derived classes invoke the
 * <code>init</code> method to accomplish all of this.
 */
public abstract class ConfigDisplayerPanelAbs
    extends WidgetPanel
    implements ConfigDisplayerInf, LocalizedConstants, FrameworkConstants,
               ChangeListener
{

  // static constants...

  /**
   * Insets for the controls of the displayer panels.
   */
  protected final Insets CONTROL_INSETS = new Insets(0, 0, 10, 10);

  /**
   * The default debug threshold, used for println statements about routine
   * (non-error) conditions.
   */
  protected static final int DEFAULT_DEBUG_LEVEL  = 32;

  /**
   * The threshold for higher-detail debug statements.
   */
  protected static final int DEBUG_LEVEL_HIGH     = 64;

  /**
   * The default mouse cursor object.
   */
  protected static final Cursor DEFAULT_CURSOR =
                                             Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

  /**
   * The wait mouse cursor object.
   */
  protected static final Cursor WAIT_CURSOR    =
                                             Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

  // public constants...

  /**
   * Changed-specs bit; set if the applicability of one or more properties
   * has changed. The property bits of the same BitSet tell which ones.
   * @see ConfigDisplayerModelInf#isApplicable
   */
  public static final int APPLICABLE_BIT = 1002;

  /**
   * Changed-specs bit; set if the config object has changed.
   */
  public static final int CONFIG_OBJECT_BIT = 1001;

  /**
   * Changed-specs bit; set if the default value of one or more properties
   * has changed. The property bits of the same BitSet tell which ones.
   * @see ConfigDisplayerModelInf#getDefault
   */
  public static final int DEFAULT_BIT = 1003;

  /**
   * Changed-specs bit; set if the current value of one or more properties
   * has changed while the config object has not. The property bits of the
   * same BitSet tell which ones.
   * @see ConfigDisplayerModelInf#getCurrentValue
   */
  public static final int CURRENT_VALUE_BIT = 1004;

  // private data members...

  /**
   * Debug threshhold flag. Used for "normal" debug output.
   * @see vrts.common.utilities.Debug.doDebug
   */
  protected boolean doDebug_      = Debug.doDebug(DEFAULT_DEBUG_LEVEL);

  /**
   * Debug threshhold flag. Used for more detailed debug output.
   * @see vrts.common.utilities.Debug.doDebug
   */
  protected boolean doDebugHigh_  = Debug.doDebug(DEBUG_LEVEL_HIGH);

  /**
   * Contains all values for the displayer panel's keys. It is initialized by
   * the constructor and is used by this class each time it must perform a
   * particular task for all of the displayer panel's keys.
   */
  private int[] allProperties_ = null;

  /**
   * The array of all control panels created for this displayer panel.
   * Each value corresponds to its control in the <CODE>controls_
   * </CODE> data member.
   * @see getControlPanel(int)
   * @see getControlPanels()
   */
  private Component[] controlPanels_;

  /**
   * The array of all controls created for this displayer panel.
   * The array index corresponds to the key value; the array is sized to the
   * property count value.
   * @see getControl(int)
   * @see getControls()
   */
  private ResettableControl[] controls_;

  /**
   * A buffer used for debugging output.
   * @see debugPrint(String)
   * @see debugPrint(int,String)
   */
  private StringBuffer debugBuffer_;

  /**
   * The length of the base debug header for this displayer panel. It is used
   * with the <CODE>debugBuffer_</CODE> data member to provide debugging
   * print routines.
   */
  private int headerLen_;

  /**
   * Boolean flag; `true' if the displayer panel's init method has been
   * invoked; this method will check and set it within the init method to
   * ensure it is only invoked once for this displayer panel.
   */
  private boolean initInvoked_ = false;

  /**
   * The count of possible properties (data items) offered by this displayer
   * panel.
   */
  private int propCount_;

  /**
   * The model that will be used by this object.
   */
  private ConfigDisplayerModelInf model_;

  /**
   * Boolean flag; true if property keys are to be checked for validity,
   * false otherwise. It is only set to false during init when debug is off,
   * to skip the extra method calls.
   */
  private boolean validateProperty_ = true;

  // default constructor...

  /**
   * <b>Do not use this default constructor.</b> It does not set up a model
   * or the debugging objects; derived classes must use the argument
   * constructor.
   */
  private ConfigDisplayerPanelAbs()
  {
    // This constructor is private, so subclasses cannot reach it and every instance goes through
    // the argument constructor.
    super();
    propCount_ = 0;
  }

  // public protocol and abstract implementations...

  /**
   * Creates a new <code>ConfigDisplayerPanelAbs</code> object with its
   * layout set to <CODE>layout</CODE>, and registers it as a change listener
   * of the model.
   *
   * @param model     the model to base this displayer panel's display data
   *  on; the <CODE>model</CODE> object must implement the
   *  <CODE>ConfigDisplayerModelInf</CODE> interface. <B>Must not
   *  be</B> null.
   * @param layout    the layout manager of the panel
   * @param debugHeader the header used to present debugging information;
   *  note that it may already have the trailing "-> " string appended to it
   */
  public ConfigDisplayerPanelAbs(ConfigDisplayerModelInf model,
                                 LayoutManager layout, String debugHeader)
  {
    super(layout);

    model_ = model;
    if ( model_ == null)
      throw new IllegalArgumentException(
                                   "null model argument not allowed");

    // Property keys run from 0 to propCount_ - 1, and their bits share one BitSet with the *_BIT
    // flags at 1001 to 1004. The model's property count must therefore stay below 1001, or a
    // property bit would read as a flag. For example, key 1001 would look like CONFIG_OBJECT_BIT.
    propCount_ = model_.getPropertyCount();

    // tack on the trailing "-> "...
    String tempHeader = debugHeader;
    // debugHeader must not be null, because it is dereferenced here. "Net" becomes "Net-> ", while
    // "Net-> " is kept as it is, so the suffix is never doubled.
    if ( !tempHeader.endsWith("-> "))
      tempHeader = tempHeader + "-> ";

    debugBuffer_ = new StringBuffer(tempHeader);
    headerLen_   = debugBuffer_.length();

    // These are the identity keys, 0 to propCount_ - 1 in ascending order, for example {0, 1, 2}
    // for a count of 3. getAllProperties returns this same array rather than a copy. Changing an
    // element would change which controls resetControlValues() and resetControlValues(BitSet)
    // reset.
    allProperties_ = new int[propCount_];
    for ( int i = 0; i < allProperties_.length; i++)
      allProperties_[i] = i;

    // add ourself as a change listener to the model...
    model_.addChangeListener( this);

  }  // end argument constructor

  /**
   * Gets the instance of <code>ConfigInfoInf</code> that is currently
   * stored in the model (if any).
   *
   * @return  the current <code>ConfigInfoInf</code> object, or null
   *
   * @see ConfigDisplayerModelInf#getConfigInfo
   */
  public ConfigInfoInf getConfigInfo()
  { return ( model_.getConfigInfo());
  }

  /**
   * Gets the <code>ConfigDisplayerModelInf</code>-derived model object that
   * is used by this displayer.
   *
   * @return  this displayer's model; will never return null
   */
  public ConfigDisplayerModelInf getModel()
  { return ( model_);
  }

  /**
   * Gets the value of a property from the current config object.
   *
   * @param key the property key (the property's constant value) identifying
   *  the property whose value is to be returned
   *
   * @return the value of the property, or null if there is no config object
   *  or the property is not applicable
   *
   * @throws IllegalArgumentException if the property key is not valid
   *
   * @see ConfigInfoInf#getPropertyValue
   * @see ConfigDisplayerModelInf#getConfigInfo
   */
  public Object getPropertyValue(int key)
  {
    validatePropertyKey( key);

    ConfigInfoInf configInfo = model_.getConfigInfo();

    // Null is returned both when there is no config object and when the key is not applicable.
    // Both cases are logged as errors.
    if ( configInfo != null && model_.isApplicable( key))
      return ( configInfo.getPropertyValue(key));
    else {
      errorPrint("getPropertyValue("+ getDebugString(key)
                 + "): ERROR - isApplicable = "
                 + model_.isApplicable( key)
                 + ", configObject = " + configInfo);
      return (null);
    }

  }  // end getPropertyValue

  /**
   * Sets the config object in the model, without any arguments.
   *
   * @param configObject the config object (an object that is an instance of
   *  a class that implements the <CODE>ConfigInfoInf</CODE> interface)
   */
  public final void setConfigInfo(ConfigInfoInf configObject)
  { setConfigInfo( configObject, null);

  }  // end setConfigInfo

  /**
   * Sets the config object (an object that is an instance of a class that
   * implements the <CODE>ConfigInfoInf</CODE> interface) in the model,
   * together with the given arguments.
   *
   * @param configObject the config object (an object that is an instance of
   *  a class that implements the <CODE>ConfigInfoInf</CODE> interface)
   * @param args  the argument(s) for this operation; may be null
   */
  public final void setConfigInfo(ConfigInfoInf configObject, Object[] args)
  { model_.setConfigInfo( configObject, args);

  }  // end setConfigInfo

  // implemented interface methods (ChangeListener)...

  /**
   * Updates the controls with the new or changed default values, and sets
   * the current values, depending on the changed-specs BitSet of the model.
   *
   * @param cev the change event fired by the model
   * @see ConfigDisplayerModelInf#addChangeListener
   */
  public void stateChanged(ChangeEvent cev)
  {
      // The order of steps matters. Defaults are applied first so that the reset copies the new
      // defaults into the controls. The reset happens only when CONFIG_OBJECT_BIT is set. Current
      // values come after the reset so the reset does not overwrite them. Visibility is set last.
      // For a propCount_ of 3, vb {1, 1001} refreshes all three controls, while vb {1, 1004}
      // refreshes only key 1.
      BitSet vb = model_.getChangedSpecs();
      // This relies on init() having filled controls_ and controlPanels_. The constructor already
      // registers this panel as a listener, so the model must not fire before init() runs.
      if ( vb == null) {
        debugPrint("stateChanged(): the model could not process the current data");
        return;
      }

      // apply the changed default values...
      applyValuesToControls( DEFAULT_BIT, vb);

      // reset all of the control values to their defaults...
      resetControlValues( vb);

      // now apply the current values, depending on the cause of this
      // event...
      if ( vb.get(CONFIG_OBJECT_BIT))
        applyValuesToControls( CONFIG_OBJECT_BIT, vb);
      else if ( vb.get( CURRENT_VALUE_BIT))
        applyCurrentValuesToControls( vb);

      // now set the controls visible depending on the applicable flag...
      showApplicableControls( vb);

  }  // end stateChanged

  // protocol...

  /**
   * Called at the end of the init method to add all of the controls (that
   * is, the control panels) to the displayer panel.
   */
  protected abstract void addControlPanels();

  /**
   * Gets the text that will be used as a label within the panel that is
   * created by the <CODE>init</CODE> method.
   * @see createControlPanel
   *
   * @param key the property key (the property's constant value) for which
   *  the label will be displayed. It must be in the range of 0 to
   *  propCount - 1.
   *
   * @return the label text for the given property key.
   */
  protected abstract String getControlPanelText(int key);

  /**
   * Adds a horizontal strut to this panel.
   *
   * @see GUIHelper#addHorizontalStrut
   */
  protected void addHorizontalStrut(int width, int height, int relAlign)
  {
    GUIHelper.addHorizontalStrut(this, width, height, relAlign);
  }

  /**
   * Adds a vertical strut to this panel.
   *
   * @see GUIHelper#addVerticalStrut
   */
  protected void addVerticalStrut(int width, int height, int relAlign)
  {
    GUIHelper.addVerticalStrut(this, width, height, relAlign);
  }

  /**
   * Adds a rigid area to this panel.
   *
   * @see GUIHelper#addRigidArea
   */
  protected void addRigidArea(int width, int height, int relAlign,
                             Dimension labelSize)
  {
    GUIHelper.addRigidArea(this, width, height, relAlign, labelSize);
  }

  /**
   * Applies the current values to the controls as specified by the
   * passed in BitSet. If the BitSet contains the CONFIG_OBJECT_BIT then
   * all values are applied; otherwise, if it contains the CURRENT_VALUE_BIT,
   * only the values of the properties whose bits are set are applied.
   * @param vb  the BitSet that indicates the properties whose values
   *    should be applied; if null, nothing is done
   */
  protected void applyCurrentValuesToControls(BitSet vb)
  {
    if ( vb == null)
      return;

    // When CONFIG_OBJECT_BIT is set it takes precedence over CURRENT_VALUE_BIT and every property
    // is applied. Otherwise only the properties whose bits are set are applied.
    if ( vb.get(CONFIG_OBJECT_BIT))
      applyValuesToControls( CONFIG_OBJECT_BIT, vb);
    else if ( vb.get( CURRENT_VALUE_BIT)) {
      for ( int i=0; i < propCount_; i++) {

        if ( vb.get( i))
          applyValueToControl( CURRENT_VALUE_BIT, i);
      }
    }
    else return;

  }  // end applyCurrentValuesToControls


  /**
   * Applies values to the controls. Which values are applied depends on the
   * keyToSet argument <b>and</b> the BitSet argument.
   *
   * @param keyToSet  indicates which set of field values are to be updated;
   *  one of the <CODE>*_BIT</CODE> constants defined in this class
   * @param vb  the BitSet that indicates what property(ies) are to be
   *  updated; if it is null or the keyToSet bit is not set in it, this
   *  method will return immediately with no action. If keyToSet is
   *  CONFIG_OBJECT_BIT, all properties are updated.
   */
  protected void applyValuesToControls(int keyToSet, BitSet vb)
  {
    boolean assignAll    = false;

    // do only if we have a BitSet with the keyToSet bit...
    if ( vb == null || !vb.get( keyToSet))
      return;

    // for the config object, all of the values are set...
    if ( keyToSet == CONFIG_OBJECT_BIT) {

      // if we don't have a config object, then we shouldn't bother...
      if ( model_.getConfigInfo() == null)
        return;

      // With a new config object, every control is refreshed whatever property bits are set. For
      // other flags, only the properties whose bits are set are refreshed.
      assignAll = true;
    }

    for ( int i=0; i < propCount_; i++) {

      // we will set the new value if we are told to do so either by the
      // assignAll flag (meaning that the config object bit is on) or by the
      // specific bit being set in the BitSet object

      if ( assignAll || vb.get( i))
        applyValueToControl( keyToSet, i);

    }  // for each row to update

  }  // end applyValuesToControls


  /**
   * Applies a data item value to a control: the current value for
   * CONFIG_OBJECT_BIT and CURRENT_VALUE_BIT, or the default value for
   * DEFAULT_BIT.
   *
   * @param keyToSet  indicates which set of field values are to be updated;
   *  one of the <CODE>*_BIT</CODE> constants defined in this class
   * @param key the key identfiying the property whose value is to be set
   *
   * @see #applyCurrentValuesToControls(BitSet)
   * @see #applyValuesToControls(int, BitSet)
   */
  protected void applyValueToControl(int keyToSet, int key)
  {

    // validateProperty_ is false only while init runs with debug off. At other times a bad key
    // throws IllegalArgumentException before controls_ is indexed.
    if ( validateProperty_)
      validatePropertyKey( key);

    String  header     = "applyValueToControl(" + getDebugString(key)
                          + "," + keyToSet + "): ";

    // if the target bit is the config object, then we do not want to run
    // without a config object or if the property is not applicable...
    if ( keyToSet == CONFIG_OBJECT_BIT &&
         ( model_.getConfigInfo() == null || !model_.isApplicable( key)))
      return;

    // controls_ is null until init() runs.
    ResettableControl control = controls_[key];

    Object value = null;
    if ( control == null)
      return;

    // The first switch only fetches the value, and its default case returns before the control is
    // touched. That is why the second switch needs no default. CONFIG_OBJECT_BIT and
    // CURRENT_VALUE_BIT both set the control's value, while DEFAULT_BIT sets only its default.
    switch (keyToSet) {

      case CONFIG_OBJECT_BIT:
        value = getCurrentValue( key);
        break;
      case CURRENT_VALUE_BIT:
        value = getCurrentValue( key);
        break;
      case DEFAULT_BIT:
        value = model_.getDefault( key);
        break;
      default:
        errorPrint( header + "ERROR - invalid bit argument; bit = "
                    + keyToSet);
        return;
    }

    // A control that rejects a value is logged and skipped. When called from a loop over
    // properties, the remaining properties are still applied.
    try {

      switch (keyToSet) {

        case CONFIG_OBJECT_BIT:
          control.setControlValue( value);
          break;
        case CURRENT_VALUE_BIT:
          control.setControlValue( value);
          break;
        case DEFAULT_BIT:
          control.setDefaultValue( value);
          break;
      }
    }
    catch ( Exception iaex) {
      errorPrint( header + "ERROR - control did not accept the new value;"
                  + " control = " + control + ", value = " + value);
      iaex.printStackTrace( Debug.out);
    }

  }  // end applyValueToControl

  /**
   * Creates an input control for the given property. Text fields are made
   * non-editable.
   *
   * @param key the key identfiying the property whose value is to be set
   *
   * @return the new control, or null if the control type is blank or not
   *  supported
   */
  protected ResettableControl createControl(int key)
  {
    if ( validateProperty_)
      validatePropertyKey( key);

    // Only blank, "TEXTFIELD" and "LABEL" are handled here. A subclass whose getControlType
    // returns any other type gets a null control unless it also overrides this method.
    String  controlType   = getControlType( key);

    // if the control type is blank, then don't even bother to create it...
    if ( Util.isBlank( controlType))
      return null;

    ResettableControl control = null;

    if ( controlType.equals( "TEXTFIELD")) {
      debugPrint( "createControl(" + getDebugString(key)
                  + "): creating a text field");
      // An override of getNewTextField must not return null, because setEditable is called on the
      // result straight away.
      control = getNewTextField( key);

      // assume that since we were using a TF, then we don't want the user
      // to change it ...
      control.setEditable( false);
    }
    else if (controlType.equals( "LABEL")) {
      debugPrint( "createControl(" + getDebugString(key)
                  + "): creating a label");
      control = getNewLabel( key);
    }
    return ( control);

  }  // end createControl

  /**
   * Creates a panel containing a label and the input control referred to by
   * the given key. Check boxes, infinity number spinners and labels are
   * returned as they are, without a panel.
   * @param   key the property key (the property's constant value)
   *  identifying the property whose value is to be set
   * @param   control the control to build the panel for
   * @return the input panel, or null if the given control is null,
   *  or the control type of the key is blank
   */
  protected Component createControlPanel(int key, ResettableControl control)
  {
    if ( validateProperty_)
      validatePropertyKey( key);

    if ( control == null)
      return (null);

    Component controlPanel;

    // CHECKBOX, INFINITY_NUM_SPINNER and LABEL controls become the panel themselves and get no
    // label from getControlPanelText. Every other type is wrapped with a label.
    String controlType = getControlType( key);
    if ( Util.isBlank(controlType)) {

      // This warning is printed only when debug output at DEFAULT_DEBUG_LEVEL is enabled. Null is
      // returned either way.
      if ( doDebug_)
        errorPrint("createControlPanel(" + getDebugString(key)
                   + "): WARNING - getControlType returned null or"
                   + " the empty string; returning null");

      return null;
    }

    // create a panel, if necessary...
    if ( controlType.equals( "CHECKBOX")
          || controlType.equals( "INFINITY_NUM_SPINNER")
          || controlType.equals( "LABEL"))
      controlPanel = (Component)control;
    else {

      // don't add our usual ":" label suffixing to number spinners...
      boolean addColon = ( ! ( (control instanceof ResettableNumberSpinner)));

      // create the base panel for the control; use the overriden
      // getControlPanelText method to get the text for the label...
      controlPanel = GUIHelper.createLabelWidgetPanel(
                                   getControlPanelText(key),
                                   (Component)control, addColon);

    }
    return (controlPanel);

  }  // end createControlPanel


  /**
   * A debugging print routine. It prints the given message at the
   * DEFAULT_DEBUG_LEVEL threshold.
   *
   * @param message   the message to print
   */
  protected void debugPrint(String message)
  {
    debugPrint( DEFAULT_DEBUG_LEVEL, message);
  }

  /**
   * A debugging print routine. It prints the given message, prefixed with
   * the debug header, at the given threshold.
   *
   * @param message   the message to print
   */
  protected void debugPrint(int threshold, String message)
  {
    // The buffer is shared across calls. Cutting it back to the header length drops the previous
    // message before the new one is appended. With the header "Net-> " (6 characters), "Net-> old"
    // becomes "Net-> " and then "Net-> init()...".
    debugBuffer_.setLength( headerLen_);
    Debug.println( threshold, debugBuffer_.append(message).toString());

  }  // end debugPrint

  /**
   * Prints an error message, prefixed with the debug header.
   *
   * @param message the message to print
   */
  protected void errorPrint(String message)
  {
    // Error messages use threshold -1, below the routine levels 32 and 64.
    debugPrint( -1, message);
  }

  /**
   * Gets an array of all of the property keys for this panel.
   * @return an array of integer property keys, in ascending order
   */
  protected int[] getAllProperties()
  {
    return (allProperties_);
  }

  /**
   * Gets the ResettableControl associated with the given property.
   *
   * @param key the key identifying the property that is associated with the
   * control that is to be returned
   *
   * @return  the ResettableControl that is used for data entry of the key
   * value, or null if the controls have not been created yet
   *
   * @throws IllegalArgumentException if the key value is less than 0
   * or not less than the number of keys for this displayer panel
   */
  protected ResettableControl getControl(int key)
  {
    if ( validateProperty_)
      validatePropertyKey( key);

    // Before init() both arrays are null, so null is returned for any valid key.
    if ( controls_ != null)
      return (controls_[key]);
    else
      return (null);

  }  // end getControl

  /**
   * Gets a copy of the array of all controls.
   * @return  an array containing all of this panel's control objects; the
   * array is zero-based and sized to the property count; properties
   * without a control will be null. Returns null if the controls have not
   * been created yet.
   *
   */
  protected ResettableControl[] getControls()
  {
    // Only the array is new. The controls in it are the same objects this panel holds.
    ResettableControl[] results = null;
    if ( controls_ != null) {
      results = new ResettableControl[controls_.length];
      for ( int i=0; i < controls_.length; i++)
        results[i] = controls_[i];
    }
    return results;

  }  // end getControls

  /**
   * Gets the panel that was created for the property identified by the
   * <CODE>key</CODE> argument. This panel corresponds to a control that is
   * contained within, and which was returned by, getControl.
   *
   * @param key the key identfiying the property whose panel is to be
   * returned
   *
   * @return  the Component that is used for data entry of the property
   * identified by key, or null if the panels have not been created yet
   *
   * @throws IllegalArgumentException if the key value is less than 0
   * or not less than the number of keys for this displayer panel
   */
  protected Component getControlPanel(int key)
  {

    if ( validateProperty_)
      validatePropertyKey( key);

    if ( controlPanels_ != null)
      return (controlPanels_[key]);
    else
      return (null);

  }  // end getControlPanel

  /**
   * Gets a copy of the array of panels that contain the controls that are
   * returned by getControls.
   * @return  an array containing all of this panel's control panels; the
   * array is zero-based and sized to the property count; properties
   * without a panel will be null. Returns null if the panels have not been
   * created yet.
   */
  protected Component[] getControlPanels()
  {
    Component[] results = null;
    if ( controlPanels_ != null) {
      results = new Component[controlPanels_.length];
      for ( int i=0; i < controlPanels_.length; i++)
        results[i] = controlPanels_[i];
    }
    return results;

  }  // end getControlPanels

  /**
   * Gets the String that identifies the type of control that should be used
   * with a particular property.
   *
   * @param key the key identfiying the property whose value is to be set
   *
   * @return  one of the control type constants; the base implementation
   * always returns "TEXTFIELD"
   */
  protected String getControlType(int key)
  {
    if ( validateProperty_)
      validatePropertyKey( key);

    return ("TEXTFIELD");

  }  // end getControlType

  /**
   * Gets the current value of the given property from the model.
   *
   * @param key the key identfiying the property whose value is to be set
   * @return the current value
   */
  protected Object getCurrentValue(int key)
  {
    return( model_.getCurrentValue( key));
  }

  /**
   * Gets a String that identifies the given property in debugging output.
   *
   * @param key the key (identifer) that represents the property whose debug
   *  identifier string will be returned
   */
  protected String getDebugString(int key)
  {
    if ( validateProperty_)
      validatePropertyKey( key);
    return( model_.getDebugString( key));
  }

  /**
   * Gets a new label for the specified property. This method allows derived
   * types to customize/configure the label. The base class implementation
   * will return a new instance of ResettableLabel.
   *
   * @param key the key identfiying the property whose value is to be set
   *
   * @return the new label
   */
  protected ResettableLabel getNewLabel(int key)
  {
    return (new ResettableLabel());

  }  // end getNewLabel

/**
  * Gets a new text field for the specified property. This method is useful
  * for derived types so that they may customize/configure the text field to
  * suit the needs of particular data items.
  *
  * @param key the key identfiying the property whose value is to be set
  *
  * @return the new text field
  */
  protected ResettableTextField getNewTextField(int key)
  {

    return (new ResettableTextField( true));

  }  // end getNewTextField

  /**
   * Creates the controls and control panels for all of the properties and
   * adds them to this displayer panel. It may only be invoked once.
   *
   * @see #addControlPanels()
   */
  protected void init()
  {
    // The controls and panels are created only once. A second call logs an error and changes
    // nothing.
    if ( initInvoked_) {
      errorPrint("init(): ERROR - init() invoked more than once");
      return;
    }

    initInvoked_  = true;
    // The flags are read again here so that they match the debug level in effect when init runs,
    // not when the fields were initialised.
    doDebug_      = Debug.doDebug(DEFAULT_DEBUG_LEVEL);
    doDebugHigh_  = Debug.doDebug(DEBUG_LEVEL_HIGH);

    int i = 0;

    controls_ = new ResettableControl[ propCount_];
    controlPanels_ = new Component[ propCount_];

    // During init every key comes from the loop and is in range, so validation is skipped when
    // debug output is off. It is turned back on at the end of init, so later calls from subclasses
    // are checked again.
    if ( ! doDebug_)
      validateProperty_ = false;

    // create the controls that are needed...

    for ( i=0; i < propCount_; i++) {

      // The control and its panel share the same index as the key. A null control gives a null
      // panel, which later loops skip.
      controls_[i] = createControl( i);
      controlPanels_[i] = createControlPanel( i, controls_[i]);

    }

    validateProperty_ = true;

    // add the control panels...
    addControlPanels();

  }  // end init

  /**
   * Resets all of the controls of this displayer to their default values.
   */
  protected void resetControlValues()
  {
    resetControlValues( null, allProperties_);

  }

  /**
   * Resets all of the controls of this displayer to their default values,
   * if the given BitSet allows it.
   *
   * @param vb an optional BitSet; see resetControlValues(BitSet,int[])
   */
  protected void resetControlValues(BitSet vb)
  {
    resetControlValues( vb, allProperties_);

  }  // end resetControlValues

  /**
   * Resets the controls of the given properties to their default values.
   *
   * @param rows the keys of the properties whose controls are reset
   */
  protected void resetControlValues(int[] rows)
  {
    resetControlValues( null, rows);

  }  // end resetControlValues

  /**
   * Resets the controls of the given properties to their default values.
   *
   * @param cbs  an optional BitSet; if it is not null and the
   *  CONFIG_OBJECT bit is not set in it, this method will return
   *  immediately with no action
   * @param properties the keys of the properties whose controls are reset.
   *  If this is null, the method will do nothing and return
   *
   * @see #applyValuesToControls(int, BitSet)
   * @see #applyValueToControl(int, int)
   * @see #applyCurrentValuesToControls(BitSet)
   * @see #showApplicableControls()
   */
  protected void resetControlValues(BitSet cbs, int[] properties)
  {

    String  header     = "resetControlValues(BitSet,"
                          + properties + "): ";
    int     key;
    boolean assignAll   = (cbs == null || cbs.get( CONFIG_OBJECT_BIT));

    if ( properties == null) {
      errorPrint(header + "WARNING - properties argument is null");
      return;
    }

    // do only if the config object bit allows it...
    if ( cbs != null && !cbs.get( CONFIG_OBJECT_BIT)) {
      debugPrint( header + "nothing to do; the CONFIG_OBJECT_BIT bit is not set");
      return;
    }

    // we good to go; call the reset method for all desired controls
    for ( int i=0; i < properties.length; i++) {

      // Keys taken from the array are not range-checked here. A key outside 0 to propCount_ - 1
      // fails with an array index exception rather than IllegalArgumentException.
      key = properties[i];
      ResettableControl control = controls_[key];

      if ( control != null)
        control.resetControl();

    }  // for each row to update

  }  // end resetControlValues

  /**
   * Loops through the array of property keys, showing all of the panels that
   * correspond to the currently-<i>applicable</i> properties and hiding all
   * of the panels that correspond to the currently-<i>non-applicable</i>
   * properties.
   */
  protected void showApplicableControls()
  {
    showApplicableControls( true, null);

  }  // end showApplicableControls

  /**
   * Shows or hides the panels of the properties whose bits are set in the
   * given BitSet, depending on their applicability.
   *
   * @param cbs the changed-specs BitSet; nothing is done unless it is not
   * null and has the APPLICABLE_BIT set
   */
  protected void showApplicableControls(BitSet cbs)
  {
    showApplicableControls( false, cbs);

  }  // end showApplicableControls

  // override convenience methods...

  /**
   * Validates that the key provided is in the valid range. If it is not,
   * this method will throw an IllegalArgumentException.
   * @throws IllegalArgumentException if the property key is not valid for
   * this panel
   */
  protected final void validatePropertyKey(int key)
  {
    // Valid keys are 0 to propCount_ - 1. A panel whose model has no properties rejects every key.
    if ( key < 0 || key >= propCount_) {
      String errMsg = "invalid property argument: " + key;
      throw ( new IllegalArgumentException( errMsg));
    }
  }  // End validatePropertyKey

  // private protocol...

  /**
   * Loops through the array of property keys, showing all of the panels that
   * correspond to the currently-<i>applicable</i> properties and hiding all
   * of the panels that correspond to the currently-<i>non-applicable</i>
   * properties.
   *
   * @param checkAll if this is true, then this displayer panel logic will
   * act upon ALL of the displayer panel fields, otherwise only on those
   * whose bit is set in the BitSet, if it has the APPLICABLE_BIT set
   */
  private void showApplicableControls(boolean checkAll, BitSet cbs)
  {

    boolean   visible;
    int       key;
    Component control;

    // With checkAll every property is handled and cbs is never read, so it may be null. Otherwise
    // nothing happens unless cbs is non-empty and has APPLICABLE_BIT set. In that case only the
    // properties whose bits are set are shown or hidden.
    boolean useAllKeys = checkAll;

    // do only if we have bits specified...
    if ( !useAllKeys && ( cbs == null || cbs.length() < 1
                          || !cbs.get( APPLICABLE_BIT)))
      return;

    for ( int i=0; i < propCount_; i++) {

      // we will set the new visibility if we are told to do so either by
      // the useAllKeys flag or by the property's bit being set in the BitSet

      if ( useAllKeys || cbs.get( i)) {

        // controlPanels_ is null until init() runs, so this loop requires init() to have been
        // called.
        control     = controlPanels_[i];

        // properties without a control have no panel
        if ( control == null)
          continue;

        // Visibility follows the model's applicability. The debug message below reports the
        // panel's visibility before it is changed.
        visible     = model_.isApplicable( i);

        if ( !visible)
          debugPrint( "showApplicableControls(): "
                        + getDebugString(i)
                        + ": control panel = " + control
                        + ", is visible = " + control.isVisible());

        if ( control.isVisible() != visible)
          control.setVisible( visible);

      }  // visibility determined?

    }  // for all keys

  }  // end showApplicableControls

}
