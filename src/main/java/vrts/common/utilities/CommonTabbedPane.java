package vrts.common.utilities;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane that the common dialogs (PropertyDialog) show their tabs in.
 */
public class CommonTabbedPane extends JTabbedPane
{
}
