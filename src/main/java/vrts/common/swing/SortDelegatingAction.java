/*
 * Builds a FocusDelegatingAction from the shared sort label and an icon made from the sort image
 * URL.
 */
package vrts.common.swing;

import javax.swing.ImageIcon;

public class SortDelegatingAction extends FocusDelegatingAction {
    public SortDelegatingAction() {
	super(vrts.LocalizedConstants.MNe_Sort, new ImageIcon(vrts.LocalizedConstants.URL_GF_sort));
    }
}
