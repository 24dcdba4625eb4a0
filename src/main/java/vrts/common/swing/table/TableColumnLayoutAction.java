package vrts.common.swing.table;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import vrts.LocalizedConstants;
import vrts.common.swing.AbstractVAction;
import vrts.common.utilities.Util;

public class TableColumnLayoutAction extends AbstractVAction {

	/* The column mediator for this action. */
	private TableColumnMediator columnMediator;
	
	/* The TableColumnLayoutOptionChooser component used to modify
	 * the column layout. */
	private TableColumnLayoutOptionChooser columnLayoutOptionChooser;
	
	/* The dialog used to display the TableColumnLayoutOptionsChooser. */
	private JDialog columnLayoutDialog;
		
	/**
	 * Creates a new <code>TableColumnLayoutAction</code> for the given
	 * <code>TableColumnMediator</code>.
	 *
	 * @param columnMediator the column mediator
	 */
	public TableColumnLayoutAction(TableColumnMediator columnMediator) {
		super(
			LocalizedConstants.MNe_Column_Layout, 
			new ImageIcon(
				vrts
				.common
				.swing
				.LocalizedConstants
				.URL_GF_column_layout));
		this.columnMediator = columnMediator;
	}

	/**
	 * Invoked when the user chooses the attached menuItem or
	 * pushes the attached push button
	 */
	public void actionPerformed(ActionEvent e) {

		// get the parent window
		Window window = Util.getWindow(columnMediator.getTable());

 		// get or create a TableColumnLayoutOptionChooser 
		if (columnLayoutOptionChooser == null) {
			columnLayoutOptionChooser = new TableColumnLayoutOptionChooser(columnMediator);
		}else {
			columnLayoutOptionChooser.reset();
		}

		// if we don't have a dialog, or if the dialog's parent has changed,
		// create a new dialog for column layout.
		if (columnLayoutDialog == null || columnLayoutDialog.getParent() != window) {
			if (columnLayoutDialog != null) {
				columnLayoutDialog.dispose();
			}
			columnLayoutDialog = columnLayoutOptionChooser.createDialog(window,
				vrts.common.swing.LocalizedConstants.TI_Column_Layout);
		}

		columnLayoutDialog.setLocationRelativeTo(window);
		columnLayoutDialog.setVisible(true);
		
	}

}
