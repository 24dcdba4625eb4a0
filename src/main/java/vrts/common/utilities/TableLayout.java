package vrts.common.utilities;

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
}
