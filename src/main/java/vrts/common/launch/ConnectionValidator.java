/*
 * Decides whether the user of a server connection may open an administration console for a given
 * context, and shows an error dialog when the user may not. userAuthorized runs up to four checks
 * in a fixed order and stops at the first one that fails. Each check queries the server through an
 * agent built on the shared UIArgSup. A failing check stores its localized text in errMsg, and
 * userAuthorized then displays that text.
 */
package vrts.common.launch;

import java.awt.Frame;

import javax.swing.JOptionPane;

import vrts.common.server.ConnectionService;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;
import vrts.nbu.AppsPermission;
import vrts.nbu.AppsPermissionConstants;
import vrts.nbu.admin.GlobalAttributes;
import vrts.nbu.admin.icache.GlobalAttributesAgent;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.HostGenderInfo;
import vrts.nbu.admin.icache.RoleBasedSecurityAgent;
import vrts.nbu.admin.icache.ServerPacket;

public class ConnectionValidator implements ContextConstants, AppsPermissionConstants, 
                                                        LocalizedConstants{

        /**
         * Lowest server release number that isMasterServer accepts; a smaller reported release
         * gets the back-level message instead.
         */
        private int COMPATIBLE_VERSION = 450000;
        /**
         * Supplies the connection, server name and parent frame to every agent the checks create.
         */
        UIArgSup uiArgSup = null;
        /**
         * Message from the check that failed, shown by userAuthorized in the error dialog.
         */
        String errMsg = null;
        
    public ConnectionValidator(ServerRequest sr, String serverName, Frame frame){

        uiArgSup = new UIArgSup(sr, serverName, frame);

    }

    /**
     * The nested checks mean a later check runs only if all earlier ones passed, so errMsg holds
     * the message of the first failure. Returns true only when every check that ran succeeded.
     */
    public boolean userAuthorized(int context){
        boolean result = isMasterServer();
        if(result){
            result = hasAdminPrivileges();
            if(result){
                result = hasContextPrivileges(context);
                // The compatibility check runs only when getConnectionPolicy() returns false.
                if (result && !ConnectionService.getConnectionPolicy()) {
                    // Only checked for per user control
                    result = proxyCompatible();
                }
            }
        }
        if(!result){
            AttentionDialog.showMessageDialog(uiArgSup.getFrame(), errMsg, "", JOptionPane.ERROR_MESSAGE);
        }
        return result;        
    }
    
    /**
     * Returns true only when the host-gender query succeeds with status 0 and the reported release
     * is at least COMPATIBLE_VERSION; for example, 440000 fails and 450000 passes.
     */
    private boolean isMasterServer(){
        boolean isMaster = false;
        HostGenderAgent hga = new HostGenderAgent(uiArgSup);
        ServerPacket sp = hga.getHostGenderInfo(false);
        if(sp.getStatusCode() == 0){
            Object[] objs = sp.getObjects();
            HostGenderInfo hgi = (HostGenderInfo)objs[0];
            if(hgi.getReleaseNumber() < COMPATIBLE_VERSION){
                String[] args = new String[1];
                args[0] = uiArgSup.getServerName();
                errMsg = Util.format(vrts.nbe.LocalizedConstants.FMT_Back_Level_Not_Supported_Error_Msg, args);
            } else {
              isMaster = true;
            }
        } else {
            // On a non-zero status the first agent message is used, or an empty string when there
            // is none, so the format always gets three arguments: server name, message and status
            // code.
            String[] hgAgtMsgs = sp.getMessages();
            if(hgAgtMsgs == null || hgAgtMsgs.length == 0){
                hgAgtMsgs = new String[1];
                hgAgtMsgs[0] = "";
            }
            String[] args = new String[3];
            args[0] = uiArgSup.getServerName();
            args[1] = hgAgtMsgs[0];
            args[2] = String.valueOf(sp.getStatusCode());
            errMsg = Util.format(vrts.nbe.LocalizedConstants.FMT_Connection_Error, args);
        }
        return isMaster;
    }    
    
    /**
     * Reads a Boolean array from the privileges packet and decides the result from elements 4 and
     * 2.
     */
    private boolean hasAdminPrivileges(){
        boolean result = false;
        RoleBasedSecurityAgent agent = new RoleBasedSecurityAgent(uiArgSup);
        ServerPacket sp = agent.getPrivileges();
        Boolean[] bools;
        String[] args;
        if(sp != null){
            if(sp.getStatusCode() == 0){                             
                Object[] objs = sp.getObjects();
                bools = (Boolean[])objs;
                // When element 4 is TRUE, element 2 decides the result and a FALSE value sets the
                // not-admin message; otherwise element 2 alone decides.
                Boolean b1 = bools[4];
                if(b1.equals(Boolean.TRUE)){
                    Boolean b2 = bools[2];
                    result = b2.equals(Boolean.TRUE);
                    if(b2.equals(Boolean.FALSE)){
                        args = new String[1];
                        args[0] = uiArgSup.getServerName();
                        errMsg = Util.format(vrts.nbe.LocalizedConstants.FMT_Not_Admin_Error_Msg, args);
                    }
                } else {
                    b1 = bools[2];
                    result = b1.equals(Boolean.TRUE);
                }
            } else {
                // A non-zero status is reported with the status code and the first packet message.
                args = new String[2];
                args[0] = String.valueOf(sp.getStatusCode());
                args[1] = sp.getMessages()[0];
                errMsg = Util.format(FMT_Role_Based_Security_Error_Msg, args);
            }
        } else {
            // A null packet is reported with the unknown and null-packet texts in place of a code
            // and message.
            args = new String[2];
            args[0] = Unknown_Msg;
            args[1] = Null_Packet_Returned_Msg;
            errMsg = Util.format(FMT_Role_Based_Security_Error_Msg, args);
        }
        return result;
    }

    /**
     * Maps the context number to the permission indices it checks: context 1 uses 6, context 2
     * uses 0, and contexts 3 and 4 use 5. Any other context passes if any one of 0, 1, 2, 4, 5, 6,
     * 8 or 10 is authorized.
     */
    private boolean hasContextPrivileges(int context){
        boolean result = true;
        AppsPermission perm = new AppsPermission(uiArgSup);
        String[] args;
        if(context == 1){
            result = perm.isAppAuthorized(6);
            args = new String[2];
            args[0] = vrts.nbe.LocalizedConstants.TR_Device_Monitor;
            args[1] = uiArgSup.getServerName();
        } else if(context == 2){
            result = perm.isAppAuthorized(0);
            args = new String[2];
            args[0] = vrts.nbe.LocalizedConstants.TR_Media_and_Device_Management;
            args[1] = uiArgSup.getServerName();
        } else if(context == 3 || context == 4){
            result = perm.isAppAuthorized(5);
            args = new String[2];
            args[0] = vrts.nbe.LocalizedConstants.TR_Activity_Monitor;
            args[1] = uiArgSup.getServerName();
        } else {
            result = perm.isAppAuthorized(0) || perm.isAppAuthorized(1)
                    || perm.isAppAuthorized(2) || perm.isAppAuthorized(4)
                    || perm.isAppAuthorized(5) || perm.isAppAuthorized(6)
                    || perm.isAppAuthorized(8) || perm.isAppAuthorized(10);
            args = new String[2];
            args[0] = null;
            args[1] = uiArgSup.getServerName();
        }
        if(!result){
            // The ALL_CONTEXT message takes only the server name; other contexts use the context
            // title and server name prepared above.
            if(context == ALL_CONTEXT){
              errMsg = Util.format(FMT_No_Admin_Privileges_Msg, uiArgSup.getServerName());
            } else {
              errMsg = Util.format(FMT_Cant_Admin_Context_Msg, args);
            }
        }
        return result;
    }

    /**
     * Fetches global attributes first for the host the connection goes to, and the check passes at
     * once if that host's isBS flag is false. If the flag is true, the named server's attributes
     * are fetched too. The check then passes only if that flag is also true; otherwise the message
     * names both hosts.
     */
    private boolean proxyCompatible(){
        boolean result = false;
        GlobalAttributesAgent agent = new GlobalAttributesAgent(uiArgSup);        
        ServerPacket sp = agent.getGlobalAttributes(uiArgSup.getServerRequest().getHost(), false);
        String[] args;
        if(sp != null){
            if(sp.getStatusCode() == 0){
                Object[] objs = sp.getObjects();
                GlobalAttributes ga = (GlobalAttributes)objs[0];
                if(ga.isBS){
                    sp = agent.getGlobalAttributes(uiArgSup.getServerName(), false);
                    if(sp != null){
                        if(sp.getStatusCode() == 0){
                            objs = sp.getObjects();
                            ga = (GlobalAttributes)objs[0];
                            if(ga.isBS){
                                result = true;
                            } else {
                                args = new String[2];
                                args[0] = uiArgSup.getServerRequest().getHost();
                                args[1] = uiArgSup.getServerName();
                                errMsg = Util.format(FMT_BusinesServer_Admin_Msg, args);
                            }
                        } else {
                          args = new String[2];
                          args[0] = String.valueOf(sp.getStatusCode());
                          args[1] = sp.getMessages()[0];
                          errMsg = Util.format(FMT_Global_Attributes_Error_Msg, args);
                        }
                    } else {
                        args = new String[2];
                        args[0] = Unknown_Msg;
                        args[1] = Null_Packet_Returned_Msg;
                        errMsg = Util.format(FMT_Global_Attributes_Error_Msg, args);
                    }
                } else {
                    // A connected host without the isBS flag needs no second lookup.
                    result = true;
                }
            } else {
                args = new String[2];
                args[0] = String.valueOf(sp.getStatusCode());
                args[1] = sp.getMessages()[0];
                errMsg = Util.format(FMT_Global_Attributes_Error_Msg, args);
            }
        } else {
            args = new String[2];
            args[0] = Unknown_Msg;
            args[1] = Null_Packet_Returned_Msg;
            errMsg = Util.format(FMT_Global_Attributes_Error_Msg, args);
        }
        
        return result;
    }
    
    /**
     * Adapter that hands the constructor's request, server name and frame to the agents.
     */
    private class UIArgSup extends UIArgumentSupplierAdapter{
        ServerRequest sr = null;
        String serverName = null;
        Frame frame = null;

        public UIArgSup(ServerRequest sr, String serverName, Frame frame){
            this.sr = sr;
            this.serverName = serverName;
            this.frame = frame;
        }

        public Frame getFrame(){
            return frame;
        }

        public ServerRequest getServerRequest(){
            return sr;
        }

        public String getServerName(){
            return serverName;
        }

    }

}
