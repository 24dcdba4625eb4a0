package vrts.common.swing;

import javax.swing.ImageIcon;

/**
 * The ColumnLayoutDelegatingAction class is an implementation of
 * FocusDelegatingAction that has default values for the name and icon.
 */
public class ColumnLayoutDelegatingAction extends FocusDelegatingAction {

    //
    //  Constructors
    //
    public ColumnLayoutDelegatingAction() {
        super(vrts.LocalizedConstants.MNe_Column_Layout, new ImageIcon(LocalizedConstants.URL_GF_column_layout));
    }

}
