package vrts.common.utilities;

import java.awt.Component;
import java.util.StringTokenizer;

/**
 * The console's table layout: info.clearthought's TableLayout.
 */
public class TableLayout extends info.clearthought.layout.TableLayout {

    /**
     * @param size the column widths and the row heights
     */
    public TableLayout(double[][] size) {
        super(size);
    }

    /**
     * Also takes the console's "col, row, hAlign" constraints, which
     * fill the cell vertically.
     */
    public void addLayoutComponent(Component component, Object constraint) {
        if (constraint instanceof String
            && new StringTokenizer((String) constraint, " ,").countTokens() == 3)
            constraint = constraint + ", f";
        super.addLayoutComponent(component, constraint);
    }
}
