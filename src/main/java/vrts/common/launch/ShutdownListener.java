package vrts.common.launch;

import java.util.EventListener;

/**
 * Told by ShutdownHandler when the program is about to end.
 */
public interface ShutdownListener extends EventListener {

    /**
     * The program is asked to end; throw ShutdownVetoException to keep it running.
     */
    public void shutdownRequested() throws ShutdownVetoException;

    /**
     * The program ends. Returns true when the listener finishes later and then
     * calls ShutdownHandler.shutdownComplete(this), false when it is done.
     */
    public boolean shutdown();
}
