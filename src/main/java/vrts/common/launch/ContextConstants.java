package vrts.common.launch;

/**
 * The context ids of a launch, as ConnectionValidator reads them.
 */
public interface ContextConstants {

    // the whole console: any administration application will do
    public static final int ALL_CONTEXT = 0;
}
