/*
 * Defines the administration console's texts as constants. Each is resolved once, when the
 * interface is initialized, through ResourceTranslator.translateDefaultBundle from a key and a
 * default English text. NBEFrame implements the interface, so it uses the names unqualified. The
 * FMT_ texts hold {0}, {1} and {2} placeholders that callers fill, as NBEFrame does with
 * Util.format for its title.
 */
package vrts.nbe;

import vrts.common.utilities.ResourceTranslator;

/**
 * The texts of the administration console.
 */
public interface LocalizedConstants {

    // {0} server
    public static final String FMT_Back_Level_Not_Supported_Error_Msg = ResourceTranslator.translateDefaultBundle("JnBnbeFM0001",
            "{0} runs a release of NetBackup that this console does not administer. The server must run NetBackup 4.5 or later.");

    // {0} server, {1} message, {2} status
    public static final String FMT_Connection_Error = ResourceTranslator.translateDefaultBundle("JnBnbeFM0002",
            "Unable to get the host information of {0}: {1} (status {2})");

    // {0} server
    public static final String FMT_Not_Admin_Error_Msg = ResourceTranslator.translateDefaultBundle("JnBnbeFM0003",
            "You are not a NetBackup administrator on {0}.");

    /**
     * TR_ constants are whole labels, with no placeholders and no '|' suffix.
     */
    public static final String TR_Device_Monitor = ResourceTranslator.translateDefaultBundle("JnBnbeTR0001",
            "Device Monitor");

    public static final String TR_Media_and_Device_Management = ResourceTranslator.translateDefaultBundle("JnBnbeTR0002",
            "Media and Device Management");

    public static final String TR_Activity_Monitor = ResourceTranslator.translateDefaultBundle("JnBnbeTR0003",
            "Activity Monitor");

    // {0} server
    public static final String FMT_Console_Title = ResourceTranslator.translateDefaultBundle("JnBnbeFM0004",
            "NetBackup Administration Console - {0}");

    /**
     * Menu and item texts end in '|' and one letter; NBEFrame passes the whole string, letter
     * included, to JVMenu or JVMenuItem.
     */
    public static final String MN_File = ResourceTranslator.translateDefaultBundle("JnBnbeMN0001",
            "File|F");

    public static final String MI_Change_Server = ResourceTranslator.translateDefaultBundle("JnBnbeMI0001",
            "Change Server...|C");

    /**
     * The letter after '|' repeats between menus: this item and MI_About both use A, but one sits
     * in File and the other in Help.
     */
    public static final String MI_Adjust_Time_Zone = ResourceTranslator.translateDefaultBundle("JnBnbeMI0004",
            "Adjust Application Time Zone...|A");

    public static final String MI_Exit = ResourceTranslator.translateDefaultBundle("JnBnbeMI0002",
            "Exit|X");

    public static final String MN_Help = ResourceTranslator.translateDefaultBundle("JnBnbeMN0002",
            "Help|H");

    public static final String MI_About = ResourceTranslator.translateDefaultBundle("JnBnbeMI0003",
            "About NetBackup Administration Console...|A");

    /**
     * DG_Change_Server is the title and LB_Server_To_Administer the prompt of the input dialog in
     * NBEFrame.changeServer.
     */
    public static final String DG_Change_Server = ResourceTranslator.translateDefaultBundle("JnBnbeDG0001",
            "Change Server");

    public static final String LB_Server_To_Administer = ResourceTranslator.translateDefaultBundle("JnBnbeLB0001",
            "Server to administer:");

    public static final String DG_About = ResourceTranslator.translateDefaultBundle("JnBnbeDG0002",
            "About NetBackup Administration Console");

    /**
     * Joined with a single space before the release string in the About dialog.
     */
    public static final String TR_Version = ResourceTranslator.translateDefaultBundle("JnBnbeTR0004",
            "Version");

    /**
     * Declared last but placed first in the Help menu, above a separator and About.
     */
    public static final String MI_License_Keys = ResourceTranslator.translateDefaultBundle("JnBnbeMI0005",
            "License Keys...|L");
}
