package vrts.common.utilities;

import java.io.PrintStream;
import java.util.Date;

/**
 * Debug output of the console. A message is printed when its level is
 * at or below the debug threshold <code>debugLevel</code>; errors use
 * level -1 and are always printed.
 */
public class Debug {

    /** The debug threshold. */
    public static int debugLevel = 0;

    /** The debug mask handed to the server requests (0: use debugLevel). */
    public static int debugMask = 0;

    /** Whether the commands sent to the server are printed. */
    public static boolean printCmds = false;

    /** The stream the debug output goes to. */
    public static PrintStream out = System.out;

    private Debug() {
    }

    /**
     * Returns whether messages of the given level are printed.
     */
    public static boolean doDebug(int level) {
        return level <= debugLevel;
    }

    /**
     * Prints an error message (level -1).
     */
    public static void println(String msg) {
        println(-1, msg);
    }

    /**
     * Prints the message if its level is allowed.
     */
    public static void println(int level, String msg) {
        println(level, msg, false);
    }

    /**
     * Prints the message if its level is allowed.
     *
     * @param showTime whether the message is preceded by the current time
     */
    public static void println(int level, String msg, boolean showTime) {
        if (doDebug(level)) {
            out.println(showTime ? new Date() + " " + msg : msg);
        }
    }

    /**
     * Prints the message, preceded by the class name of its source,
     * if its level is allowed.
     */
    public static void println(Object source, int level, String msg) {
        if (doDebug(level)) {
            String name = (source instanceof String) ? (String) source
                : source.getClass().getName();
            out.println(name + ": " + msg);
        }
    }
}
