package vrts.common.swing.table;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import vrts.common.swing.IconProvider;
import vrts.common.swing.JVTable;
import vrts.common.swing.VMultiViewIconModel;

/**
* Table cell renderer that shows an icon in the first column.
**/
public class DefaultVTableCellRenderer extends DefaultTableCellRenderer implements TableCellTextProvider {
    private boolean ignorePropertyChange = false; 

    static {
		// Register this classes UI delegates with the UIManager.
		UIManager.getDefaults().put("DefaultVTableCellRendererMotifUI", "vrts.common.swing.table.DefaultVTableCellRendererMotifUI");
		UIManager.getDefaults().put("DefaultVTableCellRendererMetalUI", "vrts.common.swing.table.DefaultVTableCellRendererMetalUI");

    }

    public String getUIClassID() {
		//
		// Use our Motif label UI when the MotifLookAndFeel is running,
		// and our Metal label UI otherwise.  The UI is looked up from the
		// UIManager defaults every time the Class ID is asked for.
		//
		if (
			UIManager.getLookAndFeel().getClass().getName().equals(
				"com.sun.java.swing.plaf.motif.MotifLookAndFeel")) {

			return "DefaultVTableCellRendererMotifUI";

		} else {

			return "DefaultVTableCellRendererMetalUI";

		}
		
	}

	public Component getTableCellRendererComponent(
		JTable table, 
		Object value, 
		boolean isSelected, 
		boolean hasFocus, 
		int row, 
		int column) {

		Component component = super.getTableCellRendererComponent(table,
													value,
													isSelected,
													hasFocus,
													row,
													column);

		Icon icon = null;

		if (column==0) {
			if (value instanceof IconProvider){ 
			  	icon = ((IconProvider)value).getSmallIcon(); 
			} else if (table instanceof JVTable) {
				// Use the current table model for the icon.
				JVTable tab = (JVTable)table;
				TableModel tableModel = tab.getDataModel();
				int modelRow = tab.convertRowIndexToModel(row);
				if (tableModel instanceof VMultiViewIconModel) {
					icon = ((VMultiViewIconModel)tableModel).getSmallIcon(modelRow);
				}else if (tableModel instanceof VTableIconModel) {
					icon = ((VTableIconModel)tableModel).getIcon(modelRow);
				}
			}
		}
		((JLabel)component).setIcon(icon);

		return component;
	}

    /**
     * Suppressed while the cell text is being computed.
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (!ignorePropertyChange) {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }
    
   	public void setDisplayedMnemonicIndex(int index) {
   	}

    /**
     * Implements the TableCellTextProvider method, returning the
     * text set for the value by setValue.
     */
    public String getTableCellTextForView(
        JTable table, 
        Object value, 
        int viewRow, 
        int viewColumn) {
        return getTableCellText(value);
    }

    /**
     * Implements the TableCellTextProvider method, returning the
     * text set for the value by setValue.
     */
    public String getTableCellTextForDataModel(
        JTable table, 
        Object value, 
        int modelRow, 
        int modelColumn) {
        return getTableCellText(value);
    }

    private String getTableCellText(Object value) {
        boolean oldIgnore = ignorePropertyChange;
        ignorePropertyChange = true;
        setValue(value);
        ignorePropertyChange = oldIgnore;
        return getText();

    }
}
