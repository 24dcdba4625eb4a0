package vrts.common.utilities.resettable;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.ConfigTypeInf;

/**
 * Text field that can restore a stored default text; a ConfigTypeInf value is shown by its display
 * name, and a null value is shown as an empty string.
 */
public final class ResettableTextField
	extends CommonTextField
	implements ResettableControl
{
	// ID accepted by setDefaultValue(String,Object).
	public static final String TEXT_FIELD_ID = "textfield";

	//--------------------
	// INSTANCE VARIABLES
	//--------------------

	// Default text field text, passed into the constructor.
	private String		defaultText_	= null;

	// Default border
	private Border		defaultBorder_;

	// Should we use fullDisplayName instead of displayName?
	private boolean		fullName_		= false;

	// Disabled/non-editable border
	private Border		uneditableBorder_ = null;

	// Should we show a different border when disabled/non-editable?
	private boolean		useDisabledBorder_;

	//--------------
	// CONSTRUCTORS
	//--------------

	// Constructs ResettableTextField without a title and with a rigid
	// border.
	public ResettableTextField() {
		this("");
	}

	// Constructs ResettableTextField without a title and with a border
	// that changes when the field is disabled and/or non-editable.
	/** @param useDisabledBorder use different border when disabled?
	*/
	public ResettableTextField(boolean useDisabledBorder) {
		this("", useDisabledBorder);
	}
	
	// Constructs ResettableTextField from Object.
	public ResettableTextField(Object initialText) {
		this(initialText, false);
	}

	// Constructs ResettableTextField from ConfigTypeInf;
	// it uses the ConfigTypeInf's displayName.
	public ResettableTextField(ConfigTypeInf configType) {
		this(configType, false);
	}
	
	// Constructs ResettableTextField from Object with a border
	// that changes when the field is disabled and/or non-editable.
	/** @param useDisabledBorder use different border when disabled?
	*/
	public ResettableTextField(Object initialText, boolean useDisabledBorder)
	{
		this(initialText, useDisabledBorder, false);
	}

	// Constructs ResettableTextField from ConfigTypeInf with a
	// border that changes when the field is disabled and/or non-editable.
	// Using the ConfigTypeInf's displayName.
	/** @param useDisabledBorder use different border when disabled? */
	public ResettableTextField(ConfigTypeInf configType, boolean useDisabledBorder)
	{
		this(configType, useDisabledBorder, false);
	}

	// Constructs ResettableTextField from ConfigTypeInf with a
	// border that changes when the field is disabled and/or
	// non-editable and determines whether to use the ConfigTypeInf's full display name.
	/** @param useDisabledBorder use different border when disabled? */
	/** @param useFullName use the full disply name? */
	public ResettableTextField(ConfigTypeInf configType, boolean useDisabledBorder, boolean useFullName)
	{
		this((Object)configType,useDisabledBorder,useFullName);
	}

	// Common constructor
	/** @param useDisabledBorder use different border when disabled? */
	/** @param useFullName use the object's full disply name? */
	private ResettableTextField(Object initialText, boolean useDisabledBorder, boolean useFullName)
	{
		// getText is static so it can run before the superclass is built; fullName_ cannot be read
		// here yet, so the flag is passed in.
		super(getText(initialText,useFullName));
		// Instead of zero margin, use margin from other ResettableControls.
		setMargin(ResettableControl.TEXT_FIELD_MARGIN);
		// Save default border.
		defaultBorder_ = getBorder();
		fullName_ = useFullName;
		// See if we should use different disabled border.
		useDisabledBorder_ = useDisabledBorder;
		// Save default
		defaultText_ = getText(initialText,useFullName);
	}

	//-------------------
	// PUBLIC PROPERTIES
	//-------------------

	// From ResettableControl.
	public Object getControlValue()
	{
		// Never returns null; a null text comes back as an empty string.
		return Util.nullToEmptyString(getText());
	}

	// From ResettableControl.
	public Object getDefaultValue()
	{
		return defaultText_;
	}
	
	// From ResettableControl.
	// Returns null always, cuz we don't support this.
	public Number getMaxValue()
	{
		return null;
	}

	// From ResettableControl.
	// Returns null always, cuz we don't support this.
	public Integer getMinValue()
	{
		return null;
	}

	// From ResettableControl.
	// This is not a numeric control.
	public boolean isNumeric()
	{
		return false;
	}

	// From ResettableControl.
	public boolean isChoiceList()
	{
		return false;
	}

	// From ResettableControl.
	// Restores the default text.
	public void resetControl()
	{
		// The default text is already converted, so it passes through getText unchanged.
		setText(defaultText_);
	}

	// From ResettableControl, a one String value.
	public void setDefaultValue(Object aDefault)
	{
		// Converted now with the current fullName_ setting, so the stored default is always a
		// String and never null.
		defaultText_ = getText(aDefault,fullName_);
	}

	// From ResettableControl.
	// Only valid if String is this class's TEXT_FIELD_ID constant,
	// and even then takes resettable's first value, which is this
	// class's only value.
	public void setDefaultValue(String name, Object aDefault)
	{
		// A null name or any other name throws IllegalArgumentException and leaves the default
		// unchanged.
		if (name != null &&
			name.equals(TEXT_FIELD_ID))
		{
			setDefaultValue(aDefault);
		}
		else
		{
			String msg = "setDefaultValue(String,Object): ERROR - String argument must be the TEXT_FIELD_ID constant; specified argument: "+ name;
			errorPrint(msg);
			throw new IllegalArgumentException(msg);
		}
	}

	// From ResettableControl.
	// Sets nothing and throws nothing because this component
	// doesn't support editable, non-editable lists.
	public void setChoiceListItems(Object objs[])
	{
		return;
	}

	// From ResettableControl.
	public void setControlValue(Object value)
	{
		// Takes any Object: a ConfigTypeInf shows its display name, null clears the field, and
		// anything else shows its toString().
		setText(value);
	}

	// Overriding here, instead of overriding in text field
	// so we can do the different border for an uneditable field.
	public void setEditable(boolean editable)
	{
		super.setEditable(editable);
		// Disabled look applies when either flag is off, so the enabled state is checked as well
		// as the new editable state.
		if (useDisabledBorder_)
			updateBorder(!editable || !isEnabled());
	}

	// Overriding here, instead of overriding in text field
	// so we can do the different border for a disabled field.
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Mirrors setEditable: the field returns to the default border only when it is both
		// enabled and editable.
		if (useDisabledBorder_)
			updateBorder(!enabled || !isEditable());
	}

	// From ResettableControl.
	// Sets nothing and throws nothing because this component
	// doesn't support max/min values.
	public void setMaxValue(Number max)
	{
		return;
	}

	// From ResettableControl.
	// Sets nothing and throws nothing because this component
	// doesn't support max/min values.
	public void setMinValue(Integer min)
	{
		return;
	}

	/**
	 * Overrides the inherited setText so plain String calls also turn null into an empty string.
	 */
	public void setText(String str)
	{
		setText((Object)str);
	}

	//------------------------
	// PRIVATE CLASS METHODS
	//------------------------

	private static String getText(Object obj, boolean useFullName)
	{
		String txt;
		// instanceof is false for null, so null always takes the else branch and yields "".
		if ((obj instanceof ConfigTypeInf &&
			obj != null))
		{
			txt =
				(useFullName ?
				 ((ConfigTypeInf)obj).getFullDisplayName() :
				 ((ConfigTypeInf)obj).getDisplayName());
		}
		else
		{
			txt = (obj == null ? "" : obj.toString());
		}
		return txt;
	}

	// Prints with priority DEBUG-value.
	private static void sDebugPrint(String msg)
	{
		sDebugPrint(64,msg);
	}

	// Prints with priority arg priority.
	private static void sDebugPrint(int priority, String msg)
	{
		Debug.println("RESETTABLE.ResettableTextField-> ",priority,msg);
	}

	//-----------------------
	// PRIVATE INST. METHODS
	//-----------------------

	// Prints with priority Error.
	private void errorPrint(String msg)
	{
		debugPrint(-1,msg);
	}

	// Prints with priority DEBUG-value.
	private void debugPrint(String msg)
	{
		debugPrint(64,msg);
	}

	// Prints with priority arg priority.
	private void debugPrint(int priority, String msg)
	{
		Debug.println(this, priority, msg);
	}

	/**
	 * Private overload that every text change funnels through, so conversion uses the same
	 * fullName_ rule.
	 */
	private void setText(Object obj)
	{
		super.setText(getText(obj,fullName_));
	}

	// Updates border with disabled-border (if arg true)
	// or default-border (if arg false).
	private void updateBorder(boolean isDisabled)
	{
		Border brdr;
		if (isDisabled)
		{
			// Have we created an uneditable border yet?
			if (uneditableBorder_ == null)
			{
				// Built once and cached; the EmptyBorder copies the margin at first use, so later
				// margin changes do not reach this border.
				EtchedBorder etchedBrdr =
					new EtchedBorder(EtchedBorder.LOWERED);
				EmptyBorder insetsBrdr =
					new EmptyBorder(getMargin());
				uneditableBorder_ =
					new CompoundBorder(etchedBrdr,insetsBrdr);
			}
			brdr =	uneditableBorder_;
		}
		else
		{
			brdr = defaultBorder_;
		}
		// Restores the border captured in the constructor, with any outside setBorder since then
		// discarded.
		setBorder(brdr);
	}
}
