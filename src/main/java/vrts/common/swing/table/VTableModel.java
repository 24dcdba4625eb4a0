package vrts.common.swing.table;

import javax.swing.table.TableModel;

/**
 * A table model whose identifier names the preferences (column layout,
 * widths and sort order) that a JVTable keeps for it.  A null identifier
 * keeps no preferences.
 */
public interface VTableModel extends TableModel {

    String getModelIdentifier();

    /** Returns the identifier of a column, under which its preferences are kept. */
    String getColumnIdentifier(int column);
}
