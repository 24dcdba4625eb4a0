package vrts.common.utilities;

import java.awt.Point;
import java.util.EventObject;

/**
 * A drill down (double click) on the cells of a CommonTable.
 * Each cell is a Point whose x is the column and y the row.
 */
public class DrillDownEvent extends EventObject {

    private Point[] cells_;

    public DrillDownEvent(Object source, Point[] cells) {
        super(source);
        cells_ = cells;
    }

    /**
     * @return the cells drilled down on: x is the column, y the row
     */
    public Point[] getCells() {
        return cells_;
    }
}
