package vrts.common.swing;

import javax.swing.Icon;

/**
 * A multi-view model that supplies the icon shown in the first column of
 * each data model row.
 */
public interface VMultiViewIconModel {

    Icon getSmallIcon(int row);
}
