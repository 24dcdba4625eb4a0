package vrts.common.swing;

import javax.swing.ImageIcon;

/**
 * The FindDelegatingAction class is an implementation of
 * FocusDelegatingAction that has default values for the name and icon.
 */
public class FindDelegatingAction extends FocusDelegatingAction {

    //
    //  Constructors
    //
    public FindDelegatingAction() {
        super(vrts.LocalizedConstants.MNe_Find, new ImageIcon(vrts.LocalizedConstants.URL_GF_find));
    }

}
