package vrts.common.utilities.framework;

import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.SwingTableCellRenderer;

/**
* This is the DefaultTableDataCellRenderer for all table data cells.
* clients can further customize the rendering support by use of
* the setHorizontalAlignment method.
*/

public class DefaultTableDataCellRenderer extends SwingTableCellRenderer {
	/**
	 * Created on the first right-aligned setBorder and reused for every later call. The same
	 * applies to padding_.
	 */
	private PaddingBorder paddingBorder_ = null;
	private EmptyBorder   padding_ = null;
	
	/**
	* <code>PaddingBorder</code> class extends CompoundBorder 
	* class so that its outside and inside borders can be
	* replaced after construction.
	*/
	static class PaddingBorder extends CompoundBorder {
		void setOutsideBorder(Border border) {
			// outsideBorder and insideBorder are protected fields of CompoundBorder, so the
			// subclass can swap them in place instead of building a new border for each call.
			outsideBorder=border;
		}
		void setInsideBorder(Border border) {
			insideBorder=border;
		}
	}
	//
	// Right-aligned cells get an extra padding on their right edge:
	// the given border is wrapped together with the padding in a
	// compound border. Any other alignment passes the border along
	// to SwingTableCellRenderer.setBorder unchanged.
	//
	public void setBorder(Border border) {
		int halign = getHorizontalAlignment();
		// Alignment is read on every call, so changing it affects the next setBorder.
		if (halign == SwingConstants.RIGHT) {
			if (paddingBorder_ == null) {
				paddingBorder_ = new PaddingBorder();
				// EmptyBorder takes top, left, bottom, right, so this is 8 pixels on the right
				// only.
				padding_ = new EmptyBorder(0,0,0,8);	
			}
			paddingBorder_.setOutsideBorder(border);
			// The padding sits inside the given border, between it and the cell text.
			paddingBorder_.setInsideBorder(padding_);
			super.setBorder(paddingBorder_);
		} else {
				super.setBorder(border);
		}
	}
}
