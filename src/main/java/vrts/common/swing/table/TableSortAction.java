/*
 * Swing action that opens the sort options dialog for a sort provider and keeps its enabled state
 * matched to whether that provider is sortable.
 */
package vrts.common.swing.table;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.LocalizedConstants;
import vrts.common.swing.AbstractVAction;

public class TableSortAction extends AbstractVAction {
    private TableSortProvider provider;

    public TableSortAction(TableSortProvider p) {
        super(LocalizedConstants.MNe_Sort,
	      new ImageIcon(LocalizedConstants.URL_GF_sort));
        provider = p;
        // The initial state must be set here, since the listener below only reacts to later
        // provider changes.
        setEnabled(provider.isSortable());
	
	provider.addChangeListener(new ChangeListener() {
	    public void stateChanged(ChangeEvent e) {
	        setEnabled(provider.isSortable());
	    }
	});
    }
    
    public void actionPerformed(ActionEvent evt) {
	TableSortOptionChooser.showSortOptionDialog(provider);
    }
}
