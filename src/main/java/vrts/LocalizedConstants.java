/*
 * Holds, as interface constants, the console's shared texts, image resource paths and image URLs.
 * Every field is implicitly public, static and final, and each String is set once, when the
 * interface is first initialized, by ResourceTranslator.translateDefaultBundle, given a key and an
 * English text. Fields are initialized in the order written, which is why the URL constants come
 * after the image paths they are built from. Texts with {n} places are patterns that callers fill
 * in, and many texts also carry a second part after a bar.
 */
package vrts;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * The localized constants shared by the whole console: common button texts,
 * menu entries, images, and the messages of the classes in the vrts package
 * and the common utilities. The LocalizedConstants of vrts.nbu,
 * vrts.common.server and vrts.common.swing extend this interface.
 */
public interface LocalizedConstants {

    // Buttons
    static final String BT_OK                = ResourceTranslator.translateDefaultBundle("JjJvrtBT0000", "OK|O");
    /**
     * Each key here is used once, and key numbers run in order within each group, as BT0000 to
     * BT0012 do for the buttons.
     */
    static final String BT_Cancel            = ResourceTranslator.translateDefaultBundle("JjJvrtBT0001", "Cancel|C");
    static final String BT_Help              = ResourceTranslator.translateDefaultBundle("JjJvrtBT0002", "Help|H");
    static final String BT_Apply             = ResourceTranslator.translateDefaultBundle("JjJvrtBT0003", "Apply|A");
    static final String BT_Close             = ResourceTranslator.translateDefaultBundle("JjJvrtBT0004", "Close|C");
    static final String BT_Delete            = ResourceTranslator.translateDefaultBundle("JjJvrtBT0005", "Delete|D");
    /**
     * The only button text here with no bar part, so code that reads these texts cannot count on a
     * part after a bar being present.
     */
    static final String BT_Properties        = ResourceTranslator.translateDefaultBundle("JjJvrtBT0006", "Properties");
    static final String BT_Clear_All         = ResourceTranslator.translateDefaultBundle("JjJvrtBT0007", "Clear All|L");
    static final String BT_Find_All          = ResourceTranslator.translateDefaultBundle("JjJvrtBT0008", "Find All|A");
    static final String BT_Find_Next         = ResourceTranslator.translateDefaultBundle("JjJvrtBT0009", "Find Next|N");
    static final String BT_Remove            = ResourceTranslator.translateDefaultBundle("JjJvrtBT0010", "Remove|R");
    static final String BT_Reset_to_Default  = ResourceTranslator.translateDefaultBundle("JjJvrtBT0011", "Reset to Default|R");
    static final String BTe_New              = ResourceTranslator.translateDefaultBundle("JjJvrtBT0012", "New...|N");

    // Menu entries
    static final String MNe_Sort             = ResourceTranslator.translateDefaultBundle("JjJvrtMN0000", "Sort...|S");
    /**
     * MNe_Find shares its words with BT_Find_All and BT_Find_Next but has its own key, so each can
     * be translated separately.
     */
    static final String MNe_Find             = ResourceTranslator.translateDefaultBundle("JjJvrtMN0001", "Find...|F");
    static final String MNe_Filter           = ResourceTranslator.translateDefaultBundle("JjJvrtMN0002", "Filter...|I");
    /**
     * The text shown is Columns..., with U after the bar, even though the constant's name speaks
     * of a layout.
     */
    static final String MNe_Column_Layout    = ResourceTranslator.translateDefaultBundle("JjJvrtMN0003", "Columns...|U");
    static final String MNe_Export           = ResourceTranslator.translateDefaultBundle("JjJvrtMN0004", "Export...|X");

    // Tool tips and titles
    static final String TT_Export            = ResourceTranslator.translateDefaultBundle("JjJvrtTT0000", "Export the selected items to a file");
    /**
     * TT_Std_TZ_Settings and TT_Cus_TZ_Settings describe the same two choices that LB_Standard and
     * LB_Custom name among the time zone texts below.
     */
    static final String TT_Std_TZ_Settings   = ResourceTranslator.translateDefaultBundle("JjJvrtTT0001", "Select a standard time zone");
    static final String TT_Cus_TZ_Settings   = ResourceTranslator.translateDefaultBundle("JjJvrtTT0002", "Define a custom time zone");
    static final String TI_Sort              = ResourceTranslator.translateDefaultBundle("JjJvrtTI0000", "Sort");
    /**
     * Title text only; the initialization error messages themselves are the FMT_ constants further
     * down.
     */
    static final String DG_Err_Dlg_Title_For_Init_Errors = ResourceTranslator.translateDefaultBundle("JjJvrtDG0000", "Initialization Error");

