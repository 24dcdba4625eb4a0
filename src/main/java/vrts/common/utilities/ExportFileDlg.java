/*
 * Lays out the path row with a Browse button, an accessory panel on the east and OK and Cancel
 * below. OK only forwards an ActionEvent with command "OK" and the dialog as source to the
 * listeners chained in actionListener_; the dialog stays open until a listener hides it. Browse
 * seeds a save chooser from the current path text and writes back the absolute path chosen.
 */
package vrts.common.utilities;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import vrts.common.utilities.framework.LocalizedConstants;

/**
 * Asks for the path of the file to export to. OK tells the action
 * listeners, which check and write the file and then hide the dialog;
 * Cancel hides it. An accessory, such as the rows to export, is shown
 * on the right.
 */
public class ExportFileDlg extends CommonDialog {

    private JTextField pathField_ = new JTextField(40);
    private JPanel accessoryPanel_ = new JPanel(new BorderLayout());
    /**
     * Null until the first addActionListener; AWTEventMulticaster chains each later listener onto
     * it, and all are called in turn.
     */
    private ActionListener actionListener_ = null;

    public ExportFileDlg(Dialog parent, boolean modal) {
        super(parent, modal);
        init();
    }

    public ExportFileDlg(Frame parent, boolean modal) {
        super(parent, modal);
        init();
    }

    private void init() {
        setTitle(LocalizedConstants.EXP_DIALOG_TITLE);
        // Closing the window hides it like Cancel, so the same instance can be shown again with
        // its path kept.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        CommonImageButton browseButton = new CommonImageButton(LocalizedConstants.EXP_BROWSE_BUTTON);
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                browse();
            }
        });
        // The label sits above, and the field takes all the width left of Browse.
        JPanel pathPanel = new JPanel(new BorderLayout(5, 5));
        pathPanel.add(new JLabel(LocalizedConstants.EXP_FILE_NAME_LABEL), BorderLayout.NORTH);
        pathPanel.add(pathField_, BorderLayout.CENTER);
        pathPanel.add(browseButton, BorderLayout.EAST);
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(pathPanel, BorderLayout.NORTH);

        CommonImageButton okButton = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With no listener added, OK does nothing visible.
                if (actionListener_ != null) {
                    actionListener_.actionPerformed(new ActionEvent(ExportFileDlg.this,
                            ActionEvent.ACTION_PERFORMED, "OK"));
                }
            }
        });
        CommonImageButton cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        // A one-row GridLayout gives OK and Cancel the same width.
        JPanel buttons = new JPanel(new GridLayout(1, 0, 10, 0));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        buttonPanel.add(buttons);

        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(centerPanel, BorderLayout.CENTER);
        content.add(accessoryPanel_, BorderLayout.EAST);
        content.add(buttonPanel, BorderLayout.SOUTH);
        setContentPane(content);
        setDefaultButton(okButton);
    }

    /**
     * Shows the dialog over its owner.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            // Centres on the owner each time it is shown, before super makes it visible.
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }

    /**
     * Shows the component beside the path, or nothing for null.
     */
    public void setAccessory(JComponent accessory) {
        // Removing first keeps at most one accessory; null just clears the panel.
        accessoryPanel_.removeAll();
        if (accessory != null) {
            accessoryPanel_.add(accessory, BorderLayout.CENTER);
        }
    }

    /**
     * Adds a listener told when the user presses OK.
     */
    public void addActionListener(ActionListener l) {
        // A listener added twice is called twice.
        actionListener_ = AWTEventMulticaster.add(actionListener_, l);
    }

    public String getExportPath() {
        // Trimmed, so "  /tmp/a.csv " returns "/tmp/a.csv".
        return pathField_.getText().trim();
    }

    public void setExportPath(String path) {
        pathField_.setText(path);
    }

    /**
     * Selects the path's text and gives it the focus.
     */
    public void selectExportPath() {
        // Selecting all lets the next keystrokes replace the whole path.
        pathField_.selectAll();
        pathField_.requestFocus();
    }

    private void browse() {
        JFileChooser chooser = new JFileChooser();
        // A bare name like "out.csv" has no parent, so the chooser keeps its default directory;
        // "/tmp/out.csv" opens it in /tmp.
        File file = new File(getExportPath());
        if (file.getParentFile() != null) {
            chooser.setCurrentDirectory(file.getParentFile());
        }
        chooser.setSelectedFile(file);
        // Cancelling the chooser leaves the field unchanged.
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            setExportPath(chooser.getSelectedFile().getAbsolutePath());
        }
    }
}
