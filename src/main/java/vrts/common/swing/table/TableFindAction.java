/*
 * Defines the action that opens a table's find dialog by passing the find option, localized text,
 * icon and tooltip to the base search action.
 */
package vrts.common.swing.table;

import javax.swing.ImageIcon;

import vrts.LocalizedConstants;

/**
  * Action to activate find dialog for table
  */
public class TableFindAction extends AbstractTableSearchAction {
    public TableFindAction(TableSearchClient c) {
	super(TableSearchOptionChooser.FIND_OPTION,
	      LocalizedConstants.MNe_Find,
	      new ImageIcon(LocalizedConstants.URL_GF_find),
              vrts.common.swing.LocalizedConstants.TI_Find, c);
    }
}
