/*
 * Opens two console frames, then closes them one at a time with WINDOW_CLOSING events, as a
 * window's close button does, and checks that the shutdown listeners are reached only when the
 * last frame closes. A veto listener counts its requests and throws, so the first round ends with
 * no shutdown requested and no call to shutdown. Once the veto is removed, closing a newly opened
 * frame calls the counting listener's shutdown and leaves a shutdown in progress.
 */
package vrts.common.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;

import org.junit.Test;

import vrts.nbe.NBEFrame;

/**
 * Closing the last console window asks the shutdown listeners; a veto keeps
 * the program running.
 */
public class ShutdownHandlerTest {

    @Test
    public void closingTheLastWindowReachesTheListeners() throws Exception {
	final int[] shutdowns = {0};
	ShutdownHandler.addShutdownListener(new ShutdownListener() {
	    public void shutdownRequested() {
	    }
	    public boolean shutdown() {
		shutdowns[0]++;
		return true;	// finishes later: the test JVM is not ended
	    }
	});
	ConsoleTestSupport.Veto veto = new ConsoleTestSupport.Veto();
	ShutdownHandler.addShutdownListener(veto);

	NBEFrame first = open("hostA");
	NBEFrame second = open("hostB");
	close(first);
	// Job B is still open, so closing job A must not ask any listener.
	assertEquals(0, veto.requests);

	close(second);
	assertEquals(1, veto.requests);
	assertEquals(0, shutdowns[0]);
	assertFalse(ShutdownHandler.isShutdownRequested());

	ShutdownHandler.removeShutdownListener(veto);
	// A newly opened frame is the only frame again, so closing it reaches the listeners.
	close(open("hostA"));
	assertEquals(1, shutdowns[0]);
	assertTrue(ShutdownHandler.isShutdownInProgress());
    }

    private static NBEFrame open(final String host) throws Exception {
	final NBEFrame[] frame = new NBEFrame[1];
	EventQueue.invokeAndWait(() -> {
	    frame[0] = new NBEFrame(null, ContextConstants.ALL_CONTEXT, host, true);
	    frame[0].setVisible(true);
	});
	return frame[0];
    }

    /** Closes the window as its close button does. */
    private static void close(final NBEFrame frame) throws Exception {
	EventQueue.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	// These empty tasks let any events that the closing queued run before the counts are checked.
	EventQueue.invokeAndWait(() -> { });
	EventQueue.invokeAndWait(() -> { });
    }
}
