/*
 * Gives VTableModel a multi-view name, adding no members.
 */
package vrts.common.swing;

import vrts.common.swing.table.VTableModel;

public interface VMultiViewModel extends VTableModel
{
}
