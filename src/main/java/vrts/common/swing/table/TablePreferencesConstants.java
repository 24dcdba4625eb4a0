package vrts.common.swing.table;

/**
 * Marks the classes that keep table preferences under a JVTable's model
 * identifier: "columnOrders", "sortColumnModelIndexes" and "sortOrders"
 * on the model's node, "modelIndex" and "width" on each column's node.
 */
public interface TablePreferencesConstants {
}
