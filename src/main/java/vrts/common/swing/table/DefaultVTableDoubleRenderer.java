/*
 * Formats numeric cell values with exactly two decimals and no grouping, so 1234.5 shows as
 * 1234.50 where the locale uses a period; null shows an empty cell.
 */
package vrts.common.swing.table;

import java.text.NumberFormat;

public class DefaultVTableDoubleRenderer extends DefaultVTableNumberRenderer {
    private  NumberFormat formatter;

    protected void setValue(Object value) {
        // Built on the first call, in the default locale, then reused.
        if (formatter == null) {
            formatter = NumberFormat.getInstance();
            formatter.setGroupingUsed( false );
			formatter.setMaximumFractionDigits(2);
			formatter.setMinimumFractionDigits(2);
        }
        setText((value == null) ? "" : formatter.format(value));
    }
}
