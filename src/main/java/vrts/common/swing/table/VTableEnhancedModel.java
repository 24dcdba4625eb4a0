package vrts.common.swing.table;

/**
 * A VTableModel whose rows stand for objects, each with a key that
 * identifies it across sorting, filtering and reloading.
 */
public interface VTableEnhancedModel extends VTableModel {

    Object getRowObject(int row);

    Object getRowKey(int row);
}
