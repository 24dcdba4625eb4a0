package vrts.common.launch;

/**
 * Thrown by a ShutdownListener that keeps the program running.
 */
public class ShutdownVetoException extends Exception {
}
