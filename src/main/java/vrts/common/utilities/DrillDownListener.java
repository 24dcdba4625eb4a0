package vrts.common.utilities;

import java.util.EventListener;

/**
 * Told by CommonTable when the user drills down (double clicks) on cells.
 */
public interface DrillDownListener extends EventListener {

    public void processDrillDownEvent(DrillDownEvent e);
}
