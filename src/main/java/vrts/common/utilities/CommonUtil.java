package vrts.common.utilities;

import javax.swing.SwingUtilities;

/**
 * Common helpers of the Swing components.
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * Runs the runnable later on the event dispatch thread.
     */
    public static void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }
}
