package vrts.common.utilities;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the rows of an EditableTable that are not being edited, as text.
 */
public class EditableTableCellRenderer extends DefaultTableCellRenderer
{
}