    // Images
    static final String GF_banner            = ResourceTranslator.translateDefaultBundle("JjJvrtGF0000", "vrts/images/banner.gif");
    /**
     * Each GF_ value is a class path resource path of the kind ImageLoader.getImage takes, as in
     * its own example vrts/images/banner.gif, and a translation may point it at another image.
     */
    static final String GF_export            = ResourceTranslator.translateDefaultBundle("JjJvrtGF0001", "vrts/images/export_16.gif");
    static final String GF_filter            = ResourceTranslator.translateDefaultBundle("JjJvrtGF0002", "vrts/images/filter_16.gif");
    static final String GF_find              = ResourceTranslator.translateDefaultBundle("JjJvrtGF0003", "vrts/images/find_16.gif");
    static final String GF_sort              = ResourceTranslator.translateDefaultBundle("JjJvrtGF0004", "vrts/images/sort_16.gif");
    static final String GF_infobubble        = ResourceTranslator.translateDefaultBundle("JjJvrtGF0005", "vrts/images/infobubble.gif");
    static final String GF_warning           = ResourceTranslator.translateDefaultBundle("JjJvrtGF0006", "vrts/images/warning.gif");
    /**
     * Must stay below GF_export: interface fields run their initializers in the order written, and
     * Java rejects a simple-name reference to a field that is declared further down.
     */
    final static URL URL_GF_export           = Util.getURL(GF_export);
    final static URL URL_GF_filter           = Util.getURL(GF_filter);
    final static URL URL_GF_find             = Util.getURL(GF_find);
    final static URL URL_GF_sort             = Util.getURL(GF_sort);
    final static URL URL_GF_infobubble       = Util.getURL(GF_infobubble);
    /**
     * ImageLoader treats a null result from Util.getURL as no such resource, so any of these URLs
     * can be null when its image is not on the class path; GF_banner has no URL constant and is
     * loaded by its path.
     */
    final static URL URL_GF_warning          = Util.getURL(GF_warning);

    // Common texts
    static final String ST_COMMA_SPACE       = ResourceTranslator.translateDefaultBundle("JjJvrtST0000", ", ");
    static final String ST_Invalid_Input     = ResourceTranslator.translateDefaultBundle("JjJvrtST0001", "Invalid Input");
    /**
     * Lower case in parentheses, so it can stand in place of a missing value.
     */
    static final String STparen_none         = ResourceTranslator.translateDefaultBundle("JjJvrtST0002", "(none)");
    /**
     * With {0} filled by Month, the result is Month:, so a translation can move or change the
     * colon to suit its language.
     */
    static final String FMT_Label            = ResourceTranslator.translateDefaultBundle("JjJvrtFM0000", "{0}:");

    // NbjConfig: {0} window; {0} option {1} value; {0} file; {0} file {1} message;
    // {0} details; {0} message {1} file
    static final String FMT_ERR519_Client_Port_Win = ResourceTranslator.translateDefaultBundle("JjJvrtFM0001",
            "Invalid NBJAVA_CLIENT_PORT_WINDOW value \"{0}\" in the configuration file. Client ports are not restricted to a range.");
    /**
     * {0} is the option's name and {1} its value, shown in quotes; this is the kind of problem
     * that InvalidConfigValueException reports.
     */
    static final String FMT_ERR520_Config_Value = ResourceTranslator.translateDefaultBundle("JjJvrtFM0002",
            "Invalid value for configuration option {0}: \"{1}\".");
    /**
     * One text covers both a missing and an unreadable file, whereas FMT_ERR522 adds the reason as
     * {1}.
     */
    static final String FMT_ERR521_Config_File_Doesnt_Exist = ResourceTranslator.translateDefaultBundle("JjJvrtFM0003",
            "The configuration file {0} does not exist or cannot be read.");
    static final String FMT_ERR522_Cant_Read_Config_File = ResourceTranslator.translateDefaultBundle("JjJvrtFM0004",
            "Cannot read the configuration file {0}: {1}");
    /**
     * Wraps another message as {0}: with {0} set to the FMT_ERR521 text, the notice reads that
     * text, then a line break, then The default configuration is used.
     */
    static final String FMT_Default_Config_Used = ResourceTranslator.translateDefaultBundle("JjJvrtFM0005",
            "{0}\nThe default configuration is used.");
    /**
     * Also two lines: the error text as {0}, then a pointer to the file named by {1}.
     */
    static final String FMT_Catastrophic_Err_During_Init = ResourceTranslator.translateDefaultBundle("JjJvrtFM0006",
            "A fatal error occurred during initialization: {0}\nCheck the configuration file {1}.");

