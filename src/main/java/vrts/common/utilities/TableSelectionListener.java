package vrts.common.utilities;

import java.util.EventListener;

/**
 * Told by CommonTable when its row selection has changed.
 */
public interface TableSelectionListener extends EventListener {

    public void selectionChanged();
}
