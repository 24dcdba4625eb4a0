/*
 * Abstract Swing panel that lets the user edit the properties of a configuration model, building
 * on the read-only display panel it extends. It builds one resettable control per property
 * according to a type string supplied by subclasses, attaches per-property action listeners in
 * init, and offers reset buttons that send groups of property keys back to the superclass reset
 * logic. When the model reports a change, stateChanged reads a BitSet in which the low bits name
 * changed property keys and the fixed high bits name what changed, then reapplies enabled and
 * editable state, choice lists and numeric ranges to just those controls. Every method that
 * indexes controls_ or controlPanels_ needs init to have run first.
 */
package vrts.common.utilities.resettable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.BitSet;

import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;

import vrts.LocalizedConstants;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.ConfigInfoInf;

public abstract class ConfigChangerPanelAbs extends ConfigDisplayerPanelAbs
    implements ConfigChangerInf, ActionListener
{
	// own constants
    protected static final String RESET = "Reset";
    /**
     * Fixed bit positions in the model's changed-spec BitSet that say which aspect changed, while
     * bits 0 to propCount_-1 of the same set say which properties it applies to.
     */
    public static final int CHOICES_BIT  = 1005;
    public static final int DEFAULT_BIT  = 1003;
    public static final int EDITABLE_BIT = 1006;
    public static final int ENABLED_BIT  = 1007;
    public static final int MAXIMUM_BIT  = 1008;
    public static final int MINIMUM_BIT  = 1009;
    
    // other own ivars
    private int[] allProperties_ = null;
    /**
     * Panels and controls indexed by property key; both are copied from the superclass in init and
     * stay null until then.
     */
    private Component[] controlPanels_;
    private ResettableControl[] controls_;
    private boolean initInvoked_ = false;
    /**
     * Ancestor window found lazily by getParentWindow and cached; a null result is looked up again
     * on the next call.
     */
    private Window parentWindow_ = null;
    private int propCount_;
    private ConfigChangerModelInf model_;

    /**
     * Reset button that remembers which property keys it resets, so actionPerformed can pass that
     * set on to resetControlValues.
     */
    static class ResetButton extends CommonImageButton {
        private final ConfigChangerPanelAbs owner;
        private int[] properties;
    
        public ResetButton(ConfigChangerPanelAbs owner, int[] properties) {
            super(LocalizedConstants.BT_Reset_to_Default);
            this.owner = owner;
            this.properties = properties;
            // A null or empty key list is only logged, and the button is still built with it.
            if (this.properties == null || this.properties.length == 0) {
               owner.errorPrint("<init>: properties argument is null or empty"); }}
        
        public int[] getProperties() { return properties; }
        
    }

    public ConfigChangerPanelAbs(ConfigChangerModelInf model, LayoutManager mgr,
        String title)
    {    	
        super(model, mgr, title);
        this.model_ = model;
        // The count and the full property order are read once here; every later loop runs over
        // keys 0 to propCount_-1, and the model gets the same order the superclass reports.
        propCount_ = model_.getPropertyCount();
        allProperties_ = super.getAllProperties();
        model_.setOrderedProperties(allProperties_);
    }

    /**
     * Called when the user clicks a reset button.
     */
    public void actionPerformed(ActionEvent event) {
        // The command is compared by identity against the RESET constant that addResetButton sets
        // on every reset button.
        if (event.getActionCommand() == RESET) {
            int[] resettingProperties = null;
            debugPrint("actionPerformed(): resetting control values");
            // Only a ResetButton carries a key list; any other source leaves the argument null
            // when resetControlValues is called.
            if (event.getSource() instanceof ResetButton) {
                 resettingProperties = ((ResetButton)event.getSource()).getProperties(); }
            resetControlValues(resettingProperties); }
    }

    /**
     * Requests validation of the current control values
     * and returns a new info object based upon those controls
     */
    public boolean applyCurrentValues(ConfigInfoInf info) {
        return model_.applyCurrentValues(info, this);
    }

    /**
     * Returns the current control value of an applicable property,
     * with strings trimmed; null if the property is not applicable
     */
    public Object getInput(int propertyKey) {
        Object input = null;
        validatePropertyKey(propertyKey);
        // Properties the model marks as not applicable yield null no matter what the control
        // holds; a string such as "  abc " comes back as "abc".
        if (model_.isApplicable(propertyKey)) {
            input = controls_[propertyKey].getControlValue();
            if (input instanceof String)
                input = ((String) input).trim();
        }
        return input;
    }

    public void requestFocus(int propertyKey) {
        validatePropertyKey(propertyKey);
        ResettableControl control = controls_[propertyKey];
        if (control != null)
            control.requestFocus();
    }

    public void selectAllText(int propertyKey) {
        validatePropertyKey(propertyKey);
        ResettableControl control = controls_[propertyKey];
        if (control != null)
            control.selectAll();
    }

    public void stateChanged(ChangeEvent event) {
        // A null spec set means the model could not evaluate the current data, so no control is
        // touched and the superclass is not notified.
        BitSet changedSpecs = model_.getChangedSpecs();
        if (changedSpecs == null) {
            debugPrint("stateChanged(): "
                + "the model could not process the current data");
            return;
        }
        applyControlStates(changedSpecs);
        // Lists are emptied before they are refilled, so a choice list left unchanged by the model
        // still ends up with fresh items; the superclass is told last, after all controls reflect
        // the new specs.
        clearChoiceLists(changedSpecs);
        applyRangeToControls(changedSpecs);
        initializeChoiceLists(changedSpecs);
        super.stateChanged(event);
    }

    protected abstract ActionListener getActionListener(int propertyKey);

    /**
     * Creates a reset button and adds to container
     */
    protected void addResetButton(int column, int row, double weightx,
        double weighty)
    {   addResetButton(this, column, row, weightx, weighty, allProperties_); }

    /**
     * Creates a reset button and adds to container
     */
    protected void addResetButton(Container parent, int column, int row,
        double weightx, double weighty, int[] properties)
    {
        ResetButton resetButton = new ResetButton(this, properties);
        resetButton.setActionCommand(RESET);
        resetButton.addActionListener(this);
        resetButton.setDefaultCapable(false);
        GUIHelper.addTo(parent, resetButton,
            column, row,
            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
            new Insets(0, 0, CONTROL_INSETS.bottom, 5),
            weightx, weighty);
    }

    protected void clearChoiceLists(BitSet changed) {
        if (changed == null)
            return;
        // Nothing is cleared unless CHOICES_BIT is set; the property bits then pick which lists
        // are emptied.
        boolean choicesChanged = changed.length() > 0 && changed.get(CHOICES_BIT);
        if (!choicesChanged)
            return;
        for (int i = 0; i < propCount_; ++i) {
            if (changed.get(i)) {
                clearChoiceList(i);
            }
        }
    }

    protected void clearChoiceList(int propertyKey) {
        // The control for the key must exist, because a null entry here would throw rather than be
        // skipped.
        ResettableControl control = controls_[propertyKey];
        if (control.isChoiceList())
            control.setChoiceListItems(null);
    }

    protected ResettableComboBox getNewComboBox(int propertyKey) {
        boolean useIndex = isComboBoxUsingSelectedIndex(propertyKey);
        ListCellRenderer renderer = getComboBoxRenderer(propertyKey);
        return new ResettableComboBox(useIndex, renderer);
    }

    protected ResettableControl createControl(int propertyKey) {
        // Dispatches on the subclass-supplied type string; the default "" and any unknown type
        // fall through to the superclass factory.
        String controlType = getControlType(propertyKey);
        if (controlType.equals("CHECKBOX"))
            return getNewCheckBox(propertyKey);
        if (controlType.equals("NUM_SPINNER"))
            return new ResettableNumberSpinner();
        if (controlType.equals("INFINITY_NUM_SPINNER"))
            return new ResettableInfinitySpinner(
                getCheckBoxText(propertyKey),
                getSpinnerText(propertyKey),
                getSpinnerUnitsText(propertyKey));
        if (controlType.equals("COMBOBOX"))
            return getNewComboBox(propertyKey);
        return super.createControl(propertyKey);
    }

    protected ResettableCheckBox getNewCheckBox(int propertyKey) {
    	return new ResettableCheckBox(
            getCheckBoxText(propertyKey));    	
    }

    protected ResettableTextField getNewTextField(int propertyKey) {
        // Text fields come from the superclass and are only narrowed to label characters when the
        // subclass asks for it per property.
        ResettableTextField field = super.getNewTextField(propertyKey);
        boolean notAllowSpecialChars = isOnlyLabelCharsAllowed(propertyKey);
        if (notAllowSpecialChars) {
            field.allowLabelCharsOnly(true);
        }
        return field;
    }

    /**
     * Default hooks for subclasses: empty texts, no custom renderer, no special type, so an
     * unmodified subclass gets only superclass controls.
     */
    protected String getCheckBoxText(int propertyKey) {
        return "";
    }

    protected ListCellRenderer getComboBoxRenderer(int propertyKey) {
        return null;
    }

    /**
     * Get the type of control for this property
     */
    protected String getControlType(int propertyKey) {
        return "";
    }

    protected String getSpinnerText(int propertyKey) {
        return "";
    }

    protected String getSpinnerUnitsText(int propertyKey) {
        return "";
    }

    protected void init() {
        // The superclass init must run first since it is where the controls and panels read on the
        // next two lines are obtained.
        super.init();
        controls_ = getControls();
        controlPanels_ = getControlPanels();
        for (int i = 0; i < propCount_; ++i) {
            ResettableControl comp = controls_[i];
            if (comp != null) {
                // A subclass may return null for a key, in which case that control gets no
                // listener.
                ActionListener listener = getActionListener(i);
                if (listener != null)
                    comp.addActionListener(listener);
            }
        }
    }

    protected void initializeChoiceList(int propertyKey, boolean reset) {
        initializeChoiceList(propertyKey, controls_[propertyKey], reset);
    }

    /**
     * Gets items from model and sets on list
     */
    protected void initializeChoiceList(int propertyKey,
        ResettableControl list, boolean reset)
    {
        // Quietly skips missing controls, keys the model does not offer choices for, and controls
        // that are not lists.
        if (list == null || !model_.isChoiceProvider(propertyKey))
            return;
        if (!list.isChoiceList())
            return;
        setWaitCursor(true);
        Object[] choices = null;
        choices = model_.getChoices(propertyKey);
        // A null choice array is only logged and is still handed to the list.
        if (choices == null) {
            if (doDebug_)
                debugPrint("initializeChoiceList(): propertyKey = "
                    + (getDebugString(propertyKey)) + ", choices = null ");
        }
        list.setChoiceListItems(choices);
        // When exactly one choice is offered, a combo box selects it so the user does not have to.
        if (list instanceof ResettableComboBox &&
            ((ResettableComboBox)list).getItemCount() == 1)
        {
            ((ResettableComboBox)list).setSelectedIndex(0);
        }
        // The wait cursor is shown only while choices are fetched from the model and set on the
        // list.
        setWaitCursor(false);
    }

    protected void initializeChoiceLists() {
        // Refills every choice list regardless of any change flags, as the setup counterpart of
        // the BitSet overload.
        initializeChoiceLists(true, null);
    }

    /**
     * Initializes the choice lists as necessary
     */
    protected void initializeChoiceLists(BitSet changedSpecs) {
        initializeChoiceLists(false, changedSpecs);
    }

    /**
     * Whether the combo box for this property uses the selected index
     * instead of the item
     */
    protected boolean isComboBoxUsingSelectedIndex(int propertyKey) {
        return false;
    }

    /**
     * Whether the text field for this property accepts label characters only
     */
    protected boolean isOnlyLabelCharsAllowed(int propertyKey) {
        return false;
    }

    /**
     * Sets the enabling of a control with the model's permission
     */
    protected void setControlPanelEnabled(int propertyKey) {
        // A missing panel entry surfaces as a NullPointerException, which is logged with the
        // property instead of being thrown to the caller.
        try {
            boolean enabled = model_.isEnabled(propertyKey);
            controlPanels_[propertyKey].setEnabled(enabled);
        }
        catch (NullPointerException npe) {
            errorPrint("setControlPanelEnabled(): "
                + "ERROR - control panel is null; property = "
                + getDebugString(propertyKey));
        }
    }

    /**
     * Initializes the enabled and editable states of each control
     */
    protected final void applyControlStates() {
        // Setup form: applies both enabled and editable state to every property without looking at
        // any change bits.
        applyControlStates(true, null);
    }

    protected Window getParentWindow() {
        if (parentWindow_ == null)
            parentWindow_ = Util.getWindow(this);
        return parentWindow_;
    }

    /**
     * Sets the enabled and editable states of the changed controls
     * with the model's permission.
     */
     protected final void applyControlStates(BitSet changed) {
        applyControlStates(false, changed);
    }

    protected void setOrderedProperties(int[] orderedProperties) {
        this.model_.setOrderedProperties(orderedProperties);
    }

    protected void applyRangeToControls() {
        applyRangeToControls(true, null);
    }

    protected void applyRangeToControls(BitSet changedBits) {
        applyRangeToControls(false, changedBits);
    }

    protected void setWaitCursor(boolean toggle) {
        // With no ancestor window yet, for example before the panel is shown, the cursor request
        // is ignored.
        Window ancestor = getParentWindow();
        if (ancestor == null)
            return;
        if (toggle)
            ancestor.setCursor(WAIT_CURSOR);
        else
            ancestor.setCursor(DEFAULT_CURSOR);
    }

    protected void applyValueToControl(int keyToSet, int key) {
        super.applyValueToControl(keyToSet, key);
        // After the superclass writes the value, a number spinner is disabled again whenever the
        // model reports its property disabled; enabled spinners are left as the superclass set
        // them.
        if (getControlType(key).equals("NUM_SPINNER"))
            if (!model_.isEnabled(key)) controls_[key].setEnabled(false);
    }

    protected void applyMaxValue(int propertyKey, ResettableControl control) {
        // Only numeric controls take a range; the maximum may be any Number, while the minimum
        // below is an Integer.
        if (control == null || !control.isNumeric())
            return;
        Number max = model_.getMaxValue(propertyKey);
        try {
            // A rejected bound is logged with its stack trace to the debug stream and not
            // rethrown, so the other controls are still updated.
            control.setMaxValue(max);
        } catch (Exception e) {
            errorPrint("applyMaxValue(): ERROR - control "
                + "did not accept the new maximum; property = "
                + getDebugString(propertyKey) + ", control = " + control
                + ", new max = " + max);
            e.printStackTrace(Debug.out);
        }
    }

    protected void applyMinValue(int propertyKey, ResettableControl control) {
        if (control == null || !control.isNumeric())
            return;
        Integer min = model_.getMinValue(propertyKey);
        try {
            control.setMinValue(min);
        } catch (Exception e) {
            errorPrint("applyMinValue(): ERROR - control "
                + "did not accept the new minimum; property = "
                + getDebugString(propertyKey) + ", control = " + control
                + ", new min = " + min);
            e.printStackTrace(Debug.out);
        }
    }

    /**
     * Convenience method to display the message dialog above the window
     * hosting this panel.
     * @param message the text to display
     */
    protected void showInfoMessage(String message) {
        Window parent = getParentWindow();
        // The dialog's title follows the host window, via getTitle below.
        AttentionDialog.showMessageDialog(parent, message, getTitle(parent));
    }

    /**
     * Convenience method to display the message dialog above the window
     * hosting this panel.
     * @param message the text to display
     */
    protected void showErrorMessage(String message) {
        Window parent = getParentWindow();
        AttentionDialog.showMessageDialog(parent, message, getTitle(parent),
            JOptionPane.ERROR_MESSAGE);
    }

    private String getTitle(Window window) {
        // Only dialogs and frames have titles; any other window, or none at all, gets a single
        // space.
        if (window instanceof Dialog)
            return ((Dialog) window).getTitle();
        if (window instanceof Frame)
            return ((Frame) window).getTitle();
        return " ";
    }

    private void addResetButton(Container parent, int column, int row,
        double weightx,  double weighty, int[] properties, boolean cv11Bug)
    {
        // Builds the same bottom-right, unstretched button as the protected overload, with a
        // bottom inset matching the controls and 5 pixels on the right; it is not default-capable,
        // so Enter never triggers a reset.
        ResetButton resetButton = new ResetButton(this, properties);
        resetButton.setActionCommand(RESET);
        resetButton.addActionListener(this);
        resetButton.setDefaultCapable(false);
        GUIHelper.addTo(parent, resetButton,
            column, row,
            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
            new Insets(0, 0, CONTROL_INSETS.bottom, 5),
            weightx, weighty);
    }

    private void initializeChoiceLists(boolean all, BitSet changedSpecs) {
        // In the BitSet form nothing happens unless CHOICES_BIT is set, which also makes sure
        // changedSpecs is non-null before the loop reads it.
        boolean choicesChanged = all ||
            (changedSpecs != null) && changedSpecs.get(CHOICES_BIT);
        if (!choicesChanged)
            return;
        boolean controlHasChanged = false;
        for (int i = 0; i < propCount_; ++i) {
            controlHasChanged = false;
            if (all || changedSpecs.get(i)) {
                ResettableControl list = controls_[i];
                if (list != null && list.isChoiceList()) {
                    // Lists are filled without reset, and only for keys whose bit is set, or for
                    // every key in setup mode.
                    initializeChoiceList(i, list, false);
                    controlHasChanged = true;
                }
            }
        }
    }

    private void applyControlStates(boolean all, BitSet changedSpecs) {
        boolean applyEditableChange = true;
        boolean applyEnabledChange = true;
        // In changed mode, an empty or null set ends the call; otherwise EDITABLE_BIT and
        // ENABLED_BIT decide which of the two states to reapply.
        if (!all) { // do not early exit if 'all' has been requested
            if (changedSpecs == null || changedSpecs.length() < 1) {
                debugPrint("applyControlStates(): "
                    + "changed is empty; returning");
                return;
            }
            applyEditableChange = changedSpecs.get(EDITABLE_BIT);
            applyEnabledChange = changedSpecs.get(ENABLED_BIT);
        }
        if (!applyEditableChange && !applyEnabledChange)
            return;
        for (int i = 0; i < propCount_; ++i) {
            // Example: with bits {2, 1007}, only property 2's panel has its enabled state reset
            // from the model, and editability is left alone.
            if (all || changedSpecs.get(i)) {
                if (applyEnabledChange)
                    setControlPanelEnabled(i); //change panel state
                if (applyEditableChange) {
                    ResettableControl control = controls_[i];
                    if (control != null)
                        control.setEditable(model_.isEditable(i));
                }
            }
        }
    }

    private void applyRangeToControls(boolean all, BitSet changedBits) {
         boolean applyMaxSpec = true;
         boolean applyMinSpec = true;
         // Range updates follow the same scheme: with bits {0, 1009}, only property 0 gets its
         // minimum, and only if its control is numeric.
         if (!all) { // no early exit if 'all' has been requested
             if (changedBits == null || changedBits.length() < 1)
                 return;
             applyMaxSpec = changedBits.get(MAXIMUM_BIT);
             applyMinSpec = changedBits.get(MINIMUM_BIT);
             if (!applyMaxSpec && !applyMinSpec)
                 return;
         }
         for (int i = 0; i < propCount_; ++i) {
            if (all || changedBits.get(i)) {
                 ResettableControl control = controls_[i];
                 if (control == null || !control.isNumeric())
                     continue;
                 // The minimum is applied before the maximum for each control.
                 if (applyMinSpec)
                     applyMinValue(i, control);
                 if (applyMaxSpec)
                     applyMaxValue(i, control);
             }
         }
    }

}
