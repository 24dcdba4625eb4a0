package vrts.common.utilities.framework;

/**
 * Hands ExportAction what the user has chosen to export.
 */
public interface ExportSelectionProvider {

    /**
     * @return the object to export, an Exportable, or null
     */
    public Object getExportSelection();
}
