/*
 * Tracks open windows in a shared, lock-guarded list and calls ShutdownHandler.exit once an
 * unregister leaves none, ignoring a ShutdownVetoException.
 */
package vrts.common.launch;

import java.awt.Window;
import java.util.LinkedList;

public class WindowRegistry{

    private static int windowCount = 0;
    private static Object lock = new Object();
    private static LinkedList windowList = null;

    public WindowRegistry(){
    }

    public static void register(Window w){
        synchronized(lock){
            if(windowList == null){
                windowList = new LinkedList();
            }
            // Duplicate registrations are skipped, so windowCount stays equal to the list size.
            if(!windowList.contains(w)){
                windowList.add(w);
                windowCount++;
            }
        }
    }

    public static void unregister(Window w){
        synchronized(lock){
            if(windowList != null){
                if(windowList.contains(w)){
                    windowList.remove(w);
                    windowCount--;
                }
                // This is checked even when w was not registered, so unregistering an unknown
                // window while the list is empty also attempts exit.
                if(windowCount < 1){
                    try{
                        ShutdownHandler.exit();
                    } catch (ShutdownVetoException sve){
                        // ignore
                    }
                }
            }
        }
    }
}
