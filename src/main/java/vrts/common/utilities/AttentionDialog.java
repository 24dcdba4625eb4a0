package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * The message dialog of the console: a modal dialog showing a message,
 * the icon of its JOptionPane message type and its buttons.
 */
public class AttentionDialog extends JDialog {

    /** The message lines are wrapped at this many characters. */
    private static final int MAX_LINE_LENGTH = 80;

    private JOptionPane optionPane;
    private Object[] options;

    /**
     * Creates a warning dialog with an OK button.
     */
    public AttentionDialog(Frame parent, String message, String title) {
        this(parent, message, title, JOptionPane.WARNING_MESSAGE,
             JOptionPane.DEFAULT_OPTION, 0);
    }

    /**
     * Creates a warning dialog with an OK button.
     */
    public AttentionDialog(Dialog parent, String message, String title) {
        this(parent, message, title, JOptionPane.WARNING_MESSAGE,
             JOptionPane.DEFAULT_OPTION, 0);
    }

    /**
     * Creates a warning dialog with an OK button, at least width by height.
     */
    public AttentionDialog(Frame parent, String message, String title,
                           int width, int height) {
        this(parent, message, title);
        Dimension size = getSize();
        setSize(Math.max(width, size.width), Math.max(height, size.height));
        setLocationRelativeTo(parent);
    }

    /**
     * @param messageType a JOptionPane message type
     * @param optionType a JOptionPane option type
     * @param defaultOption the index of the default button
     */
    private AttentionDialog(Window parent, String message, String title,
                            int messageType, int optionType, int defaultOption) {
        super(parent, title, ModalityType.APPLICATION_MODAL);
        if (optionType == JOptionPane.YES_NO_OPTION
            || optionType == JOptionPane.YES_NO_CANCEL_OPTION) {
            String[] texts = {UIManager.getString("OptionPane.yesButtonText"),
                              UIManager.getString("OptionPane.noButtonText"),
                              UIManager.getString("OptionPane.cancelButtonText")};
            options = new Object[optionType == JOptionPane.YES_NO_OPTION ? 2 : 3];
            System.arraycopy(texts, 0, options, 0, options.length);
        }
        optionPane = new JOptionPane(message, messageType, optionType, null,
            options, (options == null) ? null : options[defaultOption]) {
            public int getMaxCharactersPerLineCount() {
                return MAX_LINE_LENGTH;
            }
        };
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(optionPane, BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (JOptionPane.VALUE_PROPERTY.equals(e.getPropertyName())
                    && e.getNewValue() != JOptionPane.UNINITIALIZED_VALUE
                    && isVisible()) {
                    dispose();
                }
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                optionPane.selectInitialValue();
            }
        });
        resizeDialog(this);
    }

    /**
     * Returns the JOptionPane *_OPTION of the button chosen, or CLOSED_OPTION.
     */
    private int getResult() {
        Object value = optionPane.getValue();
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                if (options[i].equals(value))
                    return i;
            }
            return JOptionPane.CLOSED_OPTION;
        }
        return (value instanceof Integer) ? ((Integer) value).intValue()
            : JOptionPane.CLOSED_OPTION;
    }

    /**
     * Fits the dialog to its message and centers it over its owner.
     */
    public static void resizeDialog(AttentionDialog dialog) {
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
    }

    /**
     * Shows an information message above the window of the owner.
     */
    public static void showMessageDialog(Component owner, String message,
                                         String title) {
        showMessageDialog(owner, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows a message above the window of the owner.
     *
     * @param messageType a JOptionPane message type
     */
    public static void showMessageDialog(Component owner, String message,
                                         String title, int messageType) {
        new AttentionDialog(Util.getWindow(owner), message, title, messageType,
            JOptionPane.DEFAULT_OPTION, 0).setVisible(true);
    }

    /**
     * Asks a yes or no question above the window of the owner.
     *
     * @param messageType a JOptionPane message type
     * @param defaultOption YES_OPTION or NO_OPTION, the default button
     * @return true if Yes was chosen
     */
    public static boolean showYesNoDialog(Component owner, String message,
                                          String title, int messageType,
                                          int defaultOption) {
        return show(owner, message, title, messageType,
            JOptionPane.YES_NO_OPTION, defaultOption) == JOptionPane.YES_OPTION;
    }

    /**
     * Asks a yes, no or cancel question above the window of the owner.
     *
     * @param messageType a JOptionPane message type
     * @param defaultOption YES_OPTION, NO_OPTION or CANCEL_OPTION, the default button
     * @return the JOptionPane *_OPTION chosen, CLOSED_OPTION if the dialog was closed
     */
    public static int showYesNoCancelDialog(Component owner, String message,
                                            String title, int messageType,
                                            int defaultOption) {
        return show(owner, message, title, messageType,
            JOptionPane.YES_NO_CANCEL_OPTION, defaultOption);
    }

    private static int show(Component owner, String message, String title,
                            int messageType, int optionType, int defaultOption) {
        AttentionDialog dialog = new AttentionDialog(Util.getWindow(owner),
            message, title, messageType, optionType, defaultOption);
        dialog.setVisible(true);
        return dialog.getResult();
    }
}
