package vrts.nbe;

import java.io.File;

/**
 * The console's per-user settings folder: a folder under the user's home
 * named after the resource that opens it. PersistenceFile keeps its files in
 * the folder that is open.
 */
public class PersistenceHandle {

    private static File directory_ = null;

    public PersistenceHandle() {
    }

    /**
     * Opens the settings folder of the resource, making it when it is missing.
     */
    public void open(String resource) {
        File dir = new File(System.getProperty("user.home"), "." + resource);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            System.out.println("PersistenceHandle: cannot create " + dir);
        }
        directory_ = dir;
    }

    public void close() {
        directory_ = null;
    }

    /**
     * The settings folder that is open, or null.
     */
    public static File getDirectory() {
        return directory_;
    }
}
