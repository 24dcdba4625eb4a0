/*
 * Renders a table cell as its value's text and, for SelectableTableObject values, a composite
 * icon: a marker picked by the object's selection state and whether it can be selected, followed
 * by the object's own image. The markers load once into two static three-entry arrays shared by
 * every instance, and each renderer refills one CompositeIcon per cell.
 */
package vrts.common.utilities;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import vrts.nbu.LocalizedConstants;

/**
 * Table cell renderer that shows an icon for the selection state of
 * an entry next to the entry's own image.
 */
public class
SelectableColumnRenderer extends SwingTableCellRenderer implements LocalizedConstants
{
    protected static ImageIcon[]  selIcons;
    
    protected static ImageIcon[]  unselIcons;
    
    CompositeIcon  reusableIcon;
    
    static {
	selIcons = new ImageIcon[3];
	unselIcons = new ImageIcon[3];
	
	// Indexed by selection state: unmarked, partly marked, marked.
	try {
	    selIcons[ 0 ] = new ImageIcon(URL_GF_UNMARK);
	    selIcons[ 1 ] = new ImageIcon(URL_GF_PARTMARK);
	    selIcons[ 2 ] = new ImageIcon(URL_GF_MARK);

	    unselIcons[ 0 ] = new ImageIcon(URL_GF_NOSEL_UNMARK);
	    unselIcons[ 1 ] = new ImageIcon(URL_GF_NOSEL_PARTMARK);
	    unselIcons[ 2 ] = new ImageIcon(URL_GF_NOSEL_MARK);
	} catch (Exception e) {
	}
    }

    public
    SelectableColumnRenderer() {
	reusableIcon = new CompositeIcon();
    }

    
    protected void
    setValue(JTable t, Object value, int row, int column, int state) 
    {
	String  s = null;
	
	if (value != null) {
	    s = value.toString();
	    
	    if (value instanceof SelectableTableObject) {
		SelectableTableObject sto = (SelectableTableObject) value;
		// The state indexes the three-entry arrays, so only 0, 1 or 2 works; any other value
		// throws.
		int selectionState = sto.getSelectionState();
		
		if ( sto.isSelectable() ) {
		    reusableIcon.setFirstIcon(selIcons[selectionState]);
		} else {
		    reusableIcon.setFirstIcon(unselIcons[selectionState]);
		}
		reusableIcon.setSecondIcon(sto.getImage());
		setIcon( reusableIcon );
	    }
	}
	
	// A null value yields null text, and non-selectable values never reach setIcon here.
	setText(s);
    }
}
