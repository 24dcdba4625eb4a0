/*
 * Defines the toolbar or menu action that opens a table's filter dialog by passing the filter
 * option, localized text, icon and tooltip to the base search action.
 */
package vrts.common.swing.table;

import javax.swing.ImageIcon;

import vrts.LocalizedConstants;

/**
  * Action to activate filter dialog for table
  */
public class TableFilterAction extends AbstractTableSearchAction {
    public TableFilterAction(TableSearchClient c) {
	super(TableSearchOptionChooser.FILTER_OPTION,
	      LocalizedConstants.MNe_Filter,
	      new ImageIcon(LocalizedConstants.URL_GF_filter),
              vrts.common.swing.LocalizedConstants.TI_Filter, c);
    }
}
