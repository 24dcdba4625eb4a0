/*
 * Asks the user for an export file in a dialog, checks the chosen path with warning and yes/no
 * prompts, and copies a Transferable's best text flavor into that file. export builds the dialog
 * through getFileChooser, adds the filter editor as an accessory when one is offered, and
 * registers a listener that runs processFileSelection on each action from the dialog. The dialog
 * is disposed right after setVisible(true) returns. processFileSelection hides it only after a
 * successful write, so each failure or declined prompt leaves it open for another try. The last
 * written directory is kept in defaultDir on the shared instance and seeds the suggested path of
 * the next export.
 */
package vrts.common.utilities.framework;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.ExportFileDlg;
import vrts.common.utilities.Util;

class Exporter implements LocalizedConstants {

    /**
     * the singleton instance
     */
    private static Exporter singleton = null;

    /**
     * the default directory for export file paths
     */
    private File defaultDir = null;

    /**
     * Shown on both the dialog and its parent while the file is written, then swapped back for the
     * saved cursors.
     */
    private static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR);

    /**
     * get a singleton instance
     */
    static Exporter getSingleton() {
        // The outer check skips locking once the instance exists. The inner check under the class
        // lock keeps two racing threads from each creating one.
        if (singleton == null) {
            synchronized (Exporter.class) {
                if (singleton == null) {
                    singleton = new Exporter();
                }
            }
        }
        return singleton;
    }

    void export (final Transferable transferable, final Window parent) {

        // A null transferable ends the export before any dialog is built.
        if (transferable == null) {
            return;
        }

        // This one flavor is chosen once here and reused for every write attempt, where
        // getReaderForText turns it into the character stream.
        final DataFlavor flavor = DataFlavor.selectBestTextFlavor (transferable.getTransferDataFlavors());
        JComponent filterEditorComponent = null;
        // Only a FilteredTransferable supplies an editor. Otherwise the accessory is set to null.
        if (transferable instanceof FilteredTransferable) {
            filterEditorComponent = ((FilteredTransferable) transferable).getFilterEditorComponent();
        }
        final ExportFileDlg fileChooser = getFileChooser (parent);
        fileChooser.setAccessory (filterEditorComponent);

        // Packing after the accessory is set sizes the dialog to include it.
        fileChooser.pack();
        fileChooser.addActionListener (new ActionListener() {
                public void actionPerformed (ActionEvent evn) {
                    processFileSelection (fileChooser, flavor, transferable);
                }
            });

        fileChooser.setVisible (true);
        fileChooser.dispose();

    }

    private void processFileSelection (final ExportFileDlg fileChooser,
                                       final DataFlavor flavor,
                                       final Transferable transferable) {

        // Checks run in a fixed order: directory, absolute path, overwrite confirmation, then
        // missing parent directory. Any rejection returns before the write. For example, a bare
        // "out.txt" is not absolute and only draws a warning.
        String pathname = fileChooser.getExportPath();
        File file = new File (pathname);
        File parentDir = file.getParentFile();

        try {
            // validate the file path
            if (file.isDirectory()) {
                showWarningDialog (fileChooser,
                                   Util.format (LocalizedConstants.EXP_PATH_IS_DIR_ERR_FMT,
                                                file.getAbsolutePath()));
                return;
            } else if (! file.isAbsolute()) {
                showWarningDialog (fileChooser,
                                   LocalizedConstants.EXP_NOT_A_FULL_PATHNAME_ERR);
                return;
            } else if (file.exists()) {
                if (! showYesNoDialog (fileChooser,
                           Util.format (LocalizedConstants.EXP_PATH_ALREADY_EXISTS_ERR_FMT,
                                        file.getAbsolutePath()))) {
                    return;
                }
            }

            // mkdirs creates every missing level of the path. Declining the prompt, or a failed
            // mkdirs, returns without writing.
            if (! parentDir.exists()) {
                if (showYesNoDialog (fileChooser,
                            Util.format (LocalizedConstants.EXP_DIR_DOESNT_EXIST_ERR_FMT,
                                         parentDir.getAbsolutePath()))) {
                    if (! parentDir.mkdirs()) {
                        showWarningDialog (fileChooser,
                                           Util.format (LocalizedConstants.EXP_UNABLE_TO_CREATE_DIR_ERR,
                                                        parentDir.getAbsolutePath()));
                        return;
                    }
                } else {
                    return;
                }
            }

            // Cursors are captured before being switched, so the finally block below can put them
            // back whatever the write does.
            Cursor savedCursor = fileChooser.getCursor();
            Component parent = fileChooser.getParent();
            Cursor parentCursor = null;
            if (parent != null) {
                parentCursor = parent.getCursor();
                parent.setCursor (Exporter.WAIT_CURSOR);
            }
            fileChooser.setCursor (Exporter.WAIT_CURSOR);

            // defaultDir is updated and the dialog hidden only if writeToFile completes without
            // throwing. After a failure the old directory and the open dialog stay.
            try {
                // write the file
                writeToFile (file, flavor, transferable);

                // save the current directory as a default
                defaultDir = parentDir;

                // close the file chooser dialog
                fileChooser.setVisible (false);
            } catch (FileNotFoundException exc) {
                // FileNotFoundException is a subclass of IOException, so it has to be caught first
                // to get its own message.
                showWarningDialog (fileChooser,
                           Util.format (LocalizedConstants.EXP_CANT_WRITE_ERR_FMT,
                                        exc.getMessage()));
            } catch (IOException exc) {
                showWarningDialog (fileChooser,
                                   Util.format (LocalizedConstants.EXP_IO_EXCEPTION_ERR,
                                                exc.getMessage()));
            }  catch (UnsupportedFlavorException exc) {
                // this should never happen
                showWarningDialog (fileChooser,
                                   LocalizedConstants.EXP_UNSUPPORTED_FLAVOR_ERR);
                exc.printStackTrace();
            } finally {
                // this should set the wait cursors back to being what they were
                if (savedCursor != null) {
                    // After a failure the dialog is still visible, and paintImmediately repaints
                    // it synchronously within this call.
                    fileChooser.setCursor (savedCursor);
                    if (fileChooser.isVisible()) {
                        JComponent jc = (JComponent) fileChooser.getContentPane();
                        jc.paintImmediately (jc.getBounds());
                    }
                }
                // parentCursor is set only when a parent exists, so parent is non-null here.
                if (parentCursor != null) {
                    parent.setCursor (parentCursor);
                    if (parent instanceof RootPaneContainer) {
                        try {
                            // A content pane that is not a JComponent throws ClassCastException,
                            // which is swallowed so only the repaint is skipped.
                            final JComponent jc = (JComponent) ((RootPaneContainer) parent).getContentPane();
                            jc.paintImmediately (jc.getBounds());
                        } catch (ClassCastException cce) {
                        }
                    }
                }
            }
        } finally {
            // always select the export file path before returning
            if (fileChooser.isVisible()) {
                // Runs on every return while the dialog stays open, including after warnings and
                // declined prompts, so the path text is selected for editing.
                fileChooser.selectExportPath();
            }
        }
    }

    private void showWarningDialog (final ExportFileDlg fileChooser, final String message) {
        // The dialog's own title is reused as the message title.
        AttentionDialog.showMessageDialog (fileChooser,
                                           message,
                                           fileChooser.getTitle(),
                                           0);
    }

    private boolean showYesNoDialog (final ExportFileDlg fileChooser, final String message) {
        // Uses 0 as the default answer.
        return (showYesNoDialog (fileChooser, message, 0));
    }

    private boolean showYesNoDialog (final ExportFileDlg fileChooser, final String message, final int defaultValue) {
        return AttentionDialog.showYesNoDialog (fileChooser,
                                                message,
                                                fileChooser.getTitle(),
                                                0,
                                                defaultValue);
    }

    /**
     * get a file dialog and set a few of its properties
     */
    private ExportFileDlg getFileChooser (final Window parent) {

        // set up the file chooser dialog
        ExportFileDlg fileChooser = null;
        // Any parent that is not a Dialog is cast to Frame, so callers must pass a Dialog, a Frame
        // or null. Null passes the cast.
        if (parent instanceof Dialog) {
            fileChooser = new ExportFileDlg ((Dialog) parent, true);
        } else {
            fileChooser = new ExportFileDlg ((Frame) parent, true);
        }

        // get the default directory
        if (defaultDir == null) {
            // Before any successful export, an empty path made absolute resolves to the process's
            // working directory.
            defaultDir = new File ("");
            defaultDir = defaultDir.getAbsoluteFile();
        }
        // The suggested path is the first unused default name in defaultDir.
        fileChooser.setExportPath (getDefaultFile (defaultDir).getAbsolutePath());
        fileChooser.selectExportPath();

        return (fileChooser);
    }

    /**
     * get a file with a default name that doesn't already exist
     */
    private File getDefaultFile (final File dir) {

        // use the default name to create a unique file name
        int attempt = 1;
        File file = null;
        // Numbers are tried from 1 upward until no file exists. With the pattern "Export{0}.txt",
        // if Export1.txt and Export2.txt exist, tries 1 and 2 fail and Export3.txt is returned.
        do {
            file = new File (dir, Util.format (LocalizedConstants.EXP_DEFAULT_PATH_FMT,
                                                new Integer (attempt)));
            ++attempt;
        } while (file.exists());

        // return the file
        return (file);

    }

    /**
     * write the text data to the file
     */
    private void writeToFile (final File file, final DataFlavor flavor, final Transferable transferable)
    throws UnsupportedFlavorException, IOException {
        // FileWriter truncates an existing file, which matters only after the overwrite was
        // confirmed. It encodes with the platform default charset.
        Writer writer = new BufferedWriter (new FileWriter (file));
        Reader reader = new BufferedReader (flavor.getReaderForText (transferable));

        // write all of the data to the writer (file)
        char[] cbuf = new char[256];
        // Copies up to 256 chars per read. Only -1 ends the loop, and each count may be smaller
        // than the buffer.
        for (int count = reader.read (cbuf, 0, cbuf.length); count != -1; count = reader.read (cbuf, 0, cbuf.length)) {
            writer.write (cbuf, 0, count);
        }

        // flush and close the writer and close the reader
        writer.flush();
        reader.close();
        writer.close();
    }
}
