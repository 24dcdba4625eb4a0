package vrts.common.utilities.framework;

/**
 * A list of strings to export.
 */
public interface ListExportModel {

    public String getTitle();

    public int getSize();

    public String getStringElementAt(int index);

    public int[] getSelectedIndices();
}
