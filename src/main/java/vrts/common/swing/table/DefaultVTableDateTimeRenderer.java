/*
 * Shows Date cell values as text through an AdjustingDateTimeFormat; null shows an empty cell, and
 * any other value must be a Date.
 */
package vrts.common.swing.table;

import java.util.Date;

import vrts.common.utilities.AdjustingDateTimeFormat;

public class DefaultVTableDateTimeRenderer extends DefaultVTableCellRenderer {

	private AdjustingDateTimeFormat formatter = new AdjustingDateTimeFormat();

	protected void setValue(Object value) {
		setText((value == null ||
			formatter == null) ? 
		    "" : formatter.format((Date)value));
	}
}
