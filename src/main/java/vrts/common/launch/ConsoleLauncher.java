/*
 * Opens or reuses an administration console window for a server. Consoles register themselves per
 * server name in a shared map guarded by mapLock. administerServer first looks for a registered
 * console that accepts the requested context and brings it forward. Otherwise it checks
 * configuration and installation, obtains a connection, runs ConnectionValidator and creates a new
 * NBEFrame. init sets UI defaults and opens the persistence handle, and deInit closes that handle
 * again.
 */
package vrts.common.launch;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

import vrts.NbjConfig;
import vrts.common.server.ConnectionService;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonUIFactory;
import vrts.nbe.NBEFrame;
import vrts.nbe.PersistenceHandle;
import vrts.nbu.MOM;
import vrts.nbu.admin.OVMedia;

public final class ConsoleLauncher implements LocalizedConstants {
    
    /**
     * Maps a server name to a LinkedList of registered Console objects, oldest first; it is read
     * and written only under mapLock.
     */
    private static HashMap serverMap = new HashMap();
    private static final Object mapLock = new Object();

    /**
     * Loaded on the first administerServer call and kept for later calls.
     */
    private static NbjConfig nbjConfig = null;

    private static PersistenceHandle persistence = new PersistenceHandle();

    /**
     * Appends the console to its server's list, creating the list on the first registration.
     */
    public static void registerAsLaunchTarget(String serverName, Console suc){
        synchronized(mapLock){
            LinkedList list = (LinkedList)serverMap.get(serverName);
            if(list == null){
                list = new LinkedList();
                list.add(suc);
            } else {
                list.addLast(suc);
            }
            serverMap.put(serverName, list);
        }
    }

    public static void unregisterAsLaunchTarget(String serverName, Console suc){
        synchronized(mapLock){
            LinkedList list = (LinkedList)serverMap.get(serverName);
            if(list != null){
                list.remove(suc);
                // An emptied list is replaced by a null mapping, which administerServer treats the
                // same as an unknown server.
                if(list.size() == 0){
                    list = null;
                }
            }
            serverMap.put(serverName, list);
        }
    }
    
    // the admin console is installed if dbext.jar is present in the install path
    private static boolean adminConsoleInstalled(){
        // Builds the dbext.jar path with the platform separator, adding one only when the install
        // path lacks it; for example, "/usr/openv/java" becomes "/usr/openv/java/dbext.jar".
        String installPath = NbjConfig.getOptionValue("INSTALL_PATH");

        String fileSeparator = System.getProperty("file.separator");
        StringBuffer fileNameBuf = new StringBuffer(80);
        if(fileSeparator.equals("/")){
            fileNameBuf.append(installPath);
            if(!installPath.endsWith("/")){
                fileNameBuf.append("/");
            }
            fileNameBuf.append("dbext.jar");
        } else {
            fileNameBuf.append(installPath);
            if(!installPath.endsWith("\\")){
                fileNameBuf.append("\\");
            }
            fileNameBuf.append("dbext.jar");
        }
        File dbextJar = new File(fileNameBuf.toString());
        return dbextJar.exists();
    }
    
    /**
     * Lets the first call with an invalid configuration return without re-reading; later calls
     * re-read once before giving up.
     */
    private static boolean firstTime = true;

    /**
     * Console lookup uses hostname, while the login host is serverName unless the connection
     * policy returns true.
     */
    public static void administerServer(Frame myFrame, String hostname, String serverName, int serverPort, Context context){
        NBEFrame serverFrame = null;
        String loginHostname = serverName;

        if (nbjConfig == null) {
            nbjConfig = NbjConfig.getInstance(false);
        }

        if (!nbjConfig.configurationValid()) {
            if (firstTime) {
                firstTime = false;
                return;
            }

            // Try re-reading the configuration
            nbjConfig.reReadConfiguration();

            if (!nbjConfig.configurationValid()) {
                return;
            }
        }

        if(ConnectionService.getConnectionPolicy()){
            loginHostname = hostname;
        }

        synchronized(mapLock){
            LinkedList list = (LinkedList)serverMap.get(hostname);
            if(list != null){
                // The first registered console whose allowSetContext accepts the context is
                // reused.
                for(int index = 0; index < list.size(); index++){
                    Console console = (Console)list.get(index);
                    if(console.allowSetContext(context.getContextID())){
                        serverFrame = (NBEFrame)console;
                        break;
                    }
                }
            }
        }
        
        if(serverFrame == null){ 
            if(!adminConsoleInstalled()){
                AttentionDialog.showMessageDialog(myFrame, Install_UI_Msg,
		    TTL_UI_Not_Installed);
                    return;
            }

            // set wait cursor
            myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            ServerRequest sr = ConnectionService.getServerConnection(loginHostname);
            if(sr == null){
                // The cursor is reset before the login prompt so the dialog does not appear under
                // a wait cursor.
                myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                sr = ConnectionService.getServerConnectionWithLogin(loginHostname, myFrame);
            }

            if(sr != null){
               try{
                    myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    ConnectionValidator validator = new ConnectionValidator(sr, hostname, myFrame);
                    boolean result = validator.userAuthorized(context.getContextID());
                    if(result){
                        // MOM and OVMedia are initialized with the validated connection before the
                        // frame is built.
                        MOM.init( sr );
                        OVMedia.initialize( sr );
                            
                        NBEFrame frame = new NBEFrame(sr, context.getContextID(), hostname, true);
                        frame.setContext(context);
                        frame.setLocation(WindowPositioner.getWindowLocation(myFrame.getLocation(), frame));
                        frame.setVisible(true);
                    }
                    // The cursor is restored on both the success path and the exception path.
                    myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }catch (Exception e){
                    e.printStackTrace();
                    myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            } else {
                System.out.println("ServerRequest is null");
            }
        } else { //the console for this server is already open
            if (serverFrame.isVisible()){
                // An iconified frame is restored; a frame that is already shown is hidden and
                // shown again to bring it to the front.
                if(serverFrame.getExtendedState() == Frame.ICONIFIED){
                    serverFrame.setExtendedState(Frame.NORMAL);
                    serverFrame.setContext(context);
                } else {
                    serverFrame.setContext(context);
                    // hide and show again to bring the frame to the front
                    serverFrame.hide();
                    serverFrame.show();
                }
            } else {
                System.out.println("serverFrame is not visible");
            }
        }
    }

    private static boolean initialized = false;

    /**
     * Uses the default persistence resource name.
     */
    public static void init(){
	  init("vrts.nbe.AdminConsole");
    }
    
    /**
     * The initialized flag makes repeat calls do nothing until deInit runs.
     */
    public static void init(String resource){
	if (initialized == false) {
	    // Set defaults for all the UI components.
	    CommonUIFactory.setUIDefaults();

	    // Initialize the persistence handle.
	    persistence.open(resource);

	    initialized = true;
	}
    }

    public static void deInit(){
	if (initialized){
	    initialized = false;

	    persistence.close();
	}
    }

}