    // AutoNumberSpinner: {0} entered, {1} minimum, {2} maximum, allowed values last
    static final String FMT_ERR_INVALID_NUMBER_MSG1 = ResourceTranslator.translateDefaultBundle("JjJvrtFM0007",
            "\"{0}\" is not valid. Enter a number from {1} to {2}.");
    /**
     * Example: entering abc with a range of 1 to 10 gives "abc" is not valid. Enter a number from
     * 1 to 10.
     */
    static final String FMT_ERR_INVALID_NUMBER_MSG2 = ResourceTranslator.translateDefaultBundle("JjJvrtFM0008",
            "\"{0}\" is not valid. Enter a number from {1} to {2}, or one of: {3}.");
    /**
     * MSG3 and MSG4 take the allowed range as one ready-made text in {1} instead of a minimum and
     * maximum, so the list of allowed values moves up to {2}.
     */
    static final String FMT_ERR_INVALID_NUMBER_MSG3 = ResourceTranslator.translateDefaultBundle("JjJvrtFM0009",
            "\"{0}\" is not valid. Enter {1}.");
    static final String FMT_ERR_INVALID_NUMBER_MSG4 = ResourceTranslator.translateDefaultBundle("JjJvrtFM0010",
            "\"{0}\" is not valid. Enter {1}, or one of: {2}.");

    // SaveAsDialog
    static final String DEF_SaveAsDialog     = ResourceTranslator.translateDefaultBundle("JjJvrtDF0000",
            "SaveAsDialog.width=400|SaveAsDialog.height=115|SaveAsDialog.buttonWidth=65|SaveAsDialog.buttonGap=10");
    /**
     * The DEF_SaveAsDialog string just above packs four name=value settings separated by bars: a
     * width of 400, a height of 115, a button width of 65 and a button gap of 10; a translation
     * can change the numbers while keeping the names.
     */
    static final String LBe_Save_As          = ResourceTranslator.translateDefaultBundle("JjJvrtLB0000", "Save As...");
    /**
     * Two parts joined by a space; a language that needs them the other way round can write {1}
     * {0}.
     */
    static final String PROMPT_SaveAsDialog  = ResourceTranslator.translateDefaultBundle("JjJvrtLB0001", "{0} {1}");
    static final String LBc_Full_Path_Name   = ResourceTranslator.translateDefaultBundle("JjJvrtLB0002", "Full path name:");
    static final String LB_Overwrite_File    = ResourceTranslator.translateDefaultBundle("JjJvrtLB0003", "Overwrite the file if it exists");

