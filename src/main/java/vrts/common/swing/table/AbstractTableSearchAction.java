package vrts.common.swing.table;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import vrts.common.swing.AbstractVAction;
import vrts.common.swing.JVTable;
import vrts.common.swing.VSwingUtilities;

/**
 * Action that pops up the search option and handles the search operation.
 */

public abstract class AbstractTableSearchAction extends AbstractVAction
{
    /**
     * @param optionType one of the constants defined in TableSearchOptionChooser
     * @see vrts.common.swing.table.TableSearchClient
     */
    public AbstractTableSearchAction(int optionType,String displayName,Icon icon,String dialogTitle,TableSearchClient searchClient)
    {
        super(displayName, icon);
        this.optionType = optionType;
        this.dialogTitle = dialogTitle;
        this.searchClient = searchClient;
    }

    /**
     * Pop up the search option Ui and then perform a search (all or next).
     */
    public void actionPerformed(ActionEvent ae)
    {
        JVTable table = searchClient.getTable();
        TableSearchOptions searchOptions = searchClient.getSearchOptions();

        Window window = SwingUtilities.getWindowAncestor(table);

        // Create the option chooser ui.
        if(searchChooser == null)
            searchChooser = new TableSearchOptionChooser(searchClient, optionType);
        else
            searchChooser.reset();


        // Extract the current value of the search options
        // from the client.
        if(searchOptions != null)
           searchOptions.initializeSearchOptions(searchChooser);

        // Create the dialog

        if((searchDialog == null) || (searchDialog.getParent() != window))
        {
            if(searchDialog != null)
                searchDialog.dispose();

            searchDialog = searchChooser.createDialog(window, dialogTitle);
        }

        // Position it relative to the window.
        searchDialog.setLocationRelativeTo(window);

        // Wait for the dialog to close.
        Object value = null;
        searchDialog.setVisible(true);
        value = searchChooser.getValue();

        // Process the options if something was selected.
        if(value != null)
        {
            // If Find All was selected, search now.
            // If OK was selected, clients can do both, so search now.
            if(isFindAllOption(value) || isOKOption(value))
            {
                // Repaint the window now that the dialog is closed
                VSwingUtilities.paintImmediately(window);

                // perform the search
                searchClient.search(searchChooser.getSearchOptions(), true);
            }
            else if(isFindNextOption(value))
                // Search next.
                searchClient.search(searchChooser.getSearchOptions(), false);
        }
    }


    // Check for a 'Find All' result
    private boolean isFindAllOption(Object value)
    {
        return TableSearchOptionChooser.V_FIND_ALL_OPTION_INTEGER.equals(value);
    }

    // Check for a 'Find Next' result
    private boolean isFindNextOption(Object value)
    {
        return TableSearchOptionChooser.V_FIND_NEXT_OPTION_INTEGER.equals(value);
    }

    // Check for an 'OK' result
    private boolean isOKOption(Object value)
    {
        return TableSearchOptionChooser.V_OK_OPTION_INTEGER.equals(value);
    }


    private TableSearchClient searchClient;                 // Provides information about the table, and search options.
    private int optionType;
    private TableSearchOptionChooser searchChooser;         // What UI to use when selecting search options.
    private String dialogTitle;
    private JDialog searchDialog;

}
