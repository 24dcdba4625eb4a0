package vrts.common.swing.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import vrts.common.swing.JVTable;

/**
 * <p>
 * A TableMap which supports table models which use a TableColumnMediator for
 * column layout.
 * </p>
 */
public class TableColumnFilter extends TableMap implements JVTable.VTableFilter {

	/* Reference to the column mediator containing the column
	 * layout information for the associated table. */
	private TableColumnMediator columnMediator;

	public TableColumnFilter() {
	}

	/**
	 * Sets the column mediator for this filter.
	 * 
	 * @param columnMediator
	 * the new column mediator
	 */
	public void setColumnMediator(TableColumnMediator columnMediator) {
		this.columnMediator = columnMediator;
		columnMediator.addPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent propertyChangeEvent){
				processColumnMediatorPropertyChange(propertyChangeEvent);
			}
		});
	}

	/*
	 * This method handles changes in properties within the column mediator.
	 */
	private void processColumnMediatorPropertyChange(
		PropertyChangeEvent propertyChangeEvent) {
		fireTableStructureChanged();
	}

	/**
	 * Return the number of columns. Delegates to the column mediator for
	 * determining the number of columns.
	 * 
	 * @return the number of columns
	 */
	public int getColumnCount() {
		return (columnMediator != null) ? columnMediator.getViewColumnCount(): super.getColumnCount();
	}
}
