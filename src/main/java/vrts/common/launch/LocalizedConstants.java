/*
 * Holds, as interface constants, the texts of the console launch checks: a not-installed notice,
 * failures to get privileges or global attributes, and refusals to administer a server. Each one
 * is set by ResourceTranslator.translateDefaultBundle, given a key and an English text, when the
 * interface is initialized.
 */
package vrts.common.launch;

import vrts.common.utilities.ResourceTranslator;

/**
 * The texts of the console launch and its checks.
 */
public interface LocalizedConstants {

    /**
     * Key numbers here run separately for each kind (MS, TL, FM), each starting at 0001.
     */
    public static final String Install_UI_Msg = ResourceTranslator.translateDefaultBundle("JcMlauMS0001",
            "The NetBackup Administration Console is not installed on this host.");

    /**
     * Its words match Install_UI_Msg, as a short title for that notice.
     */
    public static final String TTL_UI_Not_Installed = ResourceTranslator.translateDefaultBundle("JcMlauTL0001",
            "Administration Console Not Installed");

    // {0} status, {1} message
    public static final String FMT_Role_Based_Security_Error_Msg = ResourceTranslator.translateDefaultBundle("JcMlauFM0001",
            "Unable to get your privileges from the server (status {0}): {1}");

    /**
     * Lower case, so it can fill a place inside a sentence, such as the {1} of a FMT_ message.
     */
    public static final String Unknown_Msg = ResourceTranslator.translateDefaultBundle("JcMlauMS0002",
            "unknown");

    public static final String Null_Packet_Returned_Msg = ResourceTranslator.translateDefaultBundle("JcMlauMS0003",
            "The server returned no data.");

    // {0} server
    public static final String FMT_No_Admin_Privileges_Msg = ResourceTranslator.translateDefaultBundle("JcMlauFM0002",
            "You are not authorized to use any of the administration applications on {0}.");

    // {0} application, {1} server
    public static final String FMT_Cant_Admin_Context_Msg = ResourceTranslator.translateDefaultBundle("JcMlauFM0003",
            "You are not authorized to use {0} on {1}.");

    // {0} status, {1} message
    public static final String FMT_Global_Attributes_Error_Msg = ResourceTranslator.translateDefaultBundle("JcMlauFM0004",
            "Unable to get the global attributes from the server (status {0}): {1}");

    // {0} host logged on to, {1} server to administer
    public static final String FMT_BusinesServer_Admin_Msg = ResourceTranslator.translateDefaultBundle("JcMlauFM0005",
            "{0} runs NetBackup BusinesServer and may administer only BusinesServer servers; {1} is not one.");
}
