package vrts.common.utilities.framework;

import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
* Right-aligned renderer for numeric table data cells.
* Numbers are shown without digit grouping.
*/

public class DefaultTableNumberCellRenderer extends DefaultTableDataCellRenderer {
	private static NumberFormat formatter = NumberFormat.getInstance();
	
	static {
		formatter.setGroupingUsed(false);
	}
	
	public DefaultTableNumberCellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	/**
     * Sets the cell text to the formatted number, or to an
     * empty string when the value is null.
     */
    protected void setValue(JTable table, Object value, int row, int column, int state) {
        setText((value == null) ? "" : formatter.format(value));
    }
}
