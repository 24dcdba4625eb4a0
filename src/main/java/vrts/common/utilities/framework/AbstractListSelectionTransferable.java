package vrts.common.utilities.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Abstract class that provides the functionality to 
 * filter a table or a list.
 * <p>
 * @see #exportAllItems
 * @see #getFilterEditorComponent
 * @see AbstractExportTransferable
 * @see FilteredTransferable
 */
public abstract class AbstractListSelectionTransferable 
    extends AbstractExportTransferable
    implements FilteredTransferable, LocalizedConstants {

    /**
     * Container for filter settings. Only initialized if needed.
     */
    private JPanel                filterPanel = null;

    /**
     * The components contained in the filter settings panel.
     */
    private JLabel                filterTitle = new JLabel(EXP_LIST_FILTER_EDITOR_TITLE);

    /**
     * The components contained in the filter settings panel.
     */
    private JRadioButton          allItemsRadioButton = new JRadioButton(EXP_LIST_ALL_ITEMS_BUTTON);

    /**
     * The components contained in the filter settings panel.
     */
    private JRadioButton          selectedItemsRadioButton = new JRadioButton(EXP_LIST_SELECTED_ITEMS_BUTTON);

    /**
     * Gets the visual component that can be used to edit filter data.
     * <p>
     * This may be called any number of times, and should return
     * the same object reference each time. It is used for placing
     * the component into a container.
     * <p>
     * If no editor is needed, or the implementation 
     * does not need the editor, return null.
     *  
     * @return a component that can be used to edit filter data
     */
    public JComponent getFilterEditorComponent() {
        
        initializeFilterPanel();
        
        boolean oneOrMoreItemsSelected = areItemsSelected();
        
        selectedItemsRadioButton.setEnabled(oneOrMoreItemsSelected);
        if (!oneOrMoreItemsSelected) {
            allItemsRadioButton.setSelected(true);
        }
                
        return filterPanel;
    }

    /**
     * Indicates if there are any selected items.
     */
    public abstract boolean areItemsSelected();

    /**
     * This method returns an object which represents 
     * the data to be transfered. The class of the object 
     * returned is defined by the representation class 
     * of the flavor.
     *
     * @param flavor the requested flavor for the data
     * @return an object which represents the data to be transfered
     * @exception UnsupportedFlavorException if the requested data flavor is not supported.
     * @exception IOException if the data is no longer available in the requested flavor.
     */
    public abstract Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException; 

    /**
     * Indicates whether to export all items.
     * <p>
     * The return value may reflect the current state of the filter editor,
     * whether it has been used or not.
     *
     * @return Returns <code>true</code> if all items
     * shall be exported, and <code>false</code> otherwise.
     */
    public boolean exportAllItems() {

        boolean exportAll = true;

        if (selectedItemsRadioButton != null && selectedItemsRadioButton.isSelected()) {
            exportAll = false;
        } 

        return exportAll;
    }

    /**
     * Method to change the label of the filter editor. 
     * @param text The new text for the label.
     */
    public void setFilterEditorTitle(String text) {

        if (filterTitle == null) {
            createFilterEditorTitle("");
        }

        filterTitle.setText(text);
    }

    private void createFilterEditorTitle(String text) {
        
        filterTitle = new JLabel(text);
    }
    /**
     * Method to change the text of the button to export all items. 
     * @param text The new text of the button.
     */
    public void setAllItemsButtonText(String text) {

        if (allItemsRadioButton == null) {
            createAllItemsRadioButton("");
        }

        allItemsRadioButton.setText(text);
    }

    /**
     * Method to set the button to select all items.
     * @param selected
     */
    public void setAllItemsButtonSelected(boolean selected) {

        setRadioButtonSelected(allItemsRadioButton, selected);
    }

    private void createAllItemsRadioButton(String text) {
        
        allItemsRadioButton = new JRadioButton(text);
    }
    /**
     * Method to change the text of the button to selected items only. 
     * @param text The new text of the button.
     */
    public void setSelectedItemsButtonText(String text) {

        if (selectedItemsRadioButton == null) {
            createSelectedItemsRadioButton("");
        }

        selectedItemsRadioButton.setText(text);
    }

    /**
     * Method to set the button to select only the selected items.
     * @param selected
     */
    public void setSelectedItemsButtonSelected(boolean selected) {

        setRadioButtonSelected(selectedItemsRadioButton, selected);
    }

    private void createSelectedItemsRadioButton(String text) {
        
        selectedItemsRadioButton = new JRadioButton(text);
    }
    /**
     * Method to set the button to selected (or not).
     * This also takes care of creating missing buttons.
     * @param button The button to be set.
     * @param selected
     */
    private void setRadioButtonSelected(JRadioButton button, boolean selected) {

        if (selectedItemsRadioButton == null) {
            createSelectedItemsRadioButton("");
        }

        if (allItemsRadioButton == null) {
            createAllItemsRadioButton("");
        }

        button.setSelected(selected);
    }

    private void initializeFilterPanel() {
        
        if (filterPanel == null) {
            
            filterPanel = new JPanel();
            
            if (filterTitle == null) {
                createFilterEditorTitle(EXP_LIST_FILTER_EDITOR_TITLE);
            }

            if (allItemsRadioButton == null) {
                createAllItemsRadioButton(EXP_LIST_ALL_ITEMS_BUTTON);
            }
            
            if (selectedItemsRadioButton == null) {
                createSelectedItemsRadioButton(EXP_LIST_SELECTED_ITEMS_BUTTON);
            }
            
            filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.Y_AXIS));
            filterPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(10, 10, 10, 10)));
            
            filterPanel.add(Box.createVerticalGlue());
            
            filterPanel.add(filterTitle);

            filterPanel.add(allItemsRadioButton);
            
            filterPanel.add(selectedItemsRadioButton);
            
            filterPanel.add(Box.createVerticalGlue());
            
            ButtonGroup filterOptions = new ButtonGroup();
            filterOptions.add(allItemsRadioButton);
            filterOptions.add(selectedItemsRadioButton);
            
            allItemsRadioButton.setSelected(true);
        }
    }
}
