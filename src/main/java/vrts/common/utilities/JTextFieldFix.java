package vrts.common.utilities;

import javax.swing.JTextField;

/**
 * The text field that EditableTable edits its rows with.
 */
public class JTextFieldFix extends JTextField
{
}