    // AdjustTZDlg
    static final String LB_AdjustTZTitle     = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0000", "Adjust Application Time Zone");
    static final String LB_Standard          = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0001", "Standard");
    static final String LB_Custom            = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0002", "Custom");
    static final String LB_Select_Timezone   = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0003", "Select a time zone:");
    static final String LB_Base_Timezone     = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0004", "Base the custom time zone on:");
    static final String LB_Use_Custom_Timezone = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0005", "Use custom time zone");
    static final String LB_SaveAsDefaultTZ   = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0006", "Save as default time zone");
    static final String LB_UseDST            = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0007", "Use daylight saving time");
    static final String LB_DSTStarts         = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0008", "Daylight Saving Time Starts");
    static final String LB_DSTEnds           = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0009", "Daylight Saving Time Ends");
    /**
     * Pairs with LB_behind and LB_ahead, which give the direction of the offset from GMT.
     */
    static final String LBc_GMTOffset        = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0010", "Offset from Greenwich Mean Time:");
    static final String LB_behind            = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0011", "behind");
    static final String LB_ahead             = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0012", "ahead");
    static final String LBc_UseMethod        = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0013", "Use:");
    static final String LBc_DayOfWeek        = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0014", "Day of week:");
    static final String LBc_Month            = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0015", "Month:");
    static final String LBc_Day              = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0016", "Day:");
    static final String LBc_Time             = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0017", "Time:");
    /**
     * The five texts from here to LB_LastDOWinMonthBeforeDate name ways to set a daylight saving
     * start or end day: a fixed date, or the first or last weekday of the month, on its own or
     * counted from or to a date.
     */
    static final String LB_AbsoluteDate      = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0018", "Absolute date");
    static final String LB_FirstDOWinMonth   = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0019", "First day of week in month");
    static final String LB_FirstDOWinMonthAfterDate = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0020", "First day of week in month after date");
    static final String LB_LastDOWinMonth    = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0021", "Last day of week in month");
    static final String LB_LastDOWinMonthBeforeDate = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0022", "Last day of week in month before date");
    // {0} file
    static final String FMT_TZ_Save_Error    = ResourceTranslator.translateDefaultBundle("JjJvrtTZ0023",
            "Cannot save the time zone in the file {0}.");

    /**
     * The twelve month names run from January in calendar order, with keys MO0000 to MO0011 in the
     * same order.
     */
    static final String LB_January           = ResourceTranslator.translateDefaultBundle("JjJvrtMO0000", "January");
    static final String LB_February          = ResourceTranslator.translateDefaultBundle("JjJvrtMO0001", "February");
    static final String LB_March             = ResourceTranslator.translateDefaultBundle("JjJvrtMO0002", "March");
    static final String LB_April             = ResourceTranslator.translateDefaultBundle("JjJvrtMO0003", "April");
    static final String LB_May               = ResourceTranslator.translateDefaultBundle("JjJvrtMO0004", "May");
    static final String LB_June              = ResourceTranslator.translateDefaultBundle("JjJvrtMO0005", "June");
    static final String LB_July              = ResourceTranslator.translateDefaultBundle("JjJvrtMO0006", "July");
    static final String LB_August            = ResourceTranslator.translateDefaultBundle("JjJvrtMO0007", "August");
    static final String LB_September         = ResourceTranslator.translateDefaultBundle("JjJvrtMO0008", "September");
    static final String LB_October           = ResourceTranslator.translateDefaultBundle("JjJvrtMO0009", "October");
    static final String LB_November          = ResourceTranslator.translateDefaultBundle("JjJvrtMO0010", "November");
    static final String LB_December          = ResourceTranslator.translateDefaultBundle("JjJvrtMO0011", "December");

    /**
     * The seven day names start with Sunday, with keys DW0000 to DW0006.
     */
    static final String LB_Sunday            = ResourceTranslator.translateDefaultBundle("JjJvrtDW0000", "Sunday");
    static final String LB_Monday            = ResourceTranslator.translateDefaultBundle("JjJvrtDW0001", "Monday");
    static final String LB_Tuesday           = ResourceTranslator.translateDefaultBundle("JjJvrtDW0002", "Tuesday");
    static final String LB_Wednesday         = ResourceTranslator.translateDefaultBundle("JjJvrtDW0003", "Wednesday");
    static final String LB_Thursday          = ResourceTranslator.translateDefaultBundle("JjJvrtDW0004", "Thursday");
    static final String LB_Friday            = ResourceTranslator.translateDefaultBundle("JjJvrtDW0005", "Friday");
    static final String LB_Saturday          = ResourceTranslator.translateDefaultBundle("JjJvrtDW0006", "Saturday");

    // DefaultWizard
    static final String BT_Back              = ResourceTranslator.translateDefaultBundle("JjJvrtWZ0000", "< Back|B");
    /**
     * The wizard buttons carry their arrows in the text itself, so a translation controls the
     * arrows along with the words.
     */
    static final String BT_Next              = ResourceTranslator.translateDefaultBundle("JjJvrtWZ0001", "Next >|N");
    static final String BT_Finish            = ResourceTranslator.translateDefaultBundle("JjJvrtWZ0002", "Finish|F");
}
