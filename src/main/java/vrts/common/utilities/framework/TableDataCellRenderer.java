package vrts.common.utilities.framework;

import java.util.Comparator;

import vrts.common.utilities.SwingTableCellRenderer;

/**
 * Defines the interface that will return a JComponent for all table cell renderers.
 * It also contains the Comparator interface because it is likely that if there is a
 * cell renderer present, then the class will want the ability to defined its own Comparator.
 */
public abstract class TableDataCellRenderer extends SwingTableCellRenderer implements Comparator {

    /**
     * Must implement Comparator.compare(Object,Object)
     */
    public abstract int compare (Object o1, Object o2);

}
