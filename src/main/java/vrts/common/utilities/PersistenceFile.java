package vrts.common.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import vrts.nbe.PersistenceHandle;

/**
 * A file of saved settings that belongs to an owner: it is named after the
 * owner's class and kept in the settings folder that PersistenceHandle opened.
 */
public class PersistenceFile {

    private File file_;

    /**
     * @param owner the object whose settings the file holds
     * @throws IOException when no settings folder is open
     */
    public PersistenceFile(Object owner) throws IOException {
        File dir = PersistenceHandle.getDirectory();
        if (dir == null)
            throw new IOException("No settings folder is open");
        file_ = new File(dir, owner.getClass().getName());
    }

    /**
     * Returns the path of the file.
     */
    public String getPath() {
        return file_.getPath();
    }

    /**
     * Opens the file to read what was saved.
     */
    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file_);
    }

    /**
     * Opens the file to save into, replacing what it held.
     */
    public OutputStream getOutputStream() throws IOException {
        return new FileOutputStream(file_);
    }
}
