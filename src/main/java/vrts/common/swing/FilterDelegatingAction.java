package vrts.common.swing;

import javax.swing.ImageIcon;

/**
 * The FilterDelegatingAction class is an implementation of
 * FocusDelegatingAction that has default values for the name and icon.
 */
public class FilterDelegatingAction extends FocusDelegatingAction {

    //
    //  Constructors
    //
    public FilterDelegatingAction() {
        super(vrts.LocalizedConstants.MNe_Filter, new ImageIcon(vrts.LocalizedConstants.URL_GF_filter));
    }

}
