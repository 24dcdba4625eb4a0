package vrts.common.launch;

/**
 * The context ids of a launch, as ConnectionValidator reads them.
 */
public interface ContextConstants {

    // the whole console: any administration application will do
    public static final int ALL_CONTEXT = 0;
    public static final int DEVICE_MONITOR_CONTEXT = 1;
    public static final int MEDIA_AND_DEVICE_MANAGEMENT_CONTEXT = 2;
    public static final int ACTIVITY_MONITOR_JOBS_CONTEXT = 3;
    public static final int ACTIVITY_MONITOR_PROCESSES_CONTEXT = 4;
}
