package vrts.common.utilities.resettable;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.ListCellRenderer;

import vrts.common.utilities.Debug;
import vrts.common.utilities.VectorComboBox;

/**
 * A container holding a combo box that implements the
 * <code>ResettableControl</code> interface.
 */
public final class ResettableComboBox
  extends Container
  implements ResettableControl
{
    /**
     * Identifier string that is used as an identifier argument to the
     * <code>setDefaultValue(String, Object)</code> method in order to
     * specify the default value of the combo box.
     */
    public static final String COMBOBOX_ID = "combobox";

    /** Vector of the list items. */
    private Vector choices_;
    private Object defaultValue_;

    /** Value of <code>false</code> indicates default is an <code>Object</code>. */
    private boolean defaultValueIsIndex_;

    /**
     * Indicates if this component has been initialized.
     */
    private boolean initialized_;

    /** The combobox component in this container. */
    private VectorComboBox vectorComboBox_;

    // Registry of Action listeners provided to this component:
    private ActionListener actionListeners_ = null;
    // Registry of Focus listeners provided to this component:
    private FocusListener focusListeners_ = null;
    //  Listener to the VectorComboBox's events.
    private VectorListener vectorListener_ = null;

   /**
    * Creates a combo box with default value of <code>null</code>; this
    * constructor does <B>not</B> create a combo box of numeric items.
    */
    public ResettableComboBox(boolean defaultsToZeroIndex)
    {
        // With true and a null default, reset clears the selection, while getControlValue still
        // reports the selected index.
        this((Object)null, defaultsToZeroIndex,
             null);
    }

   /**
    * Creates a combo box whose default value is the supplied
    * <code>Integer</code>, which is treated as an index if
    * <code>defaultsToZeroIndex</code> is true.
    */
    public ResettableComboBox(Integer defaultVal, boolean defaultsToZeroIndex)
    {
        this(defaultVal, defaultsToZeroIndex, null);
    }

  /**
    * Creates a combo box with the default value 'value' and using no 
    * custom ListCellRenderer
   */
    public ResettableComboBox(Object value)
    {
        // An Integer passed here is still treated as an item, not an index.
        this(value, false, null);
    }

   /**
     * Creates a combo box whose default value is the supplied
     * <code>Integer</code> index, using the supplied ListCellRenderer.
     */
    public ResettableComboBox(Integer defaultVal,  ListCellRenderer r)
    {
        // This constructor always uses index mode, as long as the default is null or an Integer.
        this((Object) defaultVal, true, r);
    }

    /**
     * The null default behaves as in the boolean-only constructor, and the renderer is applied
     * last.
     */
    public ResettableComboBox(boolean defaultsToZeroIndex, ListCellRenderer r)
    {
        this((Object)null, defaultsToZeroIndex, r);
    }

    public ResettableComboBox(Integer defaultVal, boolean defaultsToZeroIndex, 
                              ListCellRenderer r)
    {
        this((Object) defaultVal, defaultsToZeroIndex, r);
    }
    public ResettableComboBox(Object defaultVal, ListCellRenderer r)
    {
        this(defaultVal, false, r);

    }


   private ResettableComboBox(Object defaultVal,
                              boolean defaultsToZeroIndex,
                              ListCellRenderer rend)
   {
        //  Give the container reference a BorderLayout.
        super.setLayout(new BorderLayout());
    
        //  Construct the listener to communicate with VectorComboBox.
        vectorListener_ = new VectorListener();
    
        vectorComboBox_ = new VectorComboBox(vectorListener_);
        // The same listener object forwards both focus and action events from the inner box to
        // this container's listeners.
        vectorComboBox_.addFocusListener(vectorListener_);
    
        //  Place the combo box in the center of this container.
        add(vectorComboBox_, BorderLayout.CENTER);
    
        initialized_ = true;
        choices_ = new Vector(100);
        // choices_ is the same Vector the inner combo box displays. Methods that change it in
        // place must then call vectorContentsChanged, and methods that replace it must call
        // changeData, or the two fall out of step.
        vectorComboBox_.changeData(choices_, false);
    
         defaultValue_ = defaultVal;
    
        // Index mode needs both the flag and a null or Integer default. For example, (Integer 2,
        // true) selects index 2 on reset, while ("x", true) and (Integer 2, false) both treat the
        // default as a list item. The mode is fixed here; setDefaultValue never changes it.
        defaultValueIsIndex_ = ((defaultVal == null) || (defaultVal instanceof Integer))
                                    && defaultsToZeroIndex;
    
        //  Initially, this is not edittable.
        setEditable(false);

        // A null renderer keeps the combo box's own rendering.
        if (rend != null) 
           vectorComboBox_.setRenderer (rend);
   }

    /**
     * Adds the specified action listener to receive events from this component.
     */
    public void addActionListener(ActionListener listener)
    {
        // AWTEventMulticaster chains listeners into one. Adding null leaves the chain unchanged.
        actionListeners_ = AWTEventMulticaster.add(actionListeners_, listener);
    }

    /**
     * Adds the specified focus listener to receive events from this component.
     */
    public void addFocusListener(FocusListener f)
    {
        // This replaces the Component listener list, so focus listeners receive only events
        // forwarded from the inner combo box, re-sourced to this container. A null listener leaves
        // the chain unchanged.
        focusListeners_ = AWTEventMulticaster.add(focusListeners_, f);
    }

    /**
     * Add an item to the list of choices; applications should call this
     * method if not using setChoiceListItems() to put all items in the list.
     */
    public void addItem(Object item)
    {
        addItem(item, false);
    }

    /**
     * Add an item to the list of choices; applications should use this
     * method only after calling setChoiceListItems() to put an initial set
     * of items into the list.
     */
    public void addItem(Object item, boolean makeChanges)
    {
        //  Null not allowed.
        if (item != null) {
            // A null item is silently ignored, unlike in insertItemAt, which logs it.
            choices_.add(item);
            final int lastIndex = choices_.size() - 1;
            vectorComboBox_.vectorContentsChanged(lastIndex, lastIndex, makeChanges);
        }
    }

    /**
     * Calls the super.addNotify() method.
     */
    public void addNotify()
    {
        super.addNotify();
    }

    /**
     * Clear the selection.
     */
    public void clearSelection()
    {
        clearSelection(false);
    }

    /**
     * Clear the selection.
     */
    public void clearSelection(boolean makeChanges)
    {
        setSelectedItem(null, makeChanges);
    }

    /**
     *  Returns the current value of the control's data.
     */
    public Object getControlValue()
    {
        Object result = null;
    
        //  Return the index value if the default value is an index.
        if (defaultValueIsIndex_) {
            int index = getSelectedIndex();
            // In index mode the value is the selected position as an Integer, never the item
            // itself.
            result = new Integer(index);
        }
        else {
            result = getSelectedItem();
        }
        return result;
    }

    /**
     * Get the ResettableControl's default value.
     */
    public Object getDefaultValue()
    {
        return defaultValue_;
    }

    /**
     * Get the item stored in the data vector at the supplied index.
     */
    public Object getItemAt(int index)
    {
        return vectorComboBox_.getItemAt(index);
    }

    /**
     * Get the number of items stored in the data vector.
     */
    public int getItemCount()
    {
        return vectorComboBox_.getItemCount();
    }

    /**
     * Get the EventListener array appropriate to the requested
     * EventListener type.
     * @param listenerType the type of listener for which an array is needed
     * @return an EventListener[] array containing only one element -
     * one of the following:
     * <ul>
     *  <li>the ActionListener registered with this component</li>
     *  <li>the FocusListener registered with this component</li>
     * </ul>
     */
    public EventListener[] getListeners(Class listenerType)
    {
        EventListener eventListener = null;
    
        if (listenerType == ActionListener.class) {
            // The single element may be a multicaster chaining several listeners. The superclass
            // lookup is used only when none of this type are registered here.
            eventListener = actionListeners_;
        }
        if (listenerType == FocusListener.class) {
            eventListener = focusListeners_;
        }
        // Now that we know what the requested EventListener is (if we know),
        // return an array containing just that EventListener, or return,
        // by default, the result of the super call:
        return(eventListener != null
               ? new EventListener[] {eventListener}
               : super.getListeners(listenerType));
    }


    /**
     * Get the ResettableControl's maximum value.
     */
    public Number getMaxValue()
    {
        // Choice lists have no numeric bounds, so both limits are always null.
        return null;
    }

    /**
     * Get the ResettableControl's minimum value.
     */
    public Integer getMinValue()
    {
        return null;
    }

    /**
     * Get the index of the current selected item.
     */
    public int getSelectedIndex()
    {
        return vectorComboBox_.getSelectedIndex();
    }

    /**
     * Get the currently selected item.
     *
     */
    public Object getSelectedItem()
    {
        Object result = null;
    
        // An editable box reports the editor's content, not the list selection. A null editor is
        // logged and yields null.
        if (isEditable()) {
            try {
                result = ((vectorComboBox_.getEditor()).getItem());
            }
            catch (NullPointerException e) {
                errorPrint("getSelectedItem(): ERROR - editor is null");
            }
        }
        else {
            result = vectorComboBox_.getSelectedItem();
        }
        return result;
    }

    /**
     * Add an item to the list of choices at the supplied index.
     */
    public void insertItemAt(Object item, int insert)
    {
        insertItemAt(item, insert, false);
    }

    /**
     * Add an item to the list of choices at the supplied index.
     */
    public void insertItemAt(Object item, int insert, boolean makeChanges)
    {
        // insert == size is accepted and appends. Bad indices and null items are only logged, and
        // the list is left unchanged.
        if ((insert < 0) || (insert > choices_.size())) {
            String str = "insertItemAt(): ERROR - invalid "
                       + "index: " + (insert);
            errorPrint(str);
        }
        else if (item == null) {
            String str = "insertItemAt(): ERROR - item is null";
            errorPrint(str);
        }
        else {
            choices_.insertElementAt(item, insert);
            // The range runs from the insert point to the new end, covering every shifted item.
            // For example, inserting at 1 into 3 items notifies indices 1 to 3.
            vectorComboBox_.vectorContentsChanged(insert,
                                                  choices_.size() - 1,
                                                  makeChanges);
        }
    }

    /**
     * Indicate whether this component is currently editable.
     */
    public boolean isEditable()
    {
        return vectorComboBox_.isEditable();
    }

    /**
     * Indicate whether this component is currently enabled.
     */
    public boolean isEnabled()
    {
        // This reflects the inner combo box, not this container.
        return vectorComboBox_.isEnabled();
    }

    /**
     * Indicate if this is class implements numeric behavior.
     */
    public boolean isNumeric()
    {
        return false;
    }

    /**
     * Indicate if this is class implements choice list behavior.
     */
    public boolean isChoiceList()
    {
        return true;
    }

    /**
     * Remove all choices from this component.
     */
    public void removeAllItems()
    {
        removeAllItems(false);
    }

    /**
     * Remove all choices from this component.
     */
    public void removeAllItems(boolean makeChanges)
    {
        //  changedSelectedItem == true means the selected item
        //   has changed (important for the case of an editable list)
        boolean changedSelectedItem = false;
        // In editable mode this is the editor's text, which may differ from the list selection. It
        // is captured before the data is cleared so typed text can be put back afterwards.
        final Object selectedItem = getSelectedItem();
    
        if (selectedItem != null) {
            changedSelectedItem = !selectedItem.equals
                                    (vectorComboBox_.getSelectedItem());
        }
        choices_.removeAllElements();
        // The cleared Vector is still the one that the combo box holds, so no changeData call is
        // needed.
        vectorComboBox_.vectorContentsChanged(makeChanges);
    
        // Assure that there is no selection in the list:
        if (isEditable() == false) {
            // A non-editable box should show nothing once its list is empty.
            if (getSelectedItem() != null) {
                clearSelection(makeChanges);
            }
        }
        else if ((selectedItem != null) && changedSelectedItem) {
            // Only typed text that matched no list entry is restored. A value that came from the
            // now-empty list is dropped.
            setSelectedItem(selectedItem);
        }
    }

    /**
     * Removes the specified focus listener so that it no longer
     * receives focus events from this component.
     */
    public void removeFocusListener(FocusListener f)
    {
        focusListeners_ = AWTEventMulticaster.remove(focusListeners_, f);
    }

    /**
     * Remove the supplied item from the list of choices.
     */
    public void removeItem(Object item)
    {
        removeItem(item, false);
    }


    /**
     * Remove the supplied item from the list of choices.
     */
    public void removeItem(Object item, boolean makeChanges)
    {
        // Vector.remove drops only the first equal element. Listeners are still told of a change
        // when nothing matched.
        choices_.remove(item);
        vectorComboBox_.vectorContentsChanged(makeChanges);
    }

    /**
     * Request the focus on the VectorComboBox or its editor component.
     */
    public void requestFocus()
    {
        if (isEditable() == false) {
            vectorComboBox_.requestFocus();
        }
        else {
            // An editable box takes typing in its editor component, so focus goes there rather
            // than to the box.
            vectorComboBox_.getEditor().getEditorComponent().requestFocus();
        }
    }

    /**
     * Reset the combo box to its default value without propagating
     * an ItemStateChanged event.
     */
    public void resetControl()
    {
        resetControl(false);
    }


    /**
     * Reset the combo box to its default value, possibly propagating
     * an ItemStateChanged event.
     */
    public void resetControl(boolean makeChanges)
    {
        String methodTag = "resetControl(" + (makeChanges) + "): ";

        //  If there is no default value...
        if (defaultValue_ == null) {
            //  No default.
            if (getSelectedItem() != null) {
                clearSelection(makeChanges);
            }
        }
        else if (defaultValueIsIndex_) {
            //  defaultValue_ is an Integer index

            int index = ((Integer) defaultValue_).intValue();
            //  Only do this if real change occurred.
            if (index != getSelectedIndex()) {
                //  Could be out of bounds if items added later.
                if (index >= getItemCount()) {
                    // A default index at or past the item count clears the selection. For example,
                    // a default of 3 with 2 items gives no selection. Negative defaults are passed
                    // on to setSelectedIndex unchanged.
                    clearSelection(makeChanges);
                }
                else {
                    //  defaultValue_ is in choice list.
                    setSelectedIndex(index, makeChanges);
                }
            }
        }
        else {
            if (isEditable() == false) {
                // A non-editable box cannot show a value outside its list, so a missing default
                // clears the selection. An editable box below takes the default as editor text
                // even when it is not listed.
                if ((isInList(defaultValue_)) == false) {
                    //  defaultValue_ is not in choice list.
                    clearSelection(makeChanges);
                }
                else if (defaultValue_.equals(getSelectedItem()) == false) {
                    setSelectedItem(defaultValue_, makeChanges);
                }
            }
            else if (defaultValue_.equals(getSelectedItem()) == false) {
                setSelectedItem(defaultValue_, makeChanges);
            }
        }
    }
    /**
     *  Select all of the text displayed in the combobox's editor field.
     *  If the combobox is not editable, do nothing.
     */
    public void selectAll()
    {
        if (isEditable()) {
            try {
                vectorComboBox_.getEditor().selectAll();
            }
            catch (NullPointerException e) {
                errorPrint("selectAll(): ERROR - editor is null");
            }
        }
    }

    /**
     *  Set the combo box's data vector, replacing any existing choices,
     * without calling the listener's actionPerformed() method. 
     */
    public void setChoiceListItems(Object[] items)
    {
        setChoiceListItems(items, false);
    }

    /**
     *  Set the combo box's data vector, replacing any existing choices,
     * possibly calling the listener's actionPerformed() method.
     */
    public void setChoiceListItems(Object[] items, boolean makeChanges)
    {
        Object restoredSelection = null;
        boolean selectItemStateChange = false;
        Object previousSelection = getSelectedItem();
        final int itemsLength = ((items == null)
                                 ? 0
                                 : items.length);
        if (itemsLength > 0) {
            // Null entries are skipped, so positions can shift. For example, {a, null, b} gives
            // choices [a, b], with b at index 1 rather than 2.
            choices_ = new Vector(itemsLength + 100);
            for (int i = 0; i < itemsLength; i++) {
                // NOTE: Any null item is discarded (NOT added to the
                //       Vector of choices):
                if (items[i] != null) {
                    choices_.add(items[i]);
                }
            }
        }
        else {
            //  No initial choices.
            choices_ = new Vector(25);
        }
        if (previousSelection != null) {
            // This is read before changeData, so it reflects the old list. A non-null item with no
            // index means editor text that matches no entry, and that text is kept whatever the
            // new list holds.
            if (getSelectedIndex() < 0) {
                //  No list index selected: keep the previous selection.
                restoredSelection = previousSelection;
            }
            else if (choices_.contains(previousSelection)) {
                //  Stay with previousSelection.
                restoredSelection = previousSelection;
            }
            else {
                //  Previous item no longer in list
                selectItemStateChange = makeChanges;
            }
        }
        vectorComboBox_.changeData(choices_, selectItemStateChange);
        if (restoredSelection != null) {
            setSelectedItem(restoredSelection, false);
        }
    }

    /**
     *  Set the control's value, performing a reset when necessary.
     */
    public void setControlValue(Object value)
    {
        setControlValue(value, false);
    }

    /**
     * Set the control's value, performing a reset when necessary.
     */
    public void setControlValue(Object value, boolean makeChanges)
    {
        String methodTag = "setControlValue(Object,boolean): ";

        if (value == null) {
            clearSelection(makeChanges);
        }
        else if (defaultValueIsIndex_) {
            try {
                // Any non-Integer value in index mode is logged and then rethrown as
                // IllegalArgumentException.
                setSelectedIndex(((Integer) value).intValue(), makeChanges);
            }
            catch (ClassCastException e) {
                String str = methodTag + "ERROR - Object argument must be an "
                             + "Integer object or null; specified value: " + value;
                errorPrint(str);
                throw new IllegalArgumentException(str);
            }
        }
        else if (isEditable() || isInList(value)) {
            //  Editable or value is in list.
            setSelectedItem(value, makeChanges);
        }
    }

    /**
     * Set the combo box's default value. The value of the
     * default value must be consistent with that of the editable
     * property.
     */
    public void setDefaultValue(Object value)
    {
        setDefaultValue(ResettableComboBox.COMBOBOX_ID, value);
    }
    /**
     * Set the combo box's default value. The value of the
     * default value must be consistent with that of the editable
     * property.
     */
    public void setDefaultValue(String id, Object value)
    {
        String str;
        int component = 0,
            index = 0;

        //  Check if the id is the proper combo box id:
        if ((id != null) && id.equals(ResettableComboBox.COMBOBOX_ID))
        {
            //  Can default value be anything but an integer?
            if (defaultValueIsIndex_
                && (value != null)
                && ((value instanceof Integer) == false))
            {
                str = "setDefaultValue(String,Object): ERROR - "
                      + "Object argument must be an Integer object or null; "
                      + "specified value: " + value;
                errorPrint(str);
                throw new IllegalArgumentException(str);
            }
            defaultValue_ = value;
        }
        else {
            str = "setDefaultValue(String,Object): ERROR - "
                  + "String argument must be the COMBOBOX_ID "
                  + "constant; specified argument: " + id;
            errorPrint(str);
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Set the component's edittable state.
     */
    public void setEditable(boolean flag)
    {
        vectorComboBox_.setEditable(flag);
    }

    /**
     * Set the ResettableControl's enabled state.
     */
    public void setEnabled(boolean enabled)
    {
        vectorComboBox_.setEnabled(enabled);
    }

    /**
     *  Set the component font, updating the font for all
     *  components.
     */
    public void setFont(Font font)
    {
        //  Call parent method.
        super.setFont(font);
    
        //  Update the font for the combobox component:
        vectorComboBox_.setFont(font);
    }

    /**
     * Set a layout manager on this component.  Overridden to do
     * nothing.
     */
    public void setLayout(LayoutManager mgr)
    {}

    /**
     * Set the ResettableControl's maximum value.
     */
    public void setMaxValue(Number max)
    {}

    /**
     * Set the ResettableControl's minimum value.
     */
    public void setMinValue(Integer min)
    {}

    /**
     *  Set the index selection, possibly causing a ItemStateChanged ItemEvent.
     */
    public void setSelectedIndex(int index)
    {
        setSelectedIndex(index, false);
    }
    /**
     * Set the index selection, possibly causing a ItemStateChanged ItemEvent
     * to be fired.
     */
    public void setSelectedIndex(int index, boolean makeChanges)
    {
            vectorComboBox_.setSelectedIndex(index, makeChanges);
    }

    /**
     *  Set the item selection, possibly causing a ItemStateChanged ItemEvent.
     */
    public void setSelectedItem(Object item)
    {
        setSelectedItem(item, false);
    }

    /**
     * Set the item selection, which may be null if no current
     * selection is desired.
     */
    public void setSelectedItem(Object item, boolean makeChanges)
    {
        vectorComboBox_.setSelectedItem(item, makeChanges);
    }

    private void debugPrint(String msg)
    {
        debugPrint(64, msg);
    }

    /**
     * Log a message to the debugging output stream.
     *
     * @param level the debugging level at which the message
     *        is to be logged.
     *
     * @param msg the message that is to be logged.
     *
     * @see vrts.common.utilities.Debug
     */
    private void debugPrint(int level, String msg)
    {
        Debug.println(this, level, msg);
    }

    /**
     * Utility method; call <code>debugPrint(-1, message)</code>
     */
    private void errorPrint(String message)
    {
        debugPrint(-1, message);
    }

    /**
     * Fire the supplied ActionEvent to registered ActionListener.
     * This component will appear to have been the source of this ActionEvent.
     * This method has no effect if there are no registered ActionListeners.
     */
    private void fireActionEvent(ActionEvent evt)
    {
        if (null != actionListeners_) {
            // Make a new ActionEvent reflecting this as the source
            // and use the actionCommand of the ActionEvent received:
            ActionEvent event = new ActionEvent(this,
                                                evt.getID(),
                                                evt.getActionCommand());
            // Pass the event to the registered ActionListeners:
            actionListeners_.actionPerformed(event);
        }
    }

    /**
     * Fire the supplied FocusEvent to registered FocusListener.
     * This component will appear to have been the source of this FocusEvent.
     * This method has no effect if there are no registered FocusListeners.
     */
    private void fireFocusEvent(FocusEvent evt)
    {
        if (null != focusListeners_) {
            // Make a new FocusEvent reflecting this as the source:
            FocusEvent event = new FocusEvent(this,
                                              evt.getID(),
                                              evt.isTemporary());
            // Pass the event to the appropriate methods of the registered
            // FocusListeners:
            if (evt.getID() == FocusEvent.FOCUS_GAINED) {
                focusListeners_.focusGained(event);
            }
            else if (evt.getID() == FocusEvent.FOCUS_LOST) {
                focusListeners_.focusLost(event);
            }
        }
    }

    /**
     * Find out if a value is in the component's items.
     */
    private boolean isInList(Object value)
    {
        boolean valueIsInList = false;
    
        // Null is never treated as a member, even if the list somehow held it.
        if (value != null) {
            valueIsInList = choices_.contains(value);
        }
        return valueIsInList;
    }

    /**
     * Forwards action and focus events occurring in the contained
     * combo box to this component's listeners.
     */
    class VectorListener
      implements ActionListener,
                 FocusListener
    {
        /**
         * Attached to the VectorComboBox within this container
         * and listens for an action performed in the contained 
         * VectorComboBox.
         */
        public void actionPerformed(ActionEvent e)
        {
            fireActionEvent(e);
        }

        public void focusGained(FocusEvent e)
        {
            fireFocusEvent(e);
        }

        public void focusLost(FocusEvent e)
        {
            fireFocusEvent(e);
        }
    }
}
