/*
 * Gives VTableEnhancedModel a multi-view name, adding no members.
 */
package vrts.common.swing;

import vrts.common.swing.table.VTableEnhancedModel;

public interface VMultiViewEnhancedModel extends VTableEnhancedModel
{
}
