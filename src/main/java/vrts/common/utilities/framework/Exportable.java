package vrts.common.utilities.framework;

import java.awt.datatransfer.Transferable;

/**
 * Something whose data can be exported to a file.
 */
public interface Exportable {

    /**
     * @return true if there is something to export now
     */
    public boolean isExportable();

    /**
     * @return the data to export
     */
    public Transferable getTransferable();
}
