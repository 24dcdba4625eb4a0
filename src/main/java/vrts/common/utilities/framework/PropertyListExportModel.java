package vrts.common.utilities.framework;

/**
 * A list of properties, keys and values, to export.
 */
public interface PropertyListExportModel extends ListExportModel {

    public String getStringKeyAt(int index);
}
