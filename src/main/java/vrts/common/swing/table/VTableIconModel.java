package vrts.common.swing.table;

import javax.swing.Icon;

/**
 * A table model that supplies the icon shown in the first column of each
 * data model row.
 */
public interface VTableIconModel {

    Icon getIcon(int row);
}
