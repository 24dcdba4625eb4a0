/*
 * Coordinates application exit with registered listeners in two phases. exit first calls
 * shutdownRequested on every listener; a ShutdownVetoException cancels the exit and resets the
 * state. It then calls shutdown on each listener and waits for those that return true to report
 * back through shutdownComplete. When no listener is pending, stopVM closes the launcher and ends
 * the process.
 */
package vrts.common.launch;

import java.util.ArrayList;
import java.util.EventListener;

import javax.swing.event.EventListenerList;

public class ShutdownHandler{

    private static EventListenerList shutdownListeners = new EventListenerList();
    private static boolean shutdownInProgress = false;
    /**
     * Set once exit starts, so further exit calls return at once until a veto clears it.
     */
    private static boolean shutdownRequested = false;
    private static Object shutdownLock = new Object();
    private static Object listLock = new Object();
    private static Object stateLock = new Object();
    /**
     * Listeners still finishing their shutdown; exit creates the list and shutdownComplete empties
     * it.
     */
    private static ArrayList waitFor = null;

    public static void addShutdownListener(ShutdownListener sl){
      synchronized(listLock){
       shutdownListeners.add(ShutdownListener.class, sl);
      }
    }
    
    public static void removeShutdownListener(ShutdownListener sl){
      synchronized(listLock){
        shutdownListeners.remove(ShutdownListener.class, sl);
      }
    }

    public static void exit() throws ShutdownVetoException{
        synchronized(stateLock){
            if(shutdownRequested){
                return;
            } else {
                shutdownRequested = true;
            }
        }
      
        EventListener[] listeners = null;
        ShutdownListener sl = null;
        synchronized(listLock){
            // The listener array is a snapshot, so listeners added or removed during shutdown do
            // not affect this pass.
            listeners = shutdownListeners.getListeners(ShutdownListener.class);
        }
        int count = listeners.length;

        try{
            // Listeners are called in reverse registration order.
            for(int index = count - 1; index >=0; index--){
                ((ShutdownListener)listeners[index]).shutdownRequested();
            }            

            synchronized(stateLock){
                shutdownInProgress = true;
            }
            synchronized(shutdownLock){
                waitFor = new ArrayList();
                for(int index = count - 1; index >=0; index--){
                    sl = ((ShutdownListener)listeners[index]);
                    // A true result means the listener will finish later and must call
                    // shutdownComplete.
                    if(sl.shutdown()){
                        waitFor.add(sl);
                    }
                }
                if(waitFor.size() == 0){
                    stopVM();
                }
            }
        }catch (ShutdownVetoException sve){
            // A veto clears both flags so a later exit call starts over, and the exception reaches
            // the caller.
            synchronized(stateLock){
                shutdownInProgress = false;
                shutdownRequested = false;
            }
            throw sve;
        }
    }
    
    public static void shutdownComplete(ShutdownListener sl){
        synchronized(shutdownLock){
            if(!waitFor.remove(sl)){
              System.err.print(ShutdownHandler.class + ".shutdownComplete was not expecting listener " + sl);
            }
            // The last pending listener to complete stops the process.
            if(waitFor.size() == 0){
                stopVM();
            }
        }
    }

    private static void stopVM(){
        ConsoleLauncher.deInit();
        System.exit(0);
    }
    
    public static boolean isShutdownInProgress(){
        synchronized(stateLock){
            return shutdownInProgress;
        }
    }
    
    public static boolean isShutdownRequested(){
        synchronized(stateLock){
            return shutdownRequested;
        }
    }
}
