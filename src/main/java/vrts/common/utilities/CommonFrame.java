package vrts.common.utilities;

import javax.swing.JFrame;

/**
 * The frame of a management view.
 */
public class CommonFrame extends JFrame {
}
