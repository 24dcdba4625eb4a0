/*
 * Adds a sort arrow to each header cell after the base decoration runs. The arrow depends on the
 * sort controller's state for the model column. Icons are drawn from three UI colors, built on
 * first use and cached. updateUI reloads the colors and drops the cache, so the next render uses
 * the current look and feel.
 */
package vrts.common.swing.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.common.swing.IconFactory;

public class SortedTableHeaderRendererDecorator  extends DefaultTableHeaderRendererDecorator {

	private TableSortController sortController;
	private Color shadow;
	private Color darkShadow;
	private Color highlight;
	private Icon ascendingSortIcon;
	private Icon descendingSortIcon;

	public SortedTableHeaderRendererDecorator(
		DefaultTableCellRenderer defaultTableCellRenderer,
		TableSortController sortController) {

		super(defaultTableCellRenderer);
		this.sortController = sortController;
		// The colors must be loaded before any icon is built, because the icon getters pass them
		// to IconFactory.
		updateColors();
	}

	/**
	Decorate the header component with an ascending or descending sort
	image, if appropriate.
	*/
	protected void decorateComponent(
		Component component, 
		JTable table, 
		Object value, 
		boolean isSelected, 
		boolean hasFocus, 
		int row, 
		int column) {


		super.decorateComponent(
			component, 
			table, 
			value, 
			isSelected, 
			hasFocus, 
			row, 
			column);

		// The icon is set on every call, including null for unsorted columns, so a reused
		// component loses any arrow from an earlier cell.
		JLabel label = (JLabel)component;
		Icon icon = whichIcon(table, column);

		label.setIcon(icon);
	}

	private  Icon whichIcon(
		JTable table,
		int column) {

		Icon icon = null;

		// Obtain the table model column from the view column.
		int modelColumn = table.convertColumnIndexToModel(column);

		// Obtain the column sort state from the sort controller.
		int columnSortState = sortController.getColumnSortState(modelColumn);

		// Obtain the appropriate icon: 1 is ascending, 2 is descending.
		switch (columnSortState) {

			case TableSortController.COLUMN_SORTED_ASCENDING:
				icon = getAscendingSortIcon();
				break;

			case TableSortController.COLUMN_SORTED_DESCENDING:
				icon = getDescendingSortIcon();
				break;

		}

		// Any other state leaves icon null, so no arrow is shown.
		return icon;
	}

 	private Icon getAscendingSortIcon() {
 		// Cached until updateUI clears it.
 		if (ascendingSortIcon == null) {
 			ascendingSortIcon = IconFactory.getAscendingSortIcon(shadow, darkShadow, highlight);
 		}
 		return ascendingSortIcon;
 	}
 
 	
 	private Icon getDescendingSortIcon() {
		if (descendingSortIcon == null) {
			descendingSortIcon = IconFactory.getDescendingSortIcon(shadow, darkShadow, highlight);
		}
 		return descendingSortIcon;
 	}

 	
	private void updateColors() {
		// Get them from the UIDefaults.
		shadow = UIManager.getColor("controlShadow");
		darkShadow = UIManager.getColor("controlDkShadow");
		highlight = UIManager.getColor("controlLtHighlight");
	}

	public void updateUI() {
		updateColors();
		// Clearing the cache makes the next render rebuild both icons with the refreshed colors.
		ascendingSortIcon = null;
		descendingSortIcon = null;
	}
}
