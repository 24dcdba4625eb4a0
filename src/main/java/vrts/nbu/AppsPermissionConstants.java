package vrts.nbu;

/**
 * Ids of the administration applications that an auth.conf line may grant.
 */
public interface AppsPermissionConstants {

    public static final int MEDIA_MANAGEMENT_APP = 0;		// MM
    public static final int BACKUP_POLICY_MANAGEMENT_APP = 1;	// BPM
    public static final int STORAGE_UNIT_MANAGEMENT_APP = 2;	// SUM
    public static final int REPORTS_APP = 4;			// REP
    public static final int ACTIVITY_MONITOR_APP = 5;		// AM
    public static final int DEVICE_MONITOR_APP = 6;		// DM
    public static final int CATALOG_APP = 8;			// CAT
    public static final int HOST_PROPERTIES_APP = 10;		// HPD
}
