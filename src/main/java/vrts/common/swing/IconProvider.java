package vrts.common.swing;

import javax.swing.Icon;

/**
 * A table cell value that supplies the icon shown beside it.
 */
public interface IconProvider {

    Icon getSmallIcon();
}
