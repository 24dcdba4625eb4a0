/*
 * Swing action that exports the provider's current selection: it is enabled only while that
 * selection is an Exportable reporting itself exportable, and when triggered it passes the
 * selection's Transferable to the shared Exporter.
 */
package vrts.common.utilities.framework;

import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import vrts.LocalizedConstants;
import vrts.common.utilities.CommonAbstractAction;

public class ExportAction extends CommonAbstractAction {
	ExportSelectionProvider provider = null;
	Window                  parentWindow = null;
	
	public ExportAction(ExportSelectionProvider provider, Window parentWindow ) {
		super(LocalizedConstants.MNe_Export, new ImageIcon(LocalizedConstants.URL_GF_export));
		
		this.provider = provider;
		this.parentWindow = parentWindow;
		// Starts disabled, so callers must call updateEnabledState whenever the selection changes.
		this.setEnabled(false);
		this.putValue(SHORT_DESCRIPTION, LocalizedConstants.TT_Export);
	}
	
	public void actionPerformed(ActionEvent evt) {
		Transferable t = getExportTarget().getTransferable();
		Exporter.getSingleton().export(t, parentWindow);
	}
	
	public void updateEnabledState( ) {
		setEnabled(getExportTarget()!=null);
	}
	
	/**
	 * Yields null if there is no provider, the selection is null or not Exportable, or
	 * isExportable() returns false.
	 */
	private Exportable getExportTarget() {
		Exportable t = null;
		Object o = null;
		
		if (provider != null) {	
			o = provider.getExportSelection();
			if (o != null && o instanceof Exportable)
				if (((Exportable)o).isExportable())
					t = (Exportable)o;
		}
		
		return t;
	}
	
}
