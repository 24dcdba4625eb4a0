package vrts.nbu.admin;

/**
 * The global attributes of a master server that the console reads.
 */
public class GlobalAttributes {

    /** true when the server runs NetBackup BusinesServer */
    public boolean isBS = false;
}
