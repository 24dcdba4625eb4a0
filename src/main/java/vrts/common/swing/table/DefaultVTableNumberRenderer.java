package vrts.common.swing.table;

import javax.swing.SwingConstants;

/**
 * Default JVTable renderer of numbers: the number's text, right aligned.
 */
public class DefaultVTableNumberRenderer extends DefaultVTableCellRenderer {

    public DefaultVTableNumberRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
